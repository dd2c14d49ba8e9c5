/*
 * Configures an ActionSheetDialog as a three-option single-choice list with a fixed title and
 * option texts from string resources, preselects selectedIndex and installs the selection
 * listener; applyTo runs the same setup.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;

import app.settings2.ThemeDialogSelectionListener;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class ShowStringListAction implements Function1 {

    public final Context context;
    public final int selectedIndex;
    public final ThemeDialogSelectionListener onSelect;

    public ShowStringListAction(Context context, int selectedIndex, ThemeDialogSelectionListener themeDialogSelectionListener) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.onSelect = themeDialogSelectionListener;
    }

    @Override
    public final Object invoke(Object receiver) {
        ActionSheetDialog dialog = (ActionSheetDialog) receiver;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        dialog.binding.tvTitle.setText(2131952783);
        // The order fixes the indices: selectedIndex 0, 1 or 2 checks the first, second or third
        // text, and any other value checks none.
        String[] options = new String[3];
        Context context = this.context;
        options[0] = context.getString(2131952691);
        options[1] = context.getString(2131952688);
        options[2] = context.getString(2131952690);
        List list = CollectionsKt.listOf(options);
        Intrinsics.checkNotNullParameter(list, "value");
        Lazy adapterLazy = dialog.presenter;
        ((OptionsAdapter) adapterLazy.getValue()).setItems((Collection) list);
        // Stored in dialog and adapter alike; notifyDataSetChanged then redraws the check mark.
        int index = dialog.selectedIndex = this.selectedIndex;
        OptionsAdapter adapter = (OptionsAdapter) adapterLazy.getValue();
        adapter.selectedIndex = index;
        adapter.notifyDataSetChanged();
        dialog.setOnItemSelected(this.onSelect);
        return Unit.INSTANCE;
    }

    /** Sets up {@code dialog}, an ActionSheetDialog, as invoke does. */
    public final void applyTo(android.app.Dialog dialog) {
        // invoke casts to ActionSheetDialog, so any other Dialog subclass throws
        // ClassCastException; the Unit result is dropped.
        invoke(dialog);
    }
}
