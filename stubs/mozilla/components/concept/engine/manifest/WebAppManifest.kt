// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.manifest
// (WebAppManifest and Size).
package mozilla.components.concept.engine.manifest

/** A page's web app manifest. */
data class WebAppManifest(
    val name: String? = null,
    val startUrl: String,
    val shortName: String? = null,
    val display: DisplayMode = DisplayMode.BROWSER,
    val backgroundColor: Int? = null,
    val description: String? = null,
    val icons: List<Icon> = emptyList(),
    val dir: TextDirection = TextDirection.AUTO,
    val lang: String? = null,
    val orientation: Orientation = Orientation.ANY,
    val scope: String? = null,
    val themeColor: Int? = null,
    val relatedApplications: List<ExternalApplicationResource> = emptyList(),
    val preferRelatedApplications: Boolean = false,
    val shareTarget: ShareTarget? = null,
) {
    data class Icon(
        val src: String,
        val sizes: List<Size> = emptyList(),
        val type: String? = null,
        val purpose: Set<Purpose> = setOf(Purpose.ANY),
    ) {
        enum class Purpose { MONOCHROME, MASKABLE, ANY }
    }

    enum class DisplayMode { FULLSCREEN, STANDALONE, MINIMAL_UI, BROWSER }

    enum class TextDirection { LTR, RTL, AUTO }

    enum class Orientation {
        ANY, NATURAL, LANDSCAPE, LANDSCAPE_PRIMARY, LANDSCAPE_SECONDARY, PORTRAIT, PORTRAIT_PRIMARY, PORTRAIT_SECONDARY
    }

    /** A native app the site relates to. */
    data class ExternalApplicationResource(
        val platform: String,
        val url: String? = null,
        val id: String? = null,
        val minVersion: String? = null,
        val fingerprints: List<Fingerprint> = emptyList(),
    ) {
        data class Fingerprint(val type: String, val value: String)
    }

    /** How the site receives shared data. */
    data class ShareTarget(
        val action: String,
        val method: RequestMethod = RequestMethod.GET,
        val encType: EncodingType = EncodingType.URL_ENCODED,
        val params: ShareData = ShareData(),
    ) {
        enum class RequestMethod { GET, POST }

        enum class EncodingType(val type: String) {
            URL_ENCODED("application/x-www-form-urlencoded"),
            MULTIPART("multipart/form-data"),
        }

        data class ShareData(val title: String? = null, val text: String? = null, val url: String? = null, val files: List<Files> = emptyList())

        data class Files(val name: String, val accept: List<String>)
    }
}

/** An icon size, as "WxH" in a manifest ("any" has no size). */
data class Size(val width: Int, val height: Int) {
    val minLength get() = minOf(width, height)
    val maxLength get() = maxOf(width, height)

    companion object {
        /** Parses "48x48"; null for anything else. */
        fun parse(raw: String): Size? {
            // The library's Size.parse returns Size.ANY for "any". Here "any" splits into a single
            // part, so this stub returns null for it.
            val parts = raw.lowercase().split('x')
            if (parts.size != 2) return null
            val width = parts[0].toIntOrNull() ?: return null
            val height = parts[1].toIntOrNull() ?: return null
            return if (width > 0 && height > 0) Size(width, height) else null
        }
    }
}
