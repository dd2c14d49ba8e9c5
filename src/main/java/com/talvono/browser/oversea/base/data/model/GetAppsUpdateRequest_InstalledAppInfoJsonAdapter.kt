/*
 * Reads and writes one installed-app entry as a JSON object with "pName", "ver", "versionName" and
 * "sha256". The three strings are required and must not be null, but "ver" may be absent. fromJson
 * records in mask0 whether "ver" was read, and uses that to choose between the plain constructor
 * and Kotlin's default-argument constructor, which it looks up by reflection once and keeps in
 * cachedConstructor. toJson always writes all four keys.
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

class GetAppsUpdateRequest_InstalledAppInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAppsUpdateRequest.InstalledAppInfo>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("pName", "ver", "versionName", "sha256")

    /**
     * One String adapter is shared by pName, versionName and sha256.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ver")

    @Volatile
    private var cachedConstructor: Constructor<GetAppsUpdateRequest.InstalledAppInfo>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateRequest.InstalledAppInfo {
        var pName: String? = null
        // Starts at 0L as a placeholder. When "ver" is absent this value is still passed, but the
        // set mask bit tells the constructor to ignore it and use the parameter's default.
        var ver: Long? = 0L
        var versionName: String? = null
        var sha256: String? = null
        // With all bits set, every parameter counts as not read. Reading "ver" (parameter 1)
        // clears bit 1, value 2, so the mask becomes -1 and -3 = -3; no other bit is ever cleared
        // here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("pName", "pName", reader)
                1 -> {
                    ver = longAdapter.fromJson(reader) ?: throw unexpectedNull("ver", "ver", reader)
                    mask0 = mask0 and -3
                }
                2 -> versionName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("versionName", "versionName", reader)
                3 -> sha256 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sha256", "sha256", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means "ver" was read, so the plain constructor receives every value. ver!!
        // holds because ver is only ever assigned non-null values. Example:
        // {"pName":"a","ver":5,"versionName":"1.0","sha256":"h"} gives mask0 -3 and ver 5.
        return if (mask0 == -3) {
            GetAppsUpdateRequest.InstalledAppInfo(
                pName = pName ?: throw missingProperty("pName", "pName", reader),
                ver = ver!!,
                versionName = versionName ?: throw missingProperty("versionName", "versionName", reader),
                sha256 = sha256 ?: throw missingProperty("sha256", "sha256", reader),
            )
        } else {
            (cachedConstructor
                ?: GetAppsUpdateRequest.InstalledAppInfo::class.java.getDeclaredConstructor(
                    String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { cachedConstructor = it })
                    .newInstance(
                        pName ?: throw missingProperty("pName", "pName", reader),
                        ver,
                        versionName ?: throw missingProperty("versionName", "versionName", reader),
                        sha256 ?: throw missingProperty("sha256", "sha256", reader),
                        mask0,
                        null,
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAppsUpdateRequest.InstalledAppInfo?) {
        // Writing a null entry is refused, in the same way as in the request adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pName")
        stringAdapter.toJson(writer, value_.pName)
        writer.name("ver")
        longAdapter.toJson(writer, value_.ver)
        writer.name("versionName")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("sha256")
        stringAdapter.toJson(writer, value_.sha256)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetAppsUpdateRequest.InstalledAppInfo)"
}
