package app.ui.actions

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.IntentReceiverActivity
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList
import com.talvono.browser.oversea.tabstray.browser.PrivateBrowserTrayList
import events.EventListeners
import helpers.ContextLambda
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider
import mozilla.components.support.ktx.kotlin.isUrl
import tabs.TabsTouchHelper
import tray.TrayLambda
import java.util.regex.Pattern
import com.talvono.browser.oversea.HomeActivity

/**
 * Cases split from ProducerTask that no caller constructs; this file stays out of the build.
 * Kind 2 is a library internal: the suggestion click of the Mozilla feature-awesomebar search
 * suggestion provider (load a URL or search, then emit the click fact). Kinds 5 and 6 build the
 * tabs-tray touch helper (browser-tabstray TabsTouchHelper); the tray lists in the tree use
 * SwipeToDeleteBinding instead. Kinds 8 and 9 are the compiled twins of the strict-mode blocks that
 * HomeActivity.onCreate and IntentReceiverActivity.onCreate run inline (they call super.onCreate,
 * which only the activity itself can).
 */
class ProducerTaskLibraryCases(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            2 -> {
                val query = target as String
                val provider = arg as SearchSuggestionProvider
                // Queries that pass e() and match the pattern go to c, and all others go to b.
                // Listeners are notified in both cases.
                if (query.isUrl() && Pattern.matches("^[0-9a-zA-Z].*", query)) {
                    provider.c(query)
                } else {
                    provider.b(query)
                }
                for (listener in EventListeners.listeners) {
                    listener.onEvent()
                }
                Unit
            }

            5 -> NormalBrowserTrayList.createTouchHelper(target as NormalBrowserTrayList, arg as Context)
            6 -> {
                val view: RecyclerView = target as PrivateBrowserTrayList
                // The tray's adapter must be a BrowserTabsAdapter, or this throws.
                val tabsAdapter = view.adapter as BrowserTabsAdapter
                val trayLambda = TrayLambda(9, view)
                val context = arg as Context
                val contextLambda = ContextLambda(6, context)
                val adapter = view.adapter as BrowserTabsAdapter
                TabsTouchHelper(tabsAdapter.interactor, trayLambda, contextLambda, adapter)
            }

            8 -> HomeActivity.initAndCreate(
                homeActivity = target as HomeActivity,
                savedInstanceState = arg as Bundle?
            )

            9 -> IntentReceiverActivity.invokeSuperOnCreate(
                intentReceiverActivity = target as IntentReceiverActivity,
                savedInstanceState = arg as Bundle?
            )

            else -> Unit
        }
    }

}
