/*
 * Converts AgreementResponse to and from JSON through Moshi, matching keys against a fixed options
 * table and passing each value to a Date or Int adapter taken from the Moshi instance at
 * construction. Reading skips unknown keys and requires version to be present and non-null, while
 * updateTime may be absent or null. Writing emits both keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

@Suppress("unused", "DEPRECATION")
internal class AgreementResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AgreementResponse>() {
  /**
   * Index 0 is updateTime and 1 is version, and the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("updateTime", "version")

  private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "updateTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  public override fun toString(): String = "GeneratedJsonAdapter(AgreementResponse)"

  public override fun fromJson(reader: JsonReader): AgreementResponse {
    var updateTime: Date? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any key outside options, so that key and its value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> updateTime = dateAdapter.fromJson(reader)
        // An explicit JSON null for version fails here, apart from a missing key, which fails
        // after the loop.
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        else -> { }
      }
    }
    reader.endObject()
    // If version never appeared it is still null and missingProperty throws, while a missing
    // updateTime simply stays null.
    return AgreementResponse(
        updateTime = updateTime,
        version = version ?: throw Util.missingProperty("version", "version", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: AgreementResponse?) {
    // This adapter cannot write a null object, so callers need nullSafe() to emit JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updateTime")
    dateAdapter.toJson(writer, value.updateTime)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
