/*
 * Holds the arguments of one BottomBar call so that the call can be repeated: invoke passes the
 * stored view state and callback back into BottomBarKt.BottomBar, together with the composer it
 * receives.
 */
package app.media2;

import composition.RuntimeHelpers;
import app.util.Unit;
import functions.Function0;
import functions.Function2;
import viewstate.BottomBarViewState;

public final class BottomBarContent implements Function2 {
    public final int $$changed;
    public final BottomBarViewState $bottomBarViewState;
    public final Function0<Unit> $onClickSure;

    public BottomBarContent(BottomBarViewState bottomBarViewState, Function0<Unit> onClickSure, int changed) {
        this.$bottomBarViewState = bottomBarViewState;
        this.$onClickSure = onClickSure;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The flags come only from the stored value with bit 1 added. The second argument of
        // invoke is ignored.
        int flags = RuntimeHelpers.updateChangedFlags(this.$$changed | 1);
        BottomBarKt.BottomBar(this.$bottomBarViewState, this.$onClickSure, (androidx.compose.runtime.b_2) composer, flags);
        return Unit.INSTANCE;
    }
}
