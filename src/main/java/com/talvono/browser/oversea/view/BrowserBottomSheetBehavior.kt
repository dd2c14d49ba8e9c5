package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Any exception from the base touch handling is swallowed and the event is reported as not handled.
class BrowserBottomSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?
) : com.google.android.material.bottomsheet.BottomSheetBehavior<V>(context, attrs) {

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // runCatching catches any Throwable, including errors, so every failure from the base
        // behavior becomes "not handled".
        return runCatching { super.onTouchEvent(parent, child, event) }.getOrDefault(false)
    }

}
