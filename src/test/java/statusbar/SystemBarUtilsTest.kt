/*
 * Checks SystemBarUtils.applyHomeStyle on a freshly set-up plain Activity: the status bar color
 * becomes transparent, and the insets controller reports a light status bar appearance, meaning
 * dark icons. It runs in Robolectric's default, non-night configuration.
 */
package statusbar

import android.app.Activity
import android.app.Application
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemBarUtilsTest {

    @Test
    fun homeDrawsUnderATransparentStatusBarWithDarkIconsByDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        SystemBarUtils.applyHomeStyle(activity)

        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
    }
}
