/*
 * Moshi adapter that accepts a string field sent either as a plain string or as an object holding
 * it under "name". It always writes the value back as a plain string.
 */
package com.talvono.browser.oversea.base.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import android.util.MalformedJsonException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class SourceTypeAdapterFactory : JsonAdapter<String>() {
    @FromJson
    override fun fromJson(reader: JsonReader): String = when (reader.peek()) {
        JsonReader.Token.STRING -> {
            reader.nextString()
        }

        // {"name":"x"} yields "x". An object whose first key is anything else throws
        // MalformedJsonException, and extra keys after "name" make endObject fail.
        JsonReader.Token.BEGIN_OBJECT -> {
            reader.beginObject()
            val propertyName = reader.nextName()
            when (propertyName) {
                "name" -> {
                    reader.nextString().also {
                        reader.endObject()
                    }
                }

                else -> throw MalformedJsonException("Unexpected property: $propertyName")
            }
        }

        else -> {
            // Numbers, arrays, booleans and null are consumed and become an empty string.
            reader.skipValue()
            ""
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
