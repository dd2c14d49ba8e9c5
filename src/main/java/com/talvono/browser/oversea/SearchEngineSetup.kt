package com.talvono.browser.oversea

import app.search.applySearchAppConfigs
import app.settings.provider.SettingsProvider
import mozilla.components.browser.engine.system.DownloadAutomationScriptProvider

import com.talvono.browser.oversea.base.data.model.StartupConfigResponse

/**
 * Called from the startup-config callback in onCreate, so it runs in the main process only.
 */
internal suspend fun BrowserApplication.setupSearchEngines(response: StartupConfigResponse) {
    val searchEngineMiddleware = appComponents.searchEngineMiddleware.value
    searchEngineMiddleware.updateAndCheckSearchEngine()
    applySearchAppConfigs(this, response.searchAppConfigs)
    // The download-automation script the config names is fetched for the detail pages (none named: dropped).
    DownloadAutomationScriptProvider.updateScript(this, SettingsProvider.preferences(this).downloadAutomationScript)
}
