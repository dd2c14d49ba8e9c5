// Stand-in for Mozilla Android Components support-utils: mozilla.components.support.utils.Browsers.
package mozilla.components.support.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri

/** The browsers installed on the device, found by who answers a VIEW intent for [uri]. */
class Browsers(context: Context, uri: Uri) {
    private val packageName = context.packageName

    /** Every browser activity (other than this app). */
    val installedBrowsers: List<ActivityInfo>

    /** The default browser's activity, when one is set. */
    val defaultBrowser: ActivityInfo?

    init {
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        installedBrowsers = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            .map { it.activityInfo }
            .filter { it.packageName != packageName }
        defaultBrowser = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
            ?.takeIf { info -> info.packageName != "android" && installedBrowsers.any { it.packageName == info.packageName } }
    }

    /** Whether this app is the default browser. */
    val isDefaultBrowser: Boolean get() = defaultBrowser?.packageName == packageName

    /** Whether a browser other than this app is installed. */
    val hasThirdPartyBrowser: Boolean get() = installedBrowsers.isNotEmpty()

    companion object {
        /** A URL no app claims for itself, so only browsers answer it. */
        @JvmField
        val SAMPLE_BROWSER_URI: Uri = Uri.parse("http://www.mozilla.org")

        @JvmStatic
        fun all(context: Context): Browsers = Browsers(context, SAMPLE_BROWSER_URI)

        @JvmStatic
        fun forUrl(context: Context, url: String): Browsers = Browsers(context, Uri.parse(url))
    }
}
