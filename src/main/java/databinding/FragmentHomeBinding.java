/*
 * Holds references to the home screen's views, filled in by whoever constructs it; it does no
 * lookup of its own, so every view must be found before the constructor runs.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserHomeSearchView;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

/** The views of fragment_home, found by HomeFragment. */
public final class FragmentHomeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final BottomBar bottomBar;
    public final CommonBottomTipsView backTips;
    public final ConstraintLayout constraintHome;
    public final ImageView ivTonePattern;
    public final View navHost;
    public final BrowserHomeSearchView searchView;
    public final ShortcutView shortcutView;
    public final View status;
    public final ImageView translate;

    /**
     * Stores each argument as given with no null check, so a null passed here stays in its field
     * and fails only when that field is used.
     */
    public FragmentHomeBinding(ConstraintLayout root, BottomBar bottomBar, CommonBottomTipsView backTips,
            ConstraintLayout constraintHome, ImageView ivTonePattern, View navHost,
            BrowserHomeSearchView searchView, ShortcutView shortcutView, View status, ImageView translate) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.backTips = backTips;
        this.constraintHome = constraintHome;
        this.ivTonePattern = ivTonePattern;
        this.navHost = navHost;
        this.searchView = searchView;
        this.shortcutView = shortcutView;
        this.status = status;
        this.translate = translate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
