/*
 * Implements the orientation contract along the x axis by reading the layout manager's fields and
 * methods on every call. Item margins are left plus right, and masks run between horizontal insets
 * over the full height. Clipping adjusts the left and right edges. Children are laid out in a
 * strip whose top comes from N(), then shifted sideways by offsetChild.
 */
package app.carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalCarouselStrategy extends CarouselOrientation {
    public final CarouselLayoutManager layoutManager;

    @Override
    public int getEndPadding() {
        return this.layoutManager.n;
    }

    @Override
    public int getStartPadding() {
        return 0;
    }

    public HorizontalCarouselStrategy(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public float getItemMarginSize(RecyclerView.LayoutParams layoutParams) {
        return layoutParams.rightMargin + layoutParams.leftMargin;
    }

    @Override
    public RectF createMaskRect(float f, float f2, float f3, float f4) {
        // Example: f = 100, f2 = 300 and f4 = 20 give a mask from x 20 to 280 and from y 0 to 100.
        return new RectF(f4, 0.0f, f2 - f4, f);
    }

    @Override
    public void adjustMaskBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        // When rectF2 starts left of rectF3 but reaches past rectF3.left, the left edges of both
        // rectF and rectF2 move right by the overlap. For example, a left of 10 against 30 moves
        // both edges by 20.
        if (rectF2.left < rectF3.left && rectF2.right > rectF3.left) {
            float f = rectF3.left - rectF2.left;
            rectF.left += f;
            rectF2.left += f;
        }
        // This is the same trim on the right edge; the max calls stop right from going below left,
        // so a rectangle can shrink to zero width but never invert.
        if (rectF2.right > rectF3.right && rectF2.left < rectF3.right) {
            float f2 = rectF2.right - rectF3.right;
            rectF.right = Math.max(rectF.right - f2, rectF.left);
            rectF2.right = Math.max(rectF2.right - f2, rectF2.left);
        }
    }

    @Override
    public void adjustCutoffBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        // If rectF2 lies fully left of rectF3, rectF's right edge becomes its floor minus 1 (50.4
        // becomes 49), and left is pulled down to it if needed so the width is never negative.
        if (rectF2.right <= rectF3.left) {
            rectF.right = (float) Math.floor(rectF.right) - 1.0f;
            rectF.left = Math.min(rectF.left, rectF.right);
        }
        // If rectF2 lies fully right of rectF3, rectF's left edge becomes its ceiling plus 1 (50.4
        // becomes 52), and right is raised to match if needed.
        if (rectF2.left >= rectF3.right) {
            rectF.left = (float) Math.ceil(rectF.left) + 1.0f;
            rectF.right = Math.max(rectF.left, rectF.right);
        }
    }

    @Override
    public int getStartBound() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // The start bound is o minus K(), read fresh on each call.
        return carouselLayoutManager.o - carouselLayoutManager.K();
    }

    @Override
    public int getEndBound() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Z0() swaps 0 and n between this end bound and the start cutoff, so the two always hold
        // opposite values of that pair.
        return carouselLayoutManager.Z0() ? 0 : carouselLayoutManager.n;
    }

    @Override
    public int getStartCutoff() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return carouselLayoutManager.Z0() ? carouselLayoutManager.n : 0;
    }

    @Override
    public int getEndCutoff() {
        return this.layoutManager.N();
    }

    @Override
    public void layoutItem(View view, int i, int i2) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        int top = carouselLayoutManager.N();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Bottom is top plus E(view) plus the top and bottom margins, so the margins count toward
        // the laid-out span.
        int bottom = RecyclerView.LayoutManager.E(view) + layoutParams.topMargin + layoutParams.bottomMargin + top;
        carouselLayoutManager.getClass();
        // i and i2 become left and right; the manager fixes the vertical extent, not the caller.
        RecyclerView.LayoutManager.U(view, i, top, i2, bottom);
    }

    @Override
    public void offsetChild(View view, Rect rect, float f, float f2) {
        // Shifts the view so that rect.left + f lands on f2. For example, left 100, f 5 and f2 140
        // move it by 35, with the shift truncated to an int.
        view.offsetLeftAndRight((int) (f2 - (((float) rect.left) + f)));
    }
}
