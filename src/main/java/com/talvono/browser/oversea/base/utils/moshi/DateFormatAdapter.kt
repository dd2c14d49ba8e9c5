/*
 * Moshi adapter that reads and writes Date values as strings in the fixed "yyyy-MM-dd HH:mm:ss"
 * pattern, using the device's default locale and time zone.
 */
package com.talvono.browser.oversea.base.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatAdapter : JsonAdapter<Date>() {
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @FromJson
    override fun fromJson(reader: JsonReader): Date? = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else try {
        val nextString = reader.nextString()
        // One formatter is shared by every call on this adapter, and SimpleDateFormat is not
        // thread-safe, so parse and format both lock on it.
        synchronized(dateFormat) {
            dateFormat.parse(nextString)
        }
    } catch (ignore: Exception) {
        null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value != null) {
            synchronized(dateFormat) {
                writer.value(dateFormat.format(value))
            }
        } else {
            writer.nullValue()
        }
    }
}
