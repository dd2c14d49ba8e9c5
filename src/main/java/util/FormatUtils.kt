package util

import android.net.ConnectivityManager
import com.talvono.browser.oversea.components.download.FormatEnum
import com.talvono.browser.oversea.components.download.formatFromFileName
import connectivity.hasInternetCapability
import java.util.Locale

/**
 * Formats used by the download screens.
 */
object FormatUtils {
    fun isNetworkAvailable(connectivityManager: ConnectivityManager): Boolean = hasInternetCapability(connectivityManager)

    fun formatFileSize(size: Long): String = size.formatFileSize()

    fun formatFromFileName(fileName: String): FormatEnum = fileName.formatFromFileName()
}

/**
 * Bytes in B, KB, MB or GB (1024 steps), with one decimal from KB up: 1536 gives "1.5 KB".
 */
fun Long.formatFileSize(): String {
    if (this < 1024) return "$this B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = this / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}
