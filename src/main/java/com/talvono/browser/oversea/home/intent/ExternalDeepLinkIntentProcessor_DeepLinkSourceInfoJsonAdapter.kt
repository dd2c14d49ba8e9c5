/*
 * Converts DeepLinkSourceInfo to and from a JSON object with two required keys, "source" and
 * "from", and hands each value to the Moshi adapter for its enum type. Reading goes through the
 * object once and matches each key by its position in options. The result is built only after the
 * whole object has been read. Writing always emits both keys in a fixed order. Neither field may
 * be null in either direction, and a missing or null value throws instead of producing a partial
 * object.
 */
package com.talvono.browser.oversea.home.intent

import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ExternalDeepLinkIntentProcessor.DeepLinkSourceInfo] class.
 */
class ExternalDeepLinkIntentProcessor_DeepLinkSourceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalDeepLinkIntentProcessor.DeepLinkSourceInfo>() {

    /**
     * The index of each name here must match the when branches in fromJson: 0 is "source" and 1 is
     * "from".
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("source", "from")

    val sourceAdapter: JsonAdapter<AppAnalytics.OpenAppSource> = moshi.adapter(
        AppAnalytics.OpenAppSource::class.java,
        emptySet(),
        "source"
    )

    val fromAdapter: JsonAdapter<AppAnalytics.StartAppSearchFrom> = moshi.adapter(
        AppAnalytics.StartAppSearchFrom::class.java,
        emptySet(),
        "from"
    )

    /**
     * Both locals start as null, so after the loop a null means the key never appeared. A key that
     * appears twice keeps its later value.
     */
    override fun fromJson(reader: JsonReader): ExternalDeepLinkIntentProcessor.DeepLinkSourceInfo {
        var source: AppAnalytics.OpenAppSource? = null
        var from: AppAnalytics.StartAppSearchFrom? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "source" throws at once, before the rest of the object
                // is read.
                0 -> source = sourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "source", "source", reader
                )
                1 -> from = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "from", "from", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name and its value must
                    // both be skipped to keep the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"source": ...} with no "from" key ends the loop with from still null, so
        // missingProperty is thrown for "from".
        return ExternalDeepLinkIntentProcessor.DeepLinkSourceInfo(
            source = source ?: throw Util.missingProperty("source", "source", reader),
            from = from ?: throw Util.missingProperty("from", "from", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalDeepLinkIntentProcessor.DeepLinkSourceInfo?) {
        // A null value is rejected instead of being written as JSON null, so callers that allow
        // null must wrap this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        sourceAdapter.toJson(writer, value.source)
        writer.name("from")
        fromAdapter.toJson(writer, value.from)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ExternalDeepLinkIntentProcessor.DeepLinkSourceInfo)"
}
