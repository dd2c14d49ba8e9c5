/*
 * Decides what happens when a page in a browser fragment tries to open another app through an
 * intent. If the fragment is attached and the current page's host passes shouldOverrideSearchUrl,
 * intents whose URI scheme is in a preset list go to an in-app launch flow, and a custom deep link
 * with host "link" becomes in-app navigation. Otherwise, or when the deep link cannot be used, a
 * tips view offers to open the target, unless it is already visible. The tips view is hidden
 * whenever one of the in-app paths handles the intent.
 */
package app.browser.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.navigation.NavController;

import app.actions.SecondaryActionLambda;
import app.awesomebar.AwesomeBarViewModel;
import app.browser.BrowserActionLambda;
import app.browser.callbacks.BrowserAppIntentProcessor;
import app.callback.ActionDispatcher;
import app.download.binding.BrowserBinding;
import androidx.navigation.fragment.NavHostFragment;
import app.settings2.LazyDefaults;
import app.ui.actions.ProducerTask;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.OpenExternalAppTipsView;

import java.util.List;

import kotlin.Result;

import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.support.ktx.kotlin.StringKt;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;

public final class ExternalAppIntentHandler implements Function3 {

    public final BaseBrowserFragment fragment;

    public final SessionState tab;

    public ExternalAppIntentHandler(BaseBrowserFragment baseBrowserFragment, SessionState tabSession) {
        this.fragment = baseBrowserFragment;
        this.tab = tabSession;
    }

