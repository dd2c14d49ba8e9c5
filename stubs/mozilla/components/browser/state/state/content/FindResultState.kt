// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.content.FindResultState.
package mozilla.components.browser.state.state.content

/** One find-in-page result. */
data class FindResultState(val activeMatchOrdinal: Int, val numberOfMatches: Int, val isDoneCounting: Boolean)
