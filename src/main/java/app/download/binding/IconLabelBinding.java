/*
 * Groups a ConstraintLayout root with the icon ImageView and label TextView inside it, so callers
 * can reach both children without looking them up again.
 */
package app.download.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconLabelBinding {

    public final ConstraintLayout rootView;

    public final ImageView iconView;

    public final TextView labelView;

    public IconLabelBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.iconView = imageView;
        this.labelView = textView;
    }
}
