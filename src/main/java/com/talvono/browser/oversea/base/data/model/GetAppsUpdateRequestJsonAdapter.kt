/*
 * Converts a GetAppsUpdateRequest to and from a JSON object with the keys "appLst" and "tInfo",
 * passing each value to an adapter that the Moshi instance supplies at construction. fromJson
 * reads keys in any order into locals, skips unknown keys, and builds the request only after the
 * object is closed, so both keys must appear with non-null values. toJson always writes both keys,
 * in the same fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class GetAppsUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GetAppsUpdateRequest>() {

    /**
     * The order here fixes the indexes that selectName returns in fromJson: 0 is "appLst", 1 is
     * "tInfo", and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appLst", "tInfo")

    private val listAdapter: JsonAdapter<List<GetAppsUpdateRequest.InstalledAppInfo>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GetAppsUpdateRequest.InstalledAppInfo::class.java),
            emptySet(), "appLst",
        )

    private val terminalAdapter: JsonAdapter<GetAppsUpdateRequest.Terminal> =
        moshi.adapter(GetAppsUpdateRequest.Terminal::class.java, emptySet(), "tInfo")

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest {
        var appLst: List<GetAppsUpdateRequest.InstalledAppInfo>? = null
        var tInfo: GetAppsUpdateRequest.Terminal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with unexpectedNull, while a key that never
                // appears fails only after the loop with missingProperty; if a key repeats, its
                // last value wins.
                0 -> appLst = listAdapter.fromJson(reader) ?: throw unexpectedNull("appLst", "appLst", reader)
                1 -> tInfo = terminalAdapter.fromJson(reader) ?: throw unexpectedNull("tInfo", "tInfo", reader)
                -1 -> {
                    // An unknown key's name and value are both consumed, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetAppsUpdateRequest(
            appLst = appLst ?: throw missingProperty("appLst", "appLst", reader),
            tInfo = tInfo ?: throw missingProperty("tInfo", "tInfo", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAppsUpdateRequest?) {
        // A null request is refused; a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appLst")
        listAdapter.toJson(writer, value_.appLst)
        writer.name("tInfo")
        terminalAdapter.toJson(writer, value_.tInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetAppsUpdateRequest)"
}
