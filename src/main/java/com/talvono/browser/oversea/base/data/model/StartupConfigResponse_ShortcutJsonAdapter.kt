/*
 * Converts StartupConfigResponse.Shortcut to and from a JSON object with four required strings and
 * two required ints. fromJson collects each known key into a nullable local and skips unknown
 * keys. It builds the Shortcut after endObject and throws for the first absent field in
 * constructor order. A JSON null on any known key fails at once instead. toJson writes all six
 * keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartupConfigResponse_ShortcutJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartupConfigResponse.Shortcut>() {
    /**
     * The order 0 to 5 must stay in step with the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "schema", "imageUrl", "redDot", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the primitive int type, which matches the non-null Int fields redDot and type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "redDot")

    override fun fromJson(reader: JsonReader): StartupConfigResponse.Shortcut {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var schema: String? = null
        var imageUrl: String? = null
        // Nullable locals let a missing redDot or type be told apart from a real 0.
        var redDot: Int? = null
        var type: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema", "schema", reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                // Example: "redDot":1 stores 1, and a repeated redDot key overwrites the earlier
                // value.
                4 -> redDot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redDot", "redDot", reader)
                5 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with every key except type throws a missing-property error that names
        // type.
        return StartupConfigResponse.Shortcut(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            schema ?: throw Util.missingProperty("schema", "schema", reader),
            imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            redDot ?: throw Util.missingProperty("redDot", "redDot", reader),
            type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StartupConfigResponse.Shortcut?,
    ) {
        // A null input throws, so callers that want JSON null must wrap this adapter in nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("schema")
        stringAdapter.toJson(writer, value.schema)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("redDot")
        intAdapter.toJson(writer, value.redDot)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartupConfigResponse.Shortcut)"
}
