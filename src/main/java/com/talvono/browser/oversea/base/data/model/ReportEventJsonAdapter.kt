/*
 * Reads and writes ReportEvent as a JSON object through Moshi. On read, eventId, callType,
 * callInfo and ts are required and must not be null, while map may be null or absent. Reading
 * fills nullable locals key by key, skips unknown keys, and builds the event after the closing
 * brace. Writing passes all five keys in declaration order, and whether a null map appears depends
 * on the writer's serializeNulls setting.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReportEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "callType",
      "callInfo", "ts", "map")

  /**
   * This one adapter serves both eventId and callType, which are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  /**
   * Built from a parameterized Map type because generic arguments are erased at runtime.
   */
  private val callInfoAdapter: JsonAdapter<Map<String, String?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "callInfo")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "ts")

  /**
   * Values are typed as Any, so Moshi's default handling applies: a JSON number such as 5 comes
   * back as the Double 5.0.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "map")

  override fun fromJson(reader: JsonReader): ReportEvent {
    var eventId: String? = null
    var callType: String? = null
    var callInfo: Map<String, String?>? = null
    var ts: Long? = null
    var map: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventId = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("eventId", "eventId", reader)
        1 -> callType = stringAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("callType", "callType", reader)
        2 -> callInfo = callInfoAdapter.fromJson(reader) ?:
        throw Util.unexpectedNull("callInfo", "callInfo", reader)
        // A JSON null here throws rather than defaulting ts to 0.
        3 -> ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
        // There is no null check here, so an explicit null and an absent key both leave map null.
        4 -> map = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject, and the first absent one in eventId,
    // callType, callInfo, ts order is the one reported.
    return ReportEvent(
        eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
        callType = callType ?: throw Util.missingProperty("callType", "callType", reader),
        callInfo = callInfo ?: throw Util.missingProperty("callInfo", "callInfo", reader),
        ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
        map = map
    )
  }

  override fun toJson(writer: JsonWriter, value: ReportEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    stringAdapter.toJson(writer, value.eventId)
    writer.name("callType")
    stringAdapter.toJson(writer, value.callType)
    writer.name("callInfo")
    callInfoAdapter.toJson(writer, value.callInfo)
    writer.name("ts")
    longAdapter.toJson(writer, value.ts)
    writer.name("map")
    mapAdapter.toJson(writer, value.map)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReportEvent)"
}
