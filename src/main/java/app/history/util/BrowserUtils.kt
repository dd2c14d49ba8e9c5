package app.history.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** Screen helpers of the browser's activities. */
object BrowserUtils {

    /** Gives the activity's action bar an up button, for the screens that show a title. */
    @JvmStatic
    fun configureActionBar(activity: Activity) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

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
