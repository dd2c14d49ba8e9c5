/*
 * Runs one bottom bar menu step chosen by id. Ids 0 and 1 and any id above 2 report an action
 * through homeMenu.onBookmarkToggle and return Unit.INSTANCE. Id 2 only answers a query and
 * returns a Boolean, so callers must know which id they built.
 */
package app.bottombar;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarExpandAction implements Function0 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarExpandAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                HomeMenu homeMenu = this.homeMenu;
                // Set before the callback runs, so the callback already sees isDesktopMode true;
                // BottomBarFlagAction id 0 reads this flag back negated.
                homeMenu.isDesktopMode = true;
                ((Function1) homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionA.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionF.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // True while isPinned is false; BottomBarHideAction id 2 sets this flag and
                // BottomBarShowAction id 2 clears it.
                return Boolean.valueOf(!this.homeMenu.isPinned);
            default:
                HomeMenu homeMenu2 = this.homeMenu;
                // BottomBarHideAction's default case sets this flag back to false.
                homeMenu2.isReaderAvailable = true;
                ((Function1) homeMenu2.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionN.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
