/*
 * Abstract base for the per-axis carousel geometry. Subclasses supply the bounds, cutoffs, padding
 * and margin size, and they shape and clip mask rectangles and place and shift child views along
 * one axis. The base only stores the integer orientation that each subclass constructor passes in.
 */
package app.carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CarouselOrientation {
    /**
     * Set once in the constructor: the horizontal strategy passes 0 and the vertical strategy
     * passes 1.
     */
    public final int orientation;

    public abstract void adjustCutoffBounds(RectF rectF, RectF rectF2, RectF rectF3);

    public abstract void adjustMaskBounds(RectF rectF, RectF rectF2, RectF rectF3);

    public abstract RectF createMaskRect(float f, float f2, float f3, float f4);

    public abstract int getEndBound();

    public abstract int getEndCutoff();

    public abstract int getEndPadding();

    public abstract float getItemMarginSize(RecyclerView.LayoutParams layoutParams);

    public abstract int getStartBound();

    public abstract int getStartCutoff();

    public abstract int getStartPadding();

    public abstract void layoutItem(View view, int i, int i2);

    public abstract void offsetChild(View view, Rect rect, float f, float f2);

    public CarouselOrientation(int i) {
        this.orientation = i;
    }
}
