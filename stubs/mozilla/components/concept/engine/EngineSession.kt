// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.EngineSession
// (with its Observer, LoadUrlFlags and TrackingProtectionPolicy).
package mozilla.components.concept.engine

import android.content.Intent
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.window.WindowRequest
import mozilla.components.support.base.observer.Observable
import mozilla.components.support.base.observer.ObserverRegistry

/** One browsing session of an engine: loads pages and tells its observers what happens. */
abstract class EngineSession(
    private val delegate: Observable<EngineSession.Observer> = ObserverRegistry(),
) : Observable<EngineSession.Observer> by delegate, DataCleanable {

    /** Callbacks of a session; every one defaults to doing nothing. */
    interface Observer {
        /**
         * Only some of the library's Observer callbacks are declared here. The library also has
         * others, such as onCrash and onProcessKilled, and an observer cannot override those
         * against this stub.
         */
        fun onLocationChange(url: String) = Unit
        fun onTitleChange(title: String) = Unit
        fun onProgress(progress: Int) = Unit
        fun onLoadingStateChange(loading: Boolean) = Unit
        fun onNavigationStateChange(canGoBack: Boolean? = null, canGoForward: Boolean? = null) = Unit
        fun onSecurityChange(secure: Boolean, host: String? = null, issuer: String? = null) = Unit
        fun onTrackerBlockingEnabledChange(enabled: Boolean) = Unit
        fun onLongPress(hitResult: HitResult) = Unit
        fun onDesktopModeChange(enabled: Boolean) = Unit
        fun onFind(text: String) = Unit
        fun onFindResult(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) = Unit
        fun onFullScreenChange(enabled: Boolean) = Unit
        fun onExternalResource(
            url: String,
            fileName: String? = null,
            contentLength: Long? = null,
            contentType: String? = null,
            cookie: String? = null,
            userAgent: String? = null,
            isPrivate: Boolean = false,
            skipConfirmation: Boolean = false,
            openInApp: Boolean = false,
        ) = Unit
        fun onPromptRequest(promptRequest: PromptRequest) = Unit
        fun onWindowRequest(windowRequest: WindowRequest) = Unit
        fun onContentPermissionRequest(permissionRequest: PermissionRequest) = Unit
        fun onCancelContentPermissionRequest(permissionRequest: PermissionRequest) = Unit
        fun onLoadRequest(url: String, triggeredByRedirect: Boolean, triggeredByWebContent: Boolean) = Unit
        fun onLaunchIntentRequest(url: String, appIntent: Intent?) = Unit
        fun onNavigateBack() = Unit
        fun onNavigateForward() = Unit
        fun onGotoHistoryIndex() = Unit
        fun onLoadData() = Unit
        fun onLoadUrl() = Unit
    }

    /** Flags for a load; [value] is a bit set of the constants below. */
    class LoadUrlFlags(val value: Int) {
        fun contains(flag: Int) = (value and flag) != 0

        override fun equals(other: Any?) = other is LoadUrlFlags && other.value == value
        override fun hashCode() = value

        companion object {
            const val NONE = 0
            const val BYPASS_CACHE = 1 shl 0
            const val BYPASS_PROXY = 1 shl 1
            const val EXTERNAL = 1 shl 2
            const val ALLOW_POPUPS = 1 shl 3
            const val BYPASS_CLASSIFIER = 1 shl 4
            const val LOAD_FLAGS_FORCE_ALLOW_DATA_URI = 1 shl 5
            const val LOAD_FLAGS_REPLACE_HISTORY = 1 shl 6

            fun none() = LoadUrlFlags(NONE)
            fun external() = LoadUrlFlags(EXTERNAL)
            fun select(vararg types: Int) = LoadUrlFlags(types.fold(0) { acc, t -> acc or t })
        }
    }

    /** Which trackers and cookies a session blocks. */
    open class TrackingProtectionPolicy internal constructor(
        val trackingCategories: Array<TrackingCategory> = arrayOf(TrackingCategory.RECOMMENDED),
        val useForPrivateSessions: Boolean = true,
        val useForRegularSessions: Boolean = true,
        val cookiePolicy: CookiePolicy = CookiePolicy.ACCEPT_NON_TRACKERS,
        val cookiePolicyPrivateMode: CookiePolicy = cookiePolicy,
        val strictSocialTrackingProtection: Boolean? = null,
        val cookiePurging: Boolean = false,
    ) {
        enum class TrackingCategory(val id: Int) {
            NONE(0), AD(1 shl 1), ANALYTICS(1 shl 2), SOCIAL(1 shl 3), CONTENT(1 shl 4),
            TEST(1 shl 5), CRYPTOMINING(1 shl 6), FINGERPRINTING(1 shl 7), MOZILLA_SOCIAL(1 shl 8),
            EMAIL(1 shl 9), SCRIPTS_AND_SUB_RESOURCES(1 shl 31),
            RECOMMENDED(AD.id + ANALYTICS.id + SOCIAL.id + TEST.id + MOZILLA_SOCIAL.id + CRYPTOMINING.id + FINGERPRINTING.id),
            STRICT(RECOMMENDED.id + SCRIPTS_AND_SUB_RESOURCES.id),
        }

        enum class CookiePolicy(val id: Int) {
            ACCEPT_ALL(0), ACCEPT_ONLY_FIRST_PARTY(1), ACCEPT_NONE(2), ACCEPT_VISITED(3),
            ACCEPT_NON_TRACKERS(4), ACCEPT_FIRST_PARTY_AND_ISOLATE_OTHERS(5),
        }

        fun contains(category: TrackingCategory) = trackingCategories.sumOf { it.id } and category.id != 0

        override fun equals(other: Any?) = other is TrackingProtectionPolicy &&
            other.trackingCategories.contentEquals(trackingCategories) && other.cookiePolicy == cookiePolicy &&
            other.cookiePolicyPrivateMode == cookiePolicyPrivateMode && other.cookiePurging == cookiePurging &&
            other.useForPrivateSessions == useForPrivateSessions && other.useForRegularSessions == useForRegularSessions

        override fun hashCode() = trackingCategories.sumOf { it.id } * 31 + cookiePolicy.id

        companion object {
            fun none() = TrackingProtectionPolicy(arrayOf(TrackingCategory.NONE), cookiePolicy = CookiePolicy.ACCEPT_ALL)
            fun strict() = TrackingProtectionPolicyForSessionTypes(arrayOf(TrackingCategory.STRICT),
                strictSocialTrackingProtection = true)
            fun recommended() = TrackingProtectionPolicyForSessionTypes(arrayOf(TrackingCategory.RECOMMENDED),
                strictSocialTrackingProtection = false)
            fun select(
                trackingCategories: Array<TrackingCategory> = arrayOf(TrackingCategory.RECOMMENDED),
                cookiePolicy: CookiePolicy = CookiePolicy.ACCEPT_NON_TRACKERS,
                cookiePolicyPrivateMode: CookiePolicy = cookiePolicy,
                strictSocialTrackingProtection: Boolean? = null,
                cookiePurging: Boolean = false,
            ) = TrackingProtectionPolicyForSessionTypes(trackingCategories, cookiePolicy, cookiePolicyPrivateMode,
                strictSocialTrackingProtection, cookiePurging)
        }
    }

    /** A policy that can still be narrowed to private or to regular sessions only. */
    class TrackingProtectionPolicyForSessionTypes internal constructor(
        trackingCategories: Array<TrackingCategory> = arrayOf(TrackingCategory.RECOMMENDED),
        cookiePolicy: CookiePolicy = CookiePolicy.ACCEPT_NON_TRACKERS,
        cookiePolicyPrivateMode: CookiePolicy = cookiePolicy,
        strictSocialTrackingProtection: Boolean? = null,
        cookiePurging: Boolean = false,
    ) : TrackingProtectionPolicy(trackingCategories, true, true, cookiePolicy, cookiePolicyPrivateMode,
        strictSocialTrackingProtection, cookiePurging) {

        fun forPrivateSessionsOnly() = TrackingProtectionPolicy(trackingCategories, true, false, cookiePolicy,
            cookiePolicyPrivateMode, strictSocialTrackingProtection, cookiePurging)

        fun forRegularSessionsOnly() = TrackingProtectionPolicy(trackingCategories, false, true, cookiePolicy,
            cookiePolicyPrivateMode, strictSocialTrackingProtection, cookiePurging)
    }

    /** The session's settings. */
    abstract val settings: Settings

    /**
     * The library's EngineSession declares more abstract members than this stub, for example
     * updateTrackingProtection, so a subclass written against this stub does not implement those.
     */
    abstract fun loadUrl(url: String, flags: LoadUrlFlags = LoadUrlFlags.none(), additionalHeaders: Map<String, String>? = null)
    abstract fun loadData(data: String, mimeType: String = "text/html", encoding: String = "UTF-8")
    abstract fun stopLoading()
    abstract fun reload(flags: LoadUrlFlags = LoadUrlFlags.none())
    abstract fun goBack(userInteraction: Boolean = true)
    abstract fun goForward(userInteraction: Boolean = true)
    abstract fun goToHistoryIndex(index: Int)
    abstract fun toggleDesktopMode(enable: Boolean, reload: Boolean = false)
    abstract fun findAll(text: String)
    abstract fun findNext(forward: Boolean)
    abstract fun clearFindMatches()
    abstract fun exitFullScreenMode()
    abstract fun purgeHistory()
    abstract fun requestPdfToDownload()

    /** Ends the session; its observers are dropped. */
    open fun close() {
        delegate.unregisterObservers()
    }
}

/** Something whose browsing data can be cleared. */
interface DataCleanable {
    fun clearData(
        data: Engine.BrowsingData = Engine.BrowsingData.all(),
        host: String? = null,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    ) {
        onError(UnsupportedOperationException("Clearing browsing data is not supported."))
    }
}
