/*
 * Runs one bottom bar menu step chosen by id. Id 0 returns a Boolean, and ids 1 to 3 forward a
 * fixed HomeMenuAction to homeMenu.onBookmarkToggle and return Unit.INSTANCE. Any other id,
 * including a negative one, sets isTablet before forwarding ActionO.
 */
package app.bottombar;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarFlagAction implements Function0 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarFlagAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // True until BottomBarExpandAction id 0 sets isDesktopMode.
                return Boolean.valueOf(!this.homeMenu.isDesktopMode);
            case 1:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionQ.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionR.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionS.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Written before the callback so it sees isTablet true;
                // BottomBarVisibilityAction's default case clears it again.
                this.homeMenu.isTablet = true;
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionO.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
