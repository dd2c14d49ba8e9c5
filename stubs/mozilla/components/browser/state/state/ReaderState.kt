// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.ReaderState.
package mozilla.components.browser.state.state

/**
 * A tab's reader view: [readerable] when the page can be shown as reader view, [active] while it is,
 * then at [activeUrl].
 */
data class ReaderState(
    val readerable: Boolean = false,
    val active: Boolean = false,
    val checkRequired: Boolean = false,
    val connectRequired: Boolean = false,
    val baseUrl: String? = null,
    val activeUrl: String? = null,
)
