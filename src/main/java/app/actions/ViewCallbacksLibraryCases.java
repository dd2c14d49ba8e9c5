/*
 * Four callback interfaces share one object whose kind, fixed in the constructor, picks the branch
 * in convert and transfer. Dispatch and the static helpers ignore kind. Kind 5 turns transfer into
 * the sRGB decoding curve, and any other kind passes values through unchanged. Kind 12 makes
 * convert answer true, and any other kind makes it answer false.
 */
package app.actions;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.CaptureHelper;
import app.color.TransferFunction;
import app.events.EventSource;
import app.functional.Converter;
import app.model.Entry;
import app.util.Errors;

import java.util.ArrayList;

/**
 * Library internals split from ViewCallbacks: the Compose text-selection, colour transfer (sRGB
 * decoding), event-source and converter callbacks and the helpers they use. No caller constructs
 * this class; this file stays out of the build.
 */
public final class ViewCallbacksLibraryCases implements EventSource.Notification, TransferFunction, androidx.compose.foundation.text.selection.a_2, Converter {
    public final int kind;

    public ViewCallbacksLibraryCases(int i) {
        this.kind = i;
    }

    /**
     * Returns a new empty Entry, not the one just added to list.
     */
    public static Entry addAndCreate(ArrayList list, Entry entry) {
        list.add(entry);
        return new Entry();
    }

    public static String appendRecyclerLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.C());
        return builder.toString();
    }

    /**
     * The four values are appended, in order, after whatever the builder already holds. With an
     * empty builder, i = 3 and "a", "b", "c" give "3abc", which Errors.fail receives.
     */
    public static void appendAndFail(StringBuilder builder, int i, String s, String s1, String s2) {
        builder.append(i);
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        Errors.fail(builder.toString());
        throw null;
    }

    @Override // app.functional.Converter
    public Object convert(Object obj) {
        switch (this.kind) {
            case 12:
                return Boolean.TRUE;
            default:
                // reading the static field forces class initialization
                int g = CaptureHelper.ResultCallback.$r8$clinit;
                return Boolean.FALSE;
        }
    }

    @Override
    public void dispatch(EventSource.Listener listener, EventSource source) {
        listener.onEvent(source);
    }

    @Override // app.color.TransferFunction
    public double transfer(double d) {
        switch (this.kind) {
            case 5:
                double abs;
                if (d < 0.0) {
                    abs = -d;
                } else {
                    abs = d;
                }
                // A negative input is decoded by its magnitude and gets its sign back from
                // copySign. For example, 0.5 takes the power branch and gives about 0.214, -0.5
                // gives about -0.214, and 0.02 falls under 0.04045 and gives 0.02 × 0.0774 ≈
                // 0.00155.
                return Math.copySign(abs >= 0.04045 ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : abs * 0.07739938080495357, d);
            default:
                return d;
        }
    }
}
