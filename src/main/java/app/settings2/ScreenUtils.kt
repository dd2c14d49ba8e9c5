/*
 * Chooses the requested orientation for HomeActivity from the physical screen size, and keeps a
 * few screen measurements as shared mutable state. adaptScreenOrientation calls
 * getNormalizedScreenSize, which reorders the stored normalized width and height to match the
 * current configuration. It then converts them to inches with the display's dpi to classify the
 * screen. updateScreenSizeRecord is independent and only stores dp figures from a Configuration it
 * is given.
 */
package app.settings2

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.support.base.log.logger.Logger
import utils.ComparatorUtils
import kotlin.Pair
import kotlin.math.pow
import kotlin.math.sqrt

object ScreenUtils {

    val logger by lazy { Logger() }
    /**
     * Computed once when the object is first used; getNormalizedScreenSize reads these values and
     * reorders them rather than querying the display again.
     */
    var normalizedWidth: Int = ComparatorUtils.normalizedWidthOf(AppInstance.getAppContext())
    var normalizedHeight: Int = ComparatorUtils.normalizedHeightOf(AppInstance.getAppContext())

    /**
     * Both stay 0 until updateScreenSizeRecord is called.
     */
    var minDimensionDp = 0
    var areaDp = 0

    fun adaptScreenOrientation(activity: HomeActivity) {
        // 0: small, 1: big square, 2: big rect, 3: multi-window
        var screenStyle = 0
        try {
            if (activity.isInMultiWindowMode) {
                logger.debug("getScreenStyle SCREEN_MULTI_WINDOW_MODE", null)
                screenStyle = 3
            } else {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE)
                        as WindowManager
                val display = windowManager.defaultDisplay
                val dm = DisplayMetrics()
                display.getMetrics(dm)
                var (normalizedWidth, normalizedHeight) = getNormalizedScreenSize()
                //Find the diagonal of the main screen
                val x = (normalizedWidth / dm.xdpi).toDouble().pow(2.0)
                val y = (normalizedHeight / dm.ydpi).toDouble().pow(2.0)
                val diagonal = sqrt(x + y)
                if (diagonal < 7.5) {
                    logger.debug("getScreenStyle SCREEN_SMALL", null)
                    screenStyle = 0
                } else {
                    // The ratio compares squared sides, so 1.5 here means a side ratio of about
                    // 1.22. A 10 by 7 inch screen gives 100/49, about 2.04, and counts as a big
                    // rectangle.
                    val ratio = if (y > x) y / x else x / y
                    if (ratio > 1.5) {
                         logger.debug("getScreenStyle SCREEN_BIG_RECT", null)
                        screenStyle = 2
                    } else {
                        logger.debug("getScreenStyle SCREEN_BIG_SQUARE", null)
                        screenStyle = 1
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.debug("getScreenStyle SCREEN_SMALL2", null)
        }
        var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (screenStyle == 0) {
            logger.debug("adaptiveScreenOrientation: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT", null)
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (screenStyle == 3) { // 分屏
            var isPortrait = true
            val metrics =DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val windowWidth = metrics.widthPixels
            val windowHeight = metrics.heightPixels
            logger.debug("isWindowWidthMoreThanHeight windowWidth:${windowWidth}, windowHeight:${windowHeight}", null)
            isPortrait = windowWidth <= windowHeight
            if (isPortrait) {
                logger.debug("adaptiveScreenOrientation: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT", null)
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                logger.debug("adaptiveScreenOrientation: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED", null)
                orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        } else {
            logger.debug("adaptiveScreenOrientation: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED", null)
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        activity.setRequestedOrientation(orientation)
    }

    /**
     * Uses the system Resources, so these sizes come from the system display metrics rather than
     * from any activity's window.
     */
    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }


    /**
     * 获取标准化后的屏幕宽高
     * @return Pair<normalizedWidth, normalizedHeight>
     */
    fun getNormalizedScreenSize(): Pair<Int, Int> {
        var normalizedWidth = this.normalizedWidth
        var normalizedHeight = this.normalizedHeight
        val isPortrait = AppInstance.getAppContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        logger.debug("normalizedScreenSize start normalizedWidth:${normalizedWidth}, normalizedHeight:${normalizedHeight}, isPortrait:${isPortrait}", null)
        // Swaps so that in portrait the width is never the larger side, and otherwise it is never
        // the smaller; a stored 2400 by 1080 in portrait comes back as 1080 by 2400.
        val swapSafe = if (AppInstance.getAppContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) normalizedWidth > normalizedHeight else normalizedWidth < normalizedHeight
        if (swapSafe) {
            val tmp = normalizedWidth
            normalizedWidth = normalizedHeight
            normalizedHeight = tmp
        }
        logger.debug("normalizedScreenSize end normalizedWidth:${normalizedWidth}, normalizedHeight:${normalizedHeight}", null)
        return Pair(normalizedWidth, normalizedHeight)
    }

    fun updateScreenSizeRecord(config: Configuration) {
        // For a 411 by 891 dp configuration this records 411 and 366201.
        this.minDimensionDp = Math.min(config.screenWidthDp,config.screenHeightDp)
        this.areaDp = config.screenWidthDp * config.screenHeightDp
        logger.debug("updateScreenSizeRecord lastMinDimensionDp:${this.minDimensionDp}, lastAreaDp:${this.areaDp}", null)
    }

}
