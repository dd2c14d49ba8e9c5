/*
 * Builds a fixed list of menu entries once, in HomeMenu's constructor, and hands it to the caller
 * through onMenuBuilt as a single MenuGroup. Each entry reports a tap in one of two ways: it
 * passes a HomeMenuAction to onBookmarkToggle, or it goes through a BottomBar*Action object built
 * with this menu and an index. The skipBookmarkUpdates flag decides which entries exist. The
 * bookmark and shortcut toggles are kept only when it is false, the JavaScript and Safe Browsing
 * toggles only when it is true, and several entries get shown = !skipBookmarkUpdates. After the
 * list is delivered, the constructor copies browsing mode and two settings into public flags and
 * may start a lifecycle-bound coroutine.
 */
package com.talvono.browser.oversea.components.bottombar

import android.content.Context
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
import app.bottombar.BottomBarExpandAction
import app.bottombar.BottomBarFlagAction
import app.bottombar.BottomBarHideAction
import app.bottombar.BottomBarShowAction
import app.bottombar.BottomBarStateAction
import app.bottombar.BottomBarVisibilityAction
import com.talvono.browser.oversea.R
import kotlinx.coroutines.Job as Subscription
import kotlinx.coroutines.launch
import mozilla.components.browser.menu.ext.getHighlight

