package web

import app.settings.provider.UrlUtilsKt

/** Whether this text is a web address (see [UrlUtilsKt.isValidUrl]). */
fun String.isValidUrl(): Boolean = UrlUtilsKt.isValidUrl(this)
