/*
 * Keeps one menu row's root, icon and label views together as final fields set by the constructor,
 * so code that fills a row reads them directly.
 */
package app.ui.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of one overflow-menu row (layout 2131493006): its icon and its label. */
public final class ItemMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView labelView;

    public ItemMenuBinding(ConstraintLayout root, ImageView iconView, TextView labelView) {
        this.root = root;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    /**
     * Declared to return plain View; a caller that needs the ConstraintLayout reads the root field
     * instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
