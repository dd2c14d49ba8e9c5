/*
 * A LinearSmoothScroller that hands its scroll vector and per-view offsets to a
 * CarouselLayoutManager. a forwards to the manager's a. f and g compute the same value, p minus
 * V0(position, U0(position)), but each returns it only for one result of Y0(), so at most one of
 * them gives the computed offset for a view.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public PointF a(int i) {
        return this.layoutManager.a(i);
    }

    @Override
    public int f(View view, int i) {
        // When the manager's u is null, nothing is computed and the offset is 0.
        if (this.layoutManager.u != null) {
            CarouselLayoutManager carouselLayoutManager = this.layoutManager;
            if (carouselLayoutManager.Y0()) {
                int position = RecyclerView.LayoutManager.O(view);
                // The float difference is cut toward zero by the int cast, so for example 12.8
                // becomes 12.
                return (int) (carouselLayoutManager.p - carouselLayoutManager.V0(position, carouselLayoutManager.U0(position)));
            }
        }
        return 0;
    }

    @Override
    public int g(View view, int i) {
        if (this.layoutManager.u != null) {
            CarouselLayoutManager carouselLayoutManager = this.layoutManager;
            // This is the mirror of f and runs only when Y0() is false.
            if (!carouselLayoutManager.Y0()) {
                int position = RecyclerView.LayoutManager.O(view);
                return (int) (carouselLayoutManager.p - carouselLayoutManager.V0(position, carouselLayoutManager.U0(position)));
            }
        }
        return 0;
    }
}
