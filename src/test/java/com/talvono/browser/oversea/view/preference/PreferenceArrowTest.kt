/*
 * Inflates the settings screen layout and checks a preference row that has no summary. In that
 * state the summary view is gone and the title carries a 2dp top margin. Setting a summary makes
 * it visible and drops the margin to zero, and null hides the summary again.
 */
package com.talvono.browser.oversea.view.preference

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.binding.SettingsFragmentBinding
import android.view.LayoutInflater
import com.talvono.browser.oversea.R
import dimens.DimensionUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceArrowTest {

    @Test
    fun aSettingsRowWithoutSummaryHidesItAndMovesTheTitleDown() {
        val context = RuntimeEnvironment.getApplication()
        // As the settings screen lays out its rows: the user-agent row starts with a title and no summary.
        val binding = SettingsFragmentBinding.inflate(LayoutInflater.from(context), null, false)
        val row = binding.userAgent
        val summary = row.findViewById<TextView>(R.id.summary)!!
        val title = row.findViewById<TextView>(R.id.title)!!
        assertEquals(R.id.settings_user_agent, row.id)
        assertEquals(View.GONE, summary.visibility)
        // The expected value comes from the same DimensionUtils.dp call, so the check does not
        // depend on a fixed pixel count.
        assertEquals(DimensionUtils.dp(2), (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin)

        // A summary shows and takes the margin back; null hides it again.
        row.summary = "Desktop"
        assertEquals(View.VISIBLE, summary.visibility)
        assertEquals(0, (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // Null is treated like the initial state with no summary. The title margin is not checked
        // again after this.
        row.summary = null
        assertEquals(View.GONE, summary.visibility)
    }
}
