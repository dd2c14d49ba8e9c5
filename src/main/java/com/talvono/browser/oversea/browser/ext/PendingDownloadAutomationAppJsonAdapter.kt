/*
 * Converts PendingDownloadAutomationApp to and from a JSON object with the required keys appData
 * and source. Each field goes to the adapter Moshi returns for its type, so those adapters, not
 * this one, decide the JSON shape of AppData and of the source value. Parsing accepts extra keys
 * and any key order but fails on a null or absent field. Writing emits appData, then source.
 */
package com.talvono.browser.oversea.browser.ext

import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PendingDownloadAutomationAppJsonAdapter(moshi: Moshi) : JsonAdapter<PendingDownloadAutomationApp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appData", "source")
    private val appDataAdapter: JsonAdapter<AppData> = moshi.adapter(AppData::class.java, emptySet(), "appData")
    private val sourceAdapter: JsonAdapter<AppAnalytics.DownloadAutomationSource> = moshi.adapter(AppAnalytics.DownloadAutomationSource::class.java, emptySet(), "source")
    override fun fromJson(reader: JsonReader): PendingDownloadAutomationApp {
        var appData: AppData? = null
        var source: AppAnalytics.DownloadAutomationSource? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName maps appData to 0 and source to 1 by their position in options. Any other
            // key gives -1 and is skipped along with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appData = this.appDataAdapter.fromJson(reader)
                    if (appData == null) {
                        throw Util.unexpectedNull("appData", "appData", reader)
                    }
                }
                1 -> {
                    source = this.sourceAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Validation waits until endObject so that keys may arrive in any order. appData is
        // checked before source, so appData is the one reported when both are absent.
        if (appData == null) {
            throw Util.missingProperty("appData", "appData", reader)
        } else if (source == null) {
            throw Util.missingProperty("source", "source", reader)
        } else {
            return PendingDownloadAutomationApp(appData, source)
        }
    }

    override fun toJson(writer: JsonWriter, value: PendingDownloadAutomationApp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appData")
        this.appDataAdapter.toJson(writer, value.appData)
        writer.name("source")
        this.sourceAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PendingDownloadAutomationApp)"
    }
}
