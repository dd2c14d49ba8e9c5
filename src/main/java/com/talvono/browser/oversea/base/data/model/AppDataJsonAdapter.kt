/*
 * Converts AppData to and from a JSON object with snake_case keys, several of which differ from
 * the Kotlin property names (update_time for releaseTime, can_auto_click for
 * isDownloadAutomationSupported). Each value is handed to one of four adapters that are fetched
 * from the Moshi instance at construction. The options table fixes which index each key maps to
 * while parsing. fromJson fills nullable locals while scanning the object and builds AppData only
 * after endObject, which is when required properties are checked. toJson writes the same eighteen
 * keys in the same order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppData>() {
    /**
     * Key order matters here: selectName returns a key's position in this list, and the when
     * branches in fromJson are numbered to match. Inserting or reordering a key without
     * renumbering those branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_name", "pkg_name", "type",
            "download_url", "download_url2", "deeplink", "detail_url", "detail_url2", "third_detail_url",
            "icon_url", "brief", "desc", "version", "source", "md5", "category", "update_time", "can_auto_click")

    /**
     * One adapter serves all thirteen required string properties, even though it is labelled
     * appName; the callers turn a null it returns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            setOf(), "appName")

    /**
     * Used for the three optional strings (download_url2, detail_url2, third_detail_url), where a
     * JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            setOf(), "downloadUrl2")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            setOf(), "releaseTime")

    /**
     * javaObjectType requests the boxed Boolean type, so a JSON null for can_auto_click comes back
     * as null instead of needing a primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            setOf(), "isDownloadAutomationSupported")


    /**
     * Every local starts as null and is set only when its key appears; if a key repeats, the later
     * value overwrites the earlier one. A JSON null for a required key fails at once with
     * unexpectedNull, while a required key that never appears fails after the loop with
     * missingProperty. Optional keys treat both cases as null.
     */
    override fun fromJson(reader: JsonReader): AppData {
        reader.beginObject()
        var appName: String? = null
        var pkgName: String? = null
        var type: String? = null
        var downloadUrl: String? = null
        var downloadUrl2: String? = null
        var deeplink: String? = null
        var detailUrl: String? = null
        var detailUrl2: String? = null
        var thirdDetailUrl: String? = null
        var iconUrl: String? = null
        var brief: String? = null
        var desc: String? = null
        var version: String? = null
        var source: String? = null
        var md5: String? = null
        var category: String? = null
        var releaseTime: Long? = null
        var isDownloadAutomationSupported: Boolean? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any key that is not listed.
            when (reader.selectName(options)) {
                0 -> appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "app_name", reader)
                1 -> pkgName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pkgName", "pkg_name", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadUrl", "download_url", reader)
                4 -> downloadUrl2 = nullableStringAdapter.fromJson(reader)
                5 -> deeplink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deeplink", "deeplink", reader)
                6 -> detailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailUrl", "detail_url", reader)
                7 -> detailUrl2 = nullableStringAdapter.fromJson(reader)
                8 -> thirdDetailUrl = nullableStringAdapter.fromJson(reader)
                9 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "icon_url", reader)
                10 -> brief = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brief", "brief", reader)
                11 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                12 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                13 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                14 -> md5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("md5", "md5", reader)
                15 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                16 -> releaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseTime", "update_time", reader)
                17 -> isDownloadAutomationSupported = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in argument order, so when several are absent the error
        // names the first one; for example, missing both pkg_name and md5 reports pkgName.
        return AppData(
                appName = appName ?: throw Util.missingProperty("appName", "app_name", reader),
                pkgName = pkgName ?: throw Util.missingProperty("pkgName", "pkg_name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "download_url", reader),
                downloadUrl2 = downloadUrl2,
                deeplink = deeplink ?: throw Util.missingProperty("deeplink", "deeplink", reader),
                detailUrl = detailUrl ?: throw Util.missingProperty("detailUrl", "detail_url", reader),
                detailUrl2 = detailUrl2,
                thirdDetailUrl = thirdDetailUrl,
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
                brief = brief ?: throw Util.missingProperty("brief", "brief", reader),
                desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                md5 = md5 ?: throw Util.missingProperty("md5", "md5", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                releaseTime = releaseTime ?: throw Util.missingProperty("releaseTime", "update_time", reader),
                isDownloadAutomationSupported = isDownloadAutomationSupported)
    }

    /**
     * A null AppData is refused, so callers that need null output must use nullSafe(). For null
     * optional fields the writer receives a null value, which Moshi's writer drops along with its
     * name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: AppData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_name")
        stringAdapter.toJson(writer, value.appName)
        writer.name("pkg_name")
        stringAdapter.toJson(writer, value.pkgName)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("download_url")
        stringAdapter.toJson(writer, value.downloadUrl)
        writer.name("download_url2")
        nullableStringAdapter.toJson(writer, value.downloadUrl2)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.name("detail_url")
        stringAdapter.toJson(writer, value.detailUrl)
        writer.name("detail_url2")
        nullableStringAdapter.toJson(writer, value.detailUrl2)
        writer.name("third_detail_url")
        nullableStringAdapter.toJson(writer, value.thirdDetailUrl)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("brief")
        stringAdapter.toJson(writer, value.brief)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("md5")
        stringAdapter.toJson(writer, value.md5)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("update_time")
        // releaseTime is written under update_time, the same key fromJson reads it from, so the
        // output parses back.
        longAdapter.toJson(writer, value.releaseTime)
        writer.name("can_auto_click")
        nullableBooleanAdapter.toJson(writer, value.isDownloadAutomationSupported)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppData)"
}
