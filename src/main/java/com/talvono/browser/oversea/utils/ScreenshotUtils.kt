/*
 * Renders a WebView into a PNG in the app's external Screenshot directory and returns that file,
 * or null on any failure. Measuring, layout and drawing run on the main thread. Bitmap allocation
 * and saving run on the caller's dispatcher, which captureWebView sets to IO. A long capture
 * re-measures the view without size limits so its whole content height is drawn, then requests a
 * fresh layout afterwards.
 */
package com.talvono.browser.oversea.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object ScreenshotUtils {

    suspend fun captureWebView(normalWebView: WebView, fullScreenshot: Boolean): File? {
        return withContext(Dispatchers.IO) {
            captureNormalWebView(normalWebView, fullScreenshot)
        }
    }

    suspend fun captureNormalWebView(webView: WebView, longScreenshot: Boolean): File? {
        val prefix = if (longScreenshot) "screenshot_long_" else "screenshot_normal_"
        // The name is the prefix plus the current milliseconds, so two captures in the same
        // millisecond share a path.
        val screenshotPath = File(webView.context.getExternalFilesDir("Screenshot"), "$prefix${System.currentTimeMillis()}.png")
        withContext(Dispatchers.Main) {
            if (longScreenshot) {
                webView.rootView.scrollTo(0, 0)
                // An UNSPECIFIED spec with size 0 lets the WebView report its full content size
                // rather than the visible area.
                val measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                webView.measure(measuredWidth, measuredHeight)
                webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
            }
        }
        val viewWidth = webView.measuredWidth
        val viewHeight = webView.measuredHeight
        // A view that has not been measured yet reports 0, so no bitmap is attempted.
        if (viewWidth == 0 || viewHeight == 0) return null
        // 内存不足时依次改用占用更小的位图格式
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        } catch (_: OutOfMemoryError) { }
        // ARGB_8888 uses 4 bytes per pixel, so 1080x20000 needs about 86 MB. ARGB_4444 halves
        // that, and RGB_565 also uses 2 bytes per pixel but keeps colour without alpha.
        if (bitmap == null) {
            try {
                bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444)
            } catch (_: OutOfMemoryError) { }
            if (bitmap == null) {
                try {
                    bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
                } catch (_: OutOfMemoryError) { }
            }
        }
        if (bitmap == null) return null
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, viewHeight.toFloat(), Paint())
        withContext(Dispatchers.Main) {
            webView.draw(canvas)
        }
        val isSaved = BitmapUtils.saveBitmapToSd(bitmap, screenshotPath.path)
        if (longScreenshot) {
            withContext(Dispatchers.Main) {
                webView.requestLayout()
            }
        }
        // The save flag alone is not trusted: the file must also exist and be non-empty.
        return if (isSaved && screenshotPath.exists() && screenshotPath.length() > 0) {
            screenshotPath
        } else {
            null
        }
    }

}
