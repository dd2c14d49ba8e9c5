/*
 * A gesture receiver: it claims a swipe from its points, then gets horizontal deltas and a fling
 * velocity.
 */
package app.browser.fragments;

import android.graphics.PointF;

public interface SwipeTarget {

    boolean contains(PointF sourcePoint, PointF destPoint);

    void onFling(float velocityX);

    void onScrollDelta(float distanceX);

}
