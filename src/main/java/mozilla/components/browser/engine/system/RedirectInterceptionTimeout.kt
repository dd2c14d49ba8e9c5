/*
 * Waits two seconds; if redirect interception is still on, it logs and ends interception with an
 * empty url, so the page's callback still gets an answer.
 */
package mozilla.components.browser.engine.system

import kotlinx.coroutines.delay

/** 等待2秒后若仍在拦截重定向，则以空链接结束拦截 */
internal suspend fun startRedirectInterceptionTimeout(systemEngineView: SystemEngineView) {
    delay(2000)
    if (!systemEngineView.enableRedirectInterception) return
    systemEngineView.logger.debug("requestRedirectInterception timeout")
    systemEngineView.completeRedirectInterception("")
}
