package app.contextmenu;

import android.view.View;

import app.views.pager.MenuActionItem;
import app.views.pager.MenuAdapter;
import app.views.pager.MenuToggleItem;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The click on a row of the overflow menu: runs the item's own action, then tells the adapter's
 * onItemClick with the row's position (which closes or refreshes the menu). A toggle shows its first
 * label and icon while isChecked and runs onClick then, and its second action (onLongClick: no row
 * takes long clicks) while it shows the second: a tap on "Add bookmark" adds, on "Edit bookmark" edits.
 */
public final class MenuToggleFunction implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int kind;

    public MenuToggleFunction(MenuAdapter adapter, RecyclerView.ViewHolder holder, Object item, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (item instanceof MenuActionItem) {
            ((MenuActionItem) item).onClick.invoke();
        } else if (item instanceof MenuToggleItem) {
            MenuToggleItem toggle = (MenuToggleItem) item;
            (toggle.isChecked.invoke() ? toggle.onClick : toggle.onLongClick).invoke();
        }
        adapter.onItemClick.invoke(holder.getBindingAdapterPosition(), (mozilla.components.browser.menu.BrowserMenuItem) item);
    }
}
