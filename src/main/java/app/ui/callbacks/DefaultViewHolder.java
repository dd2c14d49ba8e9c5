/*
 * RecyclerView.ViewHolder that adds nothing to the view it wraps; DEFAULT_VALUE is a constant 0.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DefaultViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public DefaultViewHolder(View view) {
        super(view);
    }
}
