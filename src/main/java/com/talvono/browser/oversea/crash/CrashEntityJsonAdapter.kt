/*
 * Converts CrashEntity to and from a JSON object with fixed key names. fromJson reads keys in any
 * order into nullable locals, then builds the entity, failing if any non-null field was absent or
 * explicitly null. toJson writes all nine keys in declaration order. The per-type adapters are
 * looked up once from the Moshi instance when the adapter is constructed and reused on every call.
 */
package com.talvono.browser.oversea.crash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CrashEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<CrashEntity>() {
    /**
     * The order of names fixes the indexes selectName returns, from ts at 0 to isForeground at 8.
     * These must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ts", "appVersionCode",
        "osVersionInt", "dhVersion", "thread", "exceptionType", "exceptionMessage", "stacktrace",
        "isForeground")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "ts")

    /**
     * One int adapter serves both appVersionCode and osVersionInt.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "appVersionCode")

    /**
     * This and stringAdapter come from the same String lookup and differ only in declared Kotlin
     * type. The null checks in fromJson enforce the difference.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dhVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "thread")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isForeground")

    /**
     * Each local starts null, so after the loop a null means the key never appeared, or, for the
     * two nullable fields, that it appeared as null.
     */
    override fun fromJson(reader: JsonReader): CrashEntity {
        var ts: Long? = null
        var appVersionCode: Int? = null
        var osVersionInt: Int? = null
        var dhVersion: String? = null
        var thread: String? = null
        var exceptionType: String? = null
        var exceptionMessage: String? = null
        var stacktrace: String? = null
        var isForeground: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys are not rejected. A later occurrence overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails immediately with
                    // unexpectedNull, which is distinct from the missingProperty error thrown
                    // after the loop when the key is absent.
                    ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts",
                        reader)
                }
                1 -> {
                    appVersionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appVersionCode", "appVersionCode", reader)
                }
                2 -> {
                    osVersionInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "osVersionInt", "osVersionInt", reader)
                }
                3 -> {
                    // dhVersion and exceptionMessage accept null, and a missing key also leaves
                    // them null.
                    dhVersion = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    thread = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thread",
                        "thread", reader)
                }
                5 -> {
                    exceptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exceptionType", "exceptionType", reader)
                }
                6 -> {
                    exceptionMessage = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    stacktrace = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stacktrace",
                        "stacktrace", reader)
                }
                8 -> {
                    isForeground = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isForeground",
                        "isForeground", reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order. For example, {"ts":1,"thread":"main"}
        // reads both values but then fails on appVersionCode as a missing property.
        return CrashEntity(
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
            appVersionCode = appVersionCode ?: throw Util.missingProperty("appVersionCode", "appVersionCode",
                reader),
            osVersionInt = osVersionInt ?: throw Util.missingProperty("osVersionInt", "osVersionInt",
                reader),
            dhVersion = dhVersion,
            thread = thread ?: throw Util.missingProperty("thread", "thread", reader),
            exceptionType = exceptionType ?: throw Util.missingProperty("exceptionType", "exceptionType",
                reader),
            exceptionMessage = exceptionMessage,
            stacktrace = stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace",
                reader),
            isForeground = isForeground ?: throw Util.missingProperty("isForeground", "isForeground",
                reader)
        )
    }

    /**
     * Only a non-null entity is written. Whether a key with a null dhVersion or exceptionMessage
     * is kept in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CrashEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ts")
        longAdapter.toJson(writer, value.ts)
        writer.name("appVersionCode")
        intAdapter.toJson(writer, value.appVersionCode)
        writer.name("osVersionInt")
        intAdapter.toJson(writer, value.osVersionInt)
        writer.name("dhVersion")
        nullableStringAdapter.toJson(writer, value.dhVersion)
        writer.name("thread")
        stringAdapter.toJson(writer, value.thread)
        writer.name("exceptionType")
        stringAdapter.toJson(writer, value.exceptionType)
        writer.name("exceptionMessage")
        nullableStringAdapter.toJson(writer, value.exceptionMessage)
        writer.name("stacktrace")
        stringAdapter.toJson(writer, value.stacktrace)
        writer.name("isForeground")
        booleanAdapter.toJson(writer, value.isForeground)
        writer.endObject()
    }

    /**
     * The 33 only sets the builder's initial capacity. The result is a fixed label used for
     * debugging.
     */
    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("CrashEntity").append(')')
        }
    }
}
