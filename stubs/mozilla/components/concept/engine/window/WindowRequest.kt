// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.window.WindowRequest.
package mozilla.components.concept.engine.window

import mozilla.components.concept.engine.EngineSession

/** A page's request to open or close a window. */
interface WindowRequest {
    val type: Type
    val url: String get() = ""

    /** Makes the session that will show the new window ready, if any. */
    fun prepare(): EngineSession? = null

    /** Called once the new window was handled. */
    fun start() = Unit

    enum class Type { OPEN, CLOSE }
}
