// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.TabSessionState
// and createTab.
package mozilla.components.browser.state.state

import java.util.UUID
import mozilla.components.concept.engine.EngineSession

/** A browser tab. */
data class TabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    override val trackingProtection: TrackingProtectionState = TrackingProtectionState(),
    override val engineState: EngineState = EngineState(),
    val parentId: String? = null,
    val lastAccess: Long = 0L,
    val createdAt: Long = System.currentTimeMillis(),
    override val contextId: String? = null,
    override val source: SessionState.Source = SessionState.Source.Internal.None,
    override val restored: Boolean = false,
    val mediaSessionState: MediaSessionState? = null,
    override val readerState: ReaderState = ReaderState(),
) : SessionState {
    /**
     * Only these five parts can be replaced, and parentId, lastAccess, createdAt, source,
     * readerState and mediaSessionState are kept as they are; the library's copy also takes
     * extension and media-session state.
     */
    override fun createCopy(
        id: String,
        content: ContentState,
        trackingProtection: TrackingProtectionState,
        engineState: EngineState,
        contextId: String?,
    ) = copy(id = id, content = content, trackingProtection = trackingProtection, engineState = engineState, contextId = contextId)
}

/** Makes a new tab showing [url]. */
fun createTab(
    url: String,
    private: Boolean = false,
    id: String = UUID.randomUUID().toString(),
    parent: TabSessionState? = null,
    parentId: String? = parent?.id,
    title: String = "",
    engineSession: EngineSession? = null,
    contextId: String? = null,
    lastAccess: Long = 0L,
    createdAt: Long = System.currentTimeMillis(),
    source: SessionState.Source = SessionState.Source.Internal.None,
    searchTerms: String = "",
    desktopMode: Boolean = false,
): TabSessionState = TabSessionState(
    id = id,
    content = ContentState(url = url, private = private, title = title, searchTerms = searchTerms, desktopMode = desktopMode),
    parentId = parentId,
    engineState = EngineState(engineSession = engineSession),
    contextId = contextId,
    lastAccess = lastAccess,
    createdAt = createdAt,
    source = source,
)

/** The media a tab plays, as its engine reports it. */
data class MediaSessionState(
    val playbackState: mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState =
        mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState.UNKNOWN,
    val fullscreen: Boolean = false,
)
