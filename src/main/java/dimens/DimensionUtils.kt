package dimens

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Converts density-independent pixels to pixels on the device's screen. */
object DimensionUtils {

    @JvmStatic
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** [value] dp in pixels. */
    @JvmStatic
    fun dpToPx(value: Int): Int = dp(value)

    /** The colour the theme of [context] gives [attr]. */
    @JvmStatic
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
    }

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    /** The app's name as the launcher shows it. */
    @JvmStatic
    fun getDisplayText(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * Offers the file at [filePath] to other apps through a share chooser, by a content uri of the
     * app's file provider; [contentType] falls back to what the resolver says of the uri. False when
     * no app takes it.
     */
    @JvmStatic
    fun shareFile(context: Context, filePath: String, contentType: String?, subject: String?, message: String?): Boolean {
        val uri = androidx.core.content.FileProvider.getUriForFile(
            context, "${context.packageName}.components.download.fileprovider", java.io.File(filePath)
        )
        val send = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = contentType ?: context.contentResolver.getType(uri)
            putExtra(android.content.Intent.EXTRA_STREAM, uri)
            subject?.let { putExtra(android.content.Intent.EXTRA_SUBJECT, it) }
            message?.let { putExtra(android.content.Intent.EXTRA_TEXT, it) }
            addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = android.content.Intent.createChooser(send, null)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            context.startActivity(chooser)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            false
        }
    }
}
