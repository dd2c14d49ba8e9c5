/*
 * Lays out a 120 by 200 WebView and runs ScreenshotUtils.captureWebView on an IO coroutine while
 * the test thread keeps the main looper turning. It then checks that the returned file sits in the
 * Screenshot external files folder, starts with the PNG signature, and decodes to the view's
 * width.
 */
package com.talvono.browser.oversea.utils

import android.app.Application
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.webkit.WebView
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotUtilsTest {

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun theVisibleCaptureIsSavedAsAPngUnderScreenshot() {
        val context = RuntimeEnvironment.getApplication()
        // EXACTLY specs plus a matching layout give the view its 120 by 200 size without attaching
        // it to a window.
        val webView = WebView(context)
        webView.measure(
            View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
        )
        webView.layout(0, 0, 120, 200)

        // The capture hops to the main thread, so the test thread keeps the main looper running.
        val capture = GlobalScope.async(Dispatchers.IO) { ScreenshotUtils.captureWebView(webView, false) }
        // Polls every 5 ms until the deferred completes; a blocking await here would stop this
        // loop from idling the looper.
        while (!capture.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val file = capture.getCompleted()!!

        // Building the expected File from the returned name checks only the folder, whatever name
        // the capture chose.
        assertEquals(File(context.getExternalFilesDir("Screenshot"), file.name), file)
        val bytes = file.readBytes()
        val magic = bytes.copyOfRange(0, 4)
        // Every PNG starts with the byte 0x89 followed by the letters P, N and G.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), magic)
        assertEquals(120, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
    }
}