/**
 * The constructor does all the work. browsingModeManager and skipBookmarkUpdates are read only
 * during init and are not kept as properties. onBookmarkToggle receives every action tapped in the
 * menu, onMenuBuilt receives the finished group, and onMenuSelected receives the highlight when
 * one exists.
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
    /**
     * Holds browsingModeManager.isPrivate() as read once at construction; this class never
     * refreshes it.
     */
    @JvmField var isReaderAvailable: Boolean = false

    /**
     * isTablet takes safeBrowsingEnabled and isLandscape takes javascriptEnabled from the
     * settings, both read once in init. Nothing here reads the device's size or orientation into
     * them.
     */
    @JvmField var isTablet = false
    @JvmField var isLandscape = false

    /**
     * bookmarkSubscription holds the Job from registerForIsBookmarkedUpdates and stays null when
     * skipBookmarkUpdates is true. pageSubscription is never assigned in this class.
     */
    var bookmarkSubscription: Subscription? = null
    var pageSubscription: Subscription? = null

    /** The running lookups of whether the current page is a shortcut and a bookmark. */
    var addShortcutsJob: Subscription? = null
    var bookmarkedJob: Subscription? = null

    /**
     * Every value that reaches onBookmarkToggle is one of these. Most are objects, so only one
     * instance exists and a when can match them by identity. DesktopMode, OtherItem and Custom are
     * plain classes without equals, so two instances are never equal and must be matched with is.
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

        /**
         * These are aliases, not new actions: each getter returns the existing object. So
         * PrivateBrowsing === PrivateMode and NormalBrowsing === NormalMode, and a branch written
         * against either name matches the same tap.
         */
        companion object {
            /** The home menu's names of the private and normal items (HomeMenuBuilderActionHandler). */
            val PrivateBrowsing: HomeMenuAction get() = PrivateMode
            val NormalBrowsing: HomeMenuAction get() = NormalMode
        }

        // The actions that the first commit's item lambdas (app/bottombar/BottomBar*Action) pass, by
        // letter. Each that sets a flag of this menu is the handled action of that purpose: the
        // bookmark flag (isDesktopMode, see updateCurrentUrlIsBookmarked) and the shortcut flag
        // (isPinned) on and off, and three on/off pairs whose letters keep one order (H/M, I/N, J/O):
        // JavaScript (isLandscape), private browsing (isReaderAvailable) and Safe Browsing (isTablet).
        class ActionA private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = AddBookmark } }
        class ActionB private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = AddToShortcuts } }
        class ActionU private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = RemoveFromShortcuts } }
        class ActionM private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = EnableJavascript } }
        class ActionH private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = DisableJavascript } }
        class ActionN private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = PrivateMode } }
        class ActionI private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = NormalMode } }
        class ActionO private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = EnableSafeBrowsing } }
        class ActionJ private constructor() { companion object { @JvmField val INSTANCE: HomeMenuAction = DisableSafeBrowsing } }

        // The lambdas that set no flag tell no item; no item here uses them.
        object ActionC : HomeMenuAction()
        object ActionD : HomeMenuAction()
        object ActionF : HomeMenuAction()
        object ActionK : HomeMenuAction()
        object ActionL : HomeMenuAction()
        object ActionP : HomeMenuAction()
        object ActionQ : HomeMenuAction()
        object ActionR : HomeMenuAction()
        object ActionS : HomeMenuAction()
        object ActionT : HomeMenuAction()
        object ActionV : HomeMenuAction()
    }

    /**
     * The steps run in this order: read the labels, build menuItems, report the highlight, call
     * onMenuBuilt, set the three flags, then register for bookmark updates. Item state comes from
     * lambdas that run each time an item calls them, not from values copied here. For instance,
     * the desktop toggle's isChecked is true when there is no selected tab, because null != true.
     * It is also true when the selected tab's desktopMode is false.
     */
    init {
        val primaryColor = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, primaryColor, true)
        // addons, downloads, profiles and apps serve only as labels for entries below; every other
        // string is read where its entry is built.
        val addons = context.getString(R.string.browser_menu_addons)
        val downloads = context.getString(R.string.library_downloads)
        val profiles = context.getString(R.string.menu_profiles)
        val apps = context.getString(R.string.menu_apps)
        // The browser's bar tracks its page (skipBookmarkUpdates is false); the items of a page show there only.
        val onPage = !skipBookmarkUpdates
        // Each item passes its action to the bar's builder (onBookmarkToggle) when tapped.

        val menuItems = listOfNotNull(
            MenuToggleItem(
                label = context.getString(R.string.browser_menu_pull_to_refresh),
                contentDescription = context.getString(R.string.browser_menu_pull_to_refresh_content_description),
                iconStartResource = R.drawable.ic_refresh,
                iconEndResource = 2131231003,
                initialState = true,
                isChecked = { SettingsProvider.settings(context).swipeToRefreshSetting },
                onClick = { onBookmarkToggle(HomeMenuAction.Refresh) },
                shown = onPage,

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),

            MenuActionItem(
                label = context.getString(R.string.share_button_labels),
                startDrawableResource = R.drawable.ic_share,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.Share) },
                shown = onPage,

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(R.string.browser_menu_save_to_pdf_2),
                startDrawableResource = R.drawable.ic_save_to_pdf,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.SaveToPdf) },
                shown = onPage,

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(R.string.browser_menu_print_2),
                startDrawableResource = R.drawable.ic_print,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.Print) },
                shown = onPage,

                onHide = { },
            ),
            MenuToggleItem(
                label = context.getString(R.string.browser_menu_desktop_site),
                contentDescription = context.getString(R.string.browser_menu_switch_desktop_view),
                iconStartResource = R.drawable.mozac_ic_device_desktop_20,
                iconEndResource = R.drawable.mozac_ic_checkmark_20,
                initialState = true,
                isChecked = { context.components.core.store.state.selectedTab?.content?.desktopMode != true },
                onClick = { mobile -> onBookmarkToggle(if (mobile) HomeMenuAction.DesktopModeOn else HomeMenuAction.DesktopModeOff) },
                shown = onPage,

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
                isChecked = { true },
                onClick = { onBookmarkToggle(HomeMenuAction.Downloads) },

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
                isChecked = { true },
                onClick = { onBookmarkToggle(HomeMenuAction.Profiles) },

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuActionItem(
                label = apps,
                startDrawableResource = R.drawable.ic_app_compass,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.Apps) },

                onHide = { },
            ),
            null,
            MenuToggleItem(
                label = addons,
                contentDescription = context.getString(R.string.browser_menu_addons),
                iconStartResource = R.drawable.ic_addons_extensions,
                iconEndResource = 2131231094,
                initialState = false,
                isChecked = { true },
                onClick = { onBookmarkToggle(HomeMenuAction.Extensions) },

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            MenuActionItem(
                label = context.getString(R.string.library_bookmarks),
                startDrawableResource = R.drawable.library_ic_bookmark,
                isHighlighted = true,
                onClick = { onBookmarkToggle(HomeMenuAction.Bookmarks) },

                onHide = { },
            ),
            MenuToggleItem(
                label = context.getString(R.string.library_history),
                contentDescription = context.getString(R.string.library_history),
                iconStartResource = R.drawable.library_ic_history,
                iconEndResource = 2131231000,
                initialState = false,
                isChecked = { true },
                onClick = { onBookmarkToggle(HomeMenuAction.History) },

                onCheckedChange = {},
                onStyling = {},
                onHide = {},
            ),
            // The toggles of the first commit's item lambdas (app/bottombar): a toggle shows its first
            // label while its state lambda is true and then runs its first action, else its second.
            MenuToggleItem(
                context.getString(R.string.menu_add_bookmark), context.getString(R.string.menu_edit_bookmark),
                R.drawable.menu_ic_bookmark_add, R.drawable.menu_ic_bookmark_edit, true,
                BottomBarFlagAction(this, 0), BottomBarExpandAction(this, 0), { onBookmarkToggle(HomeMenuAction.EditBookmark) },
            ).takeIf { onPage },
            MenuToggleItem(
                context.getString(R.string.menu_add_to_shortcuts), context.getString(R.string.menu_remove_from_shortcuts),
                R.drawable.menu_ic_shortcut_add, R.drawable.menu_ic_shortcut_remove, true,
                BottomBarExpandAction(this, 2), BottomBarHideAction(this, 2), BottomBarShowAction(this, 2),
            ).takeIf { onPage },
            MenuActionItem(
                label = context.getString(R.string.menu_find_in_page),
                startDrawableResource = R.drawable.menu_ic_find_in_page,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.FindInPage) },
                shown = onPage,
            ),
            MenuActionItem(
                label = context.getString(R.string.menu_screenshot),
                startDrawableResource = R.drawable.menu_ic_screenshot,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.Screenshot) },
                shown = onPage,
            ),
            MenuToggleItem(
                label = context.getString(R.string.menu_text_only),
                contentDescription = context.getString(R.string.menu_show_images),
                iconStartResource = R.drawable.menu_ic_text_only,
                iconEndResource = R.drawable.menu_ic_show_images,
                initialState = true,
                isChecked = { !SettingsProvider.preferences(context).shouldTextOnly },
                onClick = { images -> onBookmarkToggle(if (images) HomeMenuAction.TextOnlyOn else HomeMenuAction.TextOnlyOff) },
                shown = onPage,
            ),
            MenuToggleItem(
                context.getString(R.string.menu_enable_javascript), context.getString(R.string.menu_disable_javascript),
                R.drawable.menu_ic_javascript_on, R.drawable.menu_ic_javascript_off, true,
                BottomBarHideAction(this, 0), BottomBarShowAction(this, 0), BottomBarStateAction(this, 0),
            ).takeIf { !onPage },
            MenuToggleItem(
                context.getString(R.string.menu_enable_safe_browsing), context.getString(R.string.menu_disable_safe_browsing),
                R.drawable.menu_ic_safe_browsing_on, R.drawable.menu_ic_safe_browsing_off, true,
                BottomBarStateAction(this, 3), BottomBarFlagAction(this, 4), BottomBarVisibilityAction(this, 4),
            ).takeIf { !onPage },
            MenuToggleItem(
                context.getString(R.string.menu_private_browsing), context.getString(R.string.menu_normal_browsing),
                R.drawable.menu_ic_private, R.drawable.menu_ic_normal, true,
                BottomBarVisibilityAction(this, 3), BottomBarExpandAction(this, 3), BottomBarHideAction(this, 3),
            ),
            MenuToggleItem(
                context.getString(R.string.menu_theme), context.getString(R.string.menu_theme),
                R.drawable.menu_ic_theme_dark, R.drawable.menu_ic_theme_light, true,
                BottomBarStateAction(this, 2), { onBookmarkToggle(HomeMenuAction.Theme) }, { onBookmarkToggle(HomeMenuAction.Theme) },
            ),
            MenuActionItem(
                label = context.getString(R.string.menu_delete_browsing_data),
                startDrawableResource = R.drawable.menu_ic_delete_browsing_data,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.DeleteBrowsingData) },
            ),
            MenuActionItem(
                label = context.getString(2131951821),
                startDrawableResource = 2131231009,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.Feedback) },

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(2131951835),
                startDrawableResource = 2131231069,
                isHighlighted = true,
                onClick = { onBookmarkToggle(HomeMenuAction.Settings) },

                onHide = { },
            ),
            MenuActionItem(
                label = context.getString(2131951829),
                startDrawableResource = 2131231062,
                isHighlighted = false,
                onClick = { onBookmarkToggle(HomeMenuAction.Quit) },

                onHide = { },
            ),
        )

        // menuItems holds only non-null entries, because listOfNotNull drops the literal null and
        // each takeIf that returned null. With skipBookmarkUpdates false, the bookmark and
        // shortcut toggles stay and the JavaScript and Safe Browsing toggles are dropped; with it
        // true, the reverse happens. getHighlight then searches these items, and onMenuSelected is
        // called only when it returns a highlight, before onMenuBuilt runs.
        menuItems.getHighlight()?.let(onMenuSelected)

        // Called exactly once per HomeMenu, with the same list that was searched for a highlight;
        // webAppItems is always empty here.
        onMenuBuilt(
            MenuGroup(
                items = menuItems,
                webAppItems = emptyMap(),
                false,
            ),
        )

        // These flags are assigned after onMenuBuilt has run, so anything that reads them during
        // that callback still sees the default false values.
        // They are the toggles' states: private browsing, Safe Browsing and JavaScript (see ActionN, ActionO, ActionM).
        isReaderAvailable = browsingModeManager.isPrivate()
        // Both settings are read only at this point. Changing Safe Browsing or JavaScript later
        // leaves isTablet and isLandscape as they were unless other code assigns them.
        isTablet = SettingsProvider.settings(context).safeBrowsingEnabled
        isLandscape = SettingsProvider.settings(context).javascriptEnabled

        // Registration comes last, so the coroutine starts only after the list and the three flags
        // are in place.
        if (!skipBookmarkUpdates) {
            registerForIsBookmarkedUpdates()
        }
    }

    /**
     * Called only from init. lifecycleScope cancels the launched coroutine when lifecycleOwner is
     * destroyed, and the Job kept in bookmarkSubscription lets other code cancel it sooner.
     */
    private fun registerForIsBookmarkedUpdates() {
        bookmarkSubscription = lifecycleOwner.lifecycleScope.launch {
            // Constructs RegisterForIsBookmarkedUpdates with this menu and invokes it with the
            // launched coroutine's scope. Coroutines it starts in that scope are children of
            // bookmarkSubscription's Job and end with it.
            RegisterForIsBookmarkedUpdates(this@HomeMenu)(this)
        }
    }

}
