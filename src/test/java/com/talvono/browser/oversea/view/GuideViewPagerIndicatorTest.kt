/*
 * Gives a GuideViewPagerIndicator three dot containers, each a FrameLayout holding one zero-size
 * ImageView. It sets pageCount to 3 and selects page 1, then checks that only the middle dot is 14
 * dp wide while the others are 4 dp.
 */
package com.talvono.browser.oversea.view

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import dimens.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideViewPagerIndicatorTest {

    @Test
    fun onlyTheSelectedPagesDotIsWide() {
        val context = RuntimeEnvironment.getApplication()
        val indicator = GuideViewPagerIndicator(context, null)
        repeat(3) {
            indicator.addView(FrameLayout(context).apply {
                // Starting at width 0 shows that the widths read afterwards were set by
                // selectPage.
                addView(ImageView(context), ViewGroup.LayoutParams(0, 0))
            })
        }
        indicator.pageCount = 3

        indicator.selectPage(1)

        val widths = (0 until 3).map { ((indicator.getChildAt(it) as ViewGroup).getChildAt(0)).layoutParams.width }
        assertEquals(listOf(4.dp, 14.dp, 4.dp), widths)
    }
}
