package app.actions;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.CaptureHelper;

import app.color.TransferFunction;

import app.events.EventSource;

import app.functional.Converter;

import app.model.Entry;

import app.util.Errors;

import com.talvono.browser.oversea.settings.PlainWebActivity;

import java.util.ArrayList;

/**
 * The constructor's kind chooses the behavior inside each interface method; each method checks
 * only the kinds it lists and sends all others to its default branch.
 */
public final class ViewCallbacks implements OnApplyWindowInsetsListener, EventSource.Notification, TransferFunction, androidx.compose.foundation.text.selection.a_2, Converter {
    public final int kind;

    public ViewCallbacks(int i) {
        this.kind = i;
    }

    /**
     * Maps f from an origin f1 with scale f2 and offset f3. For example, remap(5, 2, 3, 1) = (5 −
     * 2) × 3 + 1 = 10.
     */
    public static float remap(float f, float f1, float f2, float f3) {
        return (f - f1) * f2 + f3;
    }

    /**
     * Integer.hashCode(i) is i itself, so hashStep(2, 3, 31) = (2 + 3) × 31 = 155.
     */
    public static int hashStep(int i, int i1, int i2) {
        return (Integer.hashCode(i) + i1) * i2;
    }

    /**
     * The passed entry stays in the list; the caller gets back a separate new Entry.
     */
    public static Entry addAndCreate(ArrayList list, Entry entry) {
        list.add(entry);
        return new Entry();
    }

    public static String appendRecyclerLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.C());
        return builder.toString();
    }

    public static String concat(String s, String s1) {
        return new StringBuilder(s).append(s1).toString();
    }

    public static String concatAll(String s, String s1, String s2, String s3) {
        return new StringBuilder(s).append(s1).append(s2).append(s3).toString();
    }

    public static String appendWithChar(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    /**
     * This never returns normally. If Errors.fail comes back without throwing, throw null raises a
     * NullPointerException.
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
        // Kind 12 is the only one that answers true.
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

    /**
     * Padding is replaced, not added to, and the insets are returned unconsumed so child views
     * still receive them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                WindowInsetsCompat impl = insets;
                int top = impl.getInsets(1).top;
                int bottom = impl.getInsets(2).bottom;
                view.setPadding(impl.getInsets(7).left, top, impl.getInsets(7).right, bottom);
                return insets;
            case 3:
                int i3 = PlainWebActivity.$r8$clinit;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                WindowInsetsCompat impl2 = insets;
                int top2 = impl2.getInsets(1).top;
                int bottom2 = impl2.getInsets(2).bottom;
                view.setPadding(impl2.getInsets(7).left, top2, impl2.getInsets(7).right, bottom2);
                return insets;
            // Here only the top comes from type 1; the left, right and bottom all come from type
            // 2.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                WindowInsetsCompat impl3 = insets;
                int top3 = impl3.getInsets(1).top;
                view.setPadding(impl3.getInsets(2).left, top3, impl3.getInsets(2).right, impl3.getInsets(2).bottom);
                return insets;
        }
    }

    @Override // app.color.TransferFunction
    public double transfer(double d) {
        switch (this.kind) {
            // This is the sRGB decoding curve, made odd with copySign so negative inputs mirror
            // positive ones. For example, 0.5 gives about 0.214, −0.5 gives about −0.214, and 0.02
            // falls on the linear part and gives 0.02 / 12.92 ≈ 0.00155.
            case 5:
                double abs;
                if (d < 0.0) {
                    abs = -d;
                } else {
                    abs = d;
                }
                return Math.copySign(abs >= 0.04045 ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : abs * 0.07739938080495357, d);
            default:
                return d;
        }
    }
}
