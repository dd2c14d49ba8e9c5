/*
 * Holds one crash record and turns it into an analytics ReportEvent. The JsonClass annotation
 * pairs it with the JSON adapter for storage and reading back, and Keep stops code shrinking from
 * removing or renaming it.
 */
package com.talvono.browser.oversea.crash

import androidx.annotation.Keep
import com.talvono.browser.oversea.base.data.model.ReportEvent
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.squareup.moshi.JsonClass

/**
 * 崩溃日志实体
 */
@JsonClass(generateAdapter = true)
@Keep
data class CrashEntity(
    /**
     * 日志的时间戳。
     */
    val ts: Long,
    /**
     * 应用程序版本的整数表示。
     */
    val appVersionCode: Int,
    /**
     * 操作系统的 SDK INT 字段。
     */
    val osVersionInt: Int,
    /**
     * dh 版本。可空。
     */
    val dhVersion: String?,
    /**
     * 触发崩溃的完整线程名称。
     */
    val thread: String,
    /**
     * 导致崩溃的异常的完整名称。
     */
    val exceptionType: String,
    /**
     * 异常的描述；有时称为异常消息。可空。
     */
    val exceptionMessage: String?,
    /**
     * 导致异常的堆栈跟踪说明。
     */
    val stacktrace: String,
    /**
     * 应用程序在崩溃时是否处于前台。
     */
    val isForeground: Boolean
) {
    /**
     * The event's own ts is the send time in whole seconds, while the crash ts goes into the map
     * unchanged. For example, sending at 1700000050123 ms gives 1700000050. Every value is
     * converted to a string, and the two nullable fields go through orEmpty, so the map never
     * holds null.
     */
    fun toReportEvent(): ReportEvent {
        return ReportEvent(
            eventId = "crash_report",
            callType = AppAnalytics.callType,
            callInfo = AppAnalytics.commonParams(),
            ts = System.currentTimeMillis() / 1000,
            mapOf(
                "ts" to ts.toString(),
                "appVersionCode" to appVersionCode.toString(),
                "osVersionInt" to osVersionInt.toString(),
                "dhVersion" to (dhVersion.orEmpty()),
                "thread" to thread,
                "exceptionType" to exceptionType,
                "exceptionMessage" to exceptionMessage.orEmpty(),
                "stacktrace" to stacktrace,
                "isForeground" to isForeground.toString()
            )
        )
    }
}
