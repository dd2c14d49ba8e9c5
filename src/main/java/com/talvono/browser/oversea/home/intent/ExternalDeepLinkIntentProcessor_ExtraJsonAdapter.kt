/*
 * Converts Extra to and from a JSON object with four optional string keys: dhSessionId, keyword,
 * packageName and url. All four share one String adapter. Unlike the required-field adapters,
 * reading never rejects a missing key or a null value; such a field simply stays null in the
 * resulting Extra. Writing always emits all four names in a fixed order, whatever their values.
 */
package com.talvono.browser.oversea.home.intent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ExternalDeepLinkIntentProcessor.Extra] class.
 */
class ExternalDeepLinkIntentProcessor_ExtraJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalDeepLinkIntentProcessor.Extra>() {

    /**
     * The index of each name must match the when branches in fromJson, from 0 for "dhSessionId" to
     * 3 for "url".
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("dhSessionId", "keyword", "packageName", "url")

    /**
     * This single String adapter serves all four fields, even though it is requested under the
     * name "dhSessionId".
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dhSessionId"
    )

    override fun fromJson(reader: JsonReader): ExternalDeepLinkIntentProcessor.Extra {
        var dhSessionId: String? = null
        var keyword: String? = null
        var packageName: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The result is stored as it comes back, with no null check. A null from the
                // adapter therefore leaves the field null, just as an absent key does.
                0 -> dhSessionId = stringAdapter.fromJson(reader)
                1 -> keyword = stringAdapter.fromJson(reader)
                2 -> packageName = stringAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to stay aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"url":"x","other":1} gives an Extra with url "x" and the other three
        // fields null, and the unknown key is dropped.
        return ExternalDeepLinkIntentProcessor.Extra(
            dhSessionId = dhSessionId,
            keyword = keyword,
            packageName = packageName,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalDeepLinkIntentProcessor.Extra?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its field is null; what appears for a null field is left
        // to stringAdapter.
        writer.beginObject()
        writer.name("dhSessionId")
        stringAdapter.toJson(writer, value.dhSessionId)
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ExternalDeepLinkIntentProcessor.Extra)"
}
