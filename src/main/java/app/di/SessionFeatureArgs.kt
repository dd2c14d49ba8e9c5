package app.di

import android.content.Context
import app.actions.ActionLambda
import app.actions.ActionTask
import app.actions.SecondaryActionLambda
import app.browser.fragments.LazyProviderDispatcher
import app.callback.ActionDispatcher
import mozilla.components.feature.customtabs.CustomTabIntentProcessor
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.tabs.CustomTabsUseCases
import mozilla.components.feature.tabs.TabsUseCases
import processing.IntentProcessor

/**
 * The intent processors for links, shares and searches from other apps, one set for normal and
 * one for private browsing. Each is built on first use.
 */
class SessionFeatureArgs(
    @JvmField val context: Context,
    @JvmField val tabsUseCases: TabsUseCases,
    @JvmField val customTabsUseCases: CustomTabsUseCases,
    @JvmField val sessionUseCases: SessionUseCases,
    @JvmField val storeHolder: SearchUseCases,
) {

    /** Custom tabs (opened inside another app). */
    val externalAppProcessor: Lazy<IntentProcessor> =
        lazy { LazyProviderDispatcher(6, this).invoke() as IntentProcessor }
    val privateExternalAppProcessor: Lazy<IntentProcessor> =
        lazy { ActionLambda(12, this).invoke() as IntentProcessor }

    /** View, send and search intents, loaded in a tab. */
    val browserTabProcessor: Lazy<IntentProcessor> =
        lazy { ActionTask(9, this).invoke() as IntentProcessor }
    val privateBrowserTabProcessor: Lazy<IntentProcessor> =
        lazy { BrowserTabIntentProcessor(context, tabsUseCases, sessionUseCases, storeHolder, true) }

    /** The "open official website" action. */
    val officialWebsiteProcessor: Lazy<IntentProcessor> =
        lazy { SecondaryActionLambda(11, this).invoke() as IntentProcessor }
    val privateOfficialWebsiteProcessor: Lazy<IntentProcessor> =
        lazy { ActionDispatcher(8, this).invoke() as IntentProcessor }

    /** The custom-tab processors, under the names the sign-in redirect uses. */
    val customTabIntentProcessor: Lazy<CustomTabIntentProcessor> =
        lazy { LazyProviderDispatcher(6, this).invoke() as CustomTabIntentProcessor }
    val privateCustomTabIntentProcessor: Lazy<CustomTabIntentProcessor> =
        lazy { ActionLambda(12, this).invoke() as CustomTabIntentProcessor }
}
