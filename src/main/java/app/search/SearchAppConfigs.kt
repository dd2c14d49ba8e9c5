package app.search

import android.content.Context
import app.settings2.BrowserPreferences
import com.talvono.browser.oversea.base.data.model.KV

/**
 * Stores the server's app-search configs (startup config, app search and recommended-app results)
 * in the browser preferences they drive. A config's key is its preference's key without the
 * "pref_" prefix; unknown keys and unreadable values are skipped, so the stored value stays.
 */
fun applySearchAppConfigs(context: Context, searchAppConfigs: List<KV>?) {
    if (searchAppConfigs.isNullOrEmpty()) {
        return
    }
    val preferences = BrowserPreferences(context.applicationContext)
    searchAppConfigs.forEach { (key, value) ->
        when (key) {
            "should_open_download_dialog" -> value.toBooleanFlag()?.let { preferences.shouldOpenDownloadDialog = it }
            "app_search_empty_result_option" -> preferences.appSearchEmptyResultOption = value
            "search_download_suffix" -> preferences.searchDownloadSuffix = value
            "search_download_suffix_excluded_keywords" -> preferences.searchDownloadSuffixExcludedKeywords = value
            "search_app_from_web" -> value.toBooleanFlag()?.let { preferences.searchAppFromWeb = it }
            "enable_ag_app_update" -> value.toBooleanFlag()?.let { preferences.enableAGAppUpdate = it }
            "deeplink_scheme_black_list" -> preferences.deeplinkSchemeBlackList = value
            "download_automation_script" -> preferences.downloadAutomationScript = value
            "is_download_automation_enabled" -> value.toBooleanFlag()?.let { preferences.isDownloadAutomationEnabled = it }
            "f_source_host_list" -> preferences.fSourceHostList = value
            "use_download_url_compare" -> value.toBooleanFlag()?.let { preferences.useDownloadUrlCompare = it }
        }
    }
}

// "1"/"true" and "0"/"false"; anything else is no value.
private fun String.toBooleanFlag(): Boolean? = when (trim().lowercase()) {
    "1", "true" -> true
    "0", "false" -> false
    else -> null
}
