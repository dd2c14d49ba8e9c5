/*
 * Pads a view by the window insets it receives, with the kind choosing which inset types feed
 * which sides. The insets are returned unchanged. It also holds small static helpers for
 * arithmetic, hashing and string building, which share no state with the listener.
 */
package app.actions;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.settings.PlainWebActivity;

import java.util.ArrayList;

public final class ViewCallbacks implements OnApplyWindowInsetsListener {
    /**
     * Selects the padding rule. Kinds 0 and 3 behave the same, and every other value takes the
     * default branch.
     */
    public final int kind;

    public ViewCallbacks(int i) {
        this.kind = i;
    }

    public static float remap(float f, float f1, float f2, float f3) {
        // For example, remap(5, 1, 2, 3) = (5 − 1) × 2 + 3 = 11.
        return (f - f1) * f2 + f3;
    }

    /**
     * Integer.hashCode(i) is i itself, so hashCombine(2, 3, 31) = (2 + 3) × 31 = 155.
     */
    public static int hashCombine(int i, int i1, int i2) {
        return (Integer.hashCode(i) + i1) * i2;
    }

    public static String concat(String s, String s1) {
        // The first argument must be non-null because the StringBuilder constructor reads its
        // length. A null second argument is appended as "null".
        return new StringBuilder(s).append(s1).toString();
    }

    public static String concatAll(String s, String s1, String s2, String s3) {
        return new StringBuilder(s).append(s1).append(s2).append(s3).toString();
    }

    /**
     * Changes the given builder and returns its whole contents, not just the added part: a builder
     * holding "a" with "b" and ',' gives "ab,".
     */
    public static String appendWithChar(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);
        return builder.toString();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                WindowInsetsCompat impl = insets;
                // Top padding comes from mask 1, bottom padding from mask 2, and left and right
                // padding from mask 7.
                int top = impl.getInsets(1).top;
                int bottom = impl.getInsets(2).bottom;
                view.setPadding(impl.getInsets(7).left, top, impl.getInsets(7).right, bottom);
                return insets;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                WindowInsetsCompat impl2 = insets;
                int top2 = impl2.getInsets(1).top;
                int bottom2 = impl2.getInsets(2).bottom;
                view.setPadding(impl2.getInsets(7).left, top2, impl2.getInsets(7).right, bottom2);
                return insets;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                WindowInsetsCompat impl3 = insets;
                int top3 = impl3.getInsets(1).top;
                // Here mask 2 supplies the left, right and bottom padding, and mask 1 only the
                // top.
                view.setPadding(impl3.getInsets(2).left, top3, impl3.getInsets(2).right, impl3.getInsets(2).bottom);
                return insets;
        }
    }
}
