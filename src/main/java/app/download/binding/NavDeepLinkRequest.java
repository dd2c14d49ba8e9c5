/*
 * Stores three Object fields and a mode flag whose meaning depends on the constructor. The view
 * constructor keeps a shortcut view, tab layout and view pager and leaves mode at 0. The Intent
 * constructor copies the intent's data, action and MIME type and sets mode 3. Only mode 3 gets the
 * custom toString text.
 */
package app.download.binding;

import android.content.Intent;
import android.net.Uri;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talvono.browser.oversea.view.shortcut.ShortcutView;
import com.google.android.material.tabs.TabLayout;


public final class NavDeepLinkRequest {

    public final Object uri;

    public final Object action;

    public final Object mimeType;

    public int mode;

    public NavDeepLinkRequest(ConstraintLayout constraintLayout, ShortcutView shortcutView, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.uri = shortcutView;
        this.action = tabLayout;
        this.mimeType = viewPager2;
    }

    @Override
    public String toString() {
        StringBuilder sb;
        switch (mode) {
            case 3:
                sb = new StringBuilder();
                sb.append("NavDeepLinkRequest");
                sb.append("{");
                // In mode 3, uri must be a Uri or null and action and mimeType must be Strings or
                // null, or these casts throw ClassCastException. Null parts are left out: an
                // intent with only the VIEW action prints "NavDeepLinkRequest{
                // action=android.intent.action.VIEW }".
                if (((Uri) uri) != null) {
                    sb.append(" uri=");
                    sb.append(String.valueOf(uri));
                }
                if (((String) action) != null) {
                    sb.append(" action=");
                    sb.append((String) action);
                }
                if (((String) mimeType) != null) {
                    sb.append(" mimetype=");
                    sb.append((String) mimeType);
                }
                sb.append(" }");
                return sb.toString();
            default:
                // Any other mode, including the 0 left by the view constructor, falls back to
                // Object.toString().
                return super.toString();
        }
    }

    public NavDeepLinkRequest(Intent intent) {
        this(intent.getData(), intent.getAction(), intent.getType(), 3);
    }

    public NavDeepLinkRequest(Object uri, Object action, Object mimeType, int mode) {
        this.mode = mode;
        this.uri = uri;
        this.action = action;
        this.mimeType = mimeType;
    }
}
