package display

import android.content.Context
import kotlin.math.max
import kotlin.math.min

/**
 * Size classes of the window: a big screen is at least 600dp wide; a big ratio is a near-square
 * window (the short side at least 0.6 of the long side), as on an unfolded foldable.
 */
object DisplayUtils {

    @JvmStatic
    fun widthLevel(screenWidthDp: Int): Boolean = screenWidthDp >= 600

    @JvmStatic
    fun widthLevel(context: Context): Boolean = widthLevel(context.resources.configuration.screenWidthDp)

    @JvmStatic
    fun heightLevel(context: Context): Boolean {
        val configuration = context.resources.configuration
        val shortSide = min(configuration.screenWidthDp, configuration.screenHeightDp)
        val longSide = max(configuration.screenWidthDp, configuration.screenHeightDp)
        return longSide > 0 && shortSide.toFloat() / longSide >= 0.6f
    }
}
