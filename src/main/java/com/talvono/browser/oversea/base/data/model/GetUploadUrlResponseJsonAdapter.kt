/*
 * Converts GetUploadUrlResponse to and from JSON with the required keys filename and url. fromJson
 * fills local variables as the keys arrive in any order and skips unknown ones. It builds the
 * object after the closing brace, and toJson writes filename and then url.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetUploadUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetUploadUrlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filename", "url")
    /**
     * One non-null string adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "filename")

    override fun fromJson(reader: JsonReader): GetUploadUrlResponse {
        var filename: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
                }
                1 -> {
                    // A repeated url key replaces the earlier value, while a JSON null throws
                    // instead of being stored.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after the object is closed; for example, an object holding only url
        // fails here on filename.
        return GetUploadUrlResponse(
            filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetUploadUrlResponse?) {
        // This adapter never emits a JSON null, so a possibly null response must be serialized
        // through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetUploadUrlResponse)"
    }
}
