/*
 * Converts AppInfo to and from a JSON object for Moshi, mapping apk_name_lang, package_name,
 * icon_url and file_size onto its four properties. fromJson walks the object once and matches each
 * key against the prebuilt options. It hands each value to a string or long adapter taken from the
 * Moshi instance at construction. toJson writes the same four keys in the same order.
 */
package com.talvono.browser.oversea.browser.ext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class AppInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppInfo>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("apk_name_lang",
            "package_name",
            "icon_url", "file_size")

    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "appName")

    @JvmField
    val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "fileSize")

    override fun fromJson(reader: JsonReader): AppInfo {
        var appName: String? = null
        var packageName: String? = null
        var icon: String? = null
        var fileSize: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so branches 0 to 3 follow the order
            // of that list. Keys absent from the input leave their property null, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 -> appName = stringAdapter.fromJson(reader)
                1 -> packageName = stringAdapter.fromJson(reader)
                2 -> icon = stringAdapter.fromJson(reader)
                3 -> fileSize = longAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppInfo(
            appName = appName,
            packageName = packageName,
            icon = icon,
            fileSize = fileSize
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("apk_name_lang")
        stringAdapter.toJson(writer, value_.appName)
        writer.name("package_name")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("file_size")
        longAdapter.toJson(writer, value_.fileSize)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 29 is exactly the length of the appended text: GeneratedJsonAdapter has
        // 20 characters and (AppInfo) has 9.
        return buildString(29) {
            append("GeneratedJsonAdapter(AppInfo)")
        }
    }
}
