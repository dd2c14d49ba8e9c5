// Part of the HMS Scan Kit stand-in: the decoding itself, handed on to ZXing core.
package com.huawei.hms.ml.scan

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

internal object ScanDecoder {
    /** Decodes the first code of the option's types in the bitmap, or null when there is none. */
    fun decode(bitmap: Bitmap, options: HmsScanAnalyzerOptions?): HmsScan? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val mode = options?.mode ?: 0
        val formats = HmsScan.FORMATS.filterKeys { mode == 0 || mode and it != 0 }.values
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to formats.toList(),
            DecodeHintType.TRY_HARDER to true
        )
        val source = RGBLuminanceSource(width, height, pixels)
        val reader = MultiFormatReader()
        val result = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            return null
        }
        return HmsScan(result.text, HmsScan.typeOf(result.barcodeFormat))
    }
}
