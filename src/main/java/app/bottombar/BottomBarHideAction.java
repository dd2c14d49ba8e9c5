package app.bottombar;

import app.util.Unit;

import c7.a_2;
import c7.l;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarHideAction implements a_2 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarHideAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    /**
     * Id 0 returns a Boolean, the negation of isLandscape. Other ids pass an action to
     * onBookmarkToggle and return Unit. Id 2 and default first change a flag.
     */
    @Override
    public final Object c() {
        switch (this.id) {
            case 0:
                return Boolean.valueOf(!this.homeMenu.isLandscape);
            case 1:
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionL.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Set before ActionB is passed, so the callback sees isPinned true.
                this.homeMenu.isPinned = true;
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionB.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Cleared before ActionI is passed, so the callback sees false.
                this.homeMenu.isReaderAvailable = false;
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionI.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
