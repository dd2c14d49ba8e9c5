/*
 * Lists the startup config's common sites in a four-column shortcut grid. A tap opens the site's
 * schema through HomeActivity. The add button goes to the parent TorbeTroFragment to add or remove
 * the shortcut. The ShortcutView reference is held only from onCreateView to onDestroyView.
 */
package com.talvono.browser.oversea.home.torbetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.history.adapter.ShortcutItem
import base.BaseFragment
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.view.shortcut.BrowserBottomBarView
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import kotlinx.coroutines.launch

/**
 * The first page of the edit-shortcuts screen: the common sites of the startup config, each with
 * a button that adds it to the shortcuts or, once added, removes it.
 */
class CommonSitesFragment : BaseFragment() {

    private var shortcutView: ShortcutView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.common_sites, container, false)
        // A layout without this id fails at once, and the exception names the missing resource.
        shortcutView = view.findViewById(R.id.shortcutView)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.shortcutView)}")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view; the !! in onViewCreated needs onCreateView to have set it
        // first.
        shortcutView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        shortcutView!!.run {
            init(viewLifecycleOwner, BrowserBottomBarView.CommonSites, requireComponents.core.shortcutStorage, columns = 4)
            setListeners(onItemClick = ::openSite, onAddClick = ::toggleSite)
            showCommonSites(BaseAppViewModel.getShortcuts())
        }
    }

    private fun openSite(item: ShortcutItem) {
        // Items without a common site do nothing, as does a host activity that is not a
        // HomeActivity.
        val url = item.commonSite?.schema ?: return
        (activity as? HomeActivity)?.navigateDeeplinkOrWeb(url, BrowserDirection.FromTorbeTro, false)
    }

    private fun toggleSite(item: ShortcutItem) {
        val site = item.commonSite ?: return
        // When the parent is not a TorbeTroFragment, the toggle does nothing.
        val host = parentFragment as? TorbeTroFragment ?: return
        // The change runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // A selected item is removed by its schema; an unselected one is added with its title
            // and image URL.
            if (item.selected) {
                host.removeFromShortcuts(site.schema)
            } else {
                host.addToShortcuts(site.schema, site.title, site.imageUrl)
            }
        }
    }
}
