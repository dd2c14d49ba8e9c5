package support

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * Copies the file a page's upload chooser returned into the app's cache ("uploads"), keeping its
 * name, and returns the copy's file Uri, so the page reads a file the app owns.
 */
fun copyUriToCache(context: Context, uri: Uri): Uri {
    val resolver = context.contentResolver
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    } ?: uri.lastPathSegment ?: "upload"
    val dir = File(context.cacheDir, "uploads")
    dir.mkdirs()
    val file = File(dir, "${System.currentTimeMillis()}_${File(name).name}")
    val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return Uri.fromFile(file)
}
