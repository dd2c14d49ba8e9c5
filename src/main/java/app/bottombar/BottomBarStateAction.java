/*
 * Runs one bottom bar menu step chosen by id. Id 0 clears isLandscape and forwards ActionH, and id
 * 1 forwards ActionD; both return Unit.INSTANCE. Id 2 returns whether the color scheme preferred
 * for homeMenu.context is anything but light. Any other id returns whether isTablet is false.
 */
package app.bottombar;

import app.settings2.ColorSchemeUtils;
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

import kotlin.jvm.internal.Intrinsics;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarStateAction implements Function0 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarStateAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    @Override
    public final Object invoke() {
        HomeMenu homeMenu = this.homeMenu;
        switch (this.id) {
            case 0:
                // Cleared before the callback so it sees the new value; BottomBarShowAction id 0
                // sets it true.
                homeMenu.isLandscape = false;
                ((Function1) homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionH.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((Function1) homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionD.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                mozilla.components.support.base.log.logger.Logger logger = ColorSchemeUtils.logger;
                // Returns the negation of Intrinsics.areEqual applied to the preferred scheme for
                // homeMenu.context and PreferredColorScheme.Light.
                return Boolean.valueOf(!Intrinsics.areEqual(ColorSchemeUtils.getPreferredColorScheme(homeMenu.context), PreferredColorScheme.Light.INSTANCE));
            default:
                // isTablet is set by BottomBarFlagAction's default case and cleared by
                // BottomBarVisibilityAction's default case.
                return Boolean.valueOf(!homeMenu.isTablet);
        }
    }
}
