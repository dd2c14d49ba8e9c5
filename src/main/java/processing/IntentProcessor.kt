package processing

import android.content.Intent

/**
 * Handles an intent from another app: true when it was consumed. [callingPackageName] is the
 * referrer's host or the calling package, when known.
 */
interface IntentProcessor {

    fun process(intent: Intent, callingPackageName: String?): Boolean
}
