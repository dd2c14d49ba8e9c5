/*
 * Reads and writes ReplyAddParam as JSON, where feedbackId must be present and non-null and
 * replyContent may be absent or null. fromJson records in mask0 whether replyContent appeared. If
 * it did, the primary constructor runs. If not, the Kotlin default-argument constructor is found
 * by reflection, cached in constructorRef and passed the mask so the declared default applies.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReplyAddParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReplyAddParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("feedbackId",
      "replyContent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "feedbackId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "replyContent")

  /**
   * Volatile so that a constructor cached by one thread is visible to others, and a race only
   * repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReplyAddParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReplyAddParam)"

  override fun fromJson(reader: JsonReader): ReplyAddParam {
    var feedbackId: String? = null
    var replyContent: String? = null
    // A set bit means that parameter takes its default; bit 1 is replyContent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> feedbackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedbackId",
            "feedbackId", reader)
        1 -> {
          replyContent = nullableStringAdapter.fromJson(reader)
          // Clears the bit even for a JSON null, so an explicit null counts as given.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {feedbackId:a, replyContent:b}, mask0 is 0xfffffffd and no reflection runs; with only
    // feedbackId, it stays -1.
    if (mask0 == 0xfffffffd.toInt()) {
      return ReplyAddParam(
          feedbackId = feedbackId ?: throw Util.missingProperty("feedbackId", "feedbackId", reader),
          replyContent = replyContent
      )
    }
    val localConstructor: Constructor<ReplyAddParam>? =
        this.constructorRef
    val constructor: Constructor<ReplyAddParam> = if (localConstructor == null) {
      ReplyAddParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    }
    else {
      localConstructor
    }
    // The final null fills the DefaultConstructorMarker parameter.
    return constructor.newInstance(
        feedbackId ?: throw Util.missingProperty("feedbackId", "feedbackId", reader),
        replyContent,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ReplyAddParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("feedbackId")
    stringAdapter.toJson(writer, value.feedbackId)
    writer.name("replyContent")
    nullableStringAdapter.toJson(writer, value.replyContent)
    writer.endObject()
  }
}
