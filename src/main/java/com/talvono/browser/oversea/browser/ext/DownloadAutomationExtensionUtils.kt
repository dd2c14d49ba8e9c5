/*
 * Resolves download links and compares URLs. resolveRedirectDownloadUrl sends a small request for
 * a web URL on the IO dispatcher. It takes Referer, User-Agent and Cookie from an optional JSON
 * option or from its arguments. It returns the final response URL only when the content type marks
 * a binary file. isSameUrlIgnoringCredentials compares two URLs after stripUserInfo has normalised
 * each.
 */
package com.talvono.browser.oversea.browser.ext

import android.webkit.CookieManager
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.components.download.FormatEnum
import com.squareup.moshi.adapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DownloadLogger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import app.settings.provider.UrlUtilsKt
import okhttp3.OkHttpClient

@JvmField
internal val logger = DownloadLogger("DownloadAutomationExtensionUtils")

/**
 * 判定两个 URL 在去掉 query 与 fragment 后是否等价。
 * 
 * 说明：
 * - 任一方为 null、无法解析或处理结果为空白时返回 false。
 * - scheme、host、端口与 path 会参与比较。
 */
fun isSameUrlIgnoringCredentials(a: String?, b: String?): Boolean {
    val aStripped = a?.let { stripUserInfo(it) }
    val bStripped = b?.let { stripUserInfo(it) }
    if (aStripped.isNullOrBlank() || bStripped.isNullOrBlank()) {
        return false
    }
    return aStripped == bStripped
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun resolveRedirectDownloadUrl(
    webUrl: String?,
    optionJson: String?,
    referer: String?,
    userAgent: String?,
) = withContext(Dispatchers.IO) {
    // Any exception inside is logged in onFailure and yields null. Examples are a webUrl the
    // request builder rejects or a network error from execute.
    kotlin.runCatching {
        // optionJson 可能带有 Cookie，日志中不输出其内容
        logger.log("resolveRedirectDownloadUrl webUrl:$webUrl, optionJson:${optionJson?.let { "<redacted>" }}, referer:$referer, userAgent:$userAgent", null)
        if (webUrl.isNullOrBlank()) {
            return@withContext null
        }
        // A missing or unparseable optionJson leaves option null, so every header falls back to
        // the function's own arguments.
        val option = runCatching {
            if (optionJson == null) return@runCatching null
            AppGlobals.getMoshi().adapter<Option>().fromJson(optionJson)
        }.getOrNull()
        val method = option?.method?.trim()?.uppercase()

        val requestBuilder = Request.Builder()
            .url(webUrl)

        // Only an option method of GET, in any case and with surrounding spaces, sends GET, with
        // Range bytes=0-0 asking for the first byte only. Any other or missing method sends HEAD,
        // which requests no body.
        if (method == "GET") {
            requestBuilder.method("GET", null)
            requestBuilder.addHeader("Range", "bytes=0-0")
        } else {
            requestBuilder.method("HEAD", null)
        }

        val finalReferer = option?.headers?.referer?.takeIf { it.isNotBlank() } ?: referer
        val finalRefererValue = finalReferer?.toAsciiUrl()?.takeIf { it.isNotBlank() }
        if (finalRefererValue != null) {
            requestBuilder.addHeader("Referer",finalRefererValue)
        }

        val finalUserAgent = option?.headers?.userAgent?.takeIf { it.isNotBlank() } ?: userAgent
        if (finalUserAgent != null && finalUserAgent.isNotBlank()) {
            requestBuilder.addHeader("User-Agent", finalUserAgent)
        }

        var finalCookie = option?.headers?.cookie
        if (finalCookie.isNullOrBlank()) {
            // The cookies are taken for the referer URL, not for webUrl, and only when both share a host.
            val referer = finalReferer
            val refererHost = referer?.toHttpUrlOrNull()?.host
            if (!referer.isNullOrBlank() && refererHost != null && refererHost == webUrl.toHttpUrlOrNull()?.host) {
                finalCookie = CookieManager.getInstance().getCookie(referer)
                logger.log("resolveRedirectDownloadUrl cookie exists:${!finalCookie.isNullOrBlank()}", null)
            }
        }
        if (!finalCookie.isNullOrBlank()) {
            requestBuilder.addHeader("Cookie", finalCookie)
        }

        val request = requestBuilder.build()

        (AppGlobals.networkClient.value as OkHttpClient).newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // response.request is the request that produced this response, so after any
                // redirects the client follows this is the last hop's URL, not webUrl.
                val url = response.request.url.toString()
                val contentType = response.header("Content-Type")
                logger.log("resolveRedirectDownloadUrl finalUrl:$url, contentType:$contentType", null)
                // Content-Type is compared as an exact string, so a value carrying parameters such
                // as a charset matches none of the accepted types.
                if (contentType == FormatEnum.APK.mimeType) {
                    logger.log("resolveRedirectDownloadUrl success.", null)
                    return@use url
                }
                if (contentType == "application/octet-stream") {
                    logger.log("resolveRedirectDownloadUrl success.", null)
                    return@use url
                }
                if (contentType == "binary/octet-stream") {
                    logger.log("resolveRedirectDownloadUrl success.", null)
                    return@use url
                }
                logger.log("resolveRedirectDownloadUrl failure.", null)
                return@use null
            } else {
                logger.log("resolveRedirectDownloadUrl failure code:${response.code}", null)
                return@use null
            }
        }
    }.onFailure {
        logger.log("resolveRedirectDownloadUrl error:${it.message}", null)
    }.getOrNull()
}

/**
 * 将输入的 URL 字符串去除首尾空白后解析为 [HttpUrl]，并重构为移除 query 与 fragment 后的字符串。
 * 
 * - 无法解析时返回 null。
 */
fun stripUserInfo(input: String): String? {
    return input.trim()
        .toHttpUrlOrNull()
        ?.newBuilder()
        ?.query(null)
        ?.fragment(null)
        ?.build()
        ?.toString()
}

/** The URL with its host in ASCII (punycode), as request headers need it. */
private fun String.toAsciiUrl(): String = UrlUtilsKt.toAsciiUrl(this)

/** The download-automation logger, for Java callers. */
@JvmName("getLogger")
fun downloadAutomationLogger(): DownloadLogger = logger
