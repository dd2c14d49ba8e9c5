// Stand-in for Mozilla Android Components support-utils: mozilla.components.support.utils.WebURLFinder.
package mozilla.components.support.utils

import android.util.Patterns
import java.util.LinkedList

/** Finds web URLs in text: the first http(s) one, else the first one without a scheme (which gets "http://"). */
class WebURLFinder {
    private val candidates: LinkedList<String>

    constructor(string: String?) {
        candidates = candidateWebURLs(string)
    }

    constructor(strings: List<String>?) {
        candidates = LinkedList<String>().apply { strings?.forEach { addAll(candidateWebURLs(it)) } }
    }

    /** The best URL: an explicit web URL first, then a bare host. */
    fun bestWebURL(): String? = firstWebURLWithScheme() ?: firstWebURLWithoutScheme()

    private fun firstWebURLWithScheme(): String? =
        candidates.firstOrNull { it.startsWith("http://", true) || it.startsWith("https://", true) }

    private fun firstWebURLWithoutScheme(): String? =
        candidates.firstOrNull { !it.contains("://") }?.let { "http://$it" }

    companion object {
        private fun candidateWebURLs(string: String?): LinkedList<String> {
            val found = LinkedList<String>()
            if (string == null) return found
            val matcher = Patterns.WEB_URL.matcher(string)
            while (matcher.find()) {
                val match = matcher.group()
                val scheme = match.substringBefore("://", "")
                if (scheme.isEmpty() || scheme.equals("http", true) || scheme.equals("https", true)) found.add(match)
            }
            return found
        }

        /** Whether [string] is a web URL as a whole. */
        @JvmStatic
        fun isWebURL(string: String): Boolean = Patterns.WEB_URL.matcher(string).matches()
    }
}
