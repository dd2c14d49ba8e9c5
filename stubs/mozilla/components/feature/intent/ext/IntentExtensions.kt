// Stand-in for Mozilla Android Components feature-intent: mozilla.components.feature.intent.ext (the session id
// extra an intent processor puts on the intent it opened a tab for).
package mozilla.components.feature.intent.ext

import mozilla.components.support.utils.SafeIntent

const val EXTRA_SESSION_ID = "activeSessionId"

/** The id of the tab an intent processor opened for this intent, if any. */
fun SafeIntent.getSessionId(): String? = getStringExtra(EXTRA_SESSION_ID)
