/*
 * Click handler for a selectable library item that decides, from the current selection, whether
 * the click deselects, selects or opens the item, and passes that decision to the interactor.
 */
package app.library.search;

import android.view.View;

import com.talvono.browser.oversea.library.SelectionProvider;
import com.talvono.browser.oversea.library.SelectionInteractor;


import java.util.Set;

public final class SearchItemClickListener implements View.OnClickListener {

    public final SelectionProvider callbackSource;
    public final Object item;

    public final SelectionInteractor callback;

    public final boolean allowRemove;

    public SearchItemClickListener(SelectionProvider callbackSource, SelectionInteractor callback, Object item, boolean allowRemove) {
        this.callbackSource = callbackSource;

        this.item = item;
        this.callback = callback;
        this.allowRemove = allowRemove;
    }

    @Override
    public final void onClick(View view) {
        // The selection is read at click time, so the decision reflects state left by earlier
        // clicks.
        Set set = callbackSource.getSelectedItems();
        Object item = this.item;
        boolean contains = set.contains(item);
        SelectionInteractor callback = this.callback;
        // A selected item is deselected; with nothing selected the item is opened unless allowRemove is set
        if (contains) {
            callback.deselect(item);
        } else if (allowRemove || !set.isEmpty()) {
            // Example: with selection {A}, a click on B selects B; an empty selection with
            // allowRemove true also selects.
            callback.select(item);
        } else {
            callback.open(item);
        }
    }
}
