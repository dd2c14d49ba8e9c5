package app.thumbnails

import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage

/** Loads the saved tab thumbnails of [storage] into image views. */
class ThumbnailLoader(private val storage: ThumbnailStorage) {

    /** Shows the thumbnail of [request] in [view] once loaded, scaled down to the request's size; nothing when none was saved. */
    fun loadIntoView(view: ImageView, request: TabThumbnailRequest): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val bitmap = storage.loadThumbnail(request.id).await() ?: return@launch
            view.setImageBitmap(scaled(bitmap, request.size))
        }
    }

    private fun scaled(bitmap: Bitmap, size: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (size <= 0 || longer <= size) return bitmap
        val scale = size.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }
}
