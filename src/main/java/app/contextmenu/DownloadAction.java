/*
 * Context-menu action that starts a download of the hit's source and then shows a confirmation
 * through the snackbar delegate. invoke builds a DownloadState from the tab and the hit result and
 * hands it to the inject-download use case for that tab. It then shows the delegate with a
 * DispatchFunction wrapping onDismiss as its callback.
 */
package app.contextmenu;

import android.view.View;

import app.browser.DispatchFunction;
import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.content.DownloadState;

public final class DownloadAction
  implements Function2
{
  public final mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate downloadDialog;
  public final mozilla.components.feature.contextmenu.ContextMenuUseCases downloadFeature;
  public final Function0 onDismiss;
  public final View view;
  
  public DownloadAction(mozilla.components.feature.contextmenu.ContextMenuUseCases downloadFeature, mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate downloadDialog, View view, Function0 onDismiss)
  {
    this.downloadFeature = downloadFeature;
    this.downloadDialog = downloadDialog;
    this.view = view;
    this.onDismiss = onDismiss;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
    SessionState session = (SessionState)first;
    HitResult hitResult = (HitResult)second;
    Intrinsics.checkNotNullParameter(session, "tab");
    Intrinsics.checkNotNullParameter(hitResult, "hitResult");
    mozilla.components.feature.contextmenu.ContextMenuUseCases.InjectDownloadUseCase injectDownload = this.downloadFeature.getInjectDownload();
    String tabId = session.getId();
    String url = hitResult.getSrc();
    // The download carries the tab's private flag and the URL of the page it came from.
    boolean isPrivate = session.getContent().getPrivate();
    String pageUrl = session.getContent().getUrl();
    // A fresh random UUID gives each download a distinct id, and the creation time is the current
    // wall-clock milliseconds. Status starts at INITIATED, and Environment.DIRECTORY_DOWNLOADS is
    // passed as the directory.
    injectDownload.invoke(tabId, new DownloadState(url, null, null, null, 0L, DownloadState.Status.INITIATED, null, android.os.Environment.DIRECTORY_DOWNLOADS, pageUrl, true, false, java.util.UUID.randomUUID().toString(), null, isPrivate, System.currentTimeMillis(), null));
    // The download is injected before show is called, and the callback passed to show wraps
    // onDismiss.
    DispatchFunction dismissAction = new DispatchFunction(4, this.onDismiss);
    this.downloadDialog.show(this.view, 2131952311, 0, 2131952310, dismissAction);
    return Unit.INSTANCE;
  }
}
