/*
 * Holds five views, assigned to the fields in the constructor's argument order; nothing here
 * checks their types or whether they are null.
 */
package app.download.binding;

import android.view.View;

public final class ViewBundle {

    public final View primaryView;

    public final View secondaryView;

    public final View tertiaryView;

    public final View quaternaryView;

    public final View quinaryView;

    public ViewBundle(View view, View view2, View view3, View view4, View view5) {
        this.primaryView = view;
        this.secondaryView = view2;
        this.tertiaryView = view3;
        this.quaternaryView = view4;
        this.quinaryView = view5;
    }
}
