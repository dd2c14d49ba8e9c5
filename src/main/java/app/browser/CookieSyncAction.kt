/*
 * Hands a download to an engine session observer. It guesses a file name from domain, url and
 * filename, then reports the resource through onExternalResource along with the cookie in
 * cookieRef, which may be null.
 */
package app.browser

import android.webkit.CookieManager
import kotlin.jvm.internal.Ref
import mozilla.components.concept.engine.EngineSession
import mozilla.components.support.utils.DownloadUtils

class CookieSyncAction(
    val domain: String,
    val url: String,
    val filename: String,
    val contentLength: Long,
    val userAgent: String,
    val cookieRef: Ref.ObjectRef<*>
): Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        p1 as EngineSession.Observer
        val cookie = DownloadUtils.guessFileName(domain, null, url, filename)
        CookieManager.getInstance().getCookie(url)
        p1.onExternalResource(
            url,
            cookie,
            contentLength,
            filename,
            userAgent,
            cookieRef.element as String?,
            false,
            false
        )
        return Unit
    }
}
