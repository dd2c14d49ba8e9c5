/*
 * Turns the "browser_settings" SharedPreferences file into typed properties. Each getter reads the
 * file on every access, so a value always reflects the latest write, and each setter writes
 * through apply(). Some values are worked out at read time from the stored flags rather than
 * stored themselves: the phone user-agent default, the three tracking-protection levels, the
 * shortcut limit and the autoplay action. The desktop user agent is kept in BrowserPreferences'
 * store, not in this file, so those reads and writes go through that class.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.settings.PhoneFeature
import mozilla.components.feature.sitepermissions.SitePermissionsRules

/**
 * The app's settings, each stored under its key in the private "browser_settings" file. The
 * preference rows (switches, check boxes, radio buttons) read and write the same file by key.
 */
class BrowserSettings(private val appContext: Context) {

    /**
     * Android hands back one SharedPreferences instance per file name within a process, so every
     * BrowserSettings built for this app shares the same in-memory values.
     */
    val preferences: SharedPreferences =
        appContext.getSharedPreferences("browser_settings", Context.MODE_PRIVATE)

    /** The same file as [preferences], under the name the preference rows use. */
    val prefs: SharedPreferences
        get() = preferences

    /**
     * The default is returned only when the key is absent; a key stored with a non-boolean value
     * makes getBoolean throw ClassCastException.
     */
    private fun boolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * right after the setter sees the new value, and no write failure is reported here.
     */
    private fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /** The mode the last HomeActivity or plain web page opened in. */
    var lastKnownMode: BrowsingMode
        get() = BrowsingMode.fromBoolean(boolean("pref_key_last_known_mode_private", false))
        set(value) = putBoolean("pref_key_last_known_mode_private", value.isPrivate())

    /**
     * Has no key of its own; it reads lastKnownMode afresh on each access.
     */
    val browsingMode: BrowsingMode
        get() = lastKnownMode

    /**
     * Same value as the property above, for callers that want a function.
     */
    fun browsingMode(): BrowsingMode = lastKnownMode

    // Theme: light, dark, or following the system when neither is chosen.
    var isLightTheme: Boolean
        get() = boolean("pref_key_light_theme", false)
        set(value) = putBoolean("pref_key_light_theme", value)

    /**
     * The light, dark and follow-system flags are separate keys, and setting one leaves the other
     * two unchanged, so a caller changing the theme must write each of the three itself.
     */
    var isDarkTheme: Boolean
        get() = boolean("pref_key_dark_theme", false)
        set(value) = putBoolean("pref_key_dark_theme", value)

    /**
     * Defaults to true, so a file without any theme keys follows the system.
     */
    var followSystemTheme: Boolean
        get() = boolean("pref_key_follow_system_theme", true)
        set(value) = putBoolean("pref_key_follow_system_theme", value)

    // Page content
    var javascriptEnabled: Boolean
        get() = boolean("pref_key_javascript_enabled", true)
        set(value) = putBoolean("pref_key_javascript_enabled", value)

    /**
     * Like JavaScript, on by default until the user turns it off.
     */
    var safeBrowsingEnabled: Boolean
        get() = boolean("pref_key_safe_browsing_enabled", true)
        set(value) = putBoolean("pref_key_safe_browsing_enabled", value)

    /**
     * Off by default; it only affects the next tab that is opened.
     */
    var openNextTabInDesktopMode: Boolean
        get() = boolean("pref_key_open_next_tab_desktop_mode", false)
        set(value) = putBoolean("pref_key_open_next_tab_desktop_mode", value)

    // User agent: one of phone, tablet, desktop; phone when none is chosen.
    var tabletUserAgent: Boolean
        get() = boolean("pref_key_user_agent_tablet", false)
        set(value) = putBoolean("pref_key_user_agent_tablet", value)

    /** The desktop site, as the browser-mode setting and the menu store it ([BrowserPreferences.shouldUserAgentDesktop]). */
    var desktopUserAgent: Boolean
        get() = BrowserPreferences(appContext).shouldUserAgentDesktop
        set(value) {
            // A new BrowserPreferences is built for every read and every write; the value is never
            // stored in browser_settings.
            BrowserPreferences(appContext).shouldUserAgentDesktop = value
        }

    /**
     * The default is worked out only while no phone value is stored: tablet false and desktop true
     * gives false, and both false gives true. Once a value is stored it wins whatever the other
     * two say. Each read also builds a BrowserPreferences through desktopUserAgent.
     */
    var phoneUserAgent: Boolean
        get() = boolean("pref_key_user_agent_phone", !tabletUserAgent && !desktopUserAgent)
        set(value) = putBoolean("pref_key_user_agent_phone", value)

