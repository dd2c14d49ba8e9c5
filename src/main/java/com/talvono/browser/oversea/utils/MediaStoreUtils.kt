/*
 * Copies an image file into the shared Pictures/Browser album through MediaStore on the IO
 * dispatcher. insertPic2Album only delegates to the private insert, which first creates the media
 * row and then streams the file's bytes into it, returning the new row's Uri or null.
 */
package com.talvono.browser.oversea.utils

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaStoreUtils {

    suspend fun insertPic2Album(
        activity: androidx.fragment.app.FragmentActivity,
        srcFile: File,
        displayName: String
    ): Uri? {
        return withContext(Dispatchers.IO) {
            insertPicToAlbum(displayName, srcFile, activity)
        }
    }

    private suspend fun insertPicToAlbum(displayName: String, sourceFile: File, resolverOwner: androidx.fragment.app.FragmentActivity): Uri? = withContext(Dispatchers.IO) {
        val mimeType = try {
            // The MIME type comes from the file name's extension; when it is unknown the value is
            // null and is stored as such.
            URLConnection.getFileNameMap().getContentTypeFor(sourceFile.name)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // 创建 ContentValues
        val contentValues = ContentValues()
        // 文件名称
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        // 文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // 文件路径，存储到 Environment.DIRECTORY_PICTURES 下的 Browser 文件夹内
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Browser/")
        val contentResolver = resolverOwner.contentResolver
        // If insert returns null, nothing is copied and the result is still null.
        val itemUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // 利用内容解析器往媒体存储插入数据
        runCatching {
            // If the copy fails, the new row is deleted and null is returned instead of its
            // Uri.
            BufferedInputStream(FileInputStream(sourceFile)).use { inputStream ->
                itemUri?.let { contentResolver.openOutputStream(it) }?.use { outputStream ->
                    val buffer = ByteArray(4096)
                    var len: Int
                    // read returns -1 at end of file; each chunk of up to 4096 bytes is written as
                    // soon as it is read.
                    while ((inputStream.read(buffer).also { len = it }) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush()
                }
            }
        }.onFailure { itemUri?.let { contentResolver.delete(it, null, null) } }
            .map { itemUri }.getOrNull()
    }
}
