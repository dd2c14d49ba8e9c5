/*
 * Draws a progress bar with centered text, where the covered part of the text takes the progress
 * color. The text is drawn in the text color on the view canvas and drawn again into an offscreen
 * bitmap. In that bitmap a SRC_IN rectangle spanning the progress recolors only the text pixels,
 * and the bitmap is then drawn over the view. onLayout keeps the bitmap at the view's size,
 * setProgress records the value onDraw reads, and setText updates both the drawn and the
 * accessibility text.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import com.talvono.browser.oversea.R

class TextProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ProgressBar(context, attrs, 0) {
    private val paint = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val textRect by lazy { Rect() }

    private val srcCanvas by lazy { Canvas() }
    private val srcRect by lazy { Rect() }
    private val srcXfermode by lazy {
        PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private var text = ""
    @JvmField
    var textSize: Float
    private var textColor: Int
    private var progressColor: Int
    private var buffer: Bitmap? = null
    private var currentProgress = 0
    private var borderWidth = 0f

    init {
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            14f, Resources.getSystem().displayMetrics
        )
        textColor = ContextCompat.getColor(context, R.color.placeholder_text)
        progressColor = ContextCompat.getColor(context, R.color.primary)

        if (attrs != null) {
            val a: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.progressAttrs)
            borderWidth =
                a.getDimension(R.styleable.progressAttrs_borderWidth, borderWidth)
            textSize = a.getDimension(R.styleable.progressAttrs_android_textSize, textSize)
            textColor =
                a.getColor(R.styleable.progressAttrs_android_textColor, textColor)
            progressColor =
                a.getColor(R.styleable.progressAttrs_textProgressBar_progressColor, progressColor)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Before a layout with nonzero size has allocated the bitmap, only the base ProgressBar
        // drawing appears.
        val bm = buffer ?: return
        // Clearing to transparent stops earlier frames' text and progress rectangle from building
        // up in the reused bitmap.
        bm.eraseColor(0)
        srcCanvas.setBitmap(bm)
        //文字居中
        paint.value.textSize = textSize
        paint.value.getTextBounds(text, 0, text.length, textRect)
        // Subtracting the text bounds' center centers the glyphs; for example, width 200 with a
        // bounds centerX of 40 gives x 60, and textY is used as the baseline.
        val textX = width / 2 - textRect.centerX()
        val textY = height / 2 - textRect.centerY()

        paint.value.color = textColor
        canvas.drawText(text, textX.toFloat(), textY.toFloat(), paint.value)
        srcCanvas.drawText(text, textX.toFloat(), textY.toFloat(), paint.value)

        // SRC_IN keeps only the bitmap's existing alpha, so the rectangle colors just the text
        // already drawn there.
        paint.value.xfermode = srcXfermode
        paint.value.color = progressColor
        // currentProgress is treated as a percentage whatever the bar's max is; for example, width
        // 300 and progress 40 give a right edge of 120.
        srcRect.right = width * currentProgress / 100
        srcRect.bottom = height
        srcCanvas.drawRect(srcRect, paint.value)
        canvas.drawBitmap(bm, 0f, 0f, null)
        // The Paint is shared across frames, so the xfermode and color are reset here and the next
        // onDraw starts without SRC_IN.
        paint.value.xfermode = null
        paint.value.color = textColor
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Blank text keeps the base ProgressBar node info; otherwise the node is reported as a
        // button carrying the text, with its range info removed.
        if (text.isBlank()) return
        info.className = "android.widget.Button"
        info.text = text
        info.contentDescription = text
        info.rangeInfo = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val bm = buffer
        // The buffer is allocated on first non-empty layout and again when the size changes.
        if (width > 0 && height > 0 && (bm == null || bm.width != width || bm.height != height)) {
            buffer = createBitmap(width, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var height = heightSize
        var width = widthSize

        // With AT_MOST the size ProgressBar measured is kept, and any other mode takes the spec
        // size directly.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = measuredHeight
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            width = measuredWidth
        }

        // Room for a border is added above and below; borderWidth 2.5 truncates to 2, which adds 4
        // pixels.
        setMeasuredDimension(width, height + 2 * borderWidth.toInt())
    }

    override fun setProgress(progress: Int) {
        // Stored before calling super so the value onDraw reads matches the latest call.
        currentProgress = progress
        super.setProgress(progress)
    }

    fun setText(text: String) {
        this.text = text
        contentDescription = if (text.isBlank()) null else text
        postInvalidate()
    }

    companion object {
        const val DEFAULT_PROGRESS: Int = 0
    }
}
