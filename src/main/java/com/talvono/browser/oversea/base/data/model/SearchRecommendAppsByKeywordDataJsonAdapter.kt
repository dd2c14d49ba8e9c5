/*
 * Moshi adapter that turns SearchRecommendAppsByKeywordData into a JSON object with keys
 * recommendAppList and searchAppConfigs, and back. Both properties are nullable, so neither an
 * absent key nor a null value is an error on read, and unknown keys are skipped. Its shape matches
 * the keyword search adapter except that the app list key is recommendAppList rather than appList.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchRecommendAppsByKeywordDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchRecommendAppsByKeywordData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("recommendAppList",
      "searchAppConfigs")

  /**
   * Lists are requested as parameterized List types because element types are erased at runtime.
   */
  private val recommendAppListAdapter: JsonAdapter<List<AppData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppData::class.java), emptySet(),
      "recommendAppList")

  private val searchAppConfigsAdapter: JsonAdapter<List<KV>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KV::class.java), emptySet(),
      "searchAppConfigs")

  override fun fromJson(reader: JsonReader): SearchRecommendAppsByKeywordData {
    var recommendAppList: List<AppData>? = null
    var searchAppConfigs: List<KV>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier list instead of appending to it.
        0 -> recommendAppList = recommendAppListAdapter.fromJson(reader)
        1 -> searchAppConfigs = searchAppConfigsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchRecommendAppsByKeywordData(
        recommendAppList = recommendAppList,
        searchAppConfigs = searchAppConfigs
    )
  }

  /**
   * writer.name is called for both keys even when a list is null, and the writer's serializeNulls
   * setting decides whether that pair is written.
   */
  override fun toJson(writer: JsonWriter, value: SearchRecommendAppsByKeywordData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendAppList")
    recommendAppListAdapter.toJson(writer, value.recommendAppList)
    writer.name("searchAppConfigs")
    searchAppConfigsAdapter.toJson(writer, value.searchAppConfigs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchRecommendAppsByKeywordData)"
}
