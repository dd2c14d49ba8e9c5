package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

//分页参数
@JsonClass(generateAdapter = true)
@Keep
data class PageParam(
    val page: Int,
    val limit: Int
){

}
