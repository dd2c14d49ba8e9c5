/*
 * Lets the user edit home shortcuts: it inflates a view binding, adds an options menu with an add
 * action, and sets up a shortcut view in edit mode plus a two-tab pager linked to a tab layout.
 * Adding first compares the stored shortcut count with the limit from settings, and only then
 * opens a dialog or writes to shortcut and top-site storage. Removal deletes the shortcut by URL
 * and drops a matching pinned site from top sites. The binding exists only between onCreateView
 * and onDestroyView, so members that use it must run inside that window.
 */
package com.talvono.browser.oversea.home.torbetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.view.shortcut.BrowserBottomBarView
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentEditShortcutsBinding
import app.callback.CallbackDispatcher2
import app.history.adapter.ShortcutItem
import app.browser.callbacks.MultiLambda
import loaders.ShortcutsLoader
import com.talvono.browser.oversea.ext.requireComponents
import app.settings.provider.SettingsProvider
import app.torbetro.TorbeTroDialog
import app.torbetro.TorbeTroDismissListener
import app.torbetro.TorbeTroPagerAdapter
import app.media.DispatchTask
import base.BaseFragment
import utils.showMessage

class TorbeTroFragment : BaseFragment(), MenuProvider {

    private var _binding: FragmentEditShortcutsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; callers that may run outside the
     * view's life should read currentBinding instead.
     */
    internal val binding get() = _binding!!
    val callbacks by lazy(ShortcutsLoader(1, this))

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.edit_shortcuts_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.add_shortcut -> {
                // Storage reads suspend, so the check runs in a coroutine tied to the view
                // lifecycle and is cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val shortcutsStorage = requireComponents.core.shortcutStorage
                    val shortcuts = shortcutsStorage.getDao().getAllShortcuts()
                    val shortcutLimit = SettingsProvider.forContext(requireContext()).shortcutLimit
                    // With a limit of 8 and 8 stored shortcuts, 8 >= 8 shows the limit message and
                    // no dialog opens.
                    if (shortcuts.size >= shortcutLimit) {
                        showMessage(R.string.message_shortcut_limit_reached, this@TorbeTroFragment)
                        return@launch
                    }
                    TorbeTroDialog(requireContext()).apply {
                        pagerAdapter = AddShortcutCallback(this@TorbeTroFragment)
                        setOnDismissListener(TorbeTroDismissListener(this@TorbeTroFragment))
                    }.show()
                }
                // Returns true at once, before the coroutine finishes, to mark the menu item as
                // handled.
                return true
            }
            else -> return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEditShortcutsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view tree while it
        // stays alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.edit_shortcuts_panel_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing viewLifecycleOwner removes this menu provider when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        binding.build.post(DispatchTask(7, this))
        binding.helpText.run {
            init(viewLifecycleOwner, BrowserBottomBarView.TorbeTro, requireComponents.core.shortcutStorage, editMode = true)
            setListeners(MultiLambda(9, this@TorbeTroFragment) as (ShortcutItem) -> Unit, CallbackDispatcher2(13, this@TorbeTroFragment) as (ShortcutItem) -> Unit)
            AppGlobals.ensureInitialized()
            showHomeShortcuts(BaseAppViewModel.getShortcuts(), null)
            showOwnerShortcutsFlow()
        }
        binding.viewPager.adapter = TorbeTroPagerAdapter(this)
        // Position 0 gets the common-sites title, and every other position gets the favorites
        // title.
        TabLayoutMediator(binding.build, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.edit_shortcuts_tab_common_sites else R.string.edit_shortcuts_tab_favorites)
        }.attach()
    }

    suspend fun addToShortcuts(url: String?, title: String?, iconUrl: String? = null) {
        // A null URL or title makes this a no-op and shows no message.
        if (url == null || title == null) return
        val shortcutsStorage = requireComponents.core.shortcutStorage
        val shortcuts = shortcutsStorage.getDao().getAllShortcuts()
        val shortcutLimit = SettingsProvider.forContext(requireContext()).shortcutLimit
        // Applies the same limit rule as the menu action, so adding from any caller stops at the
        // limit too.
        if (shortcuts.size >= shortcutLimit) {
            showMessage(R.string.message_shortcut_limit_reached, this@TorbeTroFragment)
            return
        }
        // The shortcut is stored first, and then the same title and URL are added to top sites.
        requireComponents.core.shortcutStorage.addShortcut(url, title, true, iconUrl)
        requireComponents.core.topSitesStorage.value.addTopSite(title, url)
    }

    suspend fun removeFromShortcuts(url: String?) {
        if (url == null) return
        requireComponents.core.shortcutStorage.getDao().deleteByUrl(url)
        // Only the first pinned site whose URL matches is removed from top sites; if none matches,
        // only the shortcut row is deleted.
        requireComponents.core.pinnedSiteStorage.getPinnedSites().firstOrNull { it.url == url }?.run {
            this@TorbeTroFragment.requireComponents.core.topSitesStorage.value.removeTopSite(this)
        }
    }

    /** Removes the shortcut behind a list item that was taken out of the shortcut list. */
    internal suspend fun removeShortcut(item: ShortcutItem) {
        // A null entity gives a null URL, which removeFromShortcuts ignores.
        removeFromShortcuts(item.entity?.url)
    }

    /** Adds a shortcut from the dialog unless one with the same URL already exists. */
    internal suspend fun addShortcutIfAbsent(url: String, title: String) {
        // Any non-null lookup result counts as a duplicate; otherwise addToShortcuts still applies
        // its null and limit checks.
        if (requireComponents.core.shortcutStorage.getShortcutsByUrl(url) != null) {
            showMessage(R.string.duplicate_shortcut, this)
        } else addToShortcuts(url, title)
    }

    /** The view binding while the view exists, else null; for Java callers that check first. */
    val currentBinding: FragmentEditShortcutsBinding?
        get() = _binding
}
