package web

import android.webkit.CookieManager

/**
 * Cookie and MIME type checks for requests made outside the web view.
 */
object WebUtils {
    private val mimeTypePattern = Regex("^[\\w.+-]+/[\\w.+-]+$")

    /**
     * The cookies the web view holds for the URL, or null when it holds none.
     */
    fun getCookie(url: String): String? = runCatching { CookieManager.getInstance().getCookie(url) }.getOrNull()

    /**
     * Drops empty and malformed pairs and joins the rest with "; ". A null header gives "".
     */
    fun normalizeCookie(cookie: String?): String =
        cookie.orEmpty().split(';')
            .map { it.trim() }
            .filter { it.isNotEmpty() && it.indexOf('=') > 0 }
            .joinToString("; ")

    /**
     * True for a plain "type/subtype" without wildcards or parameters.
     */
    fun isValidMimeType(mimeType: String): Boolean = mimeTypePattern.matches(mimeType.trim())
}
