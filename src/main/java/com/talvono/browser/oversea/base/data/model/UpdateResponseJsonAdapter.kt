/*
 * Converts UpdateResponse to JSON and back with Moshi, using the same key names as the model's
 * @Json annotations. fromJson walks the object once and matches each key against options to get an
 * index. It reads the value with the adapter for its type and keeps it in a nullable local. Only
 * after endObject does it check that all ten values arrived and call the constructor. toJson
 * writes the same ten keys in a fixed order, and the three type adapters are fetched once from the
 * given Moshi and shared by every field of that type.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Takes the Moshi instance only so it can ask it for the String, Int and Boolean adapters below.
 */
class UpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateResponse>() {

    /* 匹配 object 的字段与解析的 json key，对应 JsonReader.c0(options) 返回，用于确定刚刚读到的 key 属于哪个字段 */
    @JvmField
    val options = JsonReader.Options.of(
        "title",
        "desc",
        "new_version",
        "new_versioncode",
        "enable_deeplink",
        "update_url",
        "deeplink",
        "newbie_interval",
        "update_tip_interval",
        "type"
    )

    /* 支持的类型适配器，内置的如 String、Int、Boolean、List、Map、POJO 等等 */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * The last argument only names the field for Moshi's own use, and this single int adapter also
     * reads and writes newBieInterval and updateTipInterval.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "newVersionCode")
    /**
     * Asks for the primitive boolean adapter, which matches the non-null Boolean property.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enableDeeplink")

    // 解析时调用
    override fun fromJson(reader: JsonReader): UpdateResponse {
        // json 中各字段的值
        var title: String? = null
        var desc: String? = null
        var newVersion: String? = null
        // Int and Boolean values are held as nullable boxes, so a key that never appeared can be
        // told apart from a real 0 or false.
        var newVersionCode: Int? = null
        var enableDeeplink: Boolean? = null
        var updateUrl: String? = null
        var deeplink: String? = null
        var newBieInterval: Int? = null
        var updateTipInterval: Int? = null
        var type: String? = null

        // jsonReader 解析起始
        reader.beginObject()
        // 循环读取每一个属性
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so the when branches 0 to 9 must
            // stay in the same order as that list. For example, new_versioncode gives 3 and is
            // read as an int.
            val index = reader.selectName(options)
            when (index) {
                // 读到了上文选项中不匹配的字段，直接丢弃该字段分支剩余所有值
                -1 -> {
                    // An unmatched key returns -1 with the name still unread. Both the name and
                    // its whole value, even a nested object or array, are skipped before the loop
                    // goes on.
                    reader.skipName()
                    reader.skipValue()
                }
                // 属性0，title
                0 -> {
                    // 使用该字段类型适配器对字段进行值转换
                    title = stringAdapter.fromJson(reader)
                    // 检测转换是否成功
                    if (title == null) {
                        // A key whose JSON value is null ends parsing with a JsonDataException. A
                        // repeated key simply overwrites the value read earlier.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                // 属性1，desc
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                }
                // 属性2，newVersion
                2 -> {
                    newVersion = stringAdapter.fromJson(reader)
                    if (newVersion == null) {
                        throw Util.unexpectedNull("newVersion", "new_version", reader)
                    }
                }
                // 属性3，newVersionCode
                3 -> {
                    newVersionCode = intAdapter.fromJson(reader)
                    if (newVersionCode == null) {
                        throw Util.unexpectedNull("newVersionCode", "new_versioncode", reader)
                    }
                }
                // 属性4，enableDeeplink
                4 -> {
                    enableDeeplink = booleanAdapter.fromJson(reader)
                    if (enableDeeplink == null) {
                        throw Util.unexpectedNull("enableDeeplink", "enable_deeplink", reader)
                    }
                }
                // 属性5，updateUrl
                5 -> {
                    updateUrl = stringAdapter.fromJson(reader)
                    if (updateUrl == null) {
                        throw Util.unexpectedNull("updateUrl", "update_url", reader)
                    }
                }
                // 属性6，deeplink
                6 -> {
                    deeplink = stringAdapter.fromJson(reader)
                    if (deeplink == null) {
                        throw Util.unexpectedNull("deeplink", "deeplink", reader)
                    }
                }
                // 属性7，newBieInterval
                7 -> {
                    newBieInterval = intAdapter.fromJson(reader)
                    if (newBieInterval == null) {
                        throw Util.unexpectedNull("newBieInterval", "newbie_interval", reader)
                    }
                }
                // 属性8，updateTipInterval
                8 -> {
                    updateTipInterval = intAdapter.fromJson(reader)
                    if (updateTipInterval == null) {
                        throw Util.unexpectedNull("updateTipInterval", "update_tip_interval", reader)
                    }
                }
                // 属性9，type
                9 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        // jsonReader 解析结束
        reader.endObject()

        // 一般为了检测所有字段全部赋值（从 json 解析的值非空）
        if (title == null) {
            // These checks catch keys that never appeared, as opposed to explicit nulls, which are
            // caught inside the loop. For example, JSON without update_tip_interval fails here
            // even if every other key is valid.
            throw Util.missingProperty("title", "title", reader)
        }
        if (desc == null) {
            throw Util.missingProperty("desc", "desc", reader)
        }
        if (newVersion == null) {
            throw Util.missingProperty("newVersion", "new_version", reader)
        }
        if (newVersionCode == null) {
            throw Util.missingProperty("newVersionCode", "new_versioncode", reader)
        }
        if (enableDeeplink == null) {
            throw Util.missingProperty("enableDeeplink", "enable_deeplink", reader)
        }
        if (updateUrl == null) {
            throw Util.missingProperty("updateUrl", "update_url", reader)
        }
        if (deeplink == null) {
            throw Util.missingProperty("deeplink", "deeplink", reader)
        }
        if (newBieInterval == null) {
            throw Util.missingProperty("newBieInterval", "newbie_interval", reader)
        }
        if (updateTipInterval == null) {
            throw Util.missingProperty("updateTipInterval", "update_tip_interval", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        // 将现在已经非空的字段传入构造方法
        return UpdateResponse(
            title,
            desc,
            newVersion,
            newVersionCode,
            enableDeeplink,
            updateUrl,
            deeplink,
            newBieInterval,
            updateTipInterval,
            type,
        )
    }

    // 序列化时调用
    override fun toJson(writer: JsonWriter, value_: UpdateResponse?) {
        //对空值处理
        if (value_ == null) {
            // Only non-null models can be written, and a caller whose value may be null needs the
            // nullSafe() wrapper that the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // 开始序列化
        writer.beginObject()
        // 属性0，title
        writer.name("title")
        // 将内部的值使用该字段类型适配器进行序列化
        stringAdapter.toJson(writer, value_.title)
        // 属性1，desc
        writer.name("desc")
        // Keys are written in the same order as options, each value through the shared adapter for
        // its type, so a model read by fromJson is written back under the same key names.
        stringAdapter.toJson(writer, value_.desc)
        // 属性2，newVersion
        writer.name("new_version")
        stringAdapter.toJson(writer, value_.newVersion)
        // 属性3，newVersionCode
        writer.name("new_versioncode")
        intAdapter.toJson(writer, value_.newVersionCode)
        // 属性4，enableDeeplink
        writer.name("enable_deeplink")
        booleanAdapter.toJson(writer, value_.enableDeeplink)
        // 属性5，updateUrl
        writer.name("update_url")
        stringAdapter.toJson(writer, value_.updateUrl)
        // 属性6，deeplink
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.deeplink)
        // 属性7，newBieInterval
        writer.name("newbie_interval")
        intAdapter.toJson(writer, value_.newBieInterval)
        // 属性8，updateTipInterval
        writer.name("update_tip_interval")
        intAdapter.toJson(writer, value_.updateTipInterval)
        // 属性9，type
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        // 序列化结束
        writer.endObject()
    }

    /**
     * Names the adapter after the model class when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${UpdateResponse::class.java.simpleName})"
}
