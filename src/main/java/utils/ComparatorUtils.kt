package utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/** The screen's full size in pixels (system bars included), as the screen utilities keep it. */
object ComparatorUtils {

    private fun realMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    @JvmStatic
    fun normalizedWidthOf(context: Context): Int = realMetrics(context).widthPixels

    @JvmStatic
    fun normalizedHeightOf(context: Context): Int = realMetrics(context).heightPixels
}