    // Font size
    var fontSizeFactor: Float
        get() = preferences.getFloat("pref_key_font_size_factor", 1f)
        set(value) = preferences.edit().putFloat("pref_key_font_size_factor", value).apply()

    /**
     * Defaults to true, so shouldUseAutoSize is true until the user sets a font size.
     */
    var isFollowSystemFontSize: Boolean
        get() = boolean("pref_key_follow_system_font_size", true)
        set(value) = putBoolean("pref_key_follow_system_font_size", value)

    /** Pages scale their text themselves while the font size follows the system. */
    fun shouldUseAutoSize(): Boolean = isFollowSystemFontSize

    // Tabs
    var closeTabsAfterOneDay: Boolean
        get() = boolean("pref_key_close_tabs_after_one_day", false)
        set(value) = putBoolean("pref_key_close_tabs_after_one_day", value)

    /**
     * The day, week and month flags are independent keys, so nothing here stops more than one of
     * them from being true.
     */
    var closeTabsAfterOneWeek: Boolean
        get() = boolean("pref_key_close_tabs_after_one_week", false)
        set(value) = putBoolean("pref_key_close_tabs_after_one_week", value)

    /**
     * Off by default, like the day and week options.
     */
    var closeTabsAfterOneMonth: Boolean
        get() = boolean("pref_key_close_tabs_after_one_month", false)
        set(value) = putBoolean("pref_key_close_tabs_after_one_month", value)

    /**
     * On by default.
     */
    var tabSwitchSetting: Boolean
        get() = boolean("pref_key_tab_switch", true)
        set(value) = putBoolean("pref_key_tab_switch", value)

    /**
     * On by default.
     */
    var swipeToRefreshSetting: Boolean
        get() = boolean("pref_key_swipe_to_refresh", true)
        set(value) = putBoolean("pref_key_swipe_to_refresh", value)

    // Home
    var lastPageIsWeb: Boolean
        get() = boolean("pref_key_last_page_is_web", false)
        set(value) = putBoolean("pref_key_last_page_is_web", value)

    /**
     * Persists across restarts until something writes false.
     */
    var resetPending: Boolean
        get() = boolean("pref_key_reset_pending", false)
        set(value) = putBoolean("pref_key_reset_pending", value)

    /**
     * Reads 0 until the first write.
     */
    var lastWallpaperDialogTime: Long
        get() = preferences.getLong("pref_key_last_wallpaper_dialog_time", 0L)
        set(value) = preferences.edit().putLong("pref_key_last_wallpaper_dialog_time", value).apply()

    /**
     * The default of 5 makes shortcutLimit 10.
     */
    var shortcutColumnCount: Int
        get() = preferences.getInt("pref_key_shortcut_column_count", 5)
        set(value) = preferences.edit().putInt("pref_key_shortcut_column_count", value).apply()

    // Search
    var clipboardSuggestionsEnabled: Boolean
        get() = boolean("pref_key_show_clipboard_suggestions", true)
        set(value) = putBoolean("pref_key_show_clipboard_suggestions", value)

    /**
     * Same key as clipboardSuggestionsEnabled.
     */
    fun shouldShowClipboardSuggestions(): Boolean = clipboardSuggestionsEnabled

    /**
     * On by default in normal browsing; the private-browsing counterpart below defaults to off.
     */
    var showSearchSuggestions: Boolean
        get() = boolean("pref_key_show_search_suggestions", true)
        set(value) = putBoolean("pref_key_show_search_suggestions", value)

    /**
     * Off by default, so private tabs get no suggestions until the user opts in.
     */
    var showSearchSuggestionsInPrivate: Boolean
        get() = boolean("pref_key_show_search_suggestions_in_private", false)
        set(value) = putBoolean("pref_key_show_search_suggestions_in_private", value)

    /**
     * Has no key of its own; reads and writes go to showSearchSuggestionsInPrivate.
     */
    var privateSuggestionsEnabled: Boolean
        get() = showSearchSuggestionsInPrivate
        set(value) {
            // Writing through the alias stores under
            // "pref_key_show_search_suggestions_in_private".
            showSearchSuggestionsInPrivate = value
        }

    /**
     * False until the prompt's shown state is written.
     */
    var privateSuggestionsPromptShown: Boolean
        get() = boolean("pref_key_private_suggestions_prompt_shown", false)
        set(value) = putBoolean("pref_key_private_suggestions_prompt_shown", value)

