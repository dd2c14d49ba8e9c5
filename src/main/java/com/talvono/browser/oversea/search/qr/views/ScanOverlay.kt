/*
 * Draws one bitmap centered across the view's width, with its top edge sweeping from 0 down to the
 * full height over and over. startAnimation builds the animator once and starts it. Each
 * floatYFraction value stores fraction and calls invalidate, so onDraw repaints at the new offset.
 * onDetachedFromWindow cancels the animator.
 */
package com.talvono.browser.oversea.search.qr.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import com.talvono.browser.oversea.R

class ScanOverlay(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val showBitmap = true
    private val bitmap = BitmapFactory.decodeResource(resources, R.drawable.circle)

    private var fraction: Float = 0F

    private var animator: ObjectAnimator? = null

    init {
        paint.style = Paint.Style.FILL
        // This is 3 dp in pixels by the system display metrics, cut to a whole pixel: at density
        // 2.625, 7.875 becomes 7.
        paint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()
    }

    private fun getAnimator(): ObjectAnimator {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(
                this, "floatYFraction", 0f, 1f
            ).apply {
                duration = 5000
                // Each pass takes 5000 ms to go from 0 to 1, and the passes repeat until cancel is
                // called.
                repeatCount = ValueAnimator.INFINITE
            }
        }
        return animator!!
    }

    // Called by the animator through the "floatYFraction" property.
    @Keep
    private fun setFloatYFraction(value: Float) {
        fraction = value
        invalidate()
    }

    fun startAnimation() {
        getAnimator().start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The endless animator would keep this view alive after its screen is gone.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBitmap) {
            // For a 1080-wide view and a 200-wide bitmap, left is (1080 - 200) / 2 = 440; at
            // fraction 0.5 in a 1000-high view, top is 500.
            canvas.drawBitmap(
                bitmap,
                (width - bitmap.width) / 2f,
                height * fraction,
                paint
            )
        }
    }
}
