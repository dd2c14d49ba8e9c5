/*
 * Reads and writes BrowserResponse<T> as a JSON object with the keys code, message and data, using
 * an adapter for data resolved from the single type argument. Reading gathers values into locals,
 * rejects a JSON null for code or message, and records in a bit mask which of those two defaulted
 * fields appeared. When both appeared, the public constructor is called directly. Otherwise a
 * reflected default-arguments constructor, cached after its first lookup, fills in the missing
 * ones.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BrowserResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BrowserResponse<T>>() {

    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val dataAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<BrowserResponse<T>>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BrowserResponse<T> {
        // This 0 is only a placeholder: when code is absent, bit 0 stays set and the constructor's
        // default is used instead.
        var code: Int = 0
        var message: String? = null
        var data: T? = null

        // Cleared bits mark defaulted constructor parameters that were present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader,
                    )
                    // Bit 0 (value 1) maps to code, the first constructor parameter.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader,
                    )
                    // Bit 1 (value 2) maps to message, the second constructor parameter.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                // The data field has no mask bit because it has no default, and a missing or null
                // value is passed on as null.
                2 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 and 1 both cleared means code and message were both read. For example, JSON with
        // only code gives a mask of 0xFFFFFFFE, which fails this test, so the else branch runs and
        // bit 1 makes message take its default.
        if (mask == 0xFFFFFFFC.toInt()) {
            return BrowserResponse(
                code = code,
                message = message as String,
                data = data as T,
            )
        } else {
            // This matches the synthetic constructor: code, message, data erased to Any, the mask
            // and a null marker.
            val localConstructor = constructorRef
                ?: (BrowserResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Any::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ) as Constructor<BrowserResponse<T>>)
                    .also {
                        constructorRef = it
                    }
            return localConstructor.newInstance(
                code,
                message,
                data,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BrowserResponse<T>?) {
        // The adapter is non-null, so callers that need to write null must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).run {
            append("GeneratedJsonAdapter").append('(').append("BrowserResponse").append(
                ')',
            )
            toString()
        }
    }
}
