/*
 * Converts between JSON objects and Device values for Moshi. fromJson reads keys in any order and
 * matches each against the options table. It stores each value in a nullable local and skips
 * unknown keys. Required keys that are absent or null throw. A bit mask records which of four
 * parameters (channelNo, customerBr, customerNo, platform) were seen. If all four were seen,
 * Device is built directly; otherwise a reflectively found constructor, cached in constructorRef,
 * is called with the mask. toJson writes every property back under the same names in a fixed
 * order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Uses the Moshi instance only at construction, to resolve the four value adapters. After that,
 * the only state it keeps between calls is the cached constructor.
 */
internal class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this exact order. It also matches the Device constructor parameter order, which
     * the mask bits rely on: channelNo is index 3 and platform is index 14. Moving a name means
     * renumbering branches and mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "abis",
        "brand",
        "channel",
        "channelNo",
        "customerBr",
        "customerNo",
        "deviceId",
        "deviceType",
        "hwModel",
        "lang",
        "locale",
        "model",
        "osVersion",
        "osVersionInt",
        "platform",
        "ts",
        "udid",
        "versionCode",
        "versionName",
        "harmonyVersion",
        "dhBaseVersion",
    )

    /**
     * Shared by every non-null String property. A null result from it is turned into an
     * unexpectedNull error by fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "abis",
    )

    /**
     * Used only for channelNo, customerBr and customerNo, whose null results are kept as they are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "channelNo",
    )

    /**
     * Int::class.javaPrimitiveType is the primitive int class, so the !! cannot throw. This
     * adapter is shared by osVersionInt and versionCode.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "osVersionInt",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "ts",
    )

    @Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun fromJson(reader: JsonReader): Device {
        reader.beginObject()
        // All 32 bits start set. Each tracked key that is read clears its parameter's bit:
        // 0xfffffff7 clears bit 3, 0xffffffef clears bit 4, 0xffffffdf clears bit 5 and 0xffffbfff
        // clears bit 14. A bit still set later tells the constructor to use that parameter's
        // default.
        var mask = -1
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent. A repeated key overwrites the earlier value.
        var abis: String? = null
        var brand: String? = null
        var channel: String? = null
        var channelNo: String? = null
        var customerBr: String? = null
        var customerNo: String? = null
        var deviceId: String? = null
        var deviceType: String? = null
        var hwModel: String? = null
        var lang: String? = null
        var locale: String? = null
        var model: String? = null
        var osVersion: String? = null
        var osVersionInt: Int? = null
        var platform: String? = null
        var ts: Long? = null
        var udid: String? = null
        var versionCode: Int? = null
        var versionName: String? = null
        var harmonyVersion: String? = null
        var dhBaseVersion: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                // A key that is present with a null value is rejected here. An absent key is
                // caught only after the loop, by missingProperty.
                0 -> abis =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("abis", "abis", reader)

                1 -> brand =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "brand",
                        "brand",
                        reader,
                    )

                2 -> channel =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "channel",
                        "channel",
                        reader,
                    )

                3 -> {
                    channelNo = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read was null. An explicit JSON null
                    // therefore replaces the default with null, while an absent key keeps the
                    // default.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    customerBr = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    customerNo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> deviceId =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceId",
                        "deviceId",
                        reader,
                    )

                7 -> deviceType =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "deviceType",
                        "deviceType",
                        reader,
                    )

                8 -> hwModel =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hwModel",
                        "hwModel",
                        reader,
                    )

                9 -> lang =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "lang",
                        "lang",
                        reader,
                    )

                10 -> locale =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "locale",
                        "locale",
                        reader,
                    )

                11 -> model =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "model",
                        "model",
                        reader,
                    )

                12 -> osVersion =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osVersion",
                        "osVersion",
                        reader,
                    )

                13 -> osVersionInt =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "osVersionInt",
                        "osVersionInt",
                        reader,
                    )

                14 -> {
                    platform =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "platform",
                            "platform",
                            reader,
                        )
                    // The bit is cleared only after a non-null read. So whenever bit 14 is clear,
                    // platform holds a non-null String.
                    mask = mask and 0xffffbfff.toInt()
                }

                15 -> ts = longAdapter.fromJson(reader) ?: throw unexpectedNull("ts", "ts", reader)
                16 -> udid =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("udid", "udid", reader)

                17 -> versionCode =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "versionCode",
                        "versionCode",
                        reader,
                    )

                18 -> versionName =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "versionName",
                        "versionName",
                        reader,
                    )

                19 -> harmonyVersion =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "harmonyVersion",
                        "harmonyVersion",
                        reader,
                    )

                20 -> dhBaseVersion =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "dhBaseVersion",
                        "dhBaseVersion",
                        reader,
                    )
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject()
        // 0xffffbfc7 is -1 with bits 3, 4, 5 and 14 cleared, meaning all four tracked keys
        // appeared. For example, JSON with every key except platform gives 0xffffffc7, which
        // differs. The else branch then runs with bit 14 still set.
        return if (mask == 0xffffbfc7.toInt()) {
            // Required values are checked one by one in parameter order. The cast platform as
            // String cannot fail here, because bit 14 being clear means platform was read
            // non-null.
            Device(
                abis = abis ?: throw missingProperty("abis", "abis", reader),
                brand = brand ?: throw missingProperty("brand", "brand", reader),
                channel = channel ?: throw missingProperty("channel", "channel", reader),
                channelNo = channelNo,
                customerBr = customerBr,
                customerNo = customerNo,
                deviceId = deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
                deviceType = deviceType ?: throw missingProperty("deviceType", "deviceType", reader),
                hwModel = hwModel ?: throw missingProperty("hwModel", "hwModel", reader),
                lang = lang ?: throw missingProperty("lang", "lang", reader),
                locale = locale ?: throw missingProperty("locale", "locale", reader),
                model = model ?: throw missingProperty("model", "model", reader),
                osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
                osVersionInt = osVersionInt
                    ?: throw missingProperty("osVersionInt", "osVersionInt", reader),
                platform = platform as String,
                ts = ts ?: throw missingProperty("ts", "ts", reader),
                udid = udid ?: throw missingProperty("udid", "udid", reader),
                versionCode = versionCode
                    ?: throw missingProperty("versionCode", "versionCode", reader),
                versionName = versionName
                    ?: throw missingProperty("versionName", "versionName", reader),
                harmonyVersion = harmonyVersion
                    ?: throw missingProperty("harmonyVersion", "harmonyVersion", reader),
                dhBaseVersion = dhBaseVersion
                    ?: throw missingProperty("dhBaseVersion", "dhBaseVersion", reader),
            )
        } else {
            // The parameter list is the 21 property types in options order, then the Int mask and
            // DefaultConstructorMarker. If it does not match a Device constructor,
            // getDeclaredConstructor throws NoSuchMethodException. The lookup runs before the
            // required-key checks below, so a payload missing a required key still triggers it.
            val localConstructor: Constructor<Device> = this.constructorRef ?: Device::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { this.constructorRef = it }
            // Required properties have no mask bit, so each absent one still throws
            // missingProperty. The first absent key in parameter order is the one reported, as in
            // the direct branch.
            var localAbis = abis
            if (localAbis == null) {
                throw missingProperty("abis", "abis", reader)
            }
            var localBrand = brand
            if (localBrand == null) {
                throw missingProperty("brand", "brand", reader)
            }
            var localChannel = channel
            if (localChannel == null) {
                throw missingProperty("channel", "channel", reader)
            }
            var localDeviceId = deviceId
            if (localDeviceId == null) {
                throw missingProperty("deviceId", "deviceId", reader)
            }
            var localDeviceType = deviceType
            if (localDeviceType == null) {
                throw missingProperty("deviceType", "deviceType", reader)
            }
            var localHwModel = hwModel
            if (localHwModel == null) {
                throw missingProperty("hwModel", "hwModel", reader)
            }
            var localLang = lang
            if (localLang == null) {
                throw missingProperty("lang", "lang", reader)
            }
            var localLocale = locale
            if (localLocale == null) {
                throw missingProperty("locale", "locale", reader)
            }
            var localModel = model
            if (localModel == null) {
                throw missingProperty("model", "model", reader)
            }
            var localOsVersion = osVersion
            if (localOsVersion == null) {
                throw missingProperty("osVersion", "osVersion", reader)
            }
            var localOsVersionInt = osVersionInt
            if (localOsVersionInt == null) {
                throw missingProperty("osVersionInt", "osVersionInt", reader)
            }
            var localTs = ts
            if (localTs == null) {
                throw missingProperty("ts", "ts", reader)
            }
            var localUdid = udid
            if (localUdid == null) {
                throw missingProperty("udid", "udid", reader)
            }
            var localVersionCode = versionCode
            if (localVersionCode == null) {
                throw missingProperty("versionCode", "versionCode", reader)
            }
            var localVersionName = versionName
            if (localVersionName == null) {
                throw missingProperty("versionName", "versionName", reader)
            }
            var localHarmonyVersion = harmonyVersion
            if (localHarmonyVersion == null) {
                throw missingProperty("harmonyVersion", "harmonyVersion", reader)
            }
            var localDhBaseVersion = dhBaseVersion
            if (localDhBaseVersion == null) {
                throw missingProperty("dhBaseVersion", "dhBaseVersion", reader)
            }
            // Locals for the tracked parameters are passed as they are. Wherever the mask bit is
            // set, the constructor ignores the argument and uses the default, so a null platform
            // passed here never reaches the object. The final null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(
                localAbis,
                localBrand,
                localChannel,
                channelNo,
                customerBr,
                customerNo,
                localDeviceId,
                localDeviceType,
                localHwModel,
                localLang,
                localLocale,
                localModel,
                localOsVersion,
                localOsVersionInt,
                platform,
                localTs,
                localUdid,
                localVersionCode,
                localVersionName,
                localHarmonyVersion,
                localDhBaseVersion,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Device?) {
        // A null value is refused rather than written as JSON null. Callers that need nulls use
        // the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in options order, and every property is written, including the four
        // tracked ones. The output therefore reads back through fromJson with a fully cleared
        // mask.
        writer.beginObject()
        writer.name("abis")
        stringAdapter.toJson(writer, value_.abis)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("channelNo")
        // A null channelNo, customerBr or customerNo is written as a JSON null. Whether its name
        // is kept in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.channelNo)
        writer.name("customerBr")
        nullableStringAdapter.toJson(writer, value_.customerBr)
        writer.name("customerNo")
        nullableStringAdapter.toJson(writer, value_.customerNo)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("hwModel")
        stringAdapter.toJson(writer, value_.hwModel)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("osVersionInt")
        intAdapter.toJson(writer, value_.osVersionInt)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("udid")
        stringAdapter.toJson(writer, value_.udid)
        writer.name("versionCode")
        intAdapter.toJson(writer, value_.versionCode)
        writer.name("versionName")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("harmonyVersion")
        stringAdapter.toJson(writer, value_.harmonyVersion)
        writer.name("dhBaseVersion")
        stringAdapter.toJson(writer, value_.dhBaseVersion)
        writer.endObject()
    }

    /**
     * 28 is the exact length of GeneratedJsonAdapter(Device), so the builder never has to grow.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Device").append(')')
    }
}
