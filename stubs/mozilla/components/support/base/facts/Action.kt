// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.facts.Action.
package mozilla.components.support.base.facts

/** What a user did, as recorded by a fact. */
enum class Action { CLICK, TOGGLE, COMMIT, PLAY, PAUSE, START, CANCEL, INTERACTION, DISPLAY, SWIPE, EXPOSURE }
