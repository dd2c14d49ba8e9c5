/*
 * Converts GetAppsUpdateResponse to and from a JSON object with the single key "appLst". Unlike
 * the request side, the list is optional: a missing key and a JSON null both give a response whose
 * appLst is null. Unknown keys are skipped, and a repeated "appLst" keeps its last value. toJson
 * always names "appLst", even when the list is null.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class GetAppsUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetAppsUpdateResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("appLst")

    /**
     * Typed as nullable, so a JSON null list is accepted rather than thrown on.
     */
    private val listAdapter: JsonAdapter<List<GetAppsUpdateResponse.UpdateAppInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GetAppsUpdateResponse.UpdateAppInfo::class.java),
            emptySet(), "appLst",
        )

    override fun fromJson(reader: JsonReader): GetAppsUpdateResponse {
        var appLst: List<GetAppsUpdateResponse.UpdateAppInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appLst = listAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return GetAppsUpdateResponse(appLst = appLst)
    }

    override fun toJson(writer: JsonWriter, value_: GetAppsUpdateResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appLst")
        // A null appLst goes straight to listAdapter instead of being left out by this code.
        listAdapter.toJson(writer, value_.appLst)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetAppsUpdateResponse)"
}
