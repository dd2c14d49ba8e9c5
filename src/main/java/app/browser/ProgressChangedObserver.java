package app.browser;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.ResultKt;

import mozilla.components.browser.engine.system.SystemEngineView;
import mozilla.components.concept.engine.EngineSession;

/**
 * Function1 applied to each engine session observer to pass on a page-load progress value. On
 * every call it reports the progress, and only at 100 does it go on to work out and report whether
 * the view can go back or forward. The captured engine view, WebView and URL are fixed when the
 * object is built, while the session and its URL are read again on each call.
 */
public final class ProgressChangedObserver implements Function1 {
    public final int progress;
    public final SystemEngineView engineView;
    public final WebView webView;
    public final String url;

    public ProgressChangedObserver(
            int progress, SystemEngineView engineView,
            WebView webView, String url) {
        this.progress = progress;
        this.engineView = engineView;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        int progress = this.progress;
        SystemEngineView systemEngineView = this.engineView;
        WebView webView = this.webView;
        String str = this.url;
        EngineSession.Observer observer = (EngineSession.Observer) obj;
        Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
        observer.onProgress(progress);
        // Below 100, only the progress is delivered.
        if (progress != 100) {
            return Unit.INSTANCE;
        }
        mozilla.components.browser.engine.system.SystemEngineSession session = systemEngineView.c;
        String currentUrl;
        // Navigation state is reported only when the view has a session with a non-empty URL. A
        // null session, a null URL or an empty URL each end the call.
        if (session == null
                || (currentUrl = session.l) == null) {
            return Unit.INSTANCE;
        }
        String loadedUrl = currentUrl.length() > 0 ? currentUrl : null;
        if (loadedUrl == null) {
            return Unit.INSTANCE;
        }
        try {
            mozilla.components.browser.engine.system.SystemEngineSession currentSession = systemEngineView.c;
            // The session's own WebView, when present, replaces the one captured at construction.
            if (currentSession != null) {
                WebView sessionWebView = currentSession.q;
                if (sessionWebView != null) {
                    webView = sessionWebView;
                }
            }
            Pair navigationState = SystemEngineView.e(systemEngineView, webView, loadedUrl);
            Boolean canGoBack = (Boolean) navigationState.getFirst();
            // Unboxing a null flag would throw, and so would the helper calls. The catch below
            // swallows any such failure, so observers still get the progress but no navigation
            // update.
            boolean canGoBackValue = canGoBack;
            Boolean canGoForward = (Boolean) navigationState.getSecond();
            boolean canGoForwardValue = canGoForward;
            // The log shows the captured url, not the session URL used for the check.
            SystemEngineView.h(systemEngineView).b("onProgressChanged url:" + str + ", canGoBack:" + canGoBackValue + ", canGoForward:" + canGoForwardValue, null);
            observer.onNavigationStateChange(canGoBack, canGoForward);
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }
        return Unit.INSTANCE;
    }
}
