package mozilla.components.browser.engine.system.window

import android.os.Message
import android.webkit.WebView
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.window.WindowRequest

/**
 * A page's request (from the WebView's chrome client) to open a new window, or to close [webView].
 * For an open request, [prepare] hands out the session made for the new window and [start] passes its
 * WebView back to the opener through [resultMsg].
 */
class SystemWindowRequest(
    private val webView: WebView,
    private val newEngineSession: SystemEngineSession? = null,
    private val newWebView: WebView? = newEngineSession?.webView,
    private val resultMsg: Message? = null,
    override val type: WindowRequest.Type = WindowRequest.Type.OPEN,
) : WindowRequest {

    override val url: String
        get() = webView.url ?: ""

    override fun prepare(): EngineSession? = newEngineSession

    override fun start() {
        val message = resultMsg ?: return
        (message.obj as? WebView.WebViewTransport)?.webView = newWebView
        message.sendToTarget()
    }
}
