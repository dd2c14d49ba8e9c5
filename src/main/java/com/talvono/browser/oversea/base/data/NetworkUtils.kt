package com.talvono.browser.oversea.base.data

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> safeApiCall(
    apiCall: suspend () -> DataResult<T>,
    errorMessage:String
): DataResult<T> {
    // Exceptions thrown by apiCall, other than cancellation, become a DataResult.Error carrying errorMessage.
    return try {
        apiCall()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 记录日志，统一处理错误消息
        Log.e("okhttp", e.toString())
        DataResult.Error(errorMessage, e, 0)
    }
}
