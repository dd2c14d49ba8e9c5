/*
 * Adapts the base browser fragment for a custom tab opened for another app. During feature setup
 * it adds a two-state toolbar action, stops URL taps, hides the primary toolbar and shows a bottom
 * bar whose clicks go to the toolbar state controller. A view-bound window feature is tied to the
 * store and session, and a store flow keeps the bar's back and forward buttons enabled to match
 * the tab's navigation state. Pressing back removes the custom tab and closes its task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talvono.browser.oversea.customtabs

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.feature.contextmenu.ContextMenuCandidate
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifAnyChanged
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import app.browser.fragments.ContextMenuSnackBarHandler
import mozilla.components.browser.state.state.SessionState
import app.settings.provider.components
import androidx.appcompat.content.res.AppCompatResources
import app.toolbar.ToolbarAction

class ExternalAppBrowserFragment : BaseBrowserFragment() {

    /**
     * Filled in initializeFeatures, bound to this fragment's lifecycle and the given view.
     */
    val windowFeatures = ViewBoundFeatureWrapper<CustomTabWindowFeature>()

    override fun createMenuItems(context: Context, view: View): List<ContextMenuCandidate> {
        // Builds the stock context menu entries from the app's tab and context menu use cases for
        // the given view.
        return ContextMenuCandidate.defaultCandidates(
            context,
            context.components.useCases.tabsUseCases,
            context.components.useCases.contextMenuUseCases,
            view
        )
    }

    override fun initializeFeatures(view: View, session: SessionState) {
        super.initializeFeatures(view, session)
        // Without an active session id, setup stops after the base class, so no toolbar button,
        // bottom bar listener, window feature or button-state flow is installed.
        val sessionId = activeSessionId ?: return
        val context = requireContext()
        // The non-null assertion throws if the drawable cannot be loaded.
        val primaryImage = AppCompatResources.getDrawable(context, 2131231204)!!
        val primaryDescription = context.getString(2131951830)
        val value = TypedValue()
        // resourceId stays 0 if the attribute does not resolve to a resource reference.
        context.theme.resolveAttribute(2130969997, value, true)
        val resourceId = value.resourceId
        val secondaryImage = AppCompatResources.getDrawable(context, 2131231215)!!
        val secondaryDescription = context.getString(2131951838)
        // The state lambda always returns true, and both trailing callbacks are empty.
        val button = BrowserToolbar.TwoStateButton(
            primaryImage,
            primaryDescription,
            secondaryImage,
            secondaryDescription,
            { true },
            resourceId,
            0,
            false,
            { },
            { }
        )
        toolbarView!!.let {
            it.toolbar.addBrowserAction(button)
            // Returning false means a URL tap does not open the toolbar's editing mode.
            it.toolbar.display.onUrlClicked = { false }
        }
        // Bottom bar takes the place of the primary toolbar.
        binding!!.primaryToolbar.isVisible = false
        binding!!.externalAppBrowserBottomBar.isVisible = true
        binding!!.externalAppBrowserBottomBar.setListener(object : ExternalAppBrowserBottomBar.Listener {
            override fun onPrimaryClick(view: View) {
                // Both bottom bar buttons pass false to their toolbar actions.
                toolbarStateController!!.onItemSelected(ToolbarAction.PrimaryClick(false))
            }

            override fun onSecondaryClick(view: View) {
                toolbarStateController!!.onItemSelected(ToolbarAction.SecondaryClick(false))
            }
        })
        // The feature is given the store, tab use cases and this session id.
        windowFeatures.set(
            CustomTabWindowFeature(requireComponents.core.store, requireComponents.useCases.tabsUseCases, sessionId),
            this,
            view
        )

        // Keeps the bottom bar buttons enabled in step with the custom tab's state
        consumeFlow(requireComponents.core.store, viewLifecycleOwner) { flow ->
            flow.mapNotNull { state -> state.findCustomTabOrSelectedTab(sessionId) }
                .ifAnyChanged { tab -> arrayOf(tab.content.canGoBack, tab.content.canGoForward) }
                .collect(ButtonStateCollector())
        }
    }

    // Removes the custom tab and closes its task; otherwise falls back to the default handling.
    override fun handleBackPressed(): Boolean {
        val session = activeSessionId
        // The task is only finished if the custom tab was actually removed; otherwise the base
        // handling decides.
        return if (session != null && requireComponents.useCases.customTabsUseCases.value.remove(session)) {
            // With no attached activity, nothing is finished, but the press still counts as
            // handled.
            activity?.finishAndRemoveTask()
            true
        } else {
            super.handleBackPressed()
        }
    }

    override fun updateBottomBarVisibility() {
        // The bar shows only outside both picture-in-picture and fullscreen, so either one hides
        // it.
        if (!isInPipMode && !isFullScreen) {
            binding!!.externalAppBrowserBottomBar.isVisible = true
        } else {
            binding!!.externalAppBrowserBottomBar.isVisible = false
        }
    }

    /**
     * Because of ifAnyChanged upstream, emit runs only when the canGoBack/canGoForward pair
     * changes.
     */
    private inner class ButtonStateCollector : FlowCollector<SessionState> {
        override suspend fun emit(value: SessionState) {
            (binding!!.externalAppBrowserBottomBar.binding.backButton as ImageView).isEnabled = value.content.canGoBack
            (binding!!.externalAppBrowserBottomBar.binding.forwardButton as ImageView).isEnabled = value.content.canGoForward
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field, not through a getter.
         */
        @JvmField
        val DEFAULT_CODE = 0
    }

}
