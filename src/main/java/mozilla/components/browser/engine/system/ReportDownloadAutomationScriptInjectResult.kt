/*
 * Passes the script injection result to the view's listener, if one is set.
 */
package mozilla.components.browser.engine.system

internal suspend fun SystemEngineView.reportDownloadAutomationScriptInjectResult(detail: String) =
    downloadAutomationScriptInjectResultListener?.invoke(detail)
