/*
 * Reads and writes BrowseReportRequest as a three-key JSON object. Each value is passed to an
 * adapter fetched from Moshi, so the Device and ReportEvent formats come from their own adapters.
 * All three keys are required. fromJson collects them into nullable locals and builds the request
 * only after the object closes, while toJson writes them in the fixed order appid, device, data.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrowseReportRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BrowseReportRequest>() {
    private val options = JsonReader.Options.of(
        "appid",
        "device",
        "data"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "appid"
    )

    private val deviceAdapter = moshi.adapter<Device>(
        Device::class.java,
        emptySet(),
        "device"
    )

    /**
     * Types.newParameterizedType keeps the ReportEvent element type, which a plain List class
     * would lose to erasure, so each element is parsed by the ReportEvent adapter.
     */
    private val listAdapter = moshi.adapter<List<ReportEvent>>(
        Types.newParameterizedType(List::class.java, ReportEvent::class.java),
        emptySet(),
        "data"
    )

    /**
     * A JSON null for any key throws at once, while a missing key throws after endObject, checked
     * in the order appid, device, data. The errors for data use the label data_.
     */
    override fun fromJson(reader: JsonReader): BrowseReportRequest {
        var appId: String? = null
        var device: Device? = null
        var data: List<ReportEvent>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appid",
                        "appid",
                        reader
                    )
                }

                1 -> {
                    device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "device",
                        "device",
                        reader
                    )
                }

                2 -> {
                    data = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                }

                -1 -> {
                    // Keys other than the three known ones are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BrowseReportRequest(
            appid = appId ?: throw Util.missingProperty("appid", "appid", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BrowseReportRequest?) {
        // Null requests are refused; wrap the adapter with nullSafe() to allow them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("appid")
        stringAdapter.toJson(writer, value.appid)

        writer.name("device")
        deviceAdapter.toJson(writer, value.device)

        writer.name("data")
        listAdapter.toJson(writer, value.data)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BrowseReportRequest)"
    }
}
