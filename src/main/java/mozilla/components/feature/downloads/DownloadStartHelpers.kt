package mozilla.components.feature.downloads

import android.content.Context
import android.widget.Toast
import com.talvono.browser.oversea.data.bean.DownloadStatus
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.support.utils.DownloadUtils
import search.SearchTermsParser
import java.io.File

/** A name for [fileName] that no file in this directory has yet ("a.pdf" becomes "a(1).pdf" when taken). */
internal fun File.availableFileName(fileName: String): String = DownloadUtils.uniqueFileName(this, fileName)

/** The first of [searchEngines] whose result page this URL is, with the terms searched for. */
internal fun String.extractSearchTerms(searchEngines: List<SearchEngine>, sameHostOnly: Boolean): Pair<SearchEngine, String>? =
    searchEngines.firstNotNullOfOrNull { SearchTermsParser.parse(this, it, sameHostOnly) }

/** The app's name as the launcher shows it. */
internal object AppInfo {
    fun appName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}

/** Shows [text] as a toast for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
internal fun showToast(context: Context, duration: Int, text: String) {
    Toast.makeText(context, text, duration).show()
}

/**
 * A page download as the app stores it, built from the names the download start uses: [name] and
 * [path] are the file's, [size] its length (0 when unknown). The user agent, the destination
 * directory, the search engine and the scene are not stored.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName", "LongParameterList")
internal fun DownloadEntity(
    id: String,
    url: String,
    name: String,
    path: String,
    contentType: String?,
    status: DownloadStatus,
    userAgent: String?,
    size: Long,
    iconPath: String?,
    destinationDir: String?,
    connectionCount: Int,
    referrer: String?,
    searchTerms: String?,
    searchEngineName: String?,
    downloadSource: Int,
    scene: String?,
) = com.talvono.browser.oversea.data.bean.DownloadEntity(
    id,
    url,
    name,
    path,
    contentType,
    status,
    contentLength = size,
    iconPath = iconPath,
    createTime = System.currentTimeMillis(),
    referrerUrl = referrer,
    connectionCount = connectionCount,
    searchTerms = searchTerms,
    downloadSource = downloadSource,
)
