/*
 * Wraps a payload with a status code and message, and isSuccessful reports success only when code
 * is 0.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class BrowserResponse<T>(
    var code: Int = 0,
    var message: String = "",
    val data: T,
) {

    val isSuccessful: Boolean
        get() = code == 0
}
