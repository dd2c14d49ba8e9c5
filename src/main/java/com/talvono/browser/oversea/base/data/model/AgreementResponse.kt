/*
 * Holds an agreement's version and optional update time, parsed through Moshi.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AgreementResponse(
    val updateTime: Date?,
    val version: Int,
)
