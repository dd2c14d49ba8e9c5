// Stand-in for Mozilla Android Components lib-publicsuffixlist: mozilla.components.lib.publicsuffixlist.PublicSuffixList.
// Hands on to okhttp's bundled public-suffix database.
package mozilla.components.lib.publicsuffixlist

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import okhttp3.internal.publicsuffix.PublicSuffixDatabase

/** Public suffixes (eTLDs) of domains, read from okhttp's copy of the public suffix list. */
class PublicSuffixList @JvmOverloads constructor(
    @Suppress("UNUSED_PARAMETER") context: Context,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher = Dispatchers.IO,
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob()),
) {
    private val database: PublicSuffixDatabase get() = PublicSuffixDatabase.get()

    /** Loads the list ahead of the first query. */
    fun prefetch(): Job = scope.async { database.getEffectiveTldPlusOne("example.com") }

    /** The registrable domain (eTLD+1) of [domain], or null when it is itself a public suffix. */
    fun getPublicSuffixPlusOne(domain: String): Deferred<String?> = scope.async {
        database.getEffectiveTldPlusOne(domain.lowercase())
    }

    /** Whether [domain] is a public suffix itself. */
    fun isPublicSuffix(domain: String): Deferred<Boolean> = scope.async {
        val lower = domain.lowercase().trimEnd('.')
        database.getEffectiveTldPlusOne("x.$lower") == "x.$lower"
    }

    /** The public suffix of [domain]. */
    fun getPublicSuffix(domain: String): Deferred<String?> = scope.async {
        val lower = domain.lowercase()
        database.getEffectiveTldPlusOne(lower)?.substringAfter('.') ?: lower.takeIf { it.isNotEmpty() }
    }

    /** [domain] without its public suffix. */
    fun stripPublicSuffix(domain: String): Deferred<String> = scope.async {
        val lower = domain.lowercase()
        val suffix = database.getEffectiveTldPlusOne(lower)?.substringAfter('.')
        if (suffix == null || suffix == lower) lower else lower.removeSuffix(".$suffix")
    }
}
