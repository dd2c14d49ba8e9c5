/*
 * Converts FeedBackListData to and from a JSON object with the keys list, count and hasMore.
 * fromJson reads the keys in any order into local variables, then builds the data class only after
 * the object closes, so a null or missing field fails with the reader's path in the error. toJson
 * always writes the three keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedBackListDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeedBackListData>() {
    /**
     * The position of each name here is the branch number that selectName returns below, so
     * reordering these strings means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "hasMore")
    /**
     * Built once for the parameterized List<FeedBackInfo> type; Moshi reads and writes each
     * element with its adapter for FeedBackInfo.
     */
    private val listAdapter: JsonAdapter<List<FeedBackInfo>> = moshi.adapter<List<FeedBackInfo>>(Types.newParameterizedType(MutableList::class.java, FeedBackInfo::class.java), emptySet(), "list")
    /**
     * Shared by count and hasMore, because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): FeedBackListData {
        var list: List<FeedBackInfo>? = null
        var count: String? = null
        var hasMore: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, but a JSON null throws right
                    // away instead of being stored.
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                }
                1 -> {
                    count = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                }
                2 -> {
                    hasMore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)
                }
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and then its value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are found only here, after the whole object is read; for example, an object
        // holding only list fails on count.
        return FeedBackListData(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedBackListData?) {
        // This adapter never writes a JSON null, so callers with a possibly null value need
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("count")
        stringAdapter.toJson(writer, value.count)
        writer.name("hasMore")
        stringAdapter.toJson(writer, value.hasMore)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeedBackListData)"
    }
}
