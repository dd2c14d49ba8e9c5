package com.talvono.browser.oversea.components.download

import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Headers
import mozilla.components.concept.fetch.Request

/** What a probe of a download URL found: the status, the length when the server gave one, and the headers. */
class FetchUrlInfo(val statusCode: Int, val contentLength: Long?, val headers: Headers?)

/**
 * Probes [url] without following redirects, so a 302 hands back its location: a HEAD for a file,
 * else a GET whose body is not read.
 */
fun Client.fetch(url: String, isFile: Boolean): FetchUrlInfo {
    val method = if (isFile) Request.Method.HEAD else Request.Method.GET
    return fetch(Request(url, method, redirect = Request.Redirect.MANUAL)).use { response ->
        FetchUrlInfo(response.status, response.headers["Content-Length"]?.toLongOrNull(), response.headers)
    }
}
