/*
 * Reads and writes MarketResponse JSON objects for Moshi, with one type argument supplying the
 * adapter for the payload. The field adapters are built once in the constructor. fromJson matches
 * keys by their position in the options list and collects values in nullable locals. It then
 * checks that errorCode and errorMessage were both present before building the object. toJson
 * writes the three names in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class MarketResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<MarketResponse<T>>() {
    /**
     * The single entry of types is T's concrete type, used at index 0 for dataAdapter below, so
     * any other count fails at construction.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * Positions here are the indices selectName returns (0 errorCode, 1 errorMessage, 2 data), so
     * reordering this list means changing the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("errorCode", "errorMessage", "data")

    private val errorCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "errorCode")

    private val errorMessageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(MarketResponse)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MarketResponse<T> {
        var errorCode: Int? = null
        var errorMessage: String? = null
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorCode = errorCodeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("errorCode", "errorCode", reader)
                1 -> errorMessage = errorMessageAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("errorMessage", "errorMessage", reader)
                // Unlike the other two fields, a JSON null or an absent data key is not rejected;
                // data stays null and is cast unchecked to T below.
                2 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both name and value must be skipped so the reader lands on the next key
                    // instead of a dangling value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MarketResponse<T>(
                errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode",
                    reader),
                errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage",
                    "errorMessage", reader),
                data = data as T
        )
    }

    override fun toJson(writer: JsonWriter, value: MarketResponse<T>?) {
        // Null is refused here; wrapping this adapter with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        errorCodeAdapter.toJson(writer, value.errorCode)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
