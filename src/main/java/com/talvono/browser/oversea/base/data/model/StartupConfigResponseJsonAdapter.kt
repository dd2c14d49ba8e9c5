/*
 * Converts StartupConfigResponse to and from a JSON object with four list fields. fromJson fills
 * locals as the keys arrive, skips unknown keys and passes whatever it found to the constructor.
 * As a result, absent or null lists stay null and no field is required. Each element is parsed,
 * and its required fields are checked, inside the list adapters obtained from Moshi. toJson writes
 * all four keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StartupConfigResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartupConfigResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("shortcuts", "keys", "searchEngine", "searchAppConfigs")

    private val shortcutsAdapter: JsonAdapter<List<StartupConfigResponse.Shortcut>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StartupConfigResponse.Shortcut::class.java),
            emptySet(),
            "shortcuts"
        )

    /**
     * Serves both keys and searchAppConfigs, because both are List<KV>.
     */
    private val keysAdapter: JsonAdapter<List<KV>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, KV::class.java),
            emptySet(),
            "keys"
        )

    private val searchEngineAdapter: JsonAdapter<List<StartupConfigResponse.SearchEngine>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StartupConfigResponse.SearchEngine::class.java),
            emptySet(),
            "searchEngine"
        )

    override fun fromJson(reader: JsonReader): StartupConfigResponse {
        reader.beginObject()
        var shortcuts: List<StartupConfigResponse.Shortcut>? = null
        var keys: List<KV>? = null
        var searchEngine: List<StartupConfigResponse.SearchEngine>? = null
        var searchAppConfigs: List<KV>? = null
        // Example: {"keys":[],"other":5} gives keys as an empty list and leaves shortcuts,
        // searchEngine and searchAppConfigs null, with other skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key replaces the value read earlier.
                0 -> shortcuts = shortcutsAdapter.fromJson(reader)
                1 -> keys = keysAdapter.fromJson(reader)
                2 -> searchEngine = searchEngineAdapter.fromJson(reader)
                3 -> searchAppConfigs = keysAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unlike the entry adapters, this adapter makes no missing-property check.
        return StartupConfigResponse(
            shortcuts,
            keys,
            searchEngine,
            searchAppConfigs
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StartupConfigResponse?,
    ) {
        // A null response is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shortcuts")
        // A null list is passed unchanged to the list adapter.
        shortcutsAdapter.toJson(writer, value.shortcuts)
        writer.name("keys")
        keysAdapter.toJson(writer, value.keys)
        writer.name("searchEngine")
        searchEngineAdapter.toJson(writer, value.searchEngine)
        writer.name("searchAppConfigs")
        keysAdapter.toJson(writer, value.searchAppConfigs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartupConfigResponse)"
}
