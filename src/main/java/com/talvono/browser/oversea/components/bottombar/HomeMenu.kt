package com.talvono.browser.oversea.components.bottombar

import android.content.Context
import android.content.res.Configuration
import app.settings.provider.components
import mozilla.components.browser.state.selector.selectedTab
import android.util.TypedValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import mozilla.components.browser.menu.BrowserMenuHighlight as SelectedMenuItem
import com.talvono.browser.oversea.browser.browsingmode.BrowsingModeManager
import app.settings.provider.SettingsProvider
import app.views.pager.MenuActionItem
import app.views.pager.MenuGroup
import app.views.pager.MenuToggleItem
import com.talvono.browser.oversea.R
import kotlinx.coroutines.Job as Subscription
import kotlinx.coroutines.launch
import mozilla.components.browser.menu.ext.getHighlight

/**
 * Builds the bottom-bar menu once, in the constructor, and hands it to onMenuBuilt; the callbacks
 * are invoked synchronously during construction.
 */
class HomeMenu(
    @JvmField internal val context: Context,
    internal val lifecycleOwner: LifecycleOwner,
    browsingModeManager: BrowsingModeManager,
    skipBookmarkUpdates: Boolean,
    @JvmField val onBookmarkToggle: (HomeMenu.HomeMenuAction) -> Unit,
    onMenuBuilt: (MenuGroup) -> Unit,
    private val onMenuSelected: (SelectedMenuItem) -> Unit,
) {

    @JvmField var isPinned = false
    @JvmField var isDesktopMode = false
    @JvmField var isReaderAvailable: Boolean = false

    @JvmField var isTablet = false
    @JvmField var isLandscape = false

    var bookmarkSubscription: Subscription? = null
    var pageSubscription: Subscription? = null

    /** The running lookups of whether the current page is a shortcut and a bookmark. */
    var addShortcutsJob: Subscription? = null
    var bookmarkedJob: Subscription? = null

    /**
     * Menu actions are singleton objects, except DesktopMode, which is a class, so each
     * DesktopMode instance is distinct and compares by identity.
     */
    sealed class HomeMenuAction {
        object Downloads : HomeMenuAction()
        object NoImage : HomeMenuAction()
        object Translate : HomeMenuAction()
        object FindInPage : HomeMenuAction()
        object Profiles : HomeMenuAction()
        object ReaderMode : HomeMenuAction()
        object Apps : HomeMenuAction()
        object Addons : HomeMenuAction()
        object Refresh : HomeMenuAction()
        object Quit : HomeMenuAction()
        object FullScreen : HomeMenuAction()

        object SaveToPdf : HomeMenuAction()
        object History : HomeMenuAction()
        object Settings : HomeMenuAction()
        object About : HomeMenuAction()
        object Bookmarks : HomeMenuAction()
        object AddToHome : HomeMenuAction()
        object Feedback : HomeMenuAction()
        object Share : HomeMenuAction()
        object Print : HomeMenuAction()
        object Incognito : HomeMenuAction()
        class DesktopMode : HomeMenuAction()
        object NightMode : HomeMenuAction()

        // The browser menu's items (BrowserMenuBuilder).
        object AddBookmark : HomeMenuAction()
        object EditBookmark : HomeMenuAction()
        object AddToShortcuts : HomeMenuAction()
        object RemoveFromShortcuts : HomeMenuAction()
        object DownloadList : HomeMenuAction()
        object Screenshot : HomeMenuAction()
        object DeleteBrowsingData : HomeMenuAction()
        object DesktopModeOn : HomeMenuAction()
        object DesktopModeOff : HomeMenuAction()
        object TextOnlyOn : HomeMenuAction()
        object TextOnlyOff : HomeMenuAction()
        object NormalMode : HomeMenuAction()
        object PrivateMode : HomeMenuAction()
        object Theme : HomeMenuAction()
        object ShowMenu : HomeMenuAction()

        // The actions the menu builders' handlers (HomeMenuBuilderActionHandler, BrowserMenuBuilder,
        // AppSearchMenuBuilder) name.
        object Back : HomeMenuAction()
        object Forward : HomeMenuAction()
        object Reload : HomeMenuAction()
        object CloseTabs : HomeMenuAction()
        object Exit : HomeMenuAction()
        object DeleteAndQuit : HomeMenuAction()
        object ColorScheme : HomeMenuAction()
        object SearchEngines : HomeMenuAction()
        object Extensions : HomeMenuAction()
        object NormalBrowsing : HomeMenuAction()
        object PrivateBrowsing : HomeMenuAction()
        object EnableJavascript : HomeMenuAction()
        object DisableJavascript : HomeMenuAction()
        object EnableSafeBrowsing : HomeMenuAction()
        object DisableSafeBrowsing : HomeMenuAction()
        object Header : HomeMenuAction()
        object Footer : HomeMenuAction()
        object Label : HomeMenuAction()
        object Divider : HomeMenuAction()
        object Separator : HomeMenuAction()
        object Spacer : HomeMenuAction()

        /** An entry the menu controller handles itself. */
        class OtherItem : HomeMenuAction()

        /** An entry the app adds on top of the built-in ones. */
        class Custom : HomeMenuAction()
    }

    init {
        val primaryColor = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, primaryColor, true)
        val addons = context.getString(R.string.browser_menu_addons)
        val downloads = context.getString(R.string.library_downloads)
        val profiles = context.getString(R.string.menu_profiles)
        val apps = context.getString(R.string.menu_apps)

        // listOfNotNull drops the null placeholder, so the built group has one entry fewer than
        // the slots written here and later entries shift down by one.
        val menuItems = listOfNotNull(
            MenuToggleItem(
                label = context.getString(R.string.browser_menu_pull_to_refresh),
                contentDescription = context.getString(R.string.browser_menu_pull_to_refresh_content_description),
                iconStartResource = R.drawable.ic_refresh,
                iconEndResource = 2131231003,
                initialState = true,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),

            MenuActionItem(
                label = context.getString(R.string.share_button_labels),
                startDrawableResource = R.drawable.ic_share,
                isHighlighted = false,

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(R.string.browser_menu_save_to_pdf_2),
                startDrawableResource = R.drawable.ic_save_to_pdf,
                isHighlighted = false,

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(R.string.browser_menu_print_2),
                startDrawableResource = R.drawable.ic_print,
                isHighlighted = false,

                onHide = { },
            ),
            MenuToggleItem(
                label = context.getString(R.string.browser_menu_desktop_site),
                contentDescription = context.getString(R.string.browser_menu_switch_desktop_view),
                iconStartResource = R.drawable.mozac_ic_device_desktop_20,
                iconEndResource = R.drawable.mozac_ic_checkmark_20,
                initialState = true,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuToggleItem(
                label = downloads,
                contentDescription = context.getString(2131952691),
                iconStartResource = R.drawable.library_ic_downloads,
                iconEndResource = 2131231028,
                initialState = false,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuToggleItem(
                label = profiles,
                contentDescription = context.getString(R.string.menu_profiles),
                iconStartResource = R.drawable.ic_profile,
                iconEndResource = 2131231058,
                initialState = false,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuActionItem(
                label = apps,
                startDrawableResource = R.drawable.ic_app_compass,
                isHighlighted = false,

                onHide = { },
            ),
            null,
            MenuToggleItem(
                label = addons,
                contentDescription = context.getString(R.string.browser_menu_addons),
                iconStartResource = R.drawable.ic_addons_extensions,
                iconEndResource = 2131231094,
                initialState = false,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuActionItem(
                label = context.getString(R.string.library_bookmarks),
                startDrawableResource = R.drawable.library_ic_bookmark,
                isHighlighted = true,

                onHide = { },
            ),
            MenuToggleItem(
                label = context.getString(R.string.library_history),
                contentDescription = context.getString(R.string.library_history),
                iconStartResource = R.drawable.library_ic_history,
                iconEndResource = 2131231000,
                initialState = false,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuActionItem(
                label = context.getString(2131951821),
                startDrawableResource = 2131231009,
                isHighlighted = false,

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(2131951835),
                startDrawableResource = 2131231069,
                isHighlighted = true,

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(2131951829),
                startDrawableResource = 2131231062,
                isHighlighted = false,

                onHide = { },
            ),
        )

        // Runs before onMenuBuilt, so onMenuSelected can fire while the menu group has not yet
        // been delivered; a null result skips the callback.
        menuItems.getHighlight()?.let(onMenuSelected)

        // Web app items are always empty here, and the positional false is fixed for every
        // HomeMenu.
        onMenuBuilt(
            MenuGroup(
                items = menuItems,
                webAppItems = emptyMap(),
                false,
            ),
        )

        // These flags are assigned after onMenuBuilt has run, so anything that reads them during
        // that callback still sees the default false values.
        isReaderAvailable = !browsingModeManager.isPrivate() && context.components.core.store.state.selectedTab?.readerState?.readerable == true
        isTablet = context.resources.configuration.smallestScreenWidthDp >= 600
        isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // When skipBookmarkUpdates is true, no bookmark listener coroutine is launched for this
        // instance.
        if (!skipBookmarkUpdates) {
            registerForIsBookmarkedUpdates()
        }
    }

    private fun registerForIsBookmarkedUpdates() {
        // The coroutine is bound to lifecycleOwner, so it is cancelled when that owner is
        // destroyed.
        bookmarkSubscription = lifecycleOwner.lifecycleScope.launch {
            RegisterForIsBookmarkedUpdates(this@HomeMenu)(this)
        }
    }

}
