package utils

import android.content.Context

/** Context helpers. */
object ContextUtils {

    /** The app's name as the launcher shows it. */
    @JvmStatic
    fun getDisplayName(context: Context): String = dimens.DimensionUtils.getDisplayText(context)
}
