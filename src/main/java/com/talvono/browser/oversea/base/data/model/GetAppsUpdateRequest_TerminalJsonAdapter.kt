/*
 * Reads and writes the terminal description: an int "apiLevel" and four required strings,
 * "language", "customerId", "channelId" and "projectId". fromJson collects keys in any order,
 * skips unknown ones, and records in mask0 whether "apiLevel" appeared. If it did, the plain
 * constructor is used; if not, Kotlin's default-argument constructor supplies the default. That
 * constructor is found by reflection on first need and kept in cachedConstructor. Any missing or
 * null string throws.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class GetAppsUpdateRequest_TerminalJsonAdapter(moshi: Moshi) : JsonAdapter<GetAppsUpdateRequest.Terminal>() {

    /**
     * The position in this list is the index that selectName returns: apiLevel 0, language 1,
     * customerId 2, channelId 3, projectId 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("apiLevel", "language", "customerId", "channelId", "projectId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "apiLevel")

    /**
     * This single String adapter serves all four string keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "language")

    @Volatile
    private var cachedConstructor: Constructor<GetAppsUpdateRequest.Terminal>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest.Terminal {
        // 0 is only a placeholder. If "apiLevel" never appears, it is passed anyway and ignored,
        // because its mask bit stays set.
        var apiLevel: Int? = 0
        var language: String? = null
        var customerId: String? = null
        var channelId: String? = null
        var projectId: String? = null
        // apiLevel is parameter 0, so reading it clears bit 0 (value 1): -1 and -2 = -2. No other
        // bit is touched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still throws. Only a missing "apiLevel" falls back to the
                    // default.
                    apiLevel = intAdapter.fromJson(reader) ?: throw unexpectedNull("apiLevel", "apiLevel", reader)
                    mask0 = mask0 and -2
                }
                1 -> language = stringAdapter.fromJson(reader) ?: throw unexpectedNull("language", "language", reader)
                2 -> customerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("customerId", "customerId", reader)
                3 -> channelId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("channelId", "channelId", reader)
                4 -> projectId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("projectId", "projectId", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A mask of -2 means "apiLevel" was read. Example: {"apiLevel":30,"language":"en",...}
        // builds Terminal(30, "en", ...) directly, with no reflection.
        return if (mask0 == -2) {
            GetAppsUpdateRequest.Terminal(
                apiLevel = apiLevel!!,
                language = language ?: throw missingProperty("language", "language", reader),
                customerId = customerId ?: throw missingProperty("customerId", "customerId", reader),
                channelId = channelId ?: throw missingProperty("channelId", "channelId", reader),
                projectId = projectId ?: throw missingProperty("projectId", "projectId", reader),
            )
        } else {
            (cachedConstructor
                ?: GetAppsUpdateRequest.Terminal::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { cachedConstructor = it })
                    .newInstance(
                        apiLevel,
                        language ?: throw missingProperty("language", "language", reader),
                        customerId ?: throw missingProperty("customerId", "customerId", reader),
                        channelId ?: throw missingProperty("channelId", "channelId", reader),
                        projectId ?: throw missingProperty("projectId", "projectId", reader),
                        mask0,
                        null,
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAppsUpdateRequest.Terminal?) {
        // A null Terminal is refused; use nullSafe() for nullable values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("apiLevel")
        intAdapter.toJson(writer, value_.apiLevel)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("customerId")
        stringAdapter.toJson(writer, value_.customerId)
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetAppsUpdateRequest.Terminal)"
}
