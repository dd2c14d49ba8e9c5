/*
 * A NestedScrollView whose touch handling catches exceptions thrown by the base class and treats
 * the event as not handled. If an ACTION_UP is reported as not consumed, including when the base
 * class throws, performClick is called.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class SafeNestedScrollView(
    context: Context,
    attrs: AttributeSet?,
) : NestedScrollView(context, attrs, 0) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return runCatching {
            super.onInterceptTouchEvent(ev)
        }.getOrDefault(false)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val ret = runCatching {
            super.onTouchEvent(ev)
        }.getOrDefault(false)

        if (ev.action == MotionEvent.ACTION_UP) {
            if (!ret) {
                super.performClick()
            }
        }
        return ret
    }
}
