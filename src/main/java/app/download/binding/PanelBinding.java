/*
 * Keeps a ConstraintLayout root and five child views of a panel in fixed fields, filled from the
 * constructor's five View arguments in order.
 */
package app.download.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PanelBinding {

    public final ConstraintLayout rootView;

    public final View headerView;

    public final View bodyView;

    public final View footerView;

    public final View actionView;

    public final View closeView;


    public PanelBinding(ConstraintLayout constraintLayout, View view, View view2, View view3, View view4, View view5) {
        this.rootView = constraintLayout;
        this.headerView = view;
        this.bodyView = view2;
        this.footerView = view3;
        this.actionView = view4;
        this.closeView = view5;
    }
}
