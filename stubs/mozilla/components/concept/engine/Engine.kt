// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.Engine
// (with BrowsingData and HttpsOnlyMode).
package mozilla.components.concept.engine

import android.content.Context
import android.util.AttributeSet

/** A browser engine: makes views and sessions. */
interface Engine : DataCleanable {
    fun createView(context: Context, attrs: AttributeSet? = null): EngineView
    fun createSession(private: Boolean = false, contextId: String? = null): EngineSession
    fun name(): String
    fun speculativeConnect(url: String)
    val settings: Settings

    enum class HttpsOnlyMode { DISABLED, ENABLED_PRIVATE_ONLY, ENABLED }

    /** Kinds of browsing data, as a bit set. */
    class BrowsingData internal constructor(val types: Int) {
        fun contains(type: Int) = (types and type) != 0 || types == ALL

        override fun equals(other: Any?) = other is BrowsingData && other.types == types
        override fun hashCode() = types

        companion object {
            const val NONE = 0
            const val COOKIES = 1 shl 0
            const val NETWORK_CACHE = 1 shl 1
            const val IMAGE_CACHE = 1 shl 2
            const val DOM_STORAGES = 1 shl 4
            const val AUTH_SESSIONS = 1 shl 5
            const val PERMISSIONS = 1 shl 6
            const val ALL_SITE_SETTINGS = 1 shl 7
            const val ALL_CACHES = NETWORK_CACHE + IMAGE_CACHE
            const val ALL_SITE_DATA = 1 shl 9
            const val ALL = 1 shl 10

            fun all() = BrowsingData(ALL)
            fun allCaches() = BrowsingData(ALL_CACHES)
            fun allSiteData() = BrowsingData(ALL_SITE_DATA)
            fun select(vararg types: Int) = BrowsingData(types.fold(0) { acc, t -> acc or t })
        }
    }

    /**
     * Prepares a session ahead of its first load, to be taken by the next createSession with the
     * same private flag and context. An engine whose sessions cost nothing to make ignores it.
     */
    fun speculativeCreateSession(private: Boolean, contextId: String? = null) = Unit
}
