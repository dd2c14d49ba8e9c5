/*
 * Holds the search_engine_tab_layout views so callers reach the tab button and the engine
 * TabLayout as fields. inflate creates the views and hands the root to bind, which looks up both
 * ids once and stops with an exception if either is missing.
 */
package tabbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.talvono.browser.oversea.R;

/**
 * View binding of layout search_engine_tab_layout: the engine tabs (second) and the button beside
 * them (first).
 */
public final class HorizontalPairBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View first;
    public final TabLayout second;

    private HorizontalPairBinding(LinearLayout rootView, View first, TabLayout second) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HorizontalPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the root gets the parent's layout
        // params but is not added yet. The call then returns the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.search_engine_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HorizontalPairBinding bind(View root) {
        View first = root.findViewById(R.id.search_engine_tab_button);
        TabLayout second = root.findViewById(R.id.search_engine_tabs);
        if (first == null || second == null) {
            throw new NullPointerException("Missing required view in layout search_engine_tab_layout");
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new HorizontalPairBinding((LinearLayout) root, first, second);
    }
}
