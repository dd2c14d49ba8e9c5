/*
 * Forwards WebView load progress and page titles to a PlainWebActivity. Progress updates the
 * activity's progress bar, and each non-null title becomes the activity title.
 */
package app.settings;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talvono.browser.oversea.settings.PlainWebActivity;


public final class PlainWebChromeClient extends WebChromeClient {
    public final PlainWebActivity activity;

    public PlainWebChromeClient(PlainWebActivity plainWebActivity) {
        this.activity = plainWebActivity;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
            // The poster is a blank 50 by 50 ARGB_8888 bitmap. If allocating it throws, the
            // WebChromeClient default is returned instead.
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Updates are skipped when webView is null, and the two-argument setProgress animates the
        // bar to the new value.
        if (webView != null) {
            ViewBundle binding = this.activity.binding;
            ((ProgressBar) binding.progressBar).setProgress(newProgress, true);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        // A null title leaves the current activity title in place.
        if (str != null) {
            this.activity.setTitle(str);
        }
    }
}
