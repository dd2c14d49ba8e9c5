package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import g7.b_2
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Every field except adSlotClick and __switch must be present and non-null, or parsing throws.
 */
class AdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adFormatType", "adFormatName", "adSlot", "adSlotClick",
        "adSlotId", "adSwitch", "timeInterval", "remark", "effectDays",
        "nowTime", "__switch"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "adFormatType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adFormatName")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "adSlotClick")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeInterval")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "nowTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "__switch")

    @Volatile
    private var constructorCache: Constructor<AdConfig>? = null

    override fun fromJson(reader: JsonReader): AdConfig {
        reader.beginObject()
        var adFormatType: Int? = null
        var adFormatName: String? = null
        var adSlot: String? = null
        var adSlotClick: Int? = null
        var adSlotId: String? = null
        var adSwitch: Int? = null
        var timeInterval: Long? = null
        var remark: String? = null
        var effectDays: Int? = null
        var nowTime: Date? = null
        // This value is only a placeholder. When the key is absent, the defaults constructor
        // ignores it and AdConfig's default of true applies.
        var __switch: Boolean? = false
        // This mask tracks the parameters still left to default. All bits start set, and bit 10
        // stands for __switch, the eleventh constructor parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            // The returned index follows the order of the names in options, so the two lists must
            // change together.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so payloads with extra
                    // fields still parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adFormatType = intAdapter.fromJson(reader)
                    // An explicit JSON null throws here. A missing key is only reported after the
                    // object ends.
                    if (adFormatType == null) {
                        throw b_2.m("adFormatType", "adFormatType", reader)
                    }
                }
                1 -> {
                    adFormatName = stringAdapter.fromJson(reader)
                    if (adFormatName == null) {
                        throw b_2.m("adFormatName",
                            "adFormatName", reader)
                    }
                }
                2 -> {
                    adSlot = stringAdapter.fromJson(reader)
                    if (adSlot == null) {
                        throw b_2.m("adSlot", "adSlot", reader)
                    }
                }
                // This field is nullable, so a null or absent adSlotClick stays null and raises no
                // error.
                3 -> adSlotClick = nullableIntAdapter.fromJson(reader)
                4 -> {
                    adSlotId = stringAdapter.fromJson(reader)
                    if (adSlotId == null) {
                        throw b_2.m("adSlotId", "adSlotId", reader)
                    }
                }
                5 -> {
                    adSwitch = intAdapter.fromJson(reader)
                    if (adSwitch == null) {
                        throw b_2.m("adSwitch", "adSwitch", reader)
                    }
                }
                6 -> {
                    timeInterval = longAdapter.fromJson(reader)
                    if (timeInterval == null) {
                        throw b_2.m("timeInterval", "timeInterval", reader)
                    }
                }
                7 -> {
                    remark = stringAdapter.fromJson(reader)
                    if (remark == null) {
                        throw b_2.m("remark", "remark", reader)
                    }
                }
                8 -> {
                    effectDays = intAdapter.fromJson(reader)
                    if (effectDays == null) {
                        throw b_2.m("effectDays", "effectDays", reader)
                    }
                }
                9 -> {
                    nowTime = dateAdapter.fromJson(reader)
                    if (nowTime == null) {
                        throw b_2.m("nowTime", "nowTime", reader)
                    }
                }
                10 -> {
                    __switch = booleanAdapter.fromJson(reader)
                        ?: throw b_2.m("__switch", "__switch", reader)
                    // Clearing bit 10 marks __switch as supplied: -1 and 0x400.inv() gives
                    // 0xfffffbff.
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // This equals 0xfffffbff only when __switch was read, so no default is needed and the
        // plain constructor runs.
        if (mask0 == 0xfffffbff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return AdConfig(
                adFormatType = adFormatType ?: throw b_2.g("adFormatType", "adFormatType",
                    reader),
                adFormatName = adFormatName ?: throw b_2.g("adFormatName", "adFormatName",
                    reader),
                adSlot = adSlot ?: throw b_2.g("adSlot", "adSlot", reader),
                adSlotClick = adSlotClick,
                adSlotId = adSlotId ?: throw b_2.g("adSlotId", "adSlotId", reader),
                adSwitch = adSwitch ?: throw b_2.g("adSwitch", "adSwitch", reader),
                timeInterval = timeInterval ?: throw b_2.g("timeInterval",
                    "timeInterval", reader),
                remark = remark ?: throw b_2.g("remark", "remark", reader),
                effectDays = effectDays ?: throw b_2.g("effectDays", "effectDays", reader),
                nowTime = nowTime ?: throw b_2.g("nowTime", "nowTime", reader),
                __switch = __switch as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdConfig> = this.constructorCache ?: run {
                // Kotlin's defaults constructor takes the eleven fields, then the Int mask, then
                // one trailing parameter. These types must match AdConfig exactly. The lookup is
                // cached, and @Volatile lets other threads see the cached value; a race only
                // repeats the lookup.
                val _constructorCache = AdConfig::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType!!, String::class.java,
                    String::class.java, Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!, Date::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!, b_2.c
                )
                    .also {
                        constructorCache = it
                    }
                _constructorCache
            }
            // Any bit still set in the mask makes the constructor use the default for that
            // parameter, here only __switch. The trailing null fills the last parameter.
            return localConstructor.newInstance(
                adFormatType ?: throw b_2.g("adFormatType", "adFormatType", reader),
                adFormatName ?: throw b_2.g("adFormatName", "adFormatName", reader),
                adSlot ?: throw b_2.g("adSlot", "adSlot", reader),
                adSlotClick,
                adSlotId ?: throw b_2.g("adSlotId", "adSlotId", reader),
                adSwitch ?: throw b_2.g("adSwitch", "adSwitch", reader),
                timeInterval ?: throw b_2.g("timeInterval", "timeInterval", reader),
                remark ?: throw b_2.g("remark", "remark", reader),
                effectDays ?: throw b_2.g("effectDays", "effectDays", reader),
                nowTime ?: throw b_2.g("nowTime", "nowTime", reader),
                __switch,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: f7.k, value: AdConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.f()
        // Every field is written, including __switch, so reading this output back always takes the
        // direct-constructor path.
        writer.z("adFormatType")
        intAdapter.toJson(writer, value.adFormatType)
        writer.z( "adFormatName")
        stringAdapter.toJson(writer, value.adFormatName)
        writer.z( "adSlot")
        stringAdapter.toJson(writer, value.adSlot)
        writer.z( "adSlotClick")
        nullableIntAdapter.toJson(writer, value.adSlotClick)
        writer.z( "adSlotId")
        stringAdapter.toJson(writer, value.adSlotId)
        writer.z( "adSwitch")
        intAdapter.toJson(writer, value.adSwitch)
        writer.z( "timeInterval")
        longAdapter.toJson(writer, value.timeInterval)
        writer.z( "remark")
        stringAdapter.toJson(writer, value.remark)
        writer.z( "effectDays")
        intAdapter.toJson(writer, value.effectDays)
        writer.z( "nowTime")
        dateAdapter.toJson(writer, value.nowTime)
        writer.z( "__switch")
        booleanAdapter.toJson(writer, value.__switch)
        writer.r()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdConfig)"
}
