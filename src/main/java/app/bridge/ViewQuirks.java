/*
 * Keeps one view as an untyped target; the three-view constructor stores only the last TextView
 * and ignores the others.
 */
package app.bridge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewQuirks {
    public final Object quirkTarget;

    public ViewQuirks(TextView titleView, ImageView imageView, TextView textView) {
        this.quirkTarget = textView;
    }

    public ViewQuirks(View view) {
        this.quirkTarget = view;
    }
}
