/*
 * Converts ReplyInfoData to and from a JSON object whose six keys are all required and non-null.
 * Values are read through three adapters taken from the Moshi instance once, at construction: one
 * String adapter for the four text fields, an Int adapter and a Long adapter. fromJson stores each
 * matched value in a nullable local and skips unknown keys. After endObject it throws for any key
 * never seen. toJson always writes all six keys in declaration order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReplyInfoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReplyInfoData>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content",
      "isAdmin", "createTime", "objectType", "objectId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The primitive Int and Long adapters reject a JSON null, which is why each branch still adds an
   * unexpectedNull check for a null result.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isAdmin")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createTime")

  override fun toString(): String = "GeneratedJsonAdapter(ReplyInfoData)"

  override fun fromJson(reader: JsonReader): ReplyInfoData {
    var id: String? = null
    var content: String? = null
    var isAdmin: Int? = null
    var createTime: Long? = null
    var objectType: String? = null
    var objectId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        2 -> isAdmin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdmin",
            "isAdmin", reader)
        // createTime uses the Long adapter, so a timestamp larger than Int.MAX_VALUE (2147483647)
        // still parses.
        3 -> createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                "createTime", reader)
        4 -> objectType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectType",
            "objectType", reader)
        5 -> objectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectId",
            "objectId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so when several are missing, the exception names id
    // before content, and so on.
    return ReplyInfoData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        isAdmin = isAdmin ?: throw Util.missingProperty("isAdmin", "isAdmin", reader),
        createTime = createTime ?: throw Util.missingProperty("createTime", "createTime", reader),
        objectType = objectType ?: throw Util.missingProperty("objectType", "objectType", reader),
        objectId = objectId ?: throw Util.missingProperty("objectId", "objectId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReplyInfoData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("isAdmin")
    intAdapter.toJson(writer, value.isAdmin)
    writer.name("createTime")
    longAdapter.toJson(writer, value.createTime)
    writer.name("objectType")
    stringAdapter.toJson(writer, value.objectType)
    writer.name("objectId")
    stringAdapter.toJson(writer, value.objectId)
    writer.endObject()
  }
}
