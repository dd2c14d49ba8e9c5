/*
 * Binds the menu-button layout in one step: inflate builds it, optionally attaches it to parent,
 * finds the icon child and wraps both, with no separate bind method.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvono.browser.oversea.R;

/** The views of view_menu_button (the bottom bar's menu button): its icon. */
public final class ViewMenuButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView icon;

    private ViewMenuButtonBinding(FrameLayout root, ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /** Inflates view_menu_button into [parent] (the button itself), attached when [attachToParent]. */
    public static ViewMenuButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_menu_button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The lookup runs after the attach, so when it throws the inflated root has already been
        // added to parent.
        ImageView icon = ViewBindings.findChildViewById(view, R.id.menu_button_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.menu_button_icon));
        }
        // The cast needs a FrameLayout at the layout root; any other root class throws
        // ClassCastException here.
        return new ViewMenuButtonBinding((FrameLayout) view, icon);
    }
}
