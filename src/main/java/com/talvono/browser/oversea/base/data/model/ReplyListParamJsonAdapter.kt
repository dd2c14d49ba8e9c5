/*
 * Converts ReplyListParam to and from a JSON object with keys id, page and limit, using Moshi's
 * streaming reader and writer. Reading collects each key into a nullable local and builds the
 * object only after the closing brace is consumed. A missing key or a null value for any key
 * therefore fails with a JsonDataException instead of falling back to a default. Writing emits all
 * three keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReplyListParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReplyListParam>() {
    /**
     * selectName returns the index of a matching key (0 id, 1 page, 2 limit), or -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "page", "limit")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This one Int adapter reads and writes both page and limit.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    override fun fromJson(reader: JsonReader): ReplyListParam {
        var id: String? = null
        var page: Int? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so {"page":1,"page":3} yields page 3.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    page =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "page",
                            "page",
                            reader,
                        )

                2 ->
                    limit =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "limit",
                            "limit",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only after the whole object is read, so {"id":"a","page":1}
        // fails here and reports limit as missing.
        return ReplyListParam(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            page = page ?: throw Util.missingProperty("page", "page", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ReplyListParam?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReplyListParam)"
}
