/*
 * Shows one recommended app as a card of title, rating, cover image and action text. It measures
 * how long the card's window stays visible. When the window turns GONE and other code has set
 * appData, a non-blank searchTerms and a position, it logs an app_exposure_duration event. The
 * event carries the app's details, the terms, the source and the visible time in milliseconds.
 * exposureStartTime is set on VISIBLE and reset on GONE.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.RecommendAppBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.utils.analytics.AppAnalytics.StartAppSearchFrom
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.google.android.material.imageview.ShapeableImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BrowserRecommendAppView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    internal val binding: RecommendAppBinding
    /**
     * Milliseconds from SystemClock.elapsedRealtime, which is monotonic and unaffected by
     * wall-clock changes.
     */
    private var exposureStartTime = 0L

    internal var searchFrom: StartAppSearchFrom = StartAppSearchFrom.HOME
    internal var searchTerms: String = ""
    internal var appData: AppData? = null
    /**
     * -1 means no position has been set, and while it stays -1 no exposure event is logged.
     */
    internal var position: Int = -1

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val root = inflater.inflate(2131493207, this, false)
        addView(root)

        val title = ViewBindings.findChildViewById<TextView>(root, 2131296489)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296489)))

        val rating = ViewBindings.findChildViewById<TextView>(root, 2131296746)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296746)))

        val cover = ViewBindings.findChildViewById<ShapeableImageView>(root, 2131296796)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296796)))

        val actionText = ViewBindings.findChildViewById<TextView>(root, 2131296994)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296994)))

        // The bundle takes the four views in title, rating, cover, action order.
        val viewBundle = RecommendAppBinding(title, rating, cover, actionText)
        binding = viewBundle
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            // 0 is View.VISIBLE and 8 is View.GONE. INVISIBLE (4) matches neither case and changes
            // nothing.
            0 -> {
                exposureStartTime = SystemClock.elapsedRealtime()
            }

            8 -> {
                val endTime = SystemClock.elapsedRealtime()
                val durationMillis = endTime - exposureStartTime
                val appData = appData
                // Example: visible at 10000 and gone at 12500 gives a duration of 2500, logged as
                // "2500". A zero duration, an unset position, a null appData or blank terms skips
                // the event.
                if (durationMillis > 0 && position != -1 && appData != null && !searchTerms.isBlank()) {
                    val terms = searchTerms
                    val from = searchFrom
                    val pos = position
                    val appName = appData.appName
                    val pkgName = appData.pkgName
                    val type = appData.type
                    val urlByType = appData.urlByType
                    val releaseTimeStamp = appData.releaseTime
                    // releaseTime is treated as milliseconds since the epoch. It is formatted in
                    // the device's default time zone, and a value of zero or below becomes an
                    // empty string.
                    val releaseTime = if (releaseTimeStamp > 0) {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        sdf.format(Date(releaseTimeStamp))
                    } else {
                        ""
                    }
                    // The terms are sent under the key searchTerms2, and from and position are
                    // sent as strings.
                    AppAnalytics.logEvent(
                        eventId = "app_exposure_duration",
                        map = mapOf(
                            Pair("appName", appName),
                            Pair("pkgName", pkgName),
                            Pair("type", type),
                            Pair("url", urlByType),
                            Pair("releaseTimestamp", releaseTime),
                            Pair("searchTerms2", terms),
                            Pair("from", "${from.value}"),
                            Pair("position", "$pos"),
                            Pair("duration", "$durationMillis")
                        )
                    )
                }
                // The start time resets whether or not the event was logged, so a later GONE
                // without a VISIBLE measures from this moment.
                exposureStartTime = endTime
            }
        }
    }

}
