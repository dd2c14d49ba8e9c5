/*
 * Keeps browser settings in one private SharedPreferences file and exposes each setting as a
 * Kotlin property. Each property's get and set are delegated to the mozilla preference helpers, so
 * every read and write goes straight to storage under that property's key. Defaults are fixed when
 * the object is built. Most are literals, the desktop user-agent default comes from
 * InfoUtils.isPC(), and the two legal URLs and one key come from string resources. No property
 * depends on another except shouldUseVideoFullScreenMode, which reads and writes the same key as
 * shouldUserAgentDesktop.
 */
package app.settings2

import android.content.Context
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.utils.InfoUtils
import extensions.getKeyInSettings2
import mozilla.components.support.ktx.android.content.PreferencesHolder
import mozilla.components.support.ktx.android.content.booleanPreference
import mozilla.components.support.ktx.android.content.intPreference
import mozilla.components.support.ktx.android.content.longPreference
import mozilla.components.support.ktx.android.content.stringPreference

class BrowserPreferences(appContext: Context) : PreferencesHolder {

    /**
     * All delegates below read and write this one file, so renaming it or any key would leave
     * stored values behind and fall back to the defaults.
     */
    override val preferences =
        appContext.getSharedPreferences("browser_preferences", Context.MODE_PRIVATE)

    /**
     * The trailing false is the delegate's persist-default flag, so reading an unset key returns
     * the default without storing it.
     */
    var lastClipboardContent by stringPreference("pref_key_last_clipboard_content", "", false)

    var shouldTextOnly by booleanPreference("pref_key_should_text_only", false)
    /**
     * The default is evaluated once, when this object is constructed, not on each read.
     */
    var shouldUserAgentDesktop by booleanPreference(
        "pref_key_should_user_agent_desktop",
        InfoUtils.isPC()
    )

    var shortcutsMaxLimit by intPreference("pref_key_shortcuts_max_limit", 20)
    var shouldShowDefaultShortcuts by booleanPreference(
        "pref_key_should_show_default_shortcuts",
        true
    )
    /**
     * The key itself is looked up from a resource through getKeyInSettings2 at construction, so
     * the stored value lives under whatever that resource resolves to.
     */
    var showShortcutsLines by intPreference(
        appContext.getKeyInSettings2(R.string.pref_key_show_shortcuts_lines),
        2
    )
    var lastPageIsWeb by booleanPreference("pref_key_last_page_is_web", false)

    /** How many tabs the home screen shows: 1 to 4, or 0 for as many as fit. */
    var homeTabCount by intPreference("pref_key_home_tab_count", 0)

    /** The browser-mode setting's name for [shouldUserAgentDesktop]: true asks sites for their desktop version. */
    var shouldUseVideoFullScreenMode: Boolean
        get() = shouldUserAgentDesktop
        set(value) {
            // Writing here changes the same stored key, so shouldUserAgentDesktop reads back the
            // new value at once.
            shouldUserAgentDesktop = value
        }

    var shouldShowBookmarksRedDot by booleanPreference(
        "pref_key_should_show_bookmarks_red_dot",
        false
    )

    /**
     * The resource string is only the default; a value saved under this key takes precedence on
     * every read.
     */
    var privacyPolicyUrl by stringPreference(
        "pref_key_privacy_policy_url",
        appContext.getString(R.string.settings_app_privacy),
        false
    )

    var userAgreementUrl by stringPreference(
        "pref_key_user_agreement_url",
        appContext.getString(R.string.settings_app_user_agreement),
        false
    )
    var agreementVersion by intPreference("pref_key_agreement_version", 0)

    var currentWallpaperId by stringPreference("pref_key_current_wallpaper_id", "", false)
    var adFreeWallpaperIds by stringPreference("pref_key_ad_free_wallpaper_ids", "", false)
    /**
     * No default is passed, so an unset key yields the delegate's own default for longs.
     */
    var lastShowWallpaperDialogDate by longPreference(
        "pref_key_last_show_wallpaper_dialog_date"
    )

    var showOpenThirdAppConfirmDialog by booleanPreference(
        "pref_key_show_open_third_app_confirm",
        true
    )

    var shouldOpenDownloadDialog by booleanPreference(
        "pref_should_open_download_dialog",
        false
    )

    // 应用搜索空白时展示的内容
    var appSearchEmptyResultOption by stringPreference(
        "pref_app_search_empty_result_option",
        "blank",
        false
    )
    
    // 安卓端搜索下载后缀
    var searchDownloadSuffix by stringPreference(
        "pref_search_download_suffix",
        " App下载",
        false
    )
    
    // 搜索下载后缀排除的关键词
    var searchDownloadSuffixExcludedKeywords by stringPreference(
        "pref_search_download_suffix_excluded_keywords",
        "下载",
        false
    )
    
    // 从网页内部搜索App
    var searchAppFromWeb by booleanPreference(
        "pref_search_app_from_web",
        false
    )
    
    // 是否开启AG应用更新功能
    var enableAGAppUpdate by booleanPreference(
        "pref_enable_ag_app_update",
        true
    )

    // Deeplink Scheme 黑名单
    var deeplinkSchemeBlackList by stringPreference(
        "pref_deeplink_scheme_black_list",
        "",
        false
    )

    // 下载自动化脚本配置
    var downloadAutomationScript by stringPreference(
        "pref_download_automation_script",
        "",
        false
    )
    
    // 下载自动化是否启用
    var isDownloadAutomationEnabled by booleanPreference(
        "pref_is_download_automation_enabled",
        false
    )

    var showDownloadAutomationConfirmDialog by booleanPreference(
        "pref_key_show_download_automation_confirm_dialog",
        true
    )


    // F源域名列表
    var fSourceHostList by stringPreference(
        "pref_f_source_host_list",
        "",
        false
    )
    
    // 是否已确认过普通Web端URL加载
    var hasConfirmedPlainWebUrlLoad by booleanPreference(
        "pref_has_confirmed_plain_web_url_load",
        false
    )

    var useDownloadUrlCompare by booleanPreference(
        "pref_use_download_url_compare",
        false
    )

    /** Set once the user has added a bookmark from the browser menu. */
    var hasAddedBookmark by booleanPreference("pref_key_has_added_bookmark", false)
}
