/*
 * A one-argument callback whose invoke acts only for kind 3 and throws for any other kind. For
 * kind 3 the argument is a pending-automation UI model, target is the start-download dialog and
 * extra is the download's state. It takes the event's pending context when the event is unhandled,
 * logs it and switches the app-wide automation flag on. It then either only logs, or reports the
 * resolved URL, prepares the dialog and posts a "start_download" result to the parent fragment
 * manager.
 */
package app.history.input;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.common.Event;
import app.ui.model.PendingAutomationDownloadContextUiModel;
import androidx.core.os.BundleKt;
import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationApp;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationExtensionUtilsKt;
import com.talvono.browser.oversea.browser.ext.PendingAutomationDownloadContext;
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp;
import com.talvono.browser.oversea.components.download.SimpleDownloadState;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.utils.analytics.AnalyticsReporter;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.Regex;
import logging.DownloadLogger;

/**
 * Split from QrCallback: kind 3 (resolving a pending download-automation context in the earlier
 * start-download dialog). No caller constructs this kind; this file stays out of the build.
 */
public final class QrCallbackLibraryCases implements Function1 {
    /**
     * kind picks the branch in invoke. target and extra are untyped and cast inside that branch,
     * so a pair that does not match kind fails with ClassCastException only when invoked.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Nothing is checked here; every check happens in invoke.
     */
    public QrCallbackLibraryCases(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg) {
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 3:
                // The cast lets null through, and null is handled just below; a non-null argument
                // of another type throws.
                PendingAutomationDownloadContextUiModel pendingAutomationDownloadContextUiModel = (PendingAutomationDownloadContextUiModel) arg;
                Regex regex = BrowserStartDownloadDialogFragment.REGEX;
                // A null model is ignored.
                if (pendingAutomationDownloadContextUiModel == null) {
                    return Unit.INSTANCE;
                }
                // The event can be null, which the check below treats as nothing to do.
                Event event = pendingAutomationDownloadContextUiModel.event;
                // A missing or already handled event is skipped, so the pending context is acted
                // on at most once.
                if (event != null && !event.handled) {
                    PendingAutomationDownloadContext pendingAutomationDownloadContext = (PendingAutomationDownloadContext) event.getContentIfNotHandled();
                    // A null content ends the call with nothing logged or changed.
                    if (pendingAutomationDownloadContext != null) {
                        SimpleDownloadState state = (SimpleDownloadState) extra;
                        // url and searchTerms are read before any branch; url is null-checked only
                        // on the start path, by the analytics argument check.
                        String url = state.getUrl();
                        String searchTerms = state.getSearchTerms();
                        BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) target;
                        // The bare getClass call throws a NullPointerException when target is
                        // null, before anything is logged.
                        browserStartDownloadDialogFragment.getClass();
                        DownloadLogger logger = DownloadAutomationExtensionUtilsKt.getLogger();
                        logger.log("tryResolvePendingAutomationDownload pendingContext:" + pendingAutomationDownloadContext + ", downloadUrl:" + url, null);
                        BrowserApplication browserApplication = AppInstance.application;
                        // Set before the checks below, so the flag stays on even when no download
                        // is started.
                        AppInstance.setDownloadAutomationActive(true);
                        // Any download entity already on the dialog blocks the automation start.
                        DownloadEntity entity = browserStartDownloadDialogFragment.downloadEntity;
                        // Three outcomes. An existing download entity is only logged. A URL that
                        // differs beyond its parameters is only logged, unless the context says to
                        // skip the URL match. Otherwise the automation download starts.
                        if (entity != null) {
                            logger.log("tryResolvePendingAutomationDownload downloadEntity:" + entity, null);
                        } else if (!pendingAutomationDownloadContext.getSkipDownloadUrlMatch() && !DownloadAutomationExtensionUtilsKt.isSameUrlIgnoringParams(url, pendingAutomationDownloadContext.getScriptDownloadUrl())) {
                            logger.log("tryResolvePendingAutomationDownload !isSameUrlIgnoringParams", null);
                        } else {
                            logger.log("tryResolvePendingAutomationDownload start.", null);
                            AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                            // Six entries are filled in order and turned into the analytics map
                            // below.
                            Pair[] pairs = new Pair[6];
                            PendingDownloadAutomationApp pendingDownloadAutomationApp = pendingAutomationDownloadContext.getPendingDownloadAutomationApp();
                            appAnalytics.getClass();
                            // These checks throw before any value is read, so a null app or URL
                            // stops the start path before reporting.
                            Intrinsics.checkNotNullParameter(pendingDownloadAutomationApp, "pendingDownloadAutomationApp");
                            Intrinsics.checkNotNullParameter(url, "downloadUrl");
                            String resolveDetailUrl = pendingDownloadAutomationApp.getAppData().resolveDetailUrl();
                            pairs[0] = new Pair<>("webUrl", resolveDetailUrl);
                            String appName = pendingDownloadAutomationApp.getAppData().getAppName();
                            pairs[1] = new Pair<>("appName", appName);
                            String pkgName = pendingDownloadAutomationApp.getAppData().getPkgName();
                            pairs[2] = new Pair<>("pkgName", pkgName);
                            String appSource = pendingDownloadAutomationApp.getAppData().getSource();
                            pairs[3] = new Pair<>("appSource", appSource);
                            // The analytics source is the enum's value field written as a string.
                            String source = String.valueOf(pendingDownloadAutomationApp.getSource().value);
                            pairs[4] = new Pair<>("source", source);
                            pairs[5] = new Pair<>("downloadUrl", url);
                            // The report goes out before the dialog is changed, so it is sent even
                            // if preparing fails afterwards.
                            AnalyticsReporter.report("report_download_automation_resolved_url", kotlin.collections.MapsKt.mapOf(pairs), false, false, null, 28);
                            // Reads the same app data again from the context, for the
                            // DownloadAutomationApp built next.
                            AppData appData = pendingAutomationDownloadContext.getPendingDownloadAutomationApp().getAppData();
                            // The source is always one of the two MISMATCH values: RECOMMEND maps
                            // to the recommend variant, and every other source maps to the search
                            // variant.
                            DownloadAutomationApp downloadAutomationApp = new DownloadAutomationApp(appData.getAppName(), appData.getPkgName(), url, appData.getIconUrl(), searchTerms, pendingAutomationDownloadContext.getPendingDownloadAutomationApp().getSource() == AppAnalytics.DownloadAutomationSource.RECOMMEND ? AppAnalytics.DownloadSource.RECOMMEND_DOWNLOAD_AUTOMATION_MISMATCH : AppAnalytics.DownloadSource.SEARCH_DOWNLOAD_AUTOMATION_MISMATCH, appData.resolveDetailUrl());
                            // The download source is stored before the fragment is prepared and
                            // the automation_download result is sent.
                            browserStartDownloadDialogFragment.downloadSource = BrowserStartDownloadDialogFragment.resolveSource(downloadAutomationApp.getDownloadSource());
                            // Prepared before the result is posted, so the dialog is ready when
                            // the result's listener runs.
                            browserStartDownloadDialogFragment.prepareForAutomationDownload(downloadAutomationApp);
                            // A listener registered on the parent fragment manager under
                            // "start_download" receives a bundle whose "action" is
                            // "automation_download".
                            browserStartDownloadDialogFragment.getParentFragmentManager().setFragmentResult("start_download", BundleKt.bundleOf(new Pair[]{new Pair<>("action", "automation_download")}));
                        }
                    }
                }
                // Kind 3 returns Unit whichever way it ended, including the paths that only log.
                return Unit.INSTANCE;
            default:
                // Any kind other than 3 is rejected with "kind" as the message.
                throw new IllegalArgumentException("kind");
        }
    }
}
