/*
 * Bundles one wallpaper cell's root, lock marker, selected marker and thumbnail as final fields
 * set once by the constructor; getRoot returns the root typed as ConstraintLayout.
 */
package app.wallpaper.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** The views of wallpaper_item, found by WallpaperAdapter. */
public final class WallpaperItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView lockTag;
    public final ImageView selectedTag;
    public final ShapeableImageView thumbnail;

    /**
     * Views are kept as given, in parameter order, with no null check.
     */
    public WallpaperItemBinding(ConstraintLayout root, ImageView lockTag, ImageView selectedTag, ShapeableImageView thumbnail) {
        this.root = root;
        this.lockTag = lockTag;
        this.selectedTag = selectedTag;
        this.thumbnail = thumbnail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
