package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of one feedback history row (R.layout.item_feedback), filled in by
 * FeedbackAdapter.onCreateViewHolder after it has looked each of them up.
 */
public final class FeedbackItemBinding implements ViewBinding {
    public ConstraintLayout root;
    public TextView categoryView;
    public TextView contentView;
    public TextView timeView;

    @Override
    public View getRoot() {
        return root;
    }
}
