package app.settings.provider

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Whether this app is the one the system opens web links with. */
class DefaultBrowserState(private val context: Context) {

    fun isDefault(): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val resolved = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolved?.activityInfo?.packageName == context.packageName
    }
}
