/*
 * Reads and writes FeedbackCreateParam as JSON and records in a bit mask which optional fields
 * were present. If both appName and category appear, fromJson calls the ordinary constructor.
 * Otherwise it passes the mask to the Kotlin default-arguments constructor, so absent fields take
 * their declared defaults. toJson always writes all three keys and writes null for an unset
 * optional.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackCreateParamJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackCreateParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appName", "category", "content")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "appName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "content")
    /**
     * Lazily cached default-arguments constructor, volatile so a lookup on one thread is seen by
     * others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FeedbackCreateParam>? = null

    override fun fromJson(reader: JsonReader): FeedbackCreateParam {
        var appName: String? = null
        var category: String? = null
        var content: String? = null
        // Starts with every bit set. Reading appName clears bit 0 and reading category clears bit
        // 1, even when the JSON value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // content has no mask bit because it has no default; a null or missing value
                    // throws instead.
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both optionals were read. For example, JSON
        // with only category and content gives a mask of -3, so bit 0 stays set and appName falls
        // back to its default.
        return if (mask == -4) {
            FeedbackCreateParam(appName, category, content ?: throw Util.missingProperty("content", "content", reader))
        } else {
            // Absent optional fields fall back to their defaults through the synthetic constructor
            val localConstructor = constructorRef ?: FeedbackCreateParam::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter, and content is still checked for
            // absence before the call.
            localConstructor.newInstance(appName, category, content ?: throw Util.missingProperty("content", "content", reader), mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeedbackCreateParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appName")
        nullableStringAdapter.toJson(writer, value.appName)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeedbackCreateParam)"
    }
}
