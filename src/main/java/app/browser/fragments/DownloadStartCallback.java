/*
 * When a web page starts a download, decides whether to show the start-download dialog, and if so
 * builds its arguments and wires up its result. The positive and negative callbacks are wrapped
 * into a result listener registered under "start_download" on the child fragment manager. A dialog
 * already on screen blocks a second one, and the negative callback then runs at once. Pending app
 * info is taken once from a static slot and attached only if it is recent.
 */
package app.browser.fragments;

import android.os.SystemClock;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import app.actions2.ActionTask;
import app.actions2.NegativeActionCallback;
import app.actions2.PositiveActionCallback;
import lambdas.FragmentTaskLambda;
import mozilla.components.support.base.log.logger.Logger;
import results.DialogResultListener;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.ext.AppInfo;
import com.talvono.browser.oversea.browser.ext.PendingAppInfoContext;
import com.talvono.browser.oversea.components.download.SimpleDownloadState;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.content.DownloadState;

public final class DownloadStartCallback implements Function3 {
    public final BaseBrowserFragment browserFragment;

    public DownloadStartCallback(BaseBrowserFragment baseBrowserFragment) {
        browserFragment = baseBrowserFragment;
    }

    @Override
    public final Object invoke(Object object, Object callback, Object actionCallback) {
        DownloadState downloadState = (DownloadState)object;
        kotlin.jvm.functions.Function0 positiveAction = ((PositiveActionCallback)callback).value;
        kotlin.jvm.functions.Function0 negativeCallback = ((NegativeActionCallback)actionCallback).value;
        Intrinsics.checkNotNullParameter(downloadState, "downloadState");
        Logger downloadLogger = browserFragment.logger;
        DialogFragment fragment = browserFragment.getStartDownloadDialog();
        // The dialog counts as absent when there is no dialog fragment, or it is not added, or it
        // has no Dialog, or its Dialog is not showing; any of these lets a new dialog open.
        if ((fragment == null || !fragment.isAdded()) ? true : fragment.getDialog() == null ? true : !fragment.getDialog().isShowing()) {
            downloadLogger.debug("showDownloadDialog by web.", null);
            FragmentManager fragmentManager = browserFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getChildFragmentManager(...)");
            LifecycleOwner browserSession = browserFragment.getViewLifecycleOwner();
            PositiveResultHandler positiveHandler = new PositiveResultHandler(browserFragment, positiveAction);
            FragmentTaskLambda negativeHandler = new FragmentTaskLambda(browserFragment, 2, negativeCallback);
            // The listener is bound to the view lifecycle owner, so it is removed once the
            // fragment's view is destroyed.
            fragmentManager.setFragmentResultListener("start_download", browserSession, new DialogResultListener(positiveHandler, negativeHandler));
            PendingAppInfoContext pendingAppInfoContext = AppInstance.pendingAppInfoContext;
            AppInfo appInfo = null;
            if(pendingAppInfoContext != null) {
                // The static slot is cleared before the age check, so old info is dropped rather
                // than kept for a later download.
                AppInstance.pendingAppInfoContext = null;
                // Only app info recorded within the last five seconds belongs to this download
                if (SystemClock.elapsedRealtime() - pendingAppInfoContext.getTimestamp() < 5000) {
                    // The stored timestamp must come from the same elapsed-realtime clock. For
                    // example, info recorded 3000 ms ago is attached, while info 5000 ms old or
                    // older gives null.
                    appInfo = pendingAppInfoContext.getAppInfo();
                } else {
                    appInfo = null;
                }
            }
            // The source pair is fetched twice: its second element supplies the string and its
            // first the analytics source. Both are null when no pair is available.
            Pair pair = browserFragment.getDownloadSourceInfo();
            String s = pair != null ? (String)pair.getSecond() : null;
            Pair pair2 = browserFragment.getDownloadSourceInfo();
            AppAnalytics.DownloadSource download = pair2 != null ? (AppAnalytics.DownloadSource)pair2.getFirst() : null;
            String contentType = downloadState.getContentType();
            long currentBytesCopied = downloadState.getCurrentBytesCopied();
            String destinationDirectory = downloadState.getDestinationDirectory();
            String url = downloadState.getUrl();
            String fileName = downloadState.getFileName();
            String id = downloadState.getId();
            String referrer = downloadState.getReferrerUrl();
            long createdTime = downloadState.getCreatedTime();
            Long contentLength = downloadState.getContentLength();
            // An unknown content length is passed on as 0.
            long length = contentLength != null ? contentLength.longValue() : 0L;
            // A missing string becomes an empty string, and a missing source becomes OTHER, so
            // neither reaches the state as null.
            if(s == null) {
                s = new String();
            }
            if(download == null) {
                download = AppAnalytics.DownloadSource.OTHER;
            }

            SimpleDownloadState downloadStateData = new SimpleDownloadState(id,  url,  fileName,  destinationDirectory,  contentType,  currentBytesCopied,  length,  createdTime, referrer,  s,  download,  appInfo);
            BrowserStartDownloadDialogFragment dialogFragment = new BrowserStartDownloadDialogFragment();
            // The assembled state reaches the dialog under the "download_state" argument key, and
            // the dialog is shown on the child fragment manager with a fixed tag.
            dialogFragment.setArguments(BundleKt.bundleOf(new Pair<>("download_state", downloadStateData)));
            dialogFragment.show(fragmentManager, "BrowserStartDownloadDialog");
        } else {
            downloadLogger.debug("showDownloadDialog by web failure: download dialog already show.", null);
            // The download is declined in place of the blocked dialog, but only while the fragment
            // is still added.
            if (browserFragment.isAdded()) {
                negativeCallback.invoke();
            }
        }

        return Unit.INSTANCE;
    }
}
