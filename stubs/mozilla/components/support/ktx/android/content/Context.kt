// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.android.content
// (Context.shareMedia).
@file:JvmName("ContextKt")

package mozilla.components.support.ktx.android.content

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import mozilla.components.support.base.log.Log
import java.io.File

/**
 * Shares the file at [filePath] through the system chooser, read through the app's file provider
 * (authority "<package>.fileprovider"). False when no app can take it.
 */
fun Context.shareMedia(
    filePath: String,
    contentType: String?,
    subject: String? = null,
    message: String? = null,
): Boolean {
    val contentUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(filePath))
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = contentType ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, contentUri)
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        message?.let { putExtra(Intent.EXTRA_TEXT, it) }
        clipData = ClipData.newRawUri("", contentUri)
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    return try {
        startActivity(Intent.createChooser(intent, null).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        true
    } catch (e: ActivityNotFoundException) {
        Log.log(Log.Priority.WARN, message = "No activity to share to found", throwable = e, tag = "shareMedia")
        false
    }
}
