/*
 * Answers a single-file chooser by copying the chosen URI into the cache with the engine view's
 * context and delivering it as a one-element array. It does this at most once for each BooleanRef
 * it shares with the other chooser handlers.
 */
package app.browser

import android.net.Uri
import android.webkit.ValueCallback
import kotlin.jvm.internal.Ref
import mozilla.components.browser.engine.system.SystemEngineView
import support.copyUriToCache

class FileChooserResultHandler(
    val handled: Ref.BooleanRef,
    val callback: ValueCallback<Array<Uri>>?,
    val engineView: SystemEngineView,
) : (Any?, Any?) -> Unit {

    /**
     * The first argument is unused, and the second must be a Uri or the cast throws.
     */
    override fun invoke(context: Any?, result: Any?) {
        val uri = result as Uri

        // The chooser callback is answered only once.
        if (!handled.element) {
            handled.element = true

            callback?.onReceiveValue(
                arrayOf(
                    copyUriToCache(
                        engineView.context,
                        uri,
                    ),
                ),
            )
        }
    }
}
