/*
 * Builds parts of the downloads list for a BrowserDownloadFragment, and the type field picks the
 * job on each invoke call. Type 0 makes a DownloadsAdapter and hands it a second factory of type
 * 1. The adapter can invoke that factory whenever it needs the fragment's current selection mode,
 * instead of holding one fixed value.
 */
package app.downloads;

import app.dialog.MultiActionHandler;

import app.providers.IndexedProvider;

import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.library.browserdownloads.DownloadItemClickHandler;
import com.talvono.browser.oversea.library.browserdownloads.DownloadSelectionMode;
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter;

/** Type 0 creates the downloads adapter; any other type yields the current selection mode. */
public final class BrowserDownloadFactory implements kotlin.jvm.functions.Function0 {
    public final BrowserDownloadFragment fragment;
    /**
     * Only 0 is a distinct case; every other value takes the selection-mode branch.
     */
    public final int type;

    public BrowserDownloadFactory(BrowserDownloadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch(this.type) {
            case 0:
                DownloadsAdapter adapter = new DownloadsAdapter(new BrowserDownloadFactory(this.fragment, 1), new IndexedProvider(15, this.fragment));
                MultiActionHandler callbacks = new MultiActionHandler(2, this.fragment);
                DownloadItemClickHandler itemClickHandler = new DownloadItemClickHandler(this.fragment);
                // The handlers are set after the adapter is built; the row click listeners read
                // these fields only when a click happens.
                adapter.callbacks = callbacks;
                adapter.itemClickHandler = itemClickHandler;
                result = adapter;
                break;
            default:
                // A null mode falls back to Normal, so this branch never returns null.
                DownloadSelectionMode mode = this.fragment.getViewModel().selectionMode.getValue();
                if (mode == null) {
                    mode = DownloadSelectionMode.Normal.INSTANCE;
                }

                result = mode;
                break;
        }

        return result;
    }
}
