/*
 * Fits a decoded bitmap into the view at any rotation and keeps a crop rectangle, in view
 * coordinates, inside the drawn image. updateImage is the one place that derives scale, drawMatrix
 * and imageRect and resets freeRect. Loading an image, each frame of a rotation and each size
 * change call it, and it does nothing until there is both a bitmap and a nonzero size. Touch
 * handling uses imageRect as the limit for every drag, and crop turns the frame's size back into
 * image pixels with scale before calling cropAndSaveBitmap.
 */
package com.talvono.browser.oversea.view.crop

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Shows an image fitted into the view with a free crop frame over it. The frame's edges and
 * corners are dragged to resize it, its inside to move it; it always stays on the image.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Whether the dimmed surround and the frame are drawn. */
    var showOverlay: Boolean = true

    /** The crop frame, in view coordinates; null until an image is laid out. */
    var freeRect: RectF? = null

    /** The size in image pixels of the area inside the frame. */
    val targetSize = PointF()

    /**
     * Null until setImageUri decodes an image, and also when the stream cannot be opened or
     * decoding fails; most methods then return early.
     */
    private var bitmap: Bitmap? = null
    /**
     * Grows by 90 with each finished turn and is never wrapped back to 0, so 360 or 450 can occur.
     */
    private var degrees = 0f
    /**
     * View pixels per image pixel; crop divides the frame size by it to get image pixels.
     */
    private var scale = 1f
    private val drawMatrix = Matrix()
    /**
     * The image's bounds after drawMatrix, in view coordinates; every drag is clamped to it.
     */
    private val imageRect = RectF()
    private var rotateAnimator: ValueAnimator? = null

    private val density = resources.displayMetrics.density
    /**
     * Reach around an edge that still grabs it; at density 2 it is 48 px on each side.
     */
    private val touchArea = 24 * density
    /**
     * Edge drags stop when the frame would get narrower or shorter than this; moving the frame
     * never resizes it.
     */
    private val minFrameSize = 48 * density
    private val imagePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dimPaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
    }

    /**
     * Set on ACTION_DOWN. Left and right exclude each other, as do top and bottom, so a corner
     * grab sets one of each.
     */
    private var dragLeft = false
    private var dragTop = false
    private var dragRight = false
    private var dragBottom = false
    private var dragMove = false
    /**
     * The previous pointer position; each move is applied as the delta from it.
     */
    private var lastX = 0f
    private var lastY = 0f

    /** Loads the image; the frame starts over the whole image. */
    fun setImageUri(uri: Uri) {
        bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        // Stops a running turn so its listener no longer overwrites degrees and the new frame.
        rotateAnimator?.cancel()
        degrees = 0f
        // Cleared so that updateImage puts the frame over the whole new image.
        freeRect = null
        updateImage()
        invalidate()
    }

    /** Turns the image a quarter clockwise over [duration] ms; the frame starts over again. */
    fun rotateImage(duration: Int) {
        if (bitmap == null) return
        rotateAnimator?.cancel()
        val from = degrees
        // Snaps to the nearest quarter, then adds one. From 90 it goes to 180. From 135, left by a
        // cancelled turn, round(1.5) is 2, so it goes to 270.
        val to = (Math.round(from / 90f) * 90 + 90).toFloat()
        rotateAnimator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                degrees = it.animatedValue as Float
                // Each frame resets the crop frame, so the frame follows the turning image's
                // bounds.
                freeRect = null
                updateImage()
                invalidate()
            }
            start()
        }
    }

    /** Writes the area inside the frame, at the image's resolution, to [outputFile]. */
    suspend fun crop(outputFile: File): Boolean {
        // No frame means no laid-out image, so nothing is written.
        val rect = freeRect ?: return false
        // For example, a 300×150 px frame at scale 0.5 gives 600×300 image pixels; the max keeps
        // each side at least 1.
        targetSize.set(max(1f, rect.width() / scale), max(1f, rect.height() / scale))
        return try {
            cropAndSaveBitmap(outputFile, this, null, true)
        } finally {
            // Runs whether the call returns, throws or is cancelled.
            isDrawingCacheEnabled = false
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new view size changes the fit, so the frame starts again over the whole image.
        freeRect = null
        updateImage()
    }

    private fun updateImage() {
        val image = bitmap ?: return
        // Before layout the size is zero; onSizeChanged calls this again once the size is known.
        if (width == 0 || height == 0) return
        val turned = Matrix().apply { setRotate(degrees) }
        val bounds = RectF(0f, 0f, image.width.toFloat(), image.height.toFloat())
        // The size of the turned image, e.g. a 400×300 image at 90° gives a 300×400 box.
        turned.mapRect(bounds)
        // Fits the turned box whole. A 1080×1920 view and a 300×400 box give min(3.6, 4.8) = 3.6.
        scale = min(width / bounds.width(), height / bounds.height())
        drawMatrix.reset()
        // Post-operations apply in order: move the image centre to the origin so that rotating and
        // scaling happen about it, then move it to the view centre.
        drawMatrix.postTranslate(-image.width / 2f, -image.height / 2f)
        drawMatrix.postRotate(degrees)
        drawMatrix.postScale(scale, scale)
        drawMatrix.postTranslate(width / 2f, height / 2f)
        imageRect.set(0f, 0f, image.width.toFloat(), image.height.toFloat())
        // mapRect gives an axis-aligned box, so between quarter turns it also covers corners with
        // no image.
        drawMatrix.mapRect(imageRect)
        val rect = freeRect
        // A frame that still lies inside the new bounds is kept; otherwise it covers the whole
        // image again.
        if (rect == null || !imageRect.contains(rect)) {
            freeRect = RectF(imageRect)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        canvas.drawBitmap(image, drawMatrix, imagePaint)
        val rect = freeRect
        if (!showOverlay || rect == null) return
        // Four bands around the frame: full-width above and below, then left and right only across
        // the frame's rows, so no area is dimmed twice.
        canvas.drawRect(0f, 0f, width.toFloat(), rect.top, dimPaint)
        canvas.drawRect(0f, rect.bottom, width.toFloat(), height.toFloat(), dimPaint)
        canvas.drawRect(0f, rect.top, rect.left, rect.bottom, dimPaint)
        canvas.drawRect(rect.right, rect.top, width.toFloat(), rect.bottom, dimPaint)
        canvas.drawRect(rect, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a frame, ACTION_DOWN is not consumed, so the rest of the gesture does not come
        // here.
        val rect = freeRect ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                // An edge can be grabbed only alongside the frame, padded by touchArea, not
                // anywhere on its line.
                val inRows = y > rect.top - touchArea && y < rect.bottom + touchArea
                val inColumns = x > rect.left - touchArea && x < rect.right + touchArea
                dragLeft = inRows && abs(x - rect.left) < touchArea
                // When a narrow frame puts both edges in reach, the left edge wins; top wins over
                // bottom in the same way.
                dragRight = inRows && !dragLeft && abs(x - rect.right) < touchArea
                dragTop = inColumns && abs(y - rect.top) < touchArea
                dragBottom = inColumns && !dragTop && abs(y - rect.bottom) < touchArea
                // Inside the frame but away from every edge, the whole frame moves.
                dragMove = !(dragLeft || dragRight || dragTop || dragBottom) && rect.contains(x, y)
                lastX = x
                lastY = y
                val dragging = dragMove || dragLeft || dragRight || dragTop || dragBottom
                // Keeps the parent from taking over the gesture while the frame is dragged.
                if (dragging) parent?.requestDisallowInterceptTouchEvent(true)
                return dragging
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                if (dragMove) {
                    // Clamps the delta so the frame stays on the image: with rect.left 10 and
                    // imageRect.left 0, dx −30 becomes −10.
                    val moveX = min(max(dx, imageRect.left - rect.left), imageRect.right - rect.right)
                    val moveY = min(max(dy, imageRect.top - rect.top), imageRect.bottom - rect.bottom)
                    rect.offset(moveX, moveY)
                } else {
                    // The left edge stays between the image's left side and minFrameSize short of
                    // the right edge; the other edges follow the same rule.
                    if (dragLeft) rect.left = min(max(rect.left + dx, imageRect.left), rect.right - minFrameSize)
                    if (dragRight) rect.right = max(min(rect.right + dx, imageRect.right), rect.left + minFrameSize)
                    if (dragTop) rect.top = min(max(rect.top + dy, imageRect.top), rect.bottom - minFrameSize)
                    if (dragBottom) rect.bottom = max(min(rect.bottom + dy, imageRect.bottom), rect.top + minFrameSize)
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clears the grab so that a later move without a new ACTION_DOWN changes nothing.
                dragMove = false
                dragLeft = false
                dragRight = false
                dragTop = false
                dragBottom = false
                return true
            }
        }
        // Other actions, such as extra pointers, go to the default View handling.
        return super.onTouchEvent(event)
    }
}
