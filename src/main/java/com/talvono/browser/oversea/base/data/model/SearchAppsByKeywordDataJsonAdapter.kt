/*
 * Moshi adapter mapping SearchAppsByKeywordData to a JSON object with keys appList and
 * searchAppConfigs. Both fields are nullable, so reading never fails on a missing or null key, and
 * {} yields an object with both lists null. Writing passes both keys, and a null list appears only
 * if the writer serializes nulls.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchAppsByKeywordDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchAppsByKeywordData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appList", "searchAppConfigs")

  private val appListAdapter: JsonAdapter<List<AppData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppData::class.java), emptySet(),
      "list")

  private val searchAppConfigsAdapter: JsonAdapter<List<KV>?> = moshi.adapter(Types.newParameterizedType(List::class.java, KV::class.java), emptySet(), "searchAppConfigs")

  override fun fromJson(reader: JsonReader): SearchAppsByKeywordData {
    var list: List<AppData>? = null
    var searchAppConfigs: List<KV>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate key replaces the earlier list rather than merging with it.
        0 -> list = appListAdapter.fromJson(reader)
        1 -> searchAppConfigs = searchAppConfigsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unknown keys were skipped above, so extra fields in the input do not break parsing.
    return SearchAppsByKeywordData(
        list = list,
        searchAppConfigs = searchAppConfigs
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchAppsByKeywordData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appList")
    appListAdapter.toJson(writer, value.list)
    writer.name("searchAppConfigs")
    searchAppConfigsAdapter.toJson(writer, value.searchAppConfigs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchAppsByKeywordData)"
}
