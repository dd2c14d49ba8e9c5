// Stand-in for Mozilla Android Components browser-thumbnails: mozilla.components.browser.thumbnails.storage.ThumbnailStorage.
package mozilla.components.browser.thumbnails.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** Tab thumbnails kept as WebP files in the app's cache, one per tab id. */
class ThumbnailStorage(context: Context) {
    private val directory = File(context.cacheDir, "mozac_browser_thumbnails/thumbnails")
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun file(id: String) = File(directory, "$id.0")

    /** Saves [bitmap] as the thumbnail of [id]. */
    fun saveThumbnail(id: String, bitmap: Bitmap): Job = scope.launch {
        directory.mkdirs()
        file(id).outputStream().use {
            @Suppress("DEPRECATION")
            bitmap.compress(Bitmap.CompressFormat.WEBP, WEBP_QUALITY, it)
        }
    }

    /** The thumbnail of [id], or null when none was saved. */
    fun loadThumbnail(id: String): Deferred<Bitmap?> = scope.async {
        file(id).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }
    }

    /** Deletes the thumbnail of [id]. */
    fun deleteThumbnail(id: String): Job = scope.launch { file(id).delete() }

    /** Deletes every thumbnail. */
    fun clearThumbnails(): Job = scope.launch { directory.deleteRecursively() }

    companion object {
        private const val WEBP_QUALITY = 90
    }
}
