package app.bridge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

public final class ViewQuirks {
    public final Object quirkTarget;

    /**
     * Holds the quirk lookup result, which may be null.
     */
    public ViewQuirks() {
        this.quirkTarget = (ExtraSupportedSurfaceCombinationsQuirk) A.c_2.a.b(ExtraSupportedSurfaceCombinationsQuirk.class);
    }

    /**
     * Only textView is kept; titleView and imageView are ignored.
     */
    public ViewQuirks(TextView titleView, ImageView imageView, TextView textView) {
        this.quirkTarget = textView;
    }

    public ViewQuirks(View view) {
        this.quirkTarget = view;
    }
}
