// Part of the Matisse stand-in: reads media rows of the device's MediaStore.
package github.leavesczy.matisse

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

internal object MediaStoreQuery {
    private val projection = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.BUCKET_ID,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.MIME_TYPE
    )

    /** The media of the given kinds, newest first. */
    fun list(context: Context, mediaType: MediaType): List<MediaResource> {
        val selection = mediaType.mimeTypePrefixes.joinToString(" OR ") { "${MediaStore.MediaColumns.MIME_TYPE} LIKE ?" }
        val args = mediaType.mimeTypePrefixes.map { "$it%" }.toTypedArray()
        return query(context, MediaStore.Files.getContentUri("external"), selection, args)
    }

    fun query(context: Context, uri: Uri, selection: String?, args: Array<String>): List<MediaResource> {
        val cursor = context.contentResolver.query(
            uri, projection, selection, args.takeIf { selection != null },
            "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
        ) ?: return emptyList()
        return cursor.use {
            val result = ArrayList<MediaResource>(it.count)
            while (it.moveToNext()) {
                val id = it.getLong(0)
                val mimeType = it.getString(5).orEmpty()
                val collection = if (mimeType.startsWith("video/")) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                result.add(
                    MediaResource(
                        id,
                        it.getString(1).orEmpty(),
                        it.getString(2).orEmpty(),
                        ContentUris.withAppendedId(collection, id),
                        it.getString(3).orEmpty(),
                        it.getString(4).orEmpty(),
                        mimeType
                    )
                )
            }
            result
        }
    }
}
