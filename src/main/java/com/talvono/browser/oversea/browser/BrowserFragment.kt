package com.talvono.browser.oversea.browser

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.browser.fragments.BrowserFragmentStateLambda
import app.browser.fragments.BrowserIntentLambda
import app.browser.fragments.BrowserNavigationLambda
import app.browser.fragments.BrowserPageStateLambda
import app.browser.fragments.BrowserSessionActionLambda
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.requireComponents
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.feature.contextmenu.ContextMenuCandidate

/**
 * The browser screen: the selected tab (or the tab of the arguments) in the engine view, with
 * back, forward and reload/stop on the toolbar and the browser's bottom bar.
 */
class BrowserFragment : BaseBrowserFragment() {

    override fun createMenuItems(context: Context, view: View): List<ContextMenuCandidate> =
        ContextMenuCandidate.defaultCandidates(
            context,
            requireComponents.useCases.tabsUseCases,
            requireComponents.useCases.contextMenuUseCases,
            view,
        )

    override fun initializeFeatures(view: View, session: SessionState) {
        super.initializeFeatures(view, session)
        val context = requireContext()
        val toolbar = binding!!.toolbar
        // Back: enabled while the tab can go back; a long press asks for the history.
        toolbar.addNavigationAction(
            BrowserToolbar.TwoStateButton(
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_back)!!,
                context.getString(R.string.browser_menu_back),
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_back)!!,
                context.getString(R.string.browser_menu_back),
                { BrowserPageStateLambda(this, 0).invoke() as Boolean },
                0,
                0,
                true,
                { BrowserNavigationLambda(this, 1).invoke() },
                { toolbarStateController!!.onItemSelected(app.toolbar.ToolbarAction.Back(false)) },
            ),
        )
        // Forward: enabled while the tab can go forward.
        toolbar.addNavigationAction(
            BrowserToolbar.TwoStateButton(
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_forward)!!,
                context.getString(R.string.browser_menu_forward),
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_forward)!!,
                context.getString(R.string.browser_menu_forward),
                { BrowserFragmentStateLambda(this, 2).invoke() as Boolean },
                0,
                0,
                true,
                { BrowserIntentLambda(this, 2).invoke() },
                { BrowserSessionActionLambda(this, 2).invoke() },
            ),
        )
        // Reload while the page is idle, stop while it loads; a long press reloads past the cache.
        toolbar.addNavigationAction(
            BrowserToolbar.TwoStateButton(
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_refresh)!!,
                context.getString(R.string.browser_menu_refresh),
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_stop)!!,
                context.getString(R.string.browser_menu_stop),
                { BrowserFragmentStateLambda(this, 0).invoke() as Boolean },
                0,
                0,
                false,
                { BrowserIntentLambda(this, 0).invoke() },
                { BrowserSessionActionLambda(this, 0).invoke() },
            ),
        )
    }

    /** The tab this screen shows. */
    fun getCurrentTab(): SessionState? = getCurrentSession()

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
