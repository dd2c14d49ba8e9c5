/*
 * Holds the body of a browse report: the fixed app id, a device snapshot and the events, assembled
 * by generateRequest from the current device info.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
class BrowseReportRequest(
    val appid: String,
    val device: Device,
    val data: List<ReportEvent>
) {

    companion object {

        suspend fun generateRequest(locale: Locale, reportEvents: List<ReportEvent>): BrowseReportRequest {
            val device = BrowserRequest.getDevice(locale)
            return BrowseReportRequest("browser", device, reportEvents)
        }

    }

}
