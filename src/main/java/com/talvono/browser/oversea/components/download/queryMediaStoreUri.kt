/*
 * Looks up a MediaStore row whose display name equals the given string and builds a content URI
 * from that row's id, returning null when nothing matches.
 */
package com.talvono.browser.oversea.components.download

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

internal suspend fun queryMediaStoreUri(context: Context, type: String, contentUri: Uri): Uri? {
    var uri: Uri? = null
    // The `type` argument is bound as the DISPLAY_NAME selection value; a null cursor skips the
    // use block entirely.
    context.contentResolver.query(
        contentUri,
        arrayOf(MediaStore.Files.FileColumns._ID),
        "${MediaStore.Files.FileColumns.DISPLAY_NAME} = ?",
        arrayOf(type),
        null
    )?.use {
        if (it.count > 0) {
            val columnIndex = it.getColumnIndex(MediaStore.Files.FileColumns._ID)
            // With several matches only the first row is read; for example, id 42 under contentUri
            // yields contentUri with "/42" appended.
            it.moveToFirst()
            val mediaId = it.getLong(columnIndex)
            uri = ContentUris.withAppendedId(contentUri, mediaId)
        }
    }
    // Still null if the cursor was null or had no rows.
    return uri
}
