/*
 * Writes bitmaps to files and builds padded copies of images read from content Uris, doing the
 * work on the IO dispatcher. saveBitmapToSd fixes quality at 100 and hands off to saveBitmapToSD,
 * which picks the encoder from the file extension. uriToPngBitmapWithPadding wraps the private
 * decoder and turns any exception into null.
 */
package com.talvono.browser.oversea.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {

    /**
     * Returns false when the path has no parent, the parent directory can't be made, or anything
     * throws; an existing file is overwritten.
     */
    suspend fun saveBitmapToSD(bitmap: Bitmap, path: String, quality: Int): Boolean = withContext(Dispatchers.IO) {
        try {
            val file = File(path)
            val parentDir = file.parentFile ?: return@withContext false
            // 判断父目录是否存在，不存在则创建
            if (!parentDir.mkdirs() && !parentDir.isDirectory) return@withContext false
            // 判断文件是否存在，不存在则创建
            if (!file.exists()) file.createNewFile()
            // 写入数据(已存在文件则覆盖)
            FileOutputStream(file).use { outputStream ->
                when {
                    // The format is picked by the file extension, ignoring case. "png" gives PNG,
                    // and ".jpg", ".jpeg" or any other extension gives JPEG. PNG ignores quality.
                    file.extension.equals("jpeg", ignoreCase = true) -> bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                    file.extension.equals("png", ignoreCase = true) -> bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream)
                    else -> bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                }
                // Returning from inside use still closes the stream before the result reaches the
                // caller.
                return@withContext true
            }
        } catch (_: Throwable) {
            return@withContext false
        }
    }

    /**
     * Despite the parameter name, the padding is added on all four sides.
     */
    suspend fun uriToPngBitmapWithPadding(
        context: Context,
        uri: Uri,
        leftRightPadding: Int,
    ): Bitmap? {
        return try {
            withContext(Dispatchers.IO) {
                decodePngWithPadding(context, uri, leftRightPadding)
            }
        } catch (_: Exception) {
            null
        }
    }

    suspend fun saveBitmapToSd(bitmap: Bitmap, sdPath: String): Boolean {
        return withContext(Dispatchers.IO) {
            saveBitmapToSD(bitmap, sdPath, 100)
        }
    }

    /**
     * For a 100x50 image and padding 10, the new bitmap is 120x70 with the source drawn at
     * (10,10), so a 10-pixel white border surrounds it; the result is then round-tripped through
     * PNG bytes.
     */
    private suspend fun decodePngWithPadding(context: Context, uri: Uri, padding: Int): Bitmap? = withContext(Dispatchers.IO) {
        // If decoding yields null, reading width throws, and uriToPngBitmapWithPadding returns
        // null.
        val originalBitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        val newWidth = originalBitmap.width + padding * 2
        val newHeight = originalBitmap.height + padding * 2
        val newBitmap = Bitmap.createBitmap(newWidth, newHeight, originalBitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(originalBitmap, padding.toFloat(), padding.toFloat(), null)
        ByteArrayOutputStream().use { outputStream ->
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val byteArray = outputStream.toByteArray()
            return@withContext BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }
    }
}
