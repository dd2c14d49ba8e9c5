package controller

import app.settings2.ScreenUtils
import com.talvono.browser.oversea.HomeActivity

/**
 * Keeps the home activity's size class (a big screen, a near-square ratio) and adapts the screen
 * orientation to it.
 */
class WindowSizeManager(private val activity: HomeActivity) {

    var isBigScreen = false
        private set

    var isBigRatio = false
        private set

    /** Records the size class only. */
    fun update(isBigScreen: Boolean, isBigRatio: Boolean) {
        this.isBigScreen = isBigScreen
        this.isBigRatio = isBigRatio
    }

    /** Records the size class and adapts the orientation to the screen. */
    fun updateAndApply(isBigScreen: Boolean, isBigRatio: Boolean) {
        update(isBigScreen, isBigRatio)
        ScreenUtils.adaptScreenOrientation(activity)
    }
}
