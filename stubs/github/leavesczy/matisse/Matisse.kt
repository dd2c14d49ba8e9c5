// Stand-in for Matisse's picker configuration and contract (io.github.leavesczy:matisse is not
// served): what MatisseActivity lets the user pick, and how its result comes back.
package github.leavesczy.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import coil.load
import github.leavesczy.matisse.internal.MatisseActivity
import java.io.Serializable

/** The kinds of media the picker lists. */
sealed class MediaType(internal val mimeTypePrefixes: List<String>) : Serializable {
    object ImageOnly : MediaType(listOf("image/")) {
        private fun readResolve(): Any = ImageOnly
    }

    object VideoOnly : MediaType(listOf("video/")) {
        private fun readResolve(): Any = VideoOnly
    }

    object ImageAndVideo : MediaType(listOf("image/", "video/")) {
        private fun readResolve(): Any = ImageAndVideo
    }
}

/** Leaves media out of the picker's list. */
interface MediaFilter : Serializable {
    fun ignoreMedia(mediaResource: MediaResource): Boolean
}

/** Shows a picked or listed image in a view. */
interface ImageEngine : Serializable {
    fun loadThumbnail(context: Context, mediaResource: MediaResource, imageView: ImageView)
}

/** Loads the thumbnails with Coil. */
class CoilImageEngine : ImageEngine {
    override fun loadThumbnail(context: Context, mediaResource: MediaResource, imageView: ImageView) {
        imageView.load(mediaResource.uri)
    }
}

/**
 * What the picker offers: up to [maxSelectable] items of [mediaType]; with [fastSelect] and one
 * selectable item, a tap returns it at once; with [singleMediaType], a selection holds images or
 * videos, not both.
 */
class Matisse(
    val maxSelectable: Int,
    val imageEngine: ImageEngine,
    val fastSelect: Boolean,
    val mediaType: MediaType,
    val singleMediaType: Boolean,
    val mediaFilter: MediaFilter?,
    val captureStrategy: CaptureStrategy?
) : Serializable {
    init {
        require(maxSelectable >= 1) { "maxSelectable should be larger than zero" }
    }
}

/** Opens MatisseActivity; the result is the picked media, or null when the user backed out. */
class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {
    override fun createIntent(context: Context, input: Matisse): Intent =
        Intent(context, MatisseActivity::class.java).putExtra(Matisse::class.java.name, input)

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra(MediaResource::class.java.name, MediaResource::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(MediaResource::class.java.name)
        }
    }
}