    /** How many shortcuts the home grid holds: two full rows. */
    val shortcutLimit: Int
        get() = shortcutColumnCount * 2

    // Site permissions: the default action the user chose for each feature, [default] until then.
    private fun permissionKey(feature: PhoneFeature) = "pref_key_phone_feature_" + feature.name.lowercase()

    /**
     * The action is stored by its enum name under a key built from the feature's lowercased name,
     * so a CAMERA feature uses "pref_key_phone_feature_camera". A missing value, or a name that
     * matches no Action constant, yields [default].
     */
    fun getPermissionAction(feature: PhoneFeature, default: SitePermissionsRules.Action): SitePermissionsRules.Action =
        preferences.getString(permissionKey(feature), null)
            ?.let { name -> SitePermissionsRules.Action.values().firstOrNull { it.name == name } }
            ?: default

    /**
     * Stores action.name, which is the form getPermissionAction matches on.
     */
    fun setPermissionAction(feature: PhoneFeature, action: SitePermissionsRules.Action) =
        preferences.edit().putString(permissionKey(feature), action.name).apply()

    /** Autoplay keeps only allowed or blocked; anything else reads as [default]. */
    fun getAutoplayAction(feature: PhoneFeature, default: SitePermissionsRules.AutoplayAction): SitePermissionsRules.AutoplayAction =
        when (getPermissionAction(feature, SitePermissionsRules.Action.ASK_TO_ALLOW)) {
            // ASK_TO_ALLOW is passed as the fallback, so a feature with nothing stored ends up in
            // the ASK_TO_ALLOW branch and returns the caller's default.
            SitePermissionsRules.Action.ALLOWED -> SitePermissionsRules.AutoplayAction.ALLOWED
            // Only a stored BLOCKED reaches this branch.
            SitePermissionsRules.Action.BLOCKED -> SitePermissionsRules.AutoplayAction.BLOCKED
            // Because this when is used as an expression with no else branch, it compiles only
            // while these three are every constant of Action.
            SitePermissionsRules.Action.ASK_TO_ALLOW -> default
        }

    // Privacy and tracking protection
    var blockAds: Boolean
        get() = boolean("pref_key_block_ads", false)
        set(value) = putBoolean("pref_key_block_ads", value)

    /**
     * On by default; strict and custom both default to off, which gives standard protection.
     */
    var trackingProtection: Boolean
        get() = boolean("pref_key_tracking_protection", true)
        set(value) = putBoolean("pref_key_tracking_protection", value)

    /**
     * Strict takes precedence over custom in the level properties below.
     */
    var strictTrackingProtection: Boolean
        get() = boolean("pref_key_tracking_protection_strict", false)
        set(value) = putBoolean("pref_key_tracking_protection_strict", value)

    /**
     * Counts only while strict is off, as customProtection shows.
     */
    var customTrackingProtection: Boolean
        get() = boolean("pref_key_tracking_protection_custom", false)
        set(value) = putBoolean("pref_key_tracking_protection_custom", value)

    /**
     * Exactly one of the three levels is true for any pair of stored flags: strict true gives
     * strict; strict false with custom true gives custom; both false gives standard.
     */
    val strictProtection: Boolean
        get() = strictTrackingProtection

    /**
     * Strict and custom both true still reads as strict, so this returns false.
     */
    val customProtection: Boolean
        get() = !strictTrackingProtection && customTrackingProtection

    /**
     * True only when neither flag is stored as true.
     */
    val standardProtection: Boolean
        get() = !strictTrackingProtection && !customTrackingProtection

    /**
     * Defaults to true, like the other custom categories, so custom protection starts with each of
     * them on.
     */
    var blockCookies: Boolean
        get() = boolean("pref_key_tracking_protection_custom_cookies", true)
        set(value) = putBoolean("pref_key_tracking_protection_custom_cookies", value)

    /**
     * Where it applies is kept separately in trackingContentSelection.
     */
    var blockTrackingContent: Boolean
        get() = boolean("pref_key_tracking_protection_custom_tracking_content", true)
        set(value) = putBoolean("pref_key_tracking_protection_custom_tracking_content", value)

    /** "all" or "private": where tracking content is blocked. */
    var trackingContentSelection: String
        get() = preferences.getString("pref_key_tracking_protection_custom_tracking_content_select", "all") ?: "all"
        set(value) = preferences.edit().putString("pref_key_tracking_protection_custom_tracking_content_select", value).apply()

