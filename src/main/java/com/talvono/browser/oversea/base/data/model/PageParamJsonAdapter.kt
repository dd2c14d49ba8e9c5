/*
 * Converts PageParam to and from a JSON object whose integer keys page and limit are both
 * required. fromJson reads the object once and reads each matched value through the one shared Int
 * adapter. It builds the result only after endObject, so a missing key or a JSON null fails with a
 * Moshi exception instead of yielding a partial object.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page", "limit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "page")

  override fun toString(): String = "GeneratedJsonAdapter(PageParam)"

  override fun fromJson(reader: JsonReader): PageParam {
    var page: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for page, 1 for limit), or -1 for any
      // other key, whose name and value are then skipped.
      when (reader.selectName(options)) {
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PageParam(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null, and both keys are written every time, page
   * first.
   */
  override fun toJson(writer: JsonWriter, value: PageParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.endObject()
  }
}
