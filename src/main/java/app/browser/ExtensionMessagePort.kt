package app.browser

import org.json.JSONObject

/** Receives the messages a page's script sends to a web extension through the engine's "runtime" bridge. */
fun interface ExtensionMessagePort {
    fun onNativeMessageEmit(extension: String, body: JSONObject?)
}
