/*
 * Turns a long-pressed hit into a download of its source. invoke reads the tab id, private flag
 * and page URL from the session, builds a new download for the hit's src and injects it into that
 * tab through the context-menu use cases, then shows a snackbar at the anchor view. onDownloaded
 * is not run directly; it is handed to the snackbar inside a FragmentCallback.
 */
package app.contextmenu;

import android.view.View;

import app.callback.FragmentCallback;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.SessionState;

import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.feature.contextmenu.ContextMenuCandidate;
import mozilla.components.feature.contextmenu.ContextMenuUseCases;

import mozilla.components.concept.engine.HitResult;

public final class DownloadActionHandler implements Function2 {

    public final ContextMenuUseCases contextMenu;
    public final ContextMenuCandidate.SnackbarDelegate downloadMenu;
    public final View anchorView;
    public final Function0 onDownloaded;

    public DownloadActionHandler(ContextMenuUseCases contextMenu, ContextMenuCandidate.SnackbarDelegate downloadMenu, View anchorView, Function0 onDownloaded) {
        this.contextMenu = contextMenu;
        this.downloadMenu = downloadMenu;
        this.anchorView = anchorView;
        this.onDownloaded = onDownloaded;
    }

    @Override
    public Object invoke(Object tab, Object hitResult) {

        SessionState tab2 = (SessionState) tab;
        HitResult hitResult2 = (HitResult) hitResult;
        Intrinsics.checkNotNullParameter(tab2, "tab");
        Intrinsics.checkNotNullParameter(hitResult2, "hitResult");
        // Fetched from the use-case holder on each call rather than cached.
        ContextMenuUseCases.InjectDownloadUseCase downloads = this.contextMenu.getInjectDownload();
        String tabId = tab2.getId();
        String url = hitResult2.getSrc();
        // Private tabs produce private downloads, so the download follows the tab's browsing mode.
        boolean isPrivate = tab2.getContent().getPrivate();
        String pageUrl = tab2.getContent().getUrl();

        // The download keeps the page URL and the tab's private flag; the other parameters take
        // their defaults.
        DownloadState download = new DownloadState(url, null, null, null, 0L, DownloadState.Status.INITIATED, null, android.os.Environment.DIRECTORY_DOWNLOADS, pageUrl, true, false, java.util.UUID.randomUUID().toString(), null, isPrivate, System.currentTimeMillis(), null);
        // Injection comes before the snackbar, so if injecting throws, no snackbar is shown.
        downloads.invoke(tabId, download);
        ContextMenuCandidate.SnackbarDelegate downloadMenu = this.downloadMenu;
        View view = this.anchorView;
        FragmentCallback callback = new FragmentCallback(4, this.onDownloaded);
        downloadMenu.show(view, 2131952311, 0, 2131952310, callback);
        return Unit.INSTANCE;
    }
}
