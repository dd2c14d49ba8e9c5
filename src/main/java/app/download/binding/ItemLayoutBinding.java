/*
 * Holds six view references for two different item layouts, and each constructor maps its layout's
 * views onto the same fields by position. The first stores the root, icon, divider, image and two
 * texts under matching names. The second keeps the check box, container and four text views and
 * does not store its ConstraintLayout argument. A field's runtime type therefore depends on the
 * constructor used.
 */
package app.download.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemLayoutBinding {

    public final View rootView;

    public final View iconView;

    public final View dividerView;

    public final View imageView;

    public final TextView titleView;

    public final TextView subtitleView;

    public ItemLayoutBinding(ConstraintLayout layout, ImageView iconView, View dividerView, ShapeableImageView imageView, TextView title, TextView subtitle) {
        this.rootView = layout;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

    public ItemLayoutBinding(ConstraintLayout layout, AppCompatCheckBox checkBox, LinearLayout container, TextView title, TextView subtitle, TextView label, TextView detail) {
        // Here rootView receives the check box and iconView the LinearLayout container, so casts
        // written for the other layout do not apply.
        this.rootView = checkBox;
        this.iconView = container;
        this.titleView = title;
        this.subtitleView = subtitle;
        this.dividerView = label;
        this.imageView = detail;
    }
}
