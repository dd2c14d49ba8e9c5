// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.CustomTabSessionState,
// CustomTabConfig and createCustomTab.
package mozilla.components.browser.state.state

import java.util.UUID
import mozilla.components.concept.engine.EngineSession

/** A custom tab opened by another app. */
data class CustomTabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    override val trackingProtection: TrackingProtectionState = TrackingProtectionState(),
    val config: CustomTabConfig = CustomTabConfig(),
    override val engineState: EngineState = EngineState(),
    override val contextId: String? = null,
    override val source: SessionState.Source = SessionState.Source.External.CustomTab(null),
    override val restored: Boolean = false,
) : SessionState {
    /**
     * Only these five parts can be replaced, and config, source and restored are kept as they are;
     * the library's copy also takes extension and media-session state.
     */
    override fun createCopy(
        id: String,
        content: ContentState,
        trackingProtection: TrackingProtectionState,
        engineState: EngineState,
        contextId: String?,
    ) = copy(id = id, content = content, trackingProtection = trackingProtection, engineState = engineState, contextId = contextId)
}

/** How a custom tab looks, as asked by the app that opened it. */
data class CustomTabConfig(
    val toolbarColor: Int? = null,
    val navigationBarColor: Int? = null,
    val enableUrlbarHiding: Boolean = false,
    val showShareMenuItem: Boolean = false,
    val titleVisible: Boolean = false,
    val sessionToken: Any? = null,
    val externalAppType: String? = null,
)

/** Makes a new custom tab showing [url]. */
fun createCustomTab(
    url: String,
    id: String = UUID.randomUUID().toString(),
    config: CustomTabConfig = CustomTabConfig(),
    title: String = "",
    private: Boolean = false,
    engineSession: EngineSession? = null,
    source: SessionState.Source = SessionState.Source.External.CustomTab(null),
): CustomTabSessionState = CustomTabSessionState(
    id = id,
    content = ContentState(url = url, title = title, private = private),
    config = config,
    engineState = EngineState(engineSession = engineSession),
    source = source,
)
