/*
 * Captures a MediaItem, a selected flag, a click callback and changed flags, and on apply calls
 * MediaDropdownMenu with them and the given composer, returning Unit.INSTANCE.
 */
package app.media2;

import app.functions.BiFunction;
import app.functions.Function0;
import app.media.MediaItem;
import app.runtime.ChangedFlagsKt;
import app.util.Unit;

public final class MediaItemClickWrapper implements BiFunction {
    public final MediaItem item;
    public final boolean selected;
    public final Function0 onClick;
    public final int changedFlags;

    public MediaItemClickWrapper(
            MediaItem item,
            boolean selected,
            Function0 onClick,
            int changedFlags
    ) {
        this.item = item;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object apply(Object o, Object o1) {
        androidx.compose.runtime.b_2 composer = (androidx.compose.runtime.b_2) o;
        // The second argument must be an Integer; unlike MediaPreviewContent's Number cast, any
        // other boxed numeric type throws ClassCastException here.
        int changedFlags = ((Integer) o1).intValue();
        // Bit 0 is ORed into the captured flags before ChangedFlagsKt.updateChangedFlags adjusts
        // them.
        int updateChangedFlags = ChangedFlagsKt.updateChangedFlags(this.changedFlags | 1);
        MediaTopBarKt.MediaDropdownMenu(item, selected, onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
