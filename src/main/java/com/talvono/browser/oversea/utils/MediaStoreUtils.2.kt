package com.talvono.browser.oversea.utils

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ActivityHost
import java.io.File

object MediaStoreUtils {
    suspend fun insertPic2Album(
        activity: ActivityHost,
        srcFile: File,
        displayName: String
    ): Result<Uri> {
        return withContext(Dispatchers.IO) {
            insertPicToAlbum(displayName, srcFile, activity)
        }
    }
}
