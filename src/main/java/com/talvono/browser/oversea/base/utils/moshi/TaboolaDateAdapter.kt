/*
 * Converts dates marked with TaboolaDate to and from HTTP-style date strings. Unparseable input
 * throws ParseException instead of yielding null.
 */
package com.talvono.browser.oversea.base.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TaboolaDateAdapter {

    companion object {
        /**
         * Locale.US keeps day and month names in English on any device, and the shared formatter
         * is locked on each use.
         */
        val httpDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zz", Locale.US)
    }

    @FromJson
    @TaboolaDate
    @Throws(ParseException::class)
    fun fromJson(date: String): Date? = synchronized(httpDateFormat) { httpDateFormat.parse(date) }

    @ToJson
    fun toJson(@TaboolaDate date: Date): String = synchronized(httpDateFormat) { httpDateFormat.format(date) }
}
