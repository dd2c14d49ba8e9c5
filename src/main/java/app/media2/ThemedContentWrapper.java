/*
 * Serves as the block that ThemedContent stores on the scope returned by startRestartGroup.V();
 * applying it calls ThemedContent again with the captured content and flags.
 */
package app.media2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.functions.BiFunction;
import app.runtime.ChangedFlagsKt;
import app.util.Unit;

public final class ThemedContentWrapper implements BiFunction {

    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public ThemedContentWrapper(ComposableLambdaImpl content, int changedFlags) {
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object apply(Object o, Object o1) {
        androidx.compose.runtime.b_2 composer = (androidx.compose.runtime.b_2) o;
        int changedFlags = ((Integer) o1).intValue();
        // Bit 0 is set on the captured flags before ChangedFlagsKt.updateChangedFlags; if it
        // survives that call, ThemedContent's (flags & 3) != 2 test passes and its body is not
        // skipped.
        int updateChangedFlags = ChangedFlagsKt.updateChangedFlags(this.changedFlags | 1);
        ThemedContentKt.ThemedContent(content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
