/*
 * An event record with ids, call details, a Long timestamp and an optional free-form map.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class ReportEvent(
    val eventId: String,
    val callType: String,
    val callInfo: Map<String, String?>,
    val ts: Long,
    val map: Map<String, Any?>?
)
