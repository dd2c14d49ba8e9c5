/*
 * Crops what a CropImageView currently draws to a rectangle and saves it to a file, optionally
 * scaled to the view's targetSize. The capture uses the drawing cache with the overlay hidden, and
 * the overlay is restored right after. The result is whether the file exists after saving.
 */
package com.talvono.browser.oversea.view.crop

import android.graphics.Bitmap
import android.graphics.RectF
import com.talvono.browser.oversea.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun cropAndSaveBitmap(
    outputFile: File,
    crop: CropImageView,
    resultCropRect: RectF?,
    scale: Boolean,
): Boolean {
    // Hide the overlay so it is not part of the captured drawing cache
    crop.showOverlay = false
    withContext(Dispatchers.Main) { crop.invalidate() }
    crop.isDrawingCacheEnabled = true
    // 生成需要截取的矩形区域内的图片
    val srcBitmap = crop.getDrawingCache()
    crop.showOverlay = true
    withContext(Dispatchers.Main) { crop.invalidate() }
    if (srcBitmap == null) {
        return false
    }
    // 生成新的图片
    var newBitmap = if (resultCropRect == null) {
        // When no rectangle is given, freeRect must be non-null or this throws. Both branches move
        // one pixel inward; for example, a rectangle from 10 to 110 gives x 11 and width 99.
        val freeRect = crop.freeRect!!
        Bitmap.createBitmap(
            srcBitmap, freeRect.left.toInt() + 1, freeRect.top.toInt() + 1,
            freeRect.width().toInt() - 1, freeRect.height().toInt() - 1,
            null, false
        )
    } else {
        Bitmap.createBitmap(
            srcBitmap, resultCropRect.left.toInt() + 1, resultCropRect.top.toInt() + 1,
            resultCropRect.width().toInt() - 1, resultCropRect.height().toInt() - 1,
            null, false
        )
    }
    if (scale) {
        val targetRatio = crop.targetSize
        val scaleBitmap = Bitmap.createScaledBitmap(
            newBitmap, targetRatio.x.toInt(),
            targetRatio.y.toInt(), false
        )
        newBitmap = scaleBitmap
    }
    // Deleting first makes the final exists() check reflect this save rather than an older file.
    if (outputFile.exists()) {
        outputFile.delete()
    }
    outputFile.absolutePath.apply {
        BitmapUtils.saveBitmapToSd(newBitmap, this)
    }
    return outputFile.exists()
}
