package app.menu;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action for a tap on a failed download's row in the downloads list (the onFailed
 * block of downloadStateFlow, kind 9): it retries the download through the fragment, which asks
 * its view model to start that download again from where it stopped.
 */
public final class EntityMenuTask implements Function0 {
    public final BrowserDownloadFragment fragment;
    /** The caller's kind; 9, retry of a failed download, is the only one there is. */
    public final int kind;
    public final DownloadEntity entity;

    public EntityMenuTask(BrowserDownloadFragment fragment, int kind, DownloadEntity entity) {
        this.fragment = fragment;
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final Object invoke() {
        this.fragment.startDownload(this.entity);
        return Unit.INSTANCE;
    }
}
