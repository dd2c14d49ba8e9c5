package com.talvono.browser.oversea.customtabs

import android.content.Intent
import androidx.navigation.NavDirections
import app.nav.ExternalAppBrowserFragmentAction
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.feature.intent.ext.getSessionId
import mozilla.components.support.utils.SafeIntent

/**
 * The activity a page opened by another app runs in: the intent's custom tab is shown in
 * [ExternalAppBrowserFragment] instead of the browser, and the home screen is never shown.
 */
open class ExternalAppBrowserActivity : HomeActivity() {

    /** The custom tab the intent processor opened for this activity's intent. */
    override fun handleExternalIntent(intent: SafeIntent): String? = intent.getSessionId()

    override fun createDirectionAction(
        from: BrowserDirection,
        customTabSessionId: String?,
        fromExternal: Boolean
    ): NavDirections? =
        if (customTabSessionId != null) {
            ExternalAppBrowserFragmentAction(customTabSessionId, null)
        } else {
            super.createDirectionAction(from, customTabSessionId, fromExternal)
        }

    /**
     * On a fresh start the custom tab is shown in place of home; without one there is nothing to
     * show and the activity closes.
     */
    override fun navigateToHome() {
        val sessionId = currentSessionId(intent)
        if (sessionId != null) {
            navigateToBrowser(BrowserDirection.FromGlobal, sessionId, true)
        } else {
            finishAndRemoveTask()
        }
    }

    /** Home is never opened over a custom tab; the custom tab is shown again instead. */
    override fun openHomeIfNeeded() {
        navigateToHome()
    }

    private fun currentSessionId(intent: Intent?): String? =
        intent?.let { handleExternalIntent(SafeIntent(it)) }
}
