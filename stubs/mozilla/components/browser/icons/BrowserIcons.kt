// Stand-in for Mozilla Android Components browser-icons: mozilla.components.browser.icons
// (BrowserIcons, IconRequest, Icon).
package mozilla.components.browser.icons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Request

/** What icon to load for a page: its URL and the icon resources the page declares. */
data class IconRequest @JvmOverloads constructor(
    val url: String,
    val size: Size = Size.DEFAULT,
    val resources: List<Resource> = emptyList(),
    val color: Int? = null,
    val isPrivate: Boolean = false,
) {
    /**
     * dimen here is a size in dp, which generate multiplies by the display density; in the library
     * it holds a dimension resource id instead.
     */
    enum class Size(val dimen: Int) { DEFAULT(64), LAUNCHER(96) }

    /** An icon the page declares. */
    data class Resource(
        val url: String,
        val type: Type,
        val sizes: List<Pair<Int, Int>> = emptyList(),
        val mimeType: String? = null,
        val maskable: Boolean = false,
    ) {
        enum class Type { FAVICON, APPLE_TOUCH_ICON, FLUID_ICON, IMAGE_SRC, OPENGRAPH, TWITTER, MICROSOFT_TILE, TIPPY_TOP, MANIFEST_ICON }
    }
}

/** A loaded icon. */
data class Icon(val bitmap: Bitmap, val color: Int? = null, val source: Source, val maskable: Boolean = false) {
    enum class Source { GENERATOR, DOWNLOAD, INLINE, MEMORY, DISK }
}

/**
 * Loads page icons: the declared resources (largest first), else /favicon.ico of the page's host, through
 * [httpClient]; failing that, a generated icon with the host's first letter. Results are kept in memory.
 */
class BrowserIcons(
    private val context: Context,
    private val httpClient: Client,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Icons are cached only in this memory cache, keyed by page URL; unlike the library, which
     * also keeps a disk cache, this stub never yields Icon.Source.DISK.
     */
    private val memory = android.util.LruCache<String, Icon>(MEMORY_CACHE_SIZE)

    /** Loads the icon for [request]. */
    fun loadIcon(request: IconRequest): Deferred<Icon> = scope.async { load(request) }

    /** Loads the icon into [view], showing [placeholder] meanwhile (and [error] when none could be had). */
    fun loadIntoView(view: ImageView, request: IconRequest, placeholder: Drawable? = null, error: Drawable? = null): Job {
        val target = WeakReference(view)
        view.setImageDrawable(placeholder)
        return scope.launch {
            val icon = load(request)
            withContext(Dispatchers.Main) {
                val imageView = target.get() ?: return@withContext
                if (icon.source == Icon.Source.GENERATOR && error != null) imageView.setImageDrawable(error)
                else imageView.setImageBitmap(icon.bitmap)
            }
        }
    }

    private fun load(request: IconRequest): Icon {
        memory.get(request.url)?.let { return it.copy(source = Icon.Source.MEMORY) }
        val urls = request.resources.sortedByDescending { r -> r.sizes.maxOfOrNull { it.first } ?: 0 }.map { it.url } +
            listOfNotNull(Uri.parse(request.url).let { uri -> uri.host?.let { "${uri.scheme ?: "https"}://$it/favicon.ico" } })
        val downloaded = urls.asSequence().mapNotNull { download(it, request.isPrivate) }.firstOrNull()
        val icon = downloaded?.let { Icon(it, source = Icon.Source.DOWNLOAD) } ?: generate(request)
        if (!request.isPrivate) memory.put(request.url, icon)
        return icon
    }

    private fun download(url: String, private: Boolean): Bitmap? = try {
        if (url.startsWith("data:")) {
            val bytes = android.util.Base64.decode(url.substringAfter(","), android.util.Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else {
            httpClient.fetch(Request(url, private = private)).use { response ->
                if (response.status in 200..299) response.body.useStream { BitmapFactory.decodeStream(it) } else null
            }
        }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun generate(request: IconRequest): Icon {
        val size = (request.size.dimen * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val host = Uri.parse(request.url).host.orEmpty().removePrefix("www.")
        val letter = host.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        val color = request.color ?: COLORS[Math.floorMod(host.hashCode(), COLORS.size)]
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textSize = size / 2f
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return Icon(bitmap, color, Icon.Source.GENERATOR)
    }

    companion object {
        private const val MEMORY_CACHE_SIZE = 100
        private val COLORS = intArrayOf(0xFF9A4C00.toInt(), 0xFFAB008D.toInt(), 0xFF4C009C.toInt(), 0xFF002E99.toInt(), 0xFF0080B3.toInt(), 0xFF008A6B.toInt())
    }
}
