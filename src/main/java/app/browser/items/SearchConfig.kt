package app.browser.items

import android.app.Activity
import androidx.navigation.NavController
import com.talvono.browser.oversea.browser.BrowserAnimator
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases

/**
 * What [app.browser.launch.BrowserItemHandler] needs to leave a tab or open search: the store and
 * the tab it acts on, the screen's navigation, the tab use cases, the activity (finished when
 * [finishOnClose]) and the animator that snapshots the page first.
 */
class SearchConfig(
    @JvmField val store: BrowserStore,
    @JvmField val sessionId: String?,
    @JvmField val navController: NavController,
    @JvmField val tabsUseCases: TabsUseCases,
    @JvmField val activity: Activity,
    @JvmField val finishOnClose: Boolean,
    @JvmField val animationTarget: BrowserAnimator,
)
