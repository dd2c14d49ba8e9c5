/*
 * Converts StartupConfigResponse.SearchEngine to and from a JSON object whose five string fields
 * are all required. A single String adapter from Moshi serves every field. fromJson stores each
 * recognized key in a local and skips unknown keys. After endObject it throws for the first field
 * that never appeared, checked in constructor order. toJson writes the five keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartupConfigResponse_SearchEngineJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartupConfigResponse.SearchEngine>() {
    /**
     * Positions 0 to 4 match the when branches in fromJson and the constructor order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "icon", "url", "suggestUrl")

    /**
     * Shared by all five fields, despite the id label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): StartupConfigResponse.SearchEngine {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var url: String? = null
        var suggestUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once and names the field. For example, {"id":null} fails
                // here before name is ever checked.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                4 -> suggestUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestUrl", "suggestUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"g","name":"G","icon":"i","url":"u"} reaches this point and throws a
        // missing-property error for suggestUrl.
        return StartupConfigResponse.SearchEngine(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            icon ?: throw Util.missingProperty("icon", "icon", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            suggestUrl ?: throw Util.missingProperty("suggestUrl", "suggestUrl", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StartupConfigResponse.SearchEngine?,
    ) {
        // A null input throws instead of producing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("suggestUrl")
        stringAdapter.toJson(writer, value.suggestUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartupConfigResponse.SearchEngine)"
}
