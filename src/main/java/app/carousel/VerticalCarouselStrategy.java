/*
 * Implements the orientation contract along the y axis, using top and bottom where the horizontal
 * strategy uses left and right. Both cutoffs are always 0, and both bounds return the manager's o.
 * Padding comes from L(), n and M(). Children are laid out in a column that starts at L() and are
 * moved vertically by offsetChild.
 */
package app.carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class VerticalCarouselStrategy extends CarouselOrientation {
    public final CarouselLayoutManager layoutManager;

    @Override
    public int getEndCutoff() {
        return 0;
    }

    @Override
    public int getStartCutoff() {
        return 0;
    }

    public VerticalCarouselStrategy(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public float getItemMarginSize(RecyclerView.LayoutParams layoutParams) {
        return layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public RectF createMaskRect(float f, float f2, float f3, float f4) {
        // Example: f = 400, f2 = 200 and f3 = 30 give a mask from x 0 to 200 and from y 30 to 370.
        return new RectF(0.0f, f3, f2, f - f3);
    }

    @Override
    public void adjustMaskBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        // If rectF2 straddles rectF3's top edge, the tops of both rectF and rectF2 move down by
        // the overlap. For example, a top of 10 against 25 moves both tops by 15.
        if (rectF2.top < rectF3.top && rectF2.bottom > rectF3.top) {
            float f = rectF3.top - rectF2.top;
            rectF.top += f;
            rectF2.top += f;
        }
        if (rectF2.bottom > rectF3.bottom && rectF2.top < rectF3.bottom) {
            float f2 = rectF2.bottom - rectF3.bottom;
            // The max calls keep bottom from rising above top, so the height can reach zero but
            // never go negative.
            rectF.bottom = Math.max(rectF.bottom - f2, rectF.top);
            rectF2.bottom = Math.max(rectF2.bottom - f2, rectF2.top);
        }
    }

    @Override
    public void adjustCutoffBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        if (rectF2.bottom <= rectF3.top) {
            // If rectF2 lies fully above rectF3, rectF's bottom becomes its floor minus 1 (80.7
            // becomes 79), and top is lowered to it if needed.
            rectF.bottom = (float) Math.floor(rectF.bottom) - 1.0f;
            rectF.top = Math.min(rectF.top, rectF.bottom);
        }
        if (rectF2.top >= rectF3.bottom) {
            // If rectF2 lies fully below rectF3, rectF's top becomes its ceiling plus 1 (80.2
            // becomes 82), and bottom is raised if needed.
            rectF.top = (float) Math.ceil(rectF.top) + 1.0f;
            rectF.bottom = Math.max(rectF.top, rectF.bottom);
        }
    }

    @Override
    public int getStartBound() {
        return this.layoutManager.o;
    }

    @Override
    public int getEndBound() {
        return this.layoutManager.o;
    }

    @Override
    public int getStartPadding() {
        return this.layoutManager.L();
    }

    @Override
    public int getEndPadding() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // End padding is n minus M(), worked out on each call.
        return carouselLayoutManager.n - carouselLayoutManager.M();
    }

    @Override
    public void layoutItem(View view, int i, int i2) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        int left = carouselLayoutManager.L();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Right is left plus F(view) plus the left and right margins.
        int right = RecyclerView.LayoutManager.F(view) + layoutParams.leftMargin + layoutParams.rightMargin + left;
        carouselLayoutManager.getClass();
        // i and i2 become top and bottom; the manager fixes the horizontal extent.
        RecyclerView.LayoutManager.U(view, left, i, right, i2);
    }

    @Override
    public void offsetChild(View view, Rect rect, float f, float f2) {
        // Moves the view so that rect.top + f lands on f2. For example, top 0, f 10 and f2 50
        // shift it down by 40.
        view.offsetTopAndBottom((int) (f2 - (((float) rect.top) + f)));
    }
}
