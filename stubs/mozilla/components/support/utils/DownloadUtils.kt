// Stand-in for Mozilla Android Components support-utils: mozilla.components.support.utils.DownloadUtils.
package mozilla.components.support.utils

import android.webkit.MimeTypeMap
import java.io.File
import java.net.URLDecoder

/** File names for downloads: from the Content-Disposition header, the URL or the MIME type. */
object DownloadUtils {
    private val contentDispositionPattern = Regex(
        "attachment;?\\s*filename\\*?\\s*=\\s*(\"?)(?:[^']*'[^']*')?([^\"]*)\\1\\s*$|inline;?\\s*filename\\*?\\s*=\\s*(\"?)(?:[^']*'[^']*')?([^\"]*)\\3\\s*$",
        RegexOption.IGNORE_CASE,
    )

    /** The file name to save a download under. */
    @JvmStatic
    fun guessFileName(contentDisposition: String?, destinationDirectory: String?, url: String?, mimeType: String?): String {
        val fromHeader = contentDisposition?.let { parseContentDisposition(it) }
        val name = fromHeader ?: url?.let { fileNameFromUrl(it) } ?: "downloadfile"
        // In this stub, a name that already holds a dot keeps that extension whatever mimeType
        // says, and nothing in the name is sanitized. The library's version can also add or change
        // the extension to match the MIME type, and it cleans characters that are not allowed in
        // file names.
        val withExtension = if (name.contains('.')) {
            name
        } else {
            val ext = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            if (ext != null) "$name.$ext" else "$name.bin"
        }
        return destinationDirectory?.let { uniqueFileName(File(it), withExtension) } ?: withExtension
    }

    /** [fileName], or "name(1).ext", "name(2).ext"… when the directory already holds it. */
    @JvmStatic
    fun uniqueFileName(directory: File, fileName: String): String {
        val base = fileName.substringBeforeLast('.', fileName)
        val ext = fileName.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        var candidate = fileName
        var counter = 1
        while (File(directory, candidate).exists()) {
            candidate = "$base($counter)$ext"
            counter++
        }
        return candidate
    }

    private fun parseContentDisposition(contentDisposition: String): String? {
        val match = contentDispositionPattern.find(contentDisposition) ?: return null
        val raw = match.groupValues[2].ifEmpty { match.groupValues[4] }
        if (raw.isEmpty()) return null
        val decoded = try { URLDecoder.decode(raw, "UTF-8") } catch (e: IllegalArgumentException) { raw }
        return decoded.substringAfterLast('/').ifEmpty { null }
    }

    private fun fileNameFromUrl(url: String): String? {
        val path = url.substringBefore('?').substringBefore('#')
        val last = path.substringAfterLast('/')
        if (last.isEmpty()) return null
        return try { URLDecoder.decode(last, "UTF-8") } catch (e: IllegalArgumentException) { last }
    }
}
