package com.talvono.browser.oversea.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {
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

    suspend fun saveBitmapToSD(bitmap: Bitmap, sdPath: String): Boolean {
        return withContext(Dispatchers.IO) {
            writeBitmapToSd(sdPath, bitmap, 100)
        }
    }
}
