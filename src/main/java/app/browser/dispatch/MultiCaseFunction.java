/*
 * Acts as a one-argument Kotlin function whose branch picks the expression applied to the
 * argument; any branch other than 2, 5, 10, 11 or 12 throws IllegalArgumentException.
 */
package app.browser.dispatch;

import android.graphics.Bitmap;

import app.settings2.PendingFlagHolder;

import capture.ScreenshotHolder;

import kotlin.jvm.functions.Function1;

import mozilla.components.concept.engine.manifest.Size;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Multi-case lambda — routes to the matching expression.
public final class MultiCaseFunction implements Function1 {
    /** Picks the case body to run; the other kinds are in MultiCaseFunctionLibraryCases. */
    public final int branch;

    public MultiCaseFunction(int branch) {
        this.branch = branch;
    }

    @Override
    public Object invoke(Object p) {
        switch (branch) {
            // Branches 2, 11 and 12 only unbox the argument, so a null or wrongly typed one
            // throws, and otherwise return Unit.
            case 2: {
                ((Boolean) p).booleanValue();
                return Unit.INSTANCE;
            }
            case 5:
                Size size5 = (Size) p;
                Intrinsics.checkNotNullParameter(size5, "size");
                // Returns the shorter side as a boxed Integer; for example, a 192 by 144 size
                // gives 144.
                return Math.min(size5.getWidth(), size5.getHeight());
            case 10: {
                Bitmap bt = (Bitmap) p;
                // The pending flag is cleared even for a null bitmap, which leaves the previously
                // held image in place.
                PendingFlagHolder.pending.set(false);
                if (bt != null) {
                    ScreenshotHolder.image = bt;
                }
                return Unit.INSTANCE;
            }
            case 11:
                ((Float) p).floatValue();
                return Unit.INSTANCE;
            case 12:
                ((Float) p).floatValue();
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("branch " + branch);
        }
    }
}
