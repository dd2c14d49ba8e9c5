/*
 * Runs one bottom bar menu step chosen by id. Ids 0 to 2 forward ActionP, ActionV or ActionK to
 * homeMenu.onBookmarkToggle and return Unit.INSTANCE. Id 3 only reads isReaderAvailable and
 * returns a Boolean. Any other id clears isTablet before forwarding ActionJ.
 */
package app.bottombar;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarVisibilityAction implements Function0 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarVisibilityAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionP.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionV.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionK.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                // isReaderAvailable is set by BottomBarExpandAction's default case and cleared by
                // BottomBarHideAction's.
                return Boolean.valueOf(!this.homeMenu.isReaderAvailable);
            default:
                // Cleared before the callback so it sees isTablet false, undoing
                // BottomBarFlagAction's default case.
                this.homeMenu.isTablet = false;
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionJ.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
