/*
 * Routes horizontal swipe gestures from a GestureDetector to one SwipeTarget of a
 * SwipeGestureLayout. The first scroll of a gesture picks the first registered target whose
 * contains() accepts the start and current points. Later scrolls of that gesture send their
 * horizontal distance to that target. A fling passes its horizontal velocity to the chosen target
 * and then clears it. The layout's activeListener and handledInitialScroll fields carry this
 * choice between callbacks.
 */
package app.browser.fragments;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talvono.browser.oversea.browser.SwipeGestureLayout;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeGestureLayout layout;

    public SwipeGestureListener(SwipeGestureLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // GestureDetector delivers the scroll and fling events of a gesture only if onDown returns
        // true.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        SwipeTarget flingTarget = layout.activeListener;
        if (flingTarget != null) {
            flingTarget.onFling(velocityX);
        }
        boolean handled;
        // Returns true only when a target took the fling. Clearing it stops routing for the rest
        // of the gesture.
        if (layout.activeListener != null) {
            layout.activeListener = null;
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        // The first event may be null. Without it there is no start point to test targets against,
        // so the scroll is not consumed.
        if (e1 == null) {
            return false;
        }
        // Raw screen coordinates are used, so targets compare positions independently of where the
        // layout sits on screen.
        PointF sourcePoint = new PointF(e1.getRawX(), e1.getRawY());
        PointF destPoint = new PointF(e2.getRawX(), e2.getRawY());

        SwipeGestureLayout swipeLayout = layout;
        // Pick the first target that accepts the gesture
        if (swipeLayout.activeListener == null && !swipeLayout.handledInitialScroll) {
            SwipeTarget chosenTarget = null;
            Iterator<?> iterator = swipeLayout.gestureListeners.iterator();
            while (iterator.hasNext()) {
                SwipeTarget target = (SwipeTarget) iterator.next();
                if (target.contains(sourcePoint, destPoint)) {
                    chosenTarget = target;
                    break;
                }
            }
            swipeLayout.activeListener = chosenTarget;
            swipeLayout.handledInitialScroll = true;
        }

        SwipeTarget activeTarget = swipeLayout.activeListener;
        if (activeTarget != null) {
            activeTarget.onScrollDelta(distanceX);
        }

        // Returns true, consuming the scroll, only while a target is active.
        return swipeLayout.activeListener != null;
    }
}
