/*
 * Holds a ConstraintLayout root and three TextViews, stored in the constructor's argument order as
 * title, subtitle and action.
 */
package app.download.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleBinding {

    public final ConstraintLayout rootView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView actionView;


    public TitleBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionView = textView3;
    }
}
