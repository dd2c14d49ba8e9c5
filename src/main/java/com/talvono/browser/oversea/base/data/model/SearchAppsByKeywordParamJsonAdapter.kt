/*
 * Moshi adapter for SearchAppsByKeywordParam that maps keyword to the JSON key words and referer
 * to referer. On read, words is required and must not be null, while referer may be null or
 * absent. On write both keys are passed in that order, and a null referer depends on the writer's
 * serializeNulls setting.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchAppsByKeywordParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchAppsByKeywordParam>() {
  /**
   * Index 0 is words and index 1 is referer, and selectName gives -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("words", "referer")

  private val keywordAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "keyword")

  private val refererAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "referer")

  override fun fromJson(reader: JsonReader): SearchAppsByKeywordParam {
    var keyword: String? = null
    var referer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the property keyword and the JSON key words, so either can be traced.
        0 ->
            keyword =
                keywordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
                "words", reader)

        1 -> referer = refererAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body like {"referer":"ag"} reaches this point with keyword null and fails as missing
    // words.
    return SearchAppsByKeywordParam(
        keyword = keyword ?: throw Util.missingProperty("keyword", "words", reader),
        referer = referer
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchAppsByKeywordParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("words")
    keywordAdapter.toJson(writer, value.keyword)
    writer.name("referer")
    refererAdapter.toJson(writer, value.referer)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchAppsByKeywordParam)"
}
