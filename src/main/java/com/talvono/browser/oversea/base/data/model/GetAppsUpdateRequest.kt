package com.talvono.browser.oversea.base.data.model

import android.os.Build
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 批量应用更新接口请求参数: the installed apps to check and the terminal asking.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GetAppsUpdateRequest(
    val appLst: List<InstalledAppInfo>,
    val tInfo: Terminal,
) {

    /** One installed app: package name, version code, version name and the SHA-256 of its signature. */
    @Keep
    @JsonClass(generateAdapter = true)
    data class InstalledAppInfo(
        val pName: String,
        val ver: Long = 0,
        val versionName: String,
        val sha256: String,
    )

    /** The device asking: its API level (the running one unless given), language and ids. */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Terminal(
        val apiLevel: Int = Build.VERSION.SDK_INT,
        val language: String,
        val customerId: String,
        val channelId: String,
        val projectId: String,
    )
}
