/*
 * RecyclerView adapter over a list of browser menu items. Every row uses one layout with an icon
 * and a label. MenuActionItem rows show their fixed icon and label. MenuToggleItem rows show the
 * on or off pair that matches isChecked when bound. Clicks on both kinds go through a
 * MenuToggleFunction built from the adapter, the row holder and the item. Items of any other type
 * get no binding.
 */
package app.views.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PreferenceState;
import app.adapter.PreferenceViewHolder;
import app.bridge.ItemInflater;
import app.callbacks.DefaultCallbacks;
import androidx.viewbinding.ViewBindings;
import app.contextmenu.MenuToggleFunction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.model.ItemMenuBinding;
import kotlin.Unit;

import java.util.ArrayList;

public final class MenuAdapter extends PreferenceState {
    public final boolean withIcons;
    public Function2<? super Integer, ? super mozilla.components.browser.menu.BrowserMenuItem, Unit> onItemClick;

    public MenuAdapter(ArrayList items, boolean withIcons) {
        super(items);
        this.withIcons = withIcons;
        // A default callback stands in until a caller replaces onItemClick.
        onItemClick = new DefaultCallbacks(3);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item is inflated from the same row layout.
        View view = ItemInflater.inflate(parent, "parent", 2131493006, parent, false);
        // id follows the lookup in progress, so the exception below names whichever child view was
        // missing.
        int id = 2131296802;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131296802);
        if (iconView != null) {
            id = 2131297379;
            TextView labelView = (TextView) ViewBindings.findChildViewById(view, 2131297379);
            if (labelView != null) {
                ItemMenuBinding binding = new ItemMenuBinding((ConstraintLayout) view, iconView, labelView);
                return new MenuItemViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inner class, so a bound row can reach its adapter when building the click listener.
     */
    public final class MenuItemViewHolder extends PreferenceViewHolder {
        public final ItemMenuBinding binding;

        public MenuItemViewHolder(ItemMenuBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(Object item) {
            // Every list entry must be a BrowserMenuItem, or this cast throws ClassCastException.
            mozilla.components.browser.menu.BrowserMenuItem menuItem = (mozilla.components.browser.menu.BrowserMenuItem) item;
            MenuAdapter adapter = MenuAdapter.this;
            if (menuItem instanceof MenuActionItem) {
                MenuActionItem actionItem = (MenuActionItem) menuItem;
                binding.iconView.setImageResource(actionItem.iconRes);
                binding.labelView.setText(actionItem.label);
                binding.root.setOnClickListener(new MenuToggleFunction(adapter, this, menuItem, 1));
            } else if (menuItem instanceof MenuToggleItem) {
                MenuToggleItem toggleItem = (MenuToggleItem) menuItem;
                // The checked state is read at bind time only. Example: true shows iconOn and
                // labelOn, false shows iconOff and labelOff. A later change appears only after the
                // row is bound again.
                Function0<Boolean> isChecked = toggleItem.isChecked;
                binding.iconView.setImageResource(isChecked.invoke().booleanValue() ? toggleItem.iconOn : toggleItem.iconOff);
                binding.labelView.setText(isChecked.invoke().booleanValue() ? toggleItem.labelOn : toggleItem.labelOff);
                // Toggle rows get the same listener type and kind as action rows; the item passed
                // in distinguishes them.
                binding.root.setOnClickListener(new MenuToggleFunction(adapter, this, menuItem, 1));
            }
        }
    }
}