    @Override
    public final Object invoke(Object urlArg, Object intentArg, Object infoArg) {
        BaseBrowserFragment fragment = this.fragment;
        SessionState tab = this.tab;
        String url = (String) urlArg;
        Intent appIntent = (Intent) intentArg;
        ResolveInfo resolveInfo = (ResolveInfo) infoArg;
        List<String> list = BaseBrowserFragment.stringList;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(appIntent, "appIntent");
        // When the fragment is detached nothing is done at all and Unit is returned.
        if (fragment.isAdded()) {
            BrowserAppIntentProcessor value = (BrowserAppIntentProcessor) fragment.appIntentProcessor.getValue();
            value.getClass();
            // The host is taken from the custom tab or selected tab for activeSessionId. With no
            // session or no content URL, an empty string is parsed instead.
            SessionState session = SelectorsKt.findCustomTabOrSelectedTab(FragmentKt.getComponents(value.fragment).getCore().getStore().getState(), value.fragment.activeSessionId);
            ContentState content;
            String sessionUrl;
            if (session != null && (content = session.getContent()) != null) {
                sessionUrl = content.getUrl();
            } else {
                sessionUrl = null;
            }
            String host = StringKt.tryGetHostFromUrl(sessionUrl == null ? "" : sessionUrl);
            if (value.shouldOverrideSearchUrl(host)) {
                Uri data = appIntent.getData();
                if (data != null) {
                    // Elapsed time is current uptime minus the long returned by
                    // externalLinkHandler. For example, 5000 now and 4200 returned gives 800 ms,
                    // which is logged and sent with each deeplink analytics event below.
                    long duration = SystemClock.uptimeMillis() - ((Number) value.externalLinkHandler.invoke()).longValue();
                    value.logger.debug("processAppIntent host:" + host + ", uri:" + data + ", duration:" + duration, null);
                    // A scheme in the lazily loaded list short-circuits everything else. It is
                    // logged and launched through the awesome bar state if the view model and its
                    // state exist. The tips view is then hidden and the method returns, even if no
                    // launch happened.
                    if (CollectionsKt.contains((Iterable) (List) LazyDefaults.lazySecond.getValue(), data.getScheme())) {
                        AppAnalytics analytics = AppAnalytics.INSTANCE;
                        AppAnalytics.WebDeeplinkType webDeeplinkType = AppAnalytics.WebDeeplinkType.TO_DROI_TONG;
                        analytics.getClass();
                        AppAnalytics.logWebDeeplink(webDeeplinkType, duration);
                        AwesomeBarViewModel awesomeBarViewModel = (AwesomeBarViewModel) value.intentHandler.invoke();
                        if (awesomeBarViewModel != null) {
                            AwesomeBarViewModel.AwesomeBarState state = (AwesomeBarViewModel.AwesomeBarState) awesomeBarViewModel.state.getValue();
                            if (state != null) {
                                AwesomeBarViewModel.AwesomeBarState.launch(state, appIntent, "com.obtezo.appstore.lite", new SecondaryActionLambda(7, value), new ActionDispatcher(6, value), 2);
                            }
                        }
                        BrowserBinding browserBinding = fragment.binding;
                        Intrinsics.checkNotNull(browserBinding);
                        browserBinding.viewAppIntent.setVisibility(8);
                        return Unit.INSTANCE;
                    }
                    // The scheme is compared ignoring case, but the host must equal "link"
                    // exactly.
                    if (StringsKt.equals(data.getScheme(), "obtezo_searchapp", true) && Intrinsics.areEqual(data.getHost(), "link")) {
                        boolean opened = false;
                        try {
                            String appName2 = data.getQueryParameter("id");
                            String appName = data.getQueryParameter("appName");
                            String appIcon = data.getQueryParameter("appIcon");
                            Object typeResult;
                            try {
                                String typeParameter = data.getQueryParameter("type");
                                // A missing type gives null. A non-numeric one such as "x" throws
                                // NumberFormatException, which is caught and stored as a failure,
                                // so type also ends up null.
                                if (typeParameter != null) {
                                    typeResult = Integer.parseInt(typeParameter);
                                } else {
                                    typeResult = null;
                                }
                            } catch (Throwable th) {
                                typeResult = ResultKt.createFailure(th);
                            }
                            Integer type = (Integer) (typeResult instanceof Result.Failure ? null : typeResult);
                            // Both "id" and "appName" must be present and not blank. The
                            // current tab is loaded with about:blank before navigating.
                            if (type != null && appName2 != null && !StringsKt.isBlank(appName2) && appName != null && !StringsKt.isBlank(appName)) {
                                FragmentKt.getComponents(value.fragment).getUseCases().getSessionUseCases().getLoadUrl().invoke("about:blank", EngineSession.LoadUrlFlags.Companion.none(), null);
                                // The blank page is loaded for every valid type, but only 1 and 0
                                // navigate. A type such as 2 still loads the blank page, sets
                                // opened and hides the tips view without going anywhere.
                                if (type.intValue() == 1) {
                                    AppAnalytics analytics = AppAnalytics.INSTANCE;
                                    AppAnalytics.WebDeeplinkType webDeeplinkType = AppAnalytics.WebDeeplinkType.TO_BLACK_LIST;
                                    analytics.getClass();
                                    AppAnalytics.logWebDeeplink(webDeeplinkType, duration);
                                    NavController navController2 = NavHostFragment.findNavController(value.fragment);
                                    navController2.getClass();
                                    // appIcon may be null; it is put in the bundle as is.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("appName", appName);
                                    bundle.putString("appIcon", appIcon);
                                    navController2.navigate(2131296348, bundle, null);
                                } else if (type.intValue() == 0) {
                                    AppAnalytics analytics2 = AppAnalytics.INSTANCE;
                                    AppAnalytics.WebDeeplinkType webDeeplinkType2 = AppAnalytics.WebDeeplinkType.TO_APP_SEARCH;
                                    analytics2.getClass();
                                    AppAnalytics.logWebDeeplink(webDeeplinkType2, duration);
                                    AppAnalytics.StartAppSearchFrom.Companion companion = AppAnalytics.StartAppSearchFrom.Companion;
                                    NavController navController3 = NavHostFragment.findNavController(value.fragment);
                                    navController3.getClass();
                                    Bundle p2 = new Bundle();
                                    p2.putString("searchQuery", appName);
                                    // Only the app name is forwarded as the search query; the icon
                                    // is not used here.
                                    p2.putInt("from", 4);
                                    navController3.navigate(2131296349, p2, null);
                                }
                                opened = true;
                            }
                        } catch (Throwable th) {
                            ResultKt.createFailure(th);
                        }
                        if (opened) {
                            BrowserBinding browserBinding2 = fragment.binding;
                            Intrinsics.checkNotNull(browserBinding2);
                            browserBinding2.viewAppIntent.setVisibility(8);
                            return Unit.INSTANCE;
                        }
                    }
                }
            }
            BrowserBinding browserBinding3 = fragment.binding;
            Intrinsics.checkNotNull(browserBinding3);
            // A tips view that is already visible (visibility 0) is left as it is, so a second
            // intent does not replace it.
            if (browserBinding3.viewAppIntent.getVisibility() == 0) {
                return Unit.INSTANCE;
            }
            Uri data = appIntent.getData();
            String uriString = data != null ? data.toString() : null;
            // Intent data is kept only when isSupportedUri accepts its string form; otherwise the
            // external-app branch below is used.
            if (uriString == null || !BaseBrowserFragment.isSupportedUri(uriString)) {
                uriString = null;
            }
            if (uriString != null) {
                String tabId = tab.getId();
                BrowserBinding browserBinding4 = fragment.binding;
                Intrinsics.checkNotNull(browserBinding4);
                // The open action gets the supported URI string, not the page URL.
                BrowserActionLambda openAction = new BrowserActionLambda(fragment, 1, uriString);
                // Type 0 with the page URL and this tab's id: the tips view's other action loads
                // the original URL into the tab if the fragment is still attached.
                TabActionProvider tabAction = new TabActionProvider(fragment, url, tabId, 0);
                browserBinding4.viewAppIntent.show(null, null, (kotlin.jvm.functions.Function0) openAction, tabAction);
            } else {
                PackageManager packageManager2 = fragment.requireContext().getPackageManager();
                BrowserBinding browserBinding5 = fragment.binding;
                Intrinsics.checkNotNull(browserBinding5);
                OpenExternalAppTipsView openExternalAppTipsView2 = browserBinding5.viewAppIntent;
                // Label and icon come from resolveInfo through the package manager; with no
                // resolveInfo both are null.
                CharSequence loadLabel = resolveInfo != null ? resolveInfo.loadLabel(packageManager2) : null;
                String charSequence = loadLabel != null ? loadLabel.toString() : null;
                Drawable loadIcon = resolveInfo != null ? resolveInfo.loadIcon(packageManager2) : null;
                // The open action wraps the intent itself. The other action is an ActionRunner of
                // type 0, which loads the page URL into this tab while the fragment is attached.
                openExternalAppTipsView2.show(charSequence, loadIcon, (kotlin.jvm.functions.Function0) new ProducerTask(fragment, 1, appIntent), new ActionRunner(fragment, url, tab, 0));
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
