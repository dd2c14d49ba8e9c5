/*
 * Converts a BrowserRequest<T> to and from a JSON object with the keys appid, device, params and
 * sign, plus traceid for the traceId property. The params value goes through an adapter resolved
 * from the single type argument. Reading collects each field into locals and fails on any missing
 * or null string or device field. It then either calls the constructor directly or uses a
 * reflected default-arguments constructor, depending on whether params appeared. Writing emits all
 * five keys in a fixed order, and the reflected constructor is looked up once and cached for later
 * reads.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BrowserRequestJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BrowserRequest<T>>() {

    init {
        // Moshi passes one Type per generic parameter, and index 0 below is the resolved T.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    /**
     * The indices returned by selectName match the when branches in fromJson, so reordering these
     * names changes which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appid", "device", "params", "sign", "traceid")

    private val appidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appid")

    private val deviceAdapter: JsonAdapter<Device> = moshi.adapter(Device::class.java, emptySet(), "device")

    /**
     * Unlike the other fields, params gets no null check, so a JSON null reaches the constructor
     * as it is.
     */
    private val paramsAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(), "params")

    @Volatile
    private var constructorRef: Constructor<BrowserRequest<T>>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BrowserRequest<T> {
        var appid: String? = null
        var device: Device? = null
        var params: T? = null
        var sign: String? = null
        var traceId: String? = null

        // Cleared bits mark defaulted constructor parameters that were present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appid = appidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid", reader)
                1 -> device = deviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                2 -> {
                    params = paramsAdapter.fromJson(reader)
                    // Bit 2 (value 4) corresponds to params, the third constructor parameter, and
                    // clearing it records that a value was supplied.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> sign = appidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign", reader)
                4 -> traceId = appidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traceId", "traceid", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed together with their values so the loop can move on
                    // to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localAppid = appid ?: throw Util.missingProperty("appid", "appid", reader)
        val localDevice = device ?: throw Util.missingProperty("device", "device", reader)
        val localSign = sign ?: throw Util.missingProperty("sign", "sign", reader)
        val localTraceId = traceId ?: throw Util.missingProperty("traceId", "traceid", reader)
        // With params present, the mask is exactly 0xFFFFFFFB and the ordinary constructor
        // applies. If the JSON has no params key, the mask stays -1, so the else branch runs and
        // bit 2 tells the synthetic constructor to use the default for params.
        if (mask == 0xFFFFFFFB.toInt()) {
            return BrowserRequest(
                appid = localAppid,
                device = localDevice,
                params = params as T,
                sign = localSign,
                traceId = localTraceId,
            )
        } else {
            // The parameter list mirrors the Kotlin default-arguments constructor: the five fields
            // with T erased to Any, then the int mask and the marker, which is passed as null.
            val localConstructor = constructorRef
                ?: (BrowserRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    Device::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ) as Constructor<BrowserRequest<T>>)
                    .also {
                        constructorRef = it
                    }
            return localConstructor.newInstance(
                localAppid,
                localDevice,
                params,
                localSign,
                localTraceId,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BrowserRequest<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appid")
        appidAdapter.toJson(writer, value.appid)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.name("params")
        paramsAdapter.toJson(writer, value.params)
        writer.name("sign")
        appidAdapter.toJson(writer, value.sign)
        writer.name("traceid")
        appidAdapter.toJson(writer, value.traceId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).run {
            append("GeneratedJsonAdapter").append('(')
                .append("BrowserRequest")
            append(')')
            toString()
        }
    }
}
