/*
 * Reads and writes one update entry with the keys "pName" and "verCode", both of which are
 * optional. mask0 keeps one bit per constructor parameter and clears a bit when its key is read.
 * When any bit is still set, the default-argument constructor, found once by reflection and
 * cached, fills in the class defaults of null and 0. Unknown keys are skipped.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class GetAppsUpdateResponse_UpdateAppInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GetAppsUpdateResponse.UpdateAppInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("pName", "verCode")

    /**
     * Nullable, so "pName": null is kept as null instead of being rejected.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "verCode")

    @Volatile
    private var cachedConstructor: Constructor<GetAppsUpdateResponse.UpdateAppInfo>? = null

    override fun fromJson(reader: JsonReader): GetAppsUpdateResponse.UpdateAppInfo {
        var pName: String? = null
        var verCode: Long? = 0L
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bit 0 is cleared even when the value read is null, so an explicit null is passed
                // through; here it matches the default anyway.
                0 -> { pName = stringAdapter.fromJson(reader); mask0 = mask0 and -2 }
                // A null verCode still throws unexpectedNull. Only a missing key falls back to 0.
                1 -> { verCode = longAdapter.fromJson(reader) ?: throw unexpectedNull("verCode", "verCode", reader); mask0 = mask0 and -3 }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A mask of -4 means bits 0 and 1 were both cleared. Example: {"pName":"x"} leaves mask0
        // at -2, with bit 1 still set, so verCode takes its default of 0 through the reflective
        // path.
        return if (mask0 == -4) {
            GetAppsUpdateResponse.UpdateAppInfo(pName = pName, verCode = verCode!!)
        } else {
            (cachedConstructor
                ?: GetAppsUpdateResponse.UpdateAppInfo::class.java.getDeclaredConstructor(
                    String::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { cachedConstructor = it })
                    .newInstance(pName, verCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAppsUpdateResponse.UpdateAppInfo?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pName")
        stringAdapter.toJson(writer, value_.pName)
        writer.name("verCode")
        longAdapter.toJson(writer, value_.verCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetAppsUpdateResponse.UpdateAppInfo)"
}
