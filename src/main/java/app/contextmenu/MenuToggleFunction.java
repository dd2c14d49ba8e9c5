package app.contextmenu;

import android.view.View;

import app.views.pager.MenuActionItem;
import app.views.pager.MenuAdapter;
import app.views.pager.MenuToggleItem;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The click on a row of the overflow menu: runs the item's own action, then tells the adapter's
 * onItemClick with the row's position (which closes or refreshes the menu).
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
            ((MenuToggleItem) item).onClick.invoke();
        }
        adapter.onItemClick.invoke(holder.getBindingAdapterPosition(), (mozilla.components.browser.menu.BrowserMenuItem) item);
    }
}
