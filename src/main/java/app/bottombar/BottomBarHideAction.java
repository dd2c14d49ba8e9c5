/*
 * Runs one bottom bar menu step chosen by id. Id 0 answers whether isLandscape is false and
 * returns a Boolean. The other ids forward a HomeMenuAction to homeMenu.onBookmarkToggle and
 * return Unit.INSTANCE, two of them after changing a HomeMenu flag.
 */
package app.bottombar;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.components.bottombar.HomeMenu;

// The id selects which bottom bar menu callback this instance runs.
public final class BottomBarHideAction implements Function0 {

    public final int id;

    public final HomeMenu homeMenu;

    public BottomBarHideAction(HomeMenu bottomBar, int id) {
        this.id = id;
        this.homeMenu = bottomBar;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Boolean.valueOf(!this.homeMenu.isLandscape);
            case 1:
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionL.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Set ahead of the callback; BottomBarShowAction id 2 clears isPinned and
                // BottomBarExpandAction id 2 reads it.
                this.homeMenu.isPinned = true;
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionB.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Undoes the default case of BottomBarExpandAction, which sets isReaderAvailable
                // to true.
                this.homeMenu.isReaderAvailable = false;
                ((Function1) this.homeMenu.onBookmarkToggle).invoke(HomeMenu.HomeMenuAction.ActionI.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
