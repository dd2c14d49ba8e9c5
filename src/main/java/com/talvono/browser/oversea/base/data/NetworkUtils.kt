package com.talvono.browser.oversea.base.data

import android.util.Log

suspend fun <T> safeApiCall(
    block: suspend () -> DataResult<T>,
    tag:String
): DataResult<T> {
    // Exceptions thrown by block become a DataResult.Error carrying tag.
    return try {
        block()
    } catch (e: Exception) {
        // 记录日志，统一处理错误消息
        Log.e("okhttp", e.toString())
        DataResult.Error(tag, exception = e)
    }
}
