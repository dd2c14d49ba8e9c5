/*
 * Maps GetUploadUrlParam to and from a JSON object whose only recognized key is filename. fromJson
 * skips any other keys and throws if filename is null or absent, and toJson writes just that one
 * key.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetUploadUrlParamJsonAdapter(moshi: Moshi) : JsonAdapter<GetUploadUrlParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filename")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "filename")

    override fun fromJson(reader: JsonReader): GetUploadUrlParam {
        var filename: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once; if the key repeats, the last value wins.
                    filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
                }
                -1 -> {
                    // An unmatched name is returned as -1 without being consumed, so both the name
                    // and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs after endObject, so an object without filename fails only once it has
        // been read in full.
        return GetUploadUrlParam(filename ?: throw Util.missingProperty("filename", "filename", reader))
    }

    override fun toJson(writer: JsonWriter, value: GetUploadUrlParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetUploadUrlParam)"
    }
}
