/*
 * Configures an ActionSheetDialog as a single-choice list with a fixed title, the given items, a
 * preselected index and a selection handler.
 */
package app.dialog;

import app.handlers.ListSelectionHandler;

import android.widget.TextView;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShowListAction implements Function1 {

    public final List items;
    public final int selectedIndex;
    public final ListSelectionHandler onSelect;

    public ShowListAction(List items, int selectedIndex, ListSelectionHandler onSelect) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object receiver) {
        ActionSheetDialog dialog = (ActionSheetDialog) receiver;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        dialog.binding.tvTitle.setText(2131952774);
        List items = this.items;
        // presenter lazily yields the OptionsAdapter; items are replaced first so the check mark
        // set next applies to the new rows.
        Lazy adapterLazy = dialog.presenter;
        ((OptionsAdapter) adapterLazy.getValue()).setItems((Collection) items);
        // Stored in dialog and adapter alike so tap handling and the drawn check mark start from
        // one row.
        int index = dialog.selectedIndex = this.selectedIndex;
        OptionsAdapter adapter = (OptionsAdapter) adapterLazy.getValue();
        adapter.selectedIndex = index;
        adapter.notifyDataSetChanged();
        dialog.setOnItemSelected(this.onSelect);
        return Unit.INSTANCE;
    }
}
