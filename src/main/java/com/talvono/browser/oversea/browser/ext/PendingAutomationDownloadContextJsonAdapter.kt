/*
 * Reads and writes PendingAutomationDownloadContext as a JSON object with three required keys. The
 * nested app goes to the Moshi adapter for PendingDownloadAutomationApp, while the string and
 * boolean use adapters looked up once in the constructor. fromJson gathers values into nullable
 * locals while it scans the keys, then validates them after the object closes. toJson emits the
 * keys in declaration order.
 */
package com.talvono.browser.oversea.browser.ext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PendingAutomationDownloadContextJsonAdapter(moshi: Moshi) : JsonAdapter<PendingAutomationDownloadContext>() {
    /**
     * Each name's position here is the index selectName returns, matching branches 0, 1 and 2 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pendingDownloadAutomationApp", "scriptDownloadUrl", "skipDownloadUrlMatch")
    private val pendingDownloadAutomationAppAdapter: JsonAdapter<PendingDownloadAutomationApp> = moshi.adapter(PendingDownloadAutomationApp::class.java, emptySet(), "pendingDownloadAutomationApp")
    private val scriptDownloadUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "scriptDownloadUrl")
    /**
     * The field is a non-null Boolean, so the adapter is requested for the primitive boolean type.
     */
    private val skipDownloadUrlMatchAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "skipDownloadUrlMatch")
    override fun fromJson(reader: JsonReader): PendingAutomationDownloadContext {
        var pendingDownloadAutomationApp: PendingDownloadAutomationApp? = null
        var scriptDownloadUrl: String? = null
        var skipDownloadUrlMatch: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside the three names give -1 and are skipped together with their values, so
            // extra keys do not fail parsing. A key seen twice keeps its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pendingDownloadAutomationApp = this.pendingDownloadAutomationAppAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once with an error naming the property,
                    // rather than being treated as absent.
                    if (pendingDownloadAutomationApp == null) {
                        throw Util.unexpectedNull("pendingDownloadAutomationApp", "pendingDownloadAutomationApp", reader)
                    }
                }
                1 -> {
                    scriptDownloadUrl = this.scriptDownloadUrlAdapter.fromJson(reader)
                    if (scriptDownloadUrl == null) {
                        throw Util.unexpectedNull("scriptDownloadUrl", "scriptDownloadUrl", reader)
                    }
                }
                2 -> {
                    skipDownloadUrlMatch = this.skipDownloadUrlMatchAdapter.fromJson(reader)
                    if (skipDownloadUrlMatch == null) {
                        throw Util.unexpectedNull("skipDownloadUrlMatch", "skipDownloadUrlMatch", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Presence is checked in field order, so an object missing both scriptDownloadUrl and
        // skipDownloadUrlMatch reports only scriptDownloadUrl. A false skipDownloadUrlMatch counts
        // as present, because only null fails.
        if (pendingDownloadAutomationApp == null) {
            throw Util.missingProperty("pendingDownloadAutomationApp", "pendingDownloadAutomationApp", reader)
        } else if (scriptDownloadUrl == null) {
            throw Util.missingProperty("scriptDownloadUrl", "scriptDownloadUrl", reader)
        } else if (skipDownloadUrlMatch == null) {
            throw Util.missingProperty("skipDownloadUrlMatch", "skipDownloadUrlMatch", reader)
        } else {
            return PendingAutomationDownloadContext(pendingDownloadAutomationApp, scriptDownloadUrl, skipDownloadUrlMatch)
        }
    }

    override fun toJson(writer: JsonWriter, value: PendingAutomationDownloadContext?) {
        // A null context cannot be written directly. Callers that need null output must wrap this
        // adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pendingDownloadAutomationApp")
        this.pendingDownloadAutomationAppAdapter.toJson(writer, value.pendingDownloadAutomationApp)
        writer.name("scriptDownloadUrl")
        this.scriptDownloadUrlAdapter.toJson(writer, value.scriptDownloadUrl)
        writer.name("skipDownloadUrlMatch")
        skipDownloadUrlMatchAdapter.toJson(writer, value.skipDownloadUrlMatch)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PendingAutomationDownloadContext)"
    }
}
