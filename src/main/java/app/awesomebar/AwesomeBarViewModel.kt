package app.awesomebar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.browser.fragments.ContextCallback

/**
 * Built by the browser page (BrowserFragmentSessionSupplier kind 7) for the links a page hands to the app store: a link
 * whose scheme is the store's opens in the store app itself (ExternalAppIntentHandler).
 */
class AwesomeBarViewModel(@JvmField val context: Context, @JvmField val callback: ContextCallback?, flags: Int) {

    @JvmField
    val state: Lazy<AwesomeBarState> = lazy { AwesomeBarState(context) }

    class AwesomeBarState(private val context: Context) {

        companion object {
            /**
             * Starts [intent] in the app [packageName] only; [onLaunched] runs once it started, [onFailed] when that app
             * is not there to take it.
             */
            @JvmStatic
            fun launch(
                state: AwesomeBarState,
                intent: Intent,
                packageName: String,
                onLaunched: () -> Unit,
                onFailed: () -> Unit,
                flags: Int,
            ) {
                val target = Intent(intent).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    state.context.startActivity(target)
                } catch (e: ActivityNotFoundException) {
                    onFailed()
                    return
                }
                onLaunched()
            }
        }
    }
}
