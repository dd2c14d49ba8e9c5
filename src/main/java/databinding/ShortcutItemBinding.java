package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** The views of one shortcut cell (shortcut_item), found by ShortcutAdapter. */
public final class ShortcutItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView bg;
    public final ImageView circleImageView;
    /** The cell's background, marked when the cell is picked (id divider). */
    public final View bgTop;
    public final FrameLayout function;
    public final ShapeableImageView icon;
    public final ShapeableImageView icon2;
    public final TextView title;
    /** The cell's image loaded by URL (id top). */
    public final ShapeableImageView icon3;

    public ShortcutItemBinding(ConstraintLayout root, ImageView bg, ImageView circleImageView, View bgTop,
            FrameLayout function, ShapeableImageView icon, ShapeableImageView icon2, TextView title,
            ShapeableImageView icon3) {
        this.root = root;
        this.bg = bg;
        this.circleImageView = circleImageView;
        this.bgTop = bgTop;
        this.function = function;
        this.icon = icon;
        this.icon2 = icon2;
        this.title = title;
        this.icon3 = icon3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
