/*
 * Hosts the tabs tray in a bottom sheet. onViewCreated builds a TabsTrayStore from the page and
 * mode arguments, a DefaultTabsTrayInteractor holding the tray's rules, and a TabsTrayMediator
 * started on the view's lifecycle. Both tab lists receive the same interactor and store. The
 * store's selected page decides which list is visible. The interactor calls back into openBrowser
 * or deleteFromHome. While the fragment exists, it is published in TabsTrayHolder.instance.
 */
package com.talvono.browser.oversea.tabstray

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.home.HomeScreenViewModel
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList
import com.talvono.browser.oversea.tabstray.browser.PrivateBrowserTrayList
import mozilla.components.lib.state.ext.observe
import tabstate.TabsTrayHolder

/**
 * The tabs tray: the open tabs on two pages, normal and private. A tab is opened by a tap and
 * closed by its button or a swipe; "close all" closes every tab of the page shown. Arguments:
 * "page" (the [Page] to open on) and "enterMultiselect".
 */
class TabsTrayFragment : BottomSheetDialogFragment() {

    /**
     * Both are set in onViewCreated, and reading either before that throws.
     */
    lateinit var tabsTrayInteractor: TabsTrayInteractor
    lateinit var tabsTrayStore: TabsTrayStore

    private val sharedViewModel: HomeScreenViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy clears this only if it still holds this instance.
        TabsTrayHolder.instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tabs_tray, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // A missing or non-Page value opens the normal page.
        val page = args?.getSerializable("page") as? Page ?: Page.NormalTabs
        // Multiselect starts with no tab selected.
        val mode = if (args?.getBoolean("enterMultiselect") == true) TabsTrayState.Mode.Select(emptySet()) else TabsTrayState.Mode.Normal
        val browserStore = requireComponents.core.store
        tabsTrayStore = TabsTrayStore(TabsTrayState(page, mode))
        tabsTrayInteractor = DefaultTabsTrayInteractor(
            browserStore,
            requireComponents.useCases.tabsUseCases,
            tabsTrayStore,
            openBrowser = ::openBrowser,
            deleteFromHome = ::deleteFromHome,
        )
        TabsTrayMediator(browserStore, tabsTrayStore).start(viewLifecycleOwner)

        val normalList = view.requireViewById<NormalBrowserTrayList>(R.id.tabs_tray_normal_list)
        val privateList = view.requireViewById<PrivateBrowserTrayList>(R.id.tabs_tray_private_list)
        normalList.setup(tabsTrayInteractor, tabsTrayStore, viewLifecycleOwner)
        privateList.setup(tabsTrayInteractor, tabsTrayStore, viewLifecycleOwner)

        val tabLayout = view.requireViewById<TabLayout>(R.id.tabs_tray_tab_layout)
        // The tabs are added before the listener, so selecting the opening page here dispatches
        // nothing. Position 0 is the normal page and 1 is the private page.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tabs_tray_normal_tabs), page == Page.NormalTabs)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tabs_tray_private_tabs), page == Page.PrivateTabs)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabsTrayInteractor.onPageSelected(if (tab.position == 1) Page.PrivateTabs else Page.NormalTabs)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        view.requireViewById<View>(R.id.tabs_tray_close_all).setOnClickListener {
            // Reads the page at click time, so it closes the page currently shown.
            tabsTrayInteractor.onCloseAllTabs(tabsTrayStore.state.selectedPage)
        }
        // Only the selected page's list shows; the page's tabs come through the store.
        tabsTrayStore.observe(viewLifecycleOwner) { state ->
            normalList.visibility = if (state.selectedPage == Page.NormalTabs) View.VISIBLE else View.GONE
            privateList.visibility = if (state.selectedPage == Page.PrivateTabs) View.VISIBLE else View.GONE
        }
        // In select mode no PageSelected is dispatched, and the page comes only from the initial
        // state.
        if (mode == TabsTrayState.Mode.Normal) {
            tabsTrayStore.dispatch(TabsTrayAction.PageSelected(page))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A newer tray may already have replaced the holder's instance; this check keeps an older
        // tray's destroy from clearing it.
        if (TabsTrayHolder.instance === this) {
            TabsTrayHolder.instance = null
        }
    }

    /** The selected tab is shown in the browser, below the tray that closes. */
    private fun openBrowser() {
        // First removes the tray from the back stack, then, if the activity is a HomeActivity,
        // shows the browser.
        findNavController().popBackStack()
        (activity as? HomeActivity)?.navigateToBrowser(BrowserDirection.FromGlobal)
    }

    /** Home, shown anew, closes [sessionToDelete] and offers undo. */
    private fun deleteFromHome(sessionToDelete: String) {
        // Set before navigating so that the new home finds the request. popUpTo homeFragment,
        // inclusive, drops the old home and the tray above it.
        sharedViewModel.sessionToDelete = sessionToDelete
        findNavController().navigate(
            R.id.homeFragment,
            null,
            NavOptions.Builder().setPopUpTo(R.id.homeFragment, true).build(),
        )
    }
}
