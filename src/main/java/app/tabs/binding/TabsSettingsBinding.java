/*
 * Holds the wallpaper sheet's six views as public final fields, each set once by the constructor,
 * so sheet code reads them directly; getRoot returns the root layout typed as ConstraintLayout, so
 * callers need no cast.
 */
package app.tabs.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of tabs_settings, the wallpaper sheet, found by WallpaperFragment. */
public final class TabsSettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView backView;
    public final ConstraintLayout actionView;
    public final ImageView lockIcon;
    public final RecyclerView recyclerView;
    public final TextView priceView;

    /**
     * Stores each view as given, in parameter order, with no lookup or null check, so the caller
     * must pass the views it found.
     */
    public TabsSettingsBinding(ConstraintLayout root, ImageView backView, ConstraintLayout actionView,
            ImageView lockIcon, RecyclerView recyclerView, TextView priceView) {
        this.root = root;
        this.backView = backView;
        this.actionView = actionView;
        this.lockIcon = lockIcon;
        this.recyclerView = recyclerView;
        this.priceView = priceView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
