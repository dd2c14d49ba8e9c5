/*
 * Backs a single-choice list of strings. setItems copies the options and refreshes; each row is a
 * PreferenceRadioButton whose holder sets its text, checks it when its position equals
 * selectedIndex, and gives it a DispatchedAction for taps. Setting selectedIndex alone redraws
 * nothing, so callers follow it with notifyDataSetChanged.
 */
package app.dialog;

import app.adapter.PreferenceViewHolder;
import app.adapter.PreferenceState;
import app.bridge.ItemInflater;
import app.bridge.RadioItemBinding;
import app.media2.DispatchedAction;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Single-choice list of text options; the row at {@code selectedIndex} is shown as checked.
 */
public final class OptionsAdapter extends PreferenceState {
    /**
     * Default 0 checks the first row; a negative or too large value checks none.
     */
    public int selectedIndex;

    public OptionsAdapter() {
        super(null);
    }

    public final class OptionViewHolder extends PreferenceViewHolder {
        public final RadioItemBinding binding;

        public OptionViewHolder(RadioItemBinding binding) {
            super((PreferenceRadioButton) binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(Object item) {
            String option = (String) item;
            Intrinsics.checkNotNullParameter(option, "item");
            RadioItemBinding holder = this.binding;
            ((PreferenceRadioButton) holder.radioButton).setTitle(option);
            OptionsAdapter adapter = OptionsAdapter.this;
            // With selectedIndex 2 only the row at position 2, the third, is checked.
            boolean checked = adapter.selectedIndex == getBindingAdapterPosition();
            PreferenceRadioButton button = (PreferenceRadioButton) holder.radioButton;
            button.setChecked(checked);
            // Replaced on every bind, so a recycled row's handler holds the option it now shows.
            button.onSelected = new DispatchedAction(adapter, this, option, 1);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, "parent", 2131493007, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a PreferenceRadioButton; it serves as both root and radio button
        // of the binding.
        PreferenceRadioButton button = (PreferenceRadioButton) view;
        RadioItemBinding holder = new RadioItemBinding(button, button);
        return new OptionViewHolder(holder);
    }

    /** A tap on an option, with its view, position and text; none when null. */
    public Function3 onOptionSelected;

    /** The options shown, in order; setItems replaces them. */
    private final List<Object> options = new ArrayList<>();

    /** Shows {@code items} in place of the current options. */
    public final void setItems(Collection items) {
        // The elements are copied, so later changes to the caller's collection stay hidden until
        // the next setItems; a null collection throws after the old options were cleared.
        options.clear();
        options.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PreferenceViewHolder) holder).bind(options.get(position));
    }
}
