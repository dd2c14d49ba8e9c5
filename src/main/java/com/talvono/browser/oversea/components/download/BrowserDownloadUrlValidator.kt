/*
 * Probes a download URL before the download starts, on the IO dispatcher. It sanitizes the URL and
 * writes it back into the caller's ref, then sends a one-byte ranged request carrying the
 * referrer, user agent and cookies. Every outcome is reported to analytics. The result is true
 * only for a successful response whose Content-Type is the APK type or one of two octet-stream
 * types, and any exception gives false with a timeout or message reason.
 */
package com.talvono.browser.oversea.components.download

import android.webkit.WebSettings
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import downloads.buildCookieHeader
import downloads.getCookies
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.support.ktx.kotlin.sanitizeURL
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import app.settings.provider.UrlUtilsKt.toAsciiUrl

suspend fun DownloadUrlValidator.validateDownloadUrl(
    application: BrowserApplication,
    downloadUrl: Ref.ObjectRef<String>
) = withContext(Dispatchers.IO) {
    runCatching {
        val encodedUrl = downloadUrl.element.sanitizeURL()
        // Written back before the request, so the caller keeps the sanitized URL even when
        // validation fails.
        downloadUrl.element = encodedUrl
        val referrerUrl = this@validateDownloadUrl.referrerUrl?.let { toAsciiUrl(it) }
        val request = Request.Builder().apply {
            url(encodedUrl)
            // Asks for only the first byte, and a 206 partial response still counts as successful.
            header("Range", "bytes=0-0")
            if (!referrerUrl.isNullOrBlank()) {
                header("Referer", referrerUrl)
            }
            WebSettings.getDefaultUserAgent(application)?.let {
                if (it.isNotBlank()) {
                    header("User-Agent", it)
                }
            }
            // Uses the download URL's own cookies first, and the referrer's only when there are
            // none.
            var cookies = getCookies(encodedUrl)
            if (cookies.isEmpty()) {
                // Fall back to the cookies of the referring page when it is on the same host
                if (!this@validateDownloadUrl.referrerUrl.isNullOrBlank() && isSameHost(encodedUrl, referrerUrl)) {
                    cookies = getCookies(this@validateDownloadUrl.referrerUrl)
                }
            }
            val cookieHeader = buildCookieHeader(cookies)
            if (cookieHeader.isNotBlank()) {
                header("Cookie", cookieHeader)
            }
        }.build()
        // A blocking execute, which is why this runs on Dispatchers.IO, and use closes the
        // response on every path.
        val canRequest = (AppGlobals.networkClient.value as OkHttpClient).newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val contentType = response.headers["Content-Type"]
                // Compared as whole strings, so a header with parameters, such as a charset
                // suffix, does not match.
                if (contentType == FormatEnum.APK.mimeType
                    || contentType == "application/octet-stream"
                    || contentType == "binary/octet-stream"
                ) {
                    AppAnalytics.reportDownloadUrlValidation(this@validateDownloadUrl, true, response.code.toString())
                    true
                } else {
                    AppAnalytics.reportDownloadUrlValidation(
                        this@validateDownloadUrl,
                        false,
                        "failure, contentType:${contentType}"
                    )
                    false
                }
            } else {
                AppAnalytics.reportDownloadUrlValidation(this@validateDownloadUrl, false, response.code.toString())
                false
            }
        }
        canRequest
    }.getOrElse {
        AppAnalytics.reportDownloadUrlValidation(
            this@validateDownloadUrl,
            false,
            when (it) {
                is SocketTimeoutException -> "failure, timeout"
                else -> "failure, ${it.message}"
            }
        )
        false
    }
}

/**
 * Returns false when either URL fails to parse or has no host, and host names are compared
 * case-insensitively.
 */
private fun isSameHost(url: String, other: String?): Boolean {
    val host = url.toHttpUrlOrNull()?.host ?: return false
    val otherHost = other?.toHttpUrlOrNull()?.host ?: return false
    return host.equals(otherHost, ignoreCase = true)
}
