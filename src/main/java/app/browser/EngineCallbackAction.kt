/*
 * Implements three one-argument engine callbacks chosen by kind. Kind 0 turns a WebView new-window
 * message into a SystemWindowRequest for the observer passed in. Kind 1 writes a downloaded stream
 * to a new file in the share cache and publishes that file through an ObjectRef. Any other kind
 * sets the find-in-page toolbar icon for the typed text and returns a search URL for it. The
 * captured first, second and third values are cast differently for each kind.
 */
package app.browser

import android.content.Context
import android.os.Message
import android.webkit.MimeTypeMap
import android.webkit.WebView
import com.talvono.browser.oversea.AppInstance
import app.di.ContextHolder2
import app.settings.provider.SearchEngineUtilsKt
import app.toolbar.FindInPageController
import http.Response2
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLConnection
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.random.Random
import mozilla.components.browser.engine.system.SystemEngineView
import mozilla.components.browser.engine.system.window.SystemWindowRequest
import mozilla.components.concept.engine.EngineSession
import mozilla.components.feature.downloads.share.ShareDownloadFeature
import app.core.StreamUtils
import app.common.ViewUtils

// One-argument action; [kind] selects the window request, the share cache copy or the search URL lookup.
class EngineCallbackAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds a kind 0 action. isDialog and isUserGesture are accepted but not kept, so they play
     * no part in the window request.
     */
    constructor(
        engineView: mozilla.components.browser.engine.system.SystemEngineView,
        webView: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMessage: Message,
    ) : this(engineView, webView, resultMessage, 0)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val engineView = first as mozilla.components.browser.engine.system.SystemEngineView
                val webView = second as WebView
                val resultMessage = third as Message
                val observer = p1 as EngineSession.Observer
                // The new session copies the opener's private mode, settings and web extensions.
                // Without an opener session it is non-private and has no extensions.
                val newSession = mozilla.components.browser.engine.system.SystemEngineSession(
                    engineView.context,
                    engineView.session?.privateMode ?: false,
                    engineView.session?.settings,
                    engineView.session?.webExtensions ?: emptyMap(),
                )
                // The opener's URL is carried over only when it is non-null; otherwise the new
                // session keeps its default URL.
                val url = webView.url
                if (url != null)
                    newSession.currentUrl = url
                val windowTarget = newSession.webView
                // The request pairs the opener WebView with the new session's WebView and the
                // result message.
                val windowRequest = mozilla.components.browser.engine.system.window.SystemWindowRequest(
                    webView,
                    newSession,
                    windowTarget,
                    resultMessage,
                )
                observer.onWindowRequest(windowRequest)
                return Unit
            }

            1 -> {
                val inputStream = p1 as InputStream
                val response = second as Response2
                val headers = response.headers
                val feature = first as ShareDownloadFeature
                // Sniffing the stream takes precedence over the Content-Type header.
                // guessContentTypeFromStream returns null for streams without mark support, and
                // then the header value is used.
                val guessedContentType = URLConnection.guessContentTypeFromStream(inputStream)
                val contentType = guessedContentType ?: headers.get("Content-Type")
                var extension =
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
                // For image/png the extension becomes .png, while an unknown or missing type gives
                // .jpg.
                extension = ".${if (extension.isNullOrEmpty()) "jpg" else extension}"
                val cacheDir =
                    File(feature.cacheContext.cacheDir, "mozac_share_cache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // The name is a random number plus the extension, for example 123456.png.
                val newFile =
                    File(
                        cacheDir,
                        "${abs(Random.nextInt())}$extension",
                    )
                (third as Ref.ObjectRef<File>).element = newFile

                // The file is stored in the ObjectRef before writing so that the caller can reach
                // it. use closes the output stream even if the 8 KiB buffered copy throws, and the
                // copy's result is returned.
                return FileOutputStream(
                    third.element,
                ).use { fout ->
                    StreamUtils.copy(inputStream, fout, 8 * 1024)
                }
            }

            else -> {
                // In this branch, first supplies the context for the store lookup and third the
                // context for building the URL.
                val controller = second as FindInPageController
                val query = (p1 as CharSequence).toString()
                // A query that matches a search engine gets one icon and any other non-blank text
                // gets another. Blank text leaves the icon unchanged.
                if (SearchEngineUtilsKt.findSearchEngine(
                        query,
                        ViewUtils.getSearchEngines(ContextHolder2.getStore(first as Context).state.search),
                        false,
                    )?.first != null
                )
                    controller.toolbar.edit.setIcon(controller.toolbar.context.getDrawable(2131231153)!!, query)
                else if (!query.isBlank()) {
                    controller.toolbar.edit.setIcon(controller.toolbar.context.getDrawable(2131231214)!!, query)
                }
                // The URL is built from the store state, the query, and the pending search query
                // and suffix on AppInstance. Those values must be set before this runs for them to
                // apply.
                return SearchEngineUtilsKt.getSearchUrl(
                    ContextHolder2.getStore(first as Context).state,
                    third as Context,
                    query,
                    AppInstance.pendingSearchQuery,
                    AppInstance.pendingSearchSuffix,
                    true,
                )
            }
        }
    }
}
