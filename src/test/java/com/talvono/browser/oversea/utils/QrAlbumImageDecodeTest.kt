/*
 * Encodes text as a QR code with ZXing, draws it at four pixels per module, and saves it as a PNG
 * in the cache folder. It then pads the image through BitmapUtils.uriToPngBitmapWithPadding and
 * decodes the padded bitmap with Scan Kit's ScanUtil, checking both the padded width and the
 * decoded text.
 */
package com.talvono.browser.oversea.utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrAlbumImageDecodeTest {

    @Test
    fun aPickedQrImageDecodesAfterThePaddingRetry() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // A requested width and height of 0 let QRCodeWriter size the matrix to the smallest that
        // fits the content.
        val matrix = QRCodeWriter().encode("just some text", BarcodeFormat.QR_CODE, 0, 0)
        val qr = Bitmap.createBitmap(matrix.width * 4, matrix.height * 4, Bitmap.Config.ARGB_8888)
        for (x in 0 until qr.width) for (y in 0 until qr.height) {
            // Integer division maps each 4 by 4 pixel block to one matrix cell; for example, x
            // pixels 0 to 3 all read cell 0.
            qr.setPixel(x, y, if (matrix.get(x / 4, y / 4)) Color.BLACK else Color.WHITE)
        }
        val file = File(context.cacheDir, "qr.png")
        file.outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // As the QR screen's album path does on its retry: pad the picked image, then decode it
        // with every Scan Kit type (8191).
        val padded = BitmapUtils.uriToPngBitmapWithPadding(context, Uri.fromFile(file), 40)!!
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create()
        val results = ScanUtil.decodeWithBitmap(context, padded, options)

        // A padding of 40 is added on each side, so the width grows by 80.
        assertEquals(qr.width + 80, padded.width)
        assertEquals("just some text", results[0].showResult)
    }
}
