/*
 * Checks that a download URL resolves to a file by fetching it on the IO dispatcher and following
 * 302 redirects by hand.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.BrowserApplication
import app.settings.provider.components
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

suspend fun validate(application: BrowserApplication, validator: DownloadUrlValidator): Boolean {
    var downloadUrl = validator.downloadUrl
    if (downloadUrl.isBlank()) {
        return false
    }
    return withContext(Dispatchers.IO) {
        // Makes at most 20 requests. A 200 succeeds only with a known, non-negative length. Any
        // other status, a missing location or running out of attempts returns false.
        for (i in 0..19) {
            val info = application.components.core.client.value.fetch(
                url = downloadUrl, isFile = true
            )
            val statusCode = info.statusCode
            when (statusCode) {
                200 -> {
                    val contentLength = info.contentLength
                    return@withContext contentLength != null && contentLength >= 0
                }

                302 -> {
                    val temp = info.headers?.get("location")
                    if (temp.isNullOrBlank()) {
                        return@withContext false
                    }
                    downloadUrl = URL(URL(downloadUrl), temp).toString()
                    continue
                }
            }
            return@withContext false
        }
        return@withContext false
    }
}
