// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.SessionState
// (with Source), EngineState, ExternalPackage and TrackingProtectionState.
package mozilla.components.browser.state.state

import mozilla.components.concept.engine.EngineSession

/** What every session (tab or custom tab) has. */
interface SessionState {
    val id: String
    val content: ContentState
    val trackingProtection: TrackingProtectionState
    val engineState: EngineState
    val contextId: String?
    val source: Source
    val restored: Boolean

    /** The page's reader view: whether it can show and whether it shows. */
    val readerState: ReaderState get() = ReaderState()

    /** A copy of this session with the given parts replaced. */
    fun createCopy(
        id: String = this.id,
        content: ContentState = this.content,
        trackingProtection: TrackingProtectionState = this.trackingProtection,
        engineState: EngineState = this.engineState,
        contextId: String? = this.contextId,
    ): SessionState

    /** Where a session came from. */
    sealed class Source {
        abstract val id: Int

        sealed class Internal(override val id: Int) : Source() {
            object None : Internal(0)
            object Restored : Internal(1)
            object HomeScreen : Internal(2)
            object NewTab : Internal(3)
            object Menu : Internal(4)
            object UserEntered : Internal(5)
            object TextSelection : Internal(6)
            object PrivateBrowsing : Internal(7)
        }

        sealed class External(override val id: Int, open val caller: ExternalPackage?) : Source() {
            data class ActionSend(override val caller: ExternalPackage?) : External(10, caller)
            data class ActionView(override val caller: ExternalPackage?) : External(11, caller)
            data class ActionSearch(override val caller: ExternalPackage?) : External(12, caller)
            data class CustomTab(override val caller: ExternalPackage?) : External(13, caller)
        }
    }
}

/** The engine side of a session. */
data class EngineState(
    val engineSession: EngineSession? = null,
    val engineObserver: EngineSession.Observer? = null,
    val crashed: Boolean = false,
    val timestamp: Long? = null,
)

/** The app that opened a session from outside. */
data class ExternalPackage(val packageId: String, val category: PackageCategory = PackageCategory.UNKNOWN)

enum class PackageCategory(val id: Int) { UNKNOWN(-1), GAME(0), AUDIO(1), VIDEO(2), IMAGE(3), SOCIAL(4), NEWS(5), MAPS(6), PRODUCTIVITY(7) }

/** Tracking protection of a session. */
data class TrackingProtectionState(val enabled: Boolean = false, val ignoredOnTrackingProtection: Boolean = false)
