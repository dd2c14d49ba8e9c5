package downloads

import android.webkit.CookieManager

/**
 * The cookies the browser holds for [url], one "name=value" entry each; empty for a null or blank
 * url, or when the cookie store is unavailable.
 */
fun getCookies(url: String?): List<String> {
    if (url.isNullOrBlank()) {
        return emptyList()
    }
    val cookieString = runCatching { CookieManager.getInstance().getCookie(url) }.getOrNull()
        ?: return emptyList()
    return cookieString.split(";").map { it.trim() }.filter { it.isNotEmpty() }
}

/** The value of a Cookie request header for [cookies]: the entries joined by "; ". */
fun buildCookieHeader(cookies: List<String>): String = cookies.joinToString("; ")
