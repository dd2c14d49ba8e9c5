/*
 * Inflates view_shortcut straight into a required parent and binds against that parent, since a
 * merge layout has no root of its own. The parent becomes root, and the single RecyclerView is
 * found under it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/** The views of view_shortcut (a merge layout), inflated into a ShortcutView. */
public final class ViewShortcutBinding implements ViewBinding {
    public final View root;
    public final RecyclerView recyclerView;

    private ViewShortcutBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static ViewShortcutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the merged children to parent, so bind has to search
        // parent. A null parent is rejected first because a merge layout cannot be inflated
        // without one.
        inflater.inflate(R.layout.view_shortcut, parent);
        return bind(parent);
    }

    public static ViewShortcutBinding bind(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.recyclerView)));
        }
        return new ViewShortcutBinding(root, recyclerView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
