/*
 * Inflates and binds the wallpaper settings layout. inflate builds the layout without attaching
 * it, adds it to the parent if asked, and hands the root to bind. bind looks up each required view
 * by ID in a fixed order and builds the holder only when all of them are found; otherwise it
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/** The views of fragment_wallpaper_settings: the wallpaper pager and its apply button. */
public final class BrowserBottomBarView implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final View buttonLayout;
    public final ImageView imageView;
    public final TextView textView;

    private BrowserBottomBarView(ConstraintLayout root, RecyclerView recyclerView, View buttonLayout,
            ImageView imageView, TextView textView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.buttonLayout = buttonLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static BrowserBottomBarView inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout's own root rather than the
        // parent, so bind gets the right view; attaching is then done by hand.
        View root = inflater.inflate(R.layout.fragment_wallpaper_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BrowserBottomBarView bind(View root) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the missing
        // view's ID. For example, a missing button_icon reports the resource name of button_icon.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = root.findViewById(id);
        if (recyclerView != null) {
            id = R.id.button_layout;
            View buttonLayout = root.findViewById(id);
            if (buttonLayout != null) {
                id = R.id.button_icon;
                ImageView imageView = root.findViewById(id);
                if (imageView != null) {
                    id = R.id.button_text;
                    TextView textView = root.findViewById(id);
                    if (textView != null) {
                        // The cast requires the layout's top view to be a ConstraintLayout; any
                        // other root throws a ClassCastException here.
                        return new BrowserBottomBarView((ConstraintLayout) root, recyclerView, buttonLayout, imageView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
