// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.kotlin (StringKt).
@file:JvmName("StringKt")

package mozilla.components.support.ktx.kotlin

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL

/** The longest URI the engine accepts. */
const val MAX_URI_LENGTH = 25000

private val urlPattern = Regex("^\\s*\\w+(:\\d+)?[^\\s]*\\.[^\\s]+\\s*$|^\\s*\\w+://\\S+\\s*$|^\\s*localhost(:\\d+)?(/\\S*)?\\s*$")

/** Whether this looks like a URL (with or without scheme). */
fun String.isUrl(): Boolean = urlPattern.matches(this)

/** This URL with "http://" added when it has no scheme, trimmed. */
fun String.toNormalizedUrl(): String {
    val s = trim()
    if (s.startsWith("http://", true) || s.startsWith("https://", true)) return s
    val uri = Uri.parse(s)
    return if (uri.scheme.isNullOrEmpty() || s.indexOf(':') > s.indexOf('.') && s.indexOf('.') >= 0 && !s.contains("://")) "http://$s" else s
}

/** The host of this URL, or the string itself when it is no URL. */
fun String.tryGetHostFromUrl(): String = try {
    URL(this).host
} catch (e: MalformedURLException) {
    this
}

/** scheme://host[:port] of this URL, or null when it is no URL. */
fun String.getOrigin(): String? = try {
    val url = URL(this)
    val port = if (url.port == -1) "" else ":${url.port}"
    "${url.protocol}://${url.host}$port"
} catch (e: MalformedURLException) {
    null
}

/** This URL with leading/trailing whitespace and any "\n"/"\r" inside removed. */
fun String.sanitizeURL(): String = trim().replace("\n", "").replace("\r", "")

/** This string without a leading "mailto:" (the address alone, for sharing or copying). */
fun String.stripMailToProtocol(): String = if (startsWith("mailto:")) substring("mailto:".length) else this

/**
 * The URL shortened to its registrable domain (public suffix plus one), without "www.": "https://www.mozilla.org/en-US/"
 * gives "mozilla.org". Input that is no http(s) URL comes back unchanged; an IP host comes back as it is.
 */
fun String.toShortUrl(publicSuffixList: mozilla.components.lib.publicsuffixlist.PublicSuffixList): String {
    val uri = Uri.parse(this)
    if (isEmpty() || (uri.scheme != "http" && uri.scheme != "https")) return this
    val host = uri.host?.removePrefix("www.") ?: return this
    if (host.all { it.isDigit() || it == '.' } || host.contains(':')) return host
    return kotlinx.coroutines.runBlocking { publicSuffixList.getPublicSuffixPlusOne(host).await() } ?: host
}
