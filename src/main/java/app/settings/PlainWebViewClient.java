/*
 * Drives the PlainWebActivity loading UI from WebView page events. On start, the progress bar and
 * web view are shown and the hint view is hidden. On finish, the progress bar is hidden. On error,
 * the web view is swapped for the hint view, whose retry click goes to an ActionDispatcher holding
 * the failing WebView. URL loading is allowed only for links that start with "http".
 */
package app.settings;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talvono.browser.oversea.base.view.HintView;
import com.talvono.browser.oversea.settings.PlainWebActivity;

import app.callback.ActionDispatcher;
import kotlin.text.StringsKt;

public final class PlainWebViewClient extends WebViewClient {
    public final PlainWebActivity activity;

    public PlainWebViewClient(PlainWebActivity plainWebActivity) {
        this.activity = plainWebActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        ViewBundle binding = this.activity.binding;
        ProgressBar progressBar = (ProgressBar) binding.progressBar;
        progressBar.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        ViewBundle binding = this.activity.binding;
        ProgressBar progressBar = (ProgressBar) binding.progressBar;
        progressBar.setVisibility(0);
        ViewBundle binding2 = this.activity.binding;
        WebView webview = (WebView) binding2.webview;
        // The web view is shown again here so that a page loaded after an error, for example
        // through retry, replaces the hint view.
        webview.setVisibility(0);
        ViewBundle binding3 = this.activity.binding;
        HintView hintView = (HintView) binding3.hintView;
        hintView.setVisibility(8);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String str, String str2) {
        super.onReceivedError(webView, errorCode, str, str2);
        ViewBundle binding = this.activity.binding;
        WebView webview = (WebView) binding.webview;
        webview.setVisibility(8);
        ViewBundle binding2 = this.activity.binding;
        HintView hintView = (HintView) binding2.hintView;
        hintView.setVisibility(0);
        // The retry listener is replaced on every error, so it always holds the WebView from the
        // latest failure.
        ViewBundle binding3 = this.activity.binding;
        ((HintView) binding3.hintView).setOnRetryClickListener(new ActionDispatcher(4, webView));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str != null) {
            return !StringsKt.startsWith(str, "http", false) && !StringsKt.startsWith(str, "https", false);
        }
        // A null URL is blocked as well.
        return true;
    }
}
