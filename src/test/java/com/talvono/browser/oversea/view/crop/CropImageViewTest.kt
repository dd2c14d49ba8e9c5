/*
 * Writes a two-colour PNG, loads it into a 400x400 CropImageView and narrows the crop frame to its
 * left half. It then checks that crop() writes a PNG at the image's own pixel size that holds red.
 * Native graphics mode makes Bitmap pixels and PNG encoding real. crop() runs on an IO coroutine
 * while the test thread keeps draining the main looper, so main-thread work posted during the crop
 * still runs.
 */
package com.talvono.browser.oversea.view.crop

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class CropImageViewTest {

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun theNormalCaptureIsSavedAsAPngOfTheFrameAtTheImagesSize() {
        val context = RuntimeEnvironment.getApplication()
        // 200x100: red left half, blue right half
        val image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // Every pixel with x below 100 is red, so a 100-pixel-wide crop from the left edge is all
        // red.
        for (x in 0 until 200) for (y in 0 until 100) image.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        val source = File(context.cacheDir, "capture.png")
        source.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val view = CropImageView(context)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, 400, 400)
        view.setImageUri(Uri.fromFile(source))
        // The frame starts over the whole image (400x200 in the middle of the view); keep its
        // left half only.
        val frame = view.freeRect!!
        // Moving right to the centre keeps the left 200x200 of the 400x200 frame. The assertions
        // expect this to become 100x100 image pixels, because the image is shown at twice its
        // size.
        frame.right = frame.centerX()

        val output = File(context.cacheDir, "crop.png")
        val crop = GlobalScope.async(Dispatchers.IO) { view.crop(output) }
        // Polling keeps the main looper idling on this thread while the IO coroutine runs. Tasks
        // posted to the main thread in the meantime get executed.
        while (!crop.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertTrue(crop.getCompleted())
        val bytes = output.readBytes()
        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(100, saved.width)
        assertEquals(100, saved.height)
        assertEquals(Color.RED, saved.getPixel(50, 50))
    }
}
