/*
 * Converts AdConfig to and from a JSON object, one key per constructor parameter. fromJson reads
 * keys in any order into nullable locals, throwing at once when a non-null field holds JSON null.
 * After the object closes, it checks that every required field arrived and builds the result. A
 * bit mask records whether __switch was present: if so the plain constructor runs, otherwise a
 * reflective one that lets AdConfig apply its own default. All sub-adapters are fetched once, at
 * construction, from the Moshi passed in.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class AdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfig>() {
    /**
     * The order of these names fixes the index selectName returns, so the when branches 0 to 10
     * must stay in step with it; reordering one without the other puts values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adFormatType", "adFormatName", "adSlot", "adSlotClick",
        "adSlotId", "adSwitch", "timeInterval", "remark", "effectDays",
        "nowTime", "__switch"
    )

    /**
     * Shared by adFormatType, adSwitch and effectDays, although it is fetched under the first name
     * only.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "adFormatType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adFormatName")

    /**
     * The boxed Integer type lets this adapter yield null, so adSlotClick is the one field that
     * may be JSON null or absent without an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "adSlotClick")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeInterval")

    /**
     * How nowTime is read and written depends entirely on the Date adapter the given Moshi
     * supplies.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "nowTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "__switch")

    /**
     * Filled on the first use of the defaults path. If two threads race, both look the constructor
     * up and either result serves, since the lookup gives the same constructor each time.
     */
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
        // When the key is absent, this false is passed along but ignored, because the mask tells
        // the constructor to use AdConfig's default, true.
        var __switch: Boolean? = false
        // All bits set means every defaulted parameter is missing; bit 10 (0x400) stands for
        // __switch, the eleventh parameter counting from 0.
        var mask0 = -1
        while (reader.hasNext()) {
            // A key that appears twice keeps its later value, since each branch simply overwrites
            // its variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adFormatType = intAdapter.fromJson(reader)
                    // A key present with JSON null fails here, mid-object, whereas a key that
                    // never appears is reported only by missingProperty after endObject.
                    if (adFormatType == null) {
                        throw Util.unexpectedNull("adFormatType", "adFormatType", reader)
                    }
                }
                1 -> {
                    adFormatName = stringAdapter.fromJson(reader)
                    if (adFormatName == null) {
                        throw Util.unexpectedNull("adFormatName",
                            "adFormatName", reader)
                    }
                }
                2 -> {
                    adSlot = stringAdapter.fromJson(reader)
                    if (adSlot == null) {
                        throw Util.unexpectedNull("adSlot", "adSlot", reader)
                    }
                }
                3 -> adSlotClick = nullableIntAdapter.fromJson(reader)
                4 -> {
                    adSlotId = stringAdapter.fromJson(reader)
                    if (adSlotId == null) {
                        throw Util.unexpectedNull("adSlotId", "adSlotId", reader)
                    }
                }
                5 -> {
                    adSwitch = intAdapter.fromJson(reader)
                    if (adSwitch == null) {
                        throw Util.unexpectedNull("adSwitch", "adSwitch", reader)
                    }
                }
                6 -> {
                    timeInterval = longAdapter.fromJson(reader)
                    if (timeInterval == null) {
                        throw Util.unexpectedNull("timeInterval", "timeInterval", reader)
                    }
                }
                7 -> {
                    remark = stringAdapter.fromJson(reader)
                    if (remark == null) {
                        throw Util.unexpectedNull("remark", "remark", reader)
                    }
                }
                8 -> {
                    effectDays = intAdapter.fromJson(reader)
                    if (effectDays == null) {
                        throw Util.unexpectedNull("effectDays", "effectDays", reader)
                    }
                }
                9 -> {
                    nowTime = dateAdapter.fromJson(reader)
                    if (nowTime == null) {
                        throw Util.unexpectedNull("nowTime", "nowTime", reader)
                    }
                }
                10 -> {
                    __switch = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("__switch", "__switch", reader)
                    // Clearing bit 10 turns -1 into 0xFFFFFBFF, the exact value tested after the
                    // loop.
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // Only the __switch branch touches the mask, so this holds exactly when __switch was read;
        // every defaulted value is then known and no reflection is needed.
        if (mask0 == 0xfffffbff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return AdConfig(
                adFormatType = adFormatType ?: throw Util.missingProperty("adFormatType", "adFormatType",
                    reader),
                adFormatName = adFormatName ?: throw Util.missingProperty("adFormatName", "adFormatName",
                    reader),
                adSlot = adSlot ?: throw Util.missingProperty("adSlot", "adSlot", reader),
                adSlotClick = adSlotClick,
                adSlotId = adSlotId ?: throw Util.missingProperty("adSlotId", "adSlotId", reader),
                adSwitch = adSwitch ?: throw Util.missingProperty("adSwitch", "adSwitch", reader),
                timeInterval = timeInterval ?: throw Util.missingProperty("timeInterval",
                    "timeInterval", reader),
                remark = remark ?: throw Util.missingProperty("remark", "remark", reader),
                effectDays = effectDays ?: throw Util.missingProperty("effectDays", "effectDays", reader),
                nowTime = nowTime ?: throw Util.missingProperty("nowTime", "nowTime", reader),
                __switch = __switch as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdConfig> = this.constructorCache ?: run {
                // The eleven field types come first, then the int mask and the marker type,
                // matching the constructor Kotlin adds for default arguments; any change to
                // AdConfig's fields or their order must be repeated here.
                val _constructorCache = AdConfig::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType!!, String::class.java,
                    String::class.java, Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Long::class.javaPrimitiveType!!,
                    String::class.java,
                    Int::class.javaPrimitiveType!!, Date::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        // Caches the constructor, so getDeclaredConstructor runs at most once per
                        // adapter in the single-threaded case.
                        constructorCache = it
                    }
                _constructorCache
            }
            // Arguments follow the declared order; mask0 tells the constructor which defaults to
            // fill in, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                adFormatType ?: throw Util.missingProperty("adFormatType", "adFormatType", reader),
                adFormatName ?: throw Util.missingProperty("adFormatName", "adFormatName", reader),
                adSlot ?: throw Util.missingProperty("adSlot", "adSlot", reader),
                adSlotClick,
                adSlotId ?: throw Util.missingProperty("adSlotId", "adSlotId", reader),
                adSwitch ?: throw Util.missingProperty("adSwitch", "adSwitch", reader),
                timeInterval ?: throw Util.missingProperty("timeInterval", "timeInterval", reader),
                remark ?: throw Util.missingProperty("remark", "remark", reader),
                effectDays ?: throw Util.missingProperty("effectDays", "effectDays", reader),
                nowTime ?: throw Util.missingProperty("nowTime", "nowTime", reader),
                __switch,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdConfig?) {
        // This adapter rejects a null AdConfig itself; callers that may hold null must use the
        // nullSafe() wrapper, which writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written in declaration order through the same sub-adapter fromJson uses, so
        // __switch is always present and a later read takes the direct constructor path.
        writer.beginObject()
        writer.name("adFormatType")
        intAdapter.toJson(writer, value.adFormatType)
        writer.name( "adFormatName")
        stringAdapter.toJson(writer, value.adFormatName)
        writer.name( "adSlot")
        stringAdapter.toJson(writer, value.adSlot)
        writer.name( "adSlotClick")
        // A null adSlotClick goes through the nullable adapter rather than the primitive one,
        // which could not take null.
        nullableIntAdapter.toJson(writer, value.adSlotClick)
        writer.name( "adSlotId")
        stringAdapter.toJson(writer, value.adSlotId)
        writer.name( "adSwitch")
        intAdapter.toJson(writer, value.adSwitch)
        writer.name( "timeInterval")
        longAdapter.toJson(writer, value.timeInterval)
        writer.name( "remark")
        stringAdapter.toJson(writer, value.remark)
        writer.name( "effectDays")
        intAdapter.toJson(writer, value.effectDays)
        writer.name( "nowTime")
        dateAdapter.toJson(writer, value.nowTime)
        writer.name( "__switch")
        booleanAdapter.toJson(writer, value.__switch)
        writer.endObject()
    }

    /**
     * Names the adapter and the type it handles when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AdConfig)"
}
