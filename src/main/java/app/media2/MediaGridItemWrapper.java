/*
 * Captures a MediaItem and changed flags so that, when applied to a composer, it calls MediaTopBar
 * again for that item, in the same shape as the ThemedContentWrapper that ThemedContent stores as
 * its block.
 */
package app.media2;

import app.functions.BiFunction;
import app.media.MediaItem;
import app.runtime.ChangedFlagsKt;
import app.util.Unit;

public final class MediaGridItemWrapper implements BiFunction {
    public final MediaItem item;
    public final int changedFlags;

    public MediaGridItemWrapper(MediaItem item, int changedFlags) {
        this.item = item;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object apply(Object o, Object o1) {
        androidx.compose.runtime.b_2 composer = (androidx.compose.runtime.b_2) o;
        int changedFlags = ((Integer) o1).intValue();
        // The flags are derived from the captured value with bit 0 set, not from the call's second
        // argument.
        int updateChangedFlags = ChangedFlagsKt.updateChangedFlags(this.changedFlags | 1);
        MediaTopBarKt.MediaTopBar(item, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
