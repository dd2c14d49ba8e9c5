/*
 * Holds one ad slot's settings for reading from and writing to JSON with Moshi; __switch is the
 * only field with a default (true) and the only mutable one.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Date

@Keep
@JsonClass(generateAdapter = true)
data class AdConfig(
    val adFormatType: Int,
    val adFormatName: String,
    val adSlot: String,//广告位
    val adSlotClick: Int?,
    val adSlotId: String,//广告id字符串
    val adSwitch: Int,//开关
    val timeInterval: Long,
    val remark: String,
    val effectDays: Int,
    val nowTime: Date,
    var __switch: Boolean = true
)
