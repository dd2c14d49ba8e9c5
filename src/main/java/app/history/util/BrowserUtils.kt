package app.history.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Screen helpers of the browser's activities. */
object BrowserUtils {

    /** Gives the activity's action bar an up button, for the screens that show a title. */
    @JvmStatic
    fun configureActionBar(activity: Activity) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** A chooser for [intent] under [title] that leaves out the app's own activities (so it doesn't share to itself). */
    @JvmStatic
    fun createChooserExcludingSelf(intent: Intent, context: Context, title: String): Intent {
        val own = context.packageManager.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName == context.packageName }
            .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
        return Intent.createChooser(intent, title).apply {
            if (own.isNotEmpty()) putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, own.toTypedArray())
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /** The share chooser of the context menu: the same as [createChooserExcludingSelf]. */
    @JvmStatic
    fun createChooser(intent: Intent, context: Context, title: String): Intent = createChooserExcludingSelf(intent, context, title)

    /** A byte count as the download screens show it (see util.formatFileSize). */
    @JvmStatic
    fun formatFileSize(size: Long): String = util.FormatUtils.formatFileSize(size)

    /** The file format that the file name's extension names. */
    @JvmStatic
    fun formatFromFileName(fileName: String): com.talvono.browser.oversea.components.download.FormatEnum =
        util.FormatUtils.formatFromFileName(fileName)

    /** Whether the active network can reach the internet. */
    @JvmStatic
    fun hasInternetCapability(connectivityManager: android.net.ConnectivityManager): Boolean =
        util.FormatUtils.isNetworkAvailable(connectivityManager)
}