    /**
     * Defaults to true.
     */
    var blockCryptominers: Boolean
        get() = boolean("pref_key_tracking_protection_custom_cryptominers", true)
        set(value) = putBoolean("pref_key_tracking_protection_custom_cryptominers", value)

    /**
     * Defaults to true.
     */
    var blockFingerprinters: Boolean
        get() = boolean("pref_key_tracking_protection_custom_fingerprinters", true)
        set(value) = putBoolean("pref_key_tracking_protection_custom_fingerprinters", value)

    /**
     * Off by default.
     */
    var cookiePurging: Boolean
        get() = boolean("pref_key_cookie_purging", false)
        set(value) = putBoolean("pref_key_cookie_purging", value)

    /**
     * Normal and private HTTPS-only are separate keys, so either can be on without the other.
     */
    var httpsOnly: Boolean
        get() = boolean("pref_key_https_only", false)
        set(value) = putBoolean("pref_key_https_only", value)

    /**
     * Off by default.
     */
    var httpsOnlyInPrivate: Boolean
        get() = boolean("pref_key_https_only_in_private", false)
        set(value) = putBoolean("pref_key_https_only_in_private", value)

    // Delete browsing data: what is deleted, and whether it is also deleted on quit.
    var deleteBrowsingHistory: Boolean
        get() = boolean("pref_key_delete_browsing_history", true)
        set(value) = putBoolean("pref_key_delete_browsing_history", value)

    /**
     * Of the delete-data options, only browsing history defaults to true; bookmarks, permission
     * exceptions, voice input and full-screen site data default to false.
     */
    var deleteBrowsingBookmarks: Boolean
        get() = boolean("pref_key_delete_browsing_bookmarks", false)
        set(value) = putBoolean("pref_key_delete_browsing_bookmarks", value)

    /**
     * Off by default.
     */
    var deletePermissionException: Boolean
        get() = boolean("pref_key_delete_permission_exception", false)
        set(value) = putBoolean("pref_key_delete_permission_exception", value)

    /**
     * Off by default.
     */
    var deleteVoiceInput: Boolean
        get() = boolean("pref_key_delete_voice_input", false)
        set(value) = putBoolean("pref_key_delete_voice_input", value)

    /**
     * Off by default.
     */
    var fullScreenSiteData: Boolean
        get() = boolean("pref_key_full_screen_site_data", false)
        set(value) = putBoolean("pref_key_full_screen_site_data", value)

    /**
     * Off by default, so data is not deleted on quit until this is chosen.
     */
    var deleteBrowsingDataOnQuit: Boolean
        get() = boolean("pref_key_delete_browsing_data_on_quit", false)
        set(value) = putBoolean("pref_key_delete_browsing_data_on_quit", value)

    // Engine
    var remoteDebugging: Boolean
        get() = boolean("pref_key_remote_debugging", false)
        set(value) = putBoolean("pref_key_remote_debugging", value)

    /**
     * Off by default.
     */
    var forceEnableZoom: Boolean
        get() = boolean("pref_key_accessibility_force_enable_zoom", false)
        set(value) = putBoolean("pref_key_accessibility_force_enable_zoom", value)

    /**
     * On by default.
     */
    var autofillLogins: Boolean
        get() = boolean("pref_key_autofill_logins", true)
        set(value) = putBoolean("pref_key_autofill_logins", value)

    /**
     * Off by default.
     */
    var allowThirdPartyRootCerts: Boolean
        get() = boolean("pref_key_allow_third_party_root_certs", false)
        set(value) = putBoolean("pref_key_allow_third_party_root_certs", value)

    /** Where the toolbar sits: "bottom" or "top". */
    var toolbarPosition: String
        get() = preferences.getString("pref_key_toolbar_position", "bottom") ?: "bottom"
        set(value) = preferences.edit().putString("pref_key_toolbar_position", value).apply()

    /** Downloads compare URLs: the flag the server config sets in the browser preferences file. */
    fun useDownloadUrlCompare(): Boolean =
        appContext.getSharedPreferences("browser_preferences", Context.MODE_PRIVATE)
            .getBoolean("pref_use_download_url_compare", false)

    /** True while a touch-exploration service (a screen reader) is on. */
    fun isAccessibilityEnabled(): Boolean {
        // as? turns a missing or different-typed service into null, and the method then returns
        // false.
        val manager = appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Both flags must hold; an accessibility service that is on without touch exploration
        // gives false, and so does showLongUndo.
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }

    /** An accessibility service keeps the undo snackbar on screen longer. */
    fun showLongUndo(): Boolean = isAccessibilityEnabled()
}
