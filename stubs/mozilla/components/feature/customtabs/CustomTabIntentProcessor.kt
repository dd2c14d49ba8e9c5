// Stand-in for Mozilla Android Components feature-customtabs: mozilla.components.feature.customtabs.CustomTabIntentProcessor.
package mozilla.components.feature.customtabs

import android.content.Intent
import android.content.res.Resources
import mozilla.components.browser.state.state.CustomTabConfig
import mozilla.components.browser.state.state.ExternalPackage
import mozilla.components.browser.state.state.SessionState
import mozilla.components.feature.intent.ext.EXTRA_SESSION_ID
import mozilla.components.feature.tabs.CustomTabsUseCases
import processing.IntentProcessor

/**
 * Opens the URL of a custom-tab VIEW intent (one that carries the custom-tabs session extra) in a new custom tab,
 * configured from the intent's extras, and puts the new tab's id on the intent under [EXTRA_SESSION_ID].
 */
class CustomTabIntentProcessor(
    private val addCustomTabUseCase: CustomTabsUseCases.AddCustomTabUseCase,
    @Suppress("UNUSED_PARAMETER") resources: Resources,
    private val isPrivate: Boolean = false,
) : IntentProcessor {
    fun matches(intent: Intent): Boolean =
        intent.action == Intent.ACTION_VIEW && intent.hasExtra(EXTRA_SESSION)

    /** Returns false, leaving the intent as it is, when it is no custom-tab intent with a URL. */
    override fun process(intent: Intent, callingPackageName: String?): Boolean {
        val url = intent.dataString
        if (!matches(intent) || url.isNullOrEmpty()) return false
        val config = CustomTabConfig(
            toolbarColor = if (intent.hasExtra(EXTRA_TOOLBAR_COLOR)) intent.getIntExtra(EXTRA_TOOLBAR_COLOR, 0) else null,
            enableUrlbarHiding = intent.getBooleanExtra(EXTRA_ENABLE_URLBAR_HIDING, false),
            showShareMenuItem = intent.getBooleanExtra(EXTRA_DEFAULT_SHARE_MENU_ITEM, false),
            titleVisible = intent.getIntExtra(EXTRA_TITLE_VISIBILITY_STATE, 0) == SHOW_PAGE_TITLE,
        )
        val source = SessionState.Source.External.CustomTab(callingPackageName?.let { ExternalPackage(it) })
        val id = addCustomTabUseCase(url, config, isPrivate, source = source)
        intent.putExtra(EXTRA_SESSION_ID, id)
        return true
    }

    private companion object {
        // The extras of androidx.browser's CustomTabsIntent.
        const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"
        const val EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"
        const val EXTRA_ENABLE_URLBAR_HIDING = "android.support.customtabs.extra.ENABLE_URLBAR_HIDING"
        const val EXTRA_DEFAULT_SHARE_MENU_ITEM = "android.support.customtabs.extra.SHARE_MENU_ITEM"
        const val EXTRA_TITLE_VISIBILITY_STATE = "android.support.customtabs.extra.TITLE_VISIBILITY"
        const val SHOW_PAGE_TITLE = 1
    }
}
