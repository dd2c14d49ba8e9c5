/*
 * Runs one bottom bar menu step chosen by id, and every case forwards a fixed HomeMenuAction to
 * homeMenu.onBookmarkToggle and returns Unit.INSTANCE. Ids 0 and 2 first change a HomeMenu flag.
 * Any id other than 0, 1 or 2 takes the default case and sends ActionT.
 */
package app.bottombar;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarShowAction implements Function0 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarShowAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Set before the callback so it observes landscape; BottomBarStateAction id 0
                // resets it and BottomBarHideAction id 0 reads it.
                this.homeMenu.isLandscape = true;
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionM.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionC.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Clears the pin set by BottomBarHideAction id 2, again before the callback runs.
                this.homeMenu.isPinned = false;
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionU.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionT.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
