/*
 * Forwards a click on one downloads row to the adapter's callbacks handler, with the view,
 * position and download. The handler is read at click time, not when the listener is built.
 */
package app.downloads;

import app.dialog.MultiActionHandler;

import android.view.View;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter;

public final class DownloadSourceClickListener implements View.OnClickListener {
    public final DownloadsAdapter owner;
    public final int position;
    public final DownloadEntity download;

    public DownloadSourceClickListener(DownloadsAdapter owner, int position, DownloadEntity download) {
        this.owner = owner;
        this.position = position;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        MultiActionHandler it = this.owner.callbacks;
        // With no handler set, the click is dropped.
        if (it != null) {
            it.invoke(view, this.position, this.download);
        }

    }
}
