/*
 * Moshi adapter turning a JSON object into WrapResponse and back. fromJson keeps only the body
 * key, skips every other name and value, and throws if body is null or absent. toJson writes the
 * one field.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WrapResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WrapResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("body")

    private val bodyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")

    override fun toString(): String = "GeneratedJsonAdapter(WrapResponse)"

    override fun fromJson(reader: JsonReader): WrapResponse {
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for body and -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> body = bodyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("body", "body", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing body key throws here rather than yielding an empty string.
        return WrapResponse(
            body = body ?: throw Util.missingProperty("body", "body", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WrapResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        bodyAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}
