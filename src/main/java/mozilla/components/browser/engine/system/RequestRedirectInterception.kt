/*
 * Exposes the view's redirect interception switch as a suspend call.
 */
package mozilla.components.browser.engine.system

internal suspend fun SystemEngineView.requestRedirectInterception() =
    enableRedirectInterception()
