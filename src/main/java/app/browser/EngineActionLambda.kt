/*
 * Implements two engine callbacks that take two arguments, chosen by kind. Kind 0 answers a
 * multi-file chooser with cached copies of the picked URIs. Any other kind copies a hit result's
 * source to the clipboard and confirms with a snackbar. Neither branch reads the first argument;
 * first, second and third hold the captured objects that each branch casts.
 */
package app.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import app.contextmenu.HitResultUtilsKt.getResultUrl
import kotlin.jvm.internal.Ref
import mozilla.components.browser.engine.system.SystemEngineView
import mozilla.components.concept.engine.HitResult
import support.copyUriToCache

// Two-argument action; [kind] selects between the multi-file chooser result and the clipboard copy.
class EngineActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val uris = p2 as Array<Uri>
                val handled = first as Ref.BooleanRef
                // Through the shared ref, only the first answer reaches the callback. Each URI is
                // copied with the engine view's context, and the input order is kept.
                if (!handled.element) {
                    handled.element = true
                    val newUris = ArrayList<Uri>(uris.size)
                    for (u in uris) {
                        newUris.add(copyUriToCache((third as SystemEngineView).context, u))
                    }
                    val result = newUris.toTypedArray()
                    (second as ValueCallback<Array<Uri>>?)?.onReceiveValue(result)
                }
            }

            else -> {
                val hitResult = p2 as HitResult
                // The clip label is the hit result's URL and the clip text is its src. The
                // snackbar is shown on the second view only after the clip has been set.
                val label = getResultUrl(hitResult)
                val text = hitResult.src
                // Very long texts are not put on the clipboard.
                if (text.length <= 100000) {
                    val clipboardManager = (first as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, text)
                    clipboardManager.setPrimaryClip(clip)
                    (third as mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate).show(second as View, 2131952313, -1, 0, null)
                }
            }
        }
    }
}
