package app.bottombar;

import app.settings2.ColorSchemeUtils;
import app.theme.ColorScheme;
import app.util.Unit;

import c7.a_2;
import c7.l;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

import d7.f_2;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarStateAction implements a_2 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarStateAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    /**
     * Ids 2 and default return a Boolean. Ids 0 and 1 pass an action to onBookmarkToggle and
     * return Unit.
     */
    @Override
    public final Object c() {
        HomeMenu homeMenu = this.homeMenu;
        switch (this.id) {
            case 0:
                // Cleared before ActionH is passed, so the callback sees isLandscape false.
                homeMenu.isLandscape = false;
                ((l) homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionH.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((l) homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionD.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                Ua.a_2 logger = ColorSchemeUtils.logger;
                // Returns the negation of f_2.a applied to the preferred scheme for
                // homeMenu.context and ColorScheme.Default.
                return Boolean.valueOf(!f_2.a(ColorSchemeUtils.getPreferredColorScheme(homeMenu.context), ColorScheme.Default.INSTANCE));
            default:
                return Boolean.valueOf(!homeMenu.isTablet);
        }
    }
}
