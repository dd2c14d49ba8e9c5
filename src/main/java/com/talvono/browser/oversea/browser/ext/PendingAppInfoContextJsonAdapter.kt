/*
 * Converts PendingAppInfoContext to and from a JSON object with the keys appInfo and timestamp.
 * Moshi supplies the nested adapters once, at construction. fromJson reads each key into a local
 * variable and builds the object only after the closing brace. toJson writes both keys in a fixed
 * order, and both fields are required in both directions.
 */
package com.talvono.browser.oversea.browser.ext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PendingAppInfoContextJsonAdapter(moshi: Moshi) : JsonAdapter<PendingAppInfoContext>() {
    /**
     * The position of each name is the index selectName returns, which is what the when branches
     * match on. Reordering these names would send values to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appInfo", "timestamp")
    private val appInfoAdapter: JsonAdapter<AppInfo> = moshi.adapter(AppInfo::class.java, emptySet(), "appInfo")
    private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")
    override fun fromJson(reader: JsonReader): PendingAppInfoContext {
        var appInfo: AppInfo? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values, so
            // {"appInfo":{...},"timestamp":5,"x":1} still yields a context with timestamp 5. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appInfo = this.appInfoAdapter.fromJson(reader)
                    if (appInfo == null) {
                        throw Util.unexpectedNull("appInfo", "appInfo", reader)
                    }
                }
                1 -> {
                    timestamp = this.timestampAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so every key has been seen first. If both keys are
        // missing, the error names appInfo because it is tested first.
        if (appInfo == null) {
            throw Util.missingProperty("appInfo", "appInfo", reader)
        } else if (timestamp == null) {
            throw Util.missingProperty("timestamp", "timestamp", reader)
        } else {
            return PendingAppInfoContext(appInfo, timestamp)
        }
    }

    override fun toJson(writer: JsonWriter, value: PendingAppInfoContext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appInfo")
        this.appInfoAdapter.toJson(writer, value.appInfo)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PendingAppInfoContext)"
    }
}
