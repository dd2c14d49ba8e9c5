/*
 * An ItemTouchHelper callback that hands drag policy to three functions: dragFlagsProvider returns
 * the allowed directions for an adapter position, canMove decides each hover over a target, and
 * onDragEnded runs when the dragged view is cleared. getMovementFlags puts the provider's
 * directions only into the idle and drag bytes, so swiping stays off for direction values below
 * 256, and onSwiped has nothing to do.
 */
package com.talvono.browser.oversea.view.shortcut;

import kotlin.Unit;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ShortcutTouchCallback extends ItemTouchHelper.Callback {
    public final Function1<Integer, Integer> dragFlagsProvider;
    public final Function2<Integer, Integer, Boolean> canMove;
    public final Function0<Unit> onDragEnded;

    public ShortcutTouchCallback(Function1<? super Integer, Integer> dragFlagsProvider, Function2<? super Integer, ? super Integer, Boolean> canMove, Function0<Unit> onDragEnded) {
        super();
        this.dragFlagsProvider = (Function1<Integer, Integer>) dragFlagsProvider;
        this.canMove = (Function2<Integer, Integer, Boolean>) canMove;
        this.onDragEnded = onDragEnded;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.clearView(recyclerView, viewHolder);
        // Runs after super resets the view, at the end of every drag, including drags where onMove
        // never returned true.
        this.onDragEnded.invoke();
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The position can be RecyclerView.NO_POSITION (-1) for an unbound holder, and it is
        // passed to the provider unchanged. For example, a provider result of 15
        // (UP|DOWN|LEFT|RIGHT) yields 15 | 983040 = 983055.
        int intValue = ((Number) this.dragFlagsProvider.invoke(viewHolder.getBindingAdapterPosition())).intValue();
        // the same flags are used for the idle and the drag state
        return intValue | (intValue << 16);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // ItemTouchHelper treats true as the item having moved to the target's position, so any
        // reordering of the backing list has to happen inside canMove; false leaves the holder in
        // place.
        return ((Boolean) this.canMove.invoke(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition())).booleanValue();
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
