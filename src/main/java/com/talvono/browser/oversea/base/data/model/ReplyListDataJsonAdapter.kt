/*
 * Converts ReplyListData to and from a JSON object with keys feedbackInfo, list, hasMore and
 * count. The nested FeedBackInfo and the list elements are handled by adapters taken from the
 * Moshi instance, so their rules live in those adapters. feedbackInfo, hasMore and count must be
 * present and non-null. list alone may be absent or null and then stays null.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReplyListDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReplyListData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("feedbackInfo",
      "list", "hasMore", "count")

  private val feedbackInfoAdapter: JsonAdapter<FeedBackInfo> = moshi.adapter(FeedBackInfo::class.java,
          emptySet(), "feedbackInfo")

  /**
   * Builds the type List of ReplyInfoData, so Moshi returns a collection adapter that reads each
   * element with the ReplyInfoData adapter.
   */
  private val listAdapter: JsonAdapter<List<ReplyInfoData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReplyInfoData::class.java),
          emptySet(), "list")

  /**
   * One String adapter is shared by hasMore and count, which both arrive as JSON strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hasMore")

  override fun toString(): String = "GeneratedJsonAdapter(ReplyListData)"

  override fun fromJson(reader: JsonReader): ReplyListData {
    var feedbackInfo: FeedBackInfo? = null
    var list: List<ReplyInfoData>? = null
    var hasMore: String? = null
    var count: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> feedbackInfo = feedbackInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("feedbackInfo", "feedbackInfo", reader)
        // No null check here, so a JSON null and a missing key both leave list as null.
        1 -> list = listAdapter.fromJson(reader)
        2 -> hasMore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
            "hasMore", reader)
        3 -> count = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
            "count", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReplyListData(
        feedbackInfo = feedbackInfo ?: throw Util.missingProperty("feedbackInfo", "feedbackInfo",
            reader),
        list = list,
        hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReplyListData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("feedbackInfo")
    feedbackInfoAdapter.toJson(writer, value.feedbackInfo)
    writer.name("list")
    // value.list may be null here, and listAdapter is typed to accept it.
    listAdapter.toJson(writer, value.list)
    writer.name("hasMore")
    stringAdapter.toJson(writer, value.hasMore)
    writer.name("count")
    stringAdapter.toJson(writer, value.count)
    writer.endObject()
  }
}
