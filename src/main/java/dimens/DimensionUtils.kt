package dimens

import android.content.res.Resources

/** Converts density-independent pixels to pixels on the device's screen. */
object DimensionUtils {

    @JvmStatic
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** The same conversion, as the wallpaper and history lists call it. */
    @JvmStatic
    fun dpToPx(value: Int): Int = dp(value)
}
