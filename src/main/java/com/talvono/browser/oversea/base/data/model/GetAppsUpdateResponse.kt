/*
 * Models the reply as a nullable list of entries whose fields are mutable and both have defaults,
 * so an entry can be built with no arguments.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 批量应用更新接口返回结果
 */
@Keep
@JsonClass(generateAdapter = true)
data class GetAppsUpdateResponse(
    val appLst:List<UpdateAppInfo>?
) {

    @Keep
    @JsonClass(generateAdapter = true)
    data class UpdateAppInfo(
        var pName:String? = null, //应用包名
        var verCode:Long = 0 //当前需要更新的应用版本信息
    )
}
