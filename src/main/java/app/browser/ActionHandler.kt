/*
 * Runs one of three callbacks chosen by kind, casting target, extra and the invoke argument to the
 * types that kind expects. Kind 1 loads a query in the browser. Kind 2 switches the site
 * permission exceptions screen between its empty state and its list from paging load states. Kind
 * 3 fills in a delete browsing data confirm dialog. Any other kind does nothing, and invoke
 * returns Unit on every path; a wrong type in any slot for the chosen kind throws
 * ClassCastException at the cast.
 */
package app.browser

import android.content.Context
import android.view.View
import android.widget.TextView
import app.dialog.ConfirmDialog
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import app.settings.sitepermissions.SitePermissionsAdapter
import mozilla.components.browser.state.state.BrowserState as BrowserStateItem
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.view.HintView
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsExceptionsFragment
import mozilla.components.concept.engine.EngineSession

/**
 * The meaning of target and extra depends on kind: fragment and activity for 1, adapter and
 * fragment for 2, context and negative callback for 3.
 */
class ActionHandler(
    val target: Any?,
    val kind: Int,
    val extra: Any?
): Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when(kind) {
            1 -> {
                val fragment = target as BaseBrowserFragment
                val activity = extra as HomeActivity
                val query = p1 as String
                // The load is skipped when the fragment is detached or has no context, so a late
                // callback after leaving the screen changes nothing.
                if (fragment.isAdded && fragment.context != null) {
                    val state = fragment.navController().core().store().state as BrowserStateItem
                    // Uses the store's selected search engine, or the default one when none is
                    // selected, and loads with no flags.
                    activity.openToBrowserAndLoad(
                        query,
                        BrowserDirection.FromQr,
                        state.search.selectedOrDefaultSearchEngine,
                        false,
                        EngineSession.LoadUrlFlags.none(),
                    )
                }
            }
            2 -> {
                p1 as androidx.paging.CombinedLoadStates
                val notLoading = p1.source.refresh is androidx.paging.LoadState.NotLoading
                val adapter = target as SitePermissionsAdapter
                val fragment = extra as SitePermissionsExceptionsFragment
                // The empty state needs the source refresh to be NotLoading, append to have reached its end and an
                // adapter count below 1.
                if (notLoading && p1.append.endOfPaginationReached && adapter.itemCount < 1) {
                    fragment.showEmptyState()
                } else if (adapter.itemCount != 0) {
                    (fragment.binding!!.hintView as HintView).visibility = View.GONE
                    (fragment.binding!!.textView as TextView).visibility = View.VISIBLE
                }
            }
            3 -> {
                p1 as ConfirmDialog
                p1.setTitleRes(R.string.delete_browsing_data_prompt_allow)
                p1.setMessage((target as Context).getString(R.string.delete_browsing_data_prompt_message_2, target.getString(R.string.app_name)))
                p1.setTitle(R.string.preferences_delete_browsing_data_2)
                p1.setButtonText(R.string.delete_browsing_data_prompt_cancel)
                p1.applyAccentColor()
                // extra must be a Function0<Unit>; it runs for the button whose text was set to
                // the cancel string.
                p1.negativeAction = extra as Function0<Unit>
            }
        }
        return Unit
    }
}
