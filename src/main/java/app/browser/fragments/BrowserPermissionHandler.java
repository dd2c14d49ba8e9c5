/*
 * Implements a one-argument callback bound to a browser fragment, where the mode fixed at
 * construction picks one of four actions: requesting permissions, deciding whether to inject the
 * download automation script into a page, showing the open-external-app prompt, or storing the
 * full-screen flag. Mode 1 returns a Boolean and every other mode returns Unit. Mode 1 reads and
 * writes process-wide state held as statics on AppInstance: the pending automation app, the set of
 * already injected URLs, the pending flag and the injection-started flag. The caller must pass the
 * argument type the chosen mode casts to, or invoke throws ClassCastException.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationExtensionUtilsKt;
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.OpenExternalAppTipsView;

import app.browser.BrowserActionLambda;
import app.download.binding.BrowserBinding;
import mozilla.components.browser.state.state.SessionState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.MapsKt;

/**
 * Handles permission, download automation and external app requests; the mode selects the action.
 */
public final class BrowserPermissionHandler implements Function1 {
    /**
     * Picks the branch in invoke: 0, 1 and 2 have their own cases, and any other value, negatives
     * included, falls through to the full-screen branch.
     */
    public final int mode;
    public final BaseBrowserFragment fragment;

    public BrowserPermissionHandler(BaseBrowserFragment browserFragment, int i) {
        mode = i;
        fragment = browserFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Result of mode 1; it stays false unless every check passes and injection starts.
        boolean z = false;
        BaseBrowserFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                String[] strArr = (String[]) obj;
                List<String> list = BaseBrowserFragment.internalSchemes;
                // The 2 here and the 3 in SearchEngineHandler are the only difference between the
                // two requestPermissions calls.
                fragment.requestPermissions(strArr, 2);
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                List<String> list2 = BaseBrowserFragment.internalSchemes;
                logging.DownloadLogger logger = DownloadAutomationExtensionUtilsKt.getLogger();
                // When the child fragment manager is destroyed or has saved its state, nothing is
                // injected now; the automation is marked pending and false is returned.
                if (fragment.getChildFragmentManager().isDestroyed() || fragment.getChildFragmentManager().isStateSaved()) {
                    logger.debug("shouldInjectDownloadAutomationScript !isFragmentAttached", null);
                    BrowserApplication application = AppInstance.application;
                    AppInstance.setAutomationPending(true);
                } else {
                    PendingDownloadAutomationApp pendingDownloadAutomationApp = AppInstance.pendingDownloadAutomationApp;
                    if (pendingDownloadAutomationApp == null) {
                        logger.debug("shouldInjectDownloadAutomationScript pendingApp == null", null);
                    } else if (!AppInstance.downloadAutomationInjectedUrlSet.add(str)) {
                        logger.debug("shouldInjectDownloadAutomationScript !downloadAutomationInjectedUrlSet.add(webUrl)", null);
                    } else {
                        // The analytics parameters come from the pending app's data, and its
                        // source is sent as the string form of its numeric value.
                        Pair[] pairs = {new Pair("webUrl", pendingDownloadAutomationApp.getAppData().resolveDetailUrl()), new Pair("appName", pendingDownloadAutomationApp.getAppData().getAppName()), new Pair("pkgName", pendingDownloadAutomationApp.getAppData().getPkgName()), new Pair("appSource", pendingDownloadAutomationApp.getAppData().getSource()), new Pair("source", String.valueOf(pendingDownloadAutomationApp.getSource().value))};
                        AppAnalytics.logEvent("download_automation_injection_started", MapsKt.mapOf(pairs), false, false, null);
                        logger.debug("shouldInjectDownloadAutomationScript injection start, pendingApp:" + pendingDownloadAutomationApp, null);
                        // The started flag is set just before true is returned, so it holds only
                        // when the caller is told to inject.
                        AppInstance.downloadAutomationInjectionStarted = true;
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            case 2:
                String url = (String) obj;
                List<String> list3 = BaseBrowserFragment.internalSchemes;
                if (!fragment.isAdded()) {
                    return Unit.INSTANCE;
                }
                // URLs that are not external app URLs are ignored.
                if (!BaseBrowserFragment.isExternalAppUrl(url)) {
                    return Unit.INSTANCE;
                }
                BrowserBinding browserBinding = fragment.binding;
                // Visibility 0 is View.VISIBLE, so a prompt that is already visible is not shown
                // again.
                if (browserBinding.viewAppIntent.getVisibility() == 0) {
                    return Unit.INSTANCE;
                }
                SessionState currentSession = fragment.getCurrentSession();
                // With no current session the session URL is null and is passed on as null to
                // TabActionProvider.
                String sessionUrl = currentSession != null ? currentSession.getContent().getUrl() : null;
                BrowserBinding browserBinding2 = fragment.binding;
                BrowserActionLambda browserActionLambda = new BrowserActionLambda(fragment, 1, url);
                TabActionProvider tabActionProvider = new TabActionProvider(fragment, url, sessionUrl, 0);
                browserBinding2.viewAppIntent.show(null, null, (kotlin.jvm.functions.Function0) browserActionLambda, tabActionProvider);
                return Unit.INSTANCE;
            default:
                // The cast accepts null, so a null argument is stored as is.
                fragment.isFullScreen = (Boolean) obj;
                return Unit.INSTANCE;
        }
    }
}
