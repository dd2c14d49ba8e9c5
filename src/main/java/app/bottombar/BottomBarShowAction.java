package app.bottombar;

import app.util.Unit;

import c7.a_2;
import c7.l;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarShowAction implements a_2 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarShowAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    /**
     * Every id passes one action to onBookmarkToggle and returns Unit. Ids 0 and 2 first change a
     * flag, so the callback sees the new value.
     */
    @Override
    public final Object c() {
        switch (this.id) {
            case 0:
                this.homeMenu.isLandscape = true;
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionM.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionC.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // isPinned is cleared before ActionU is passed, mirroring the hide action's case
                // 2.
                this.homeMenu.isPinned = false;
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionU.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((l) this.homeMenu.onBookmarkToggle).q(HomeMenu.HomeMenuAction.ActionT.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
