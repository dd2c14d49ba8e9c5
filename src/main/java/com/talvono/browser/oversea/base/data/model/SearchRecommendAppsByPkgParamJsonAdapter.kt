/*
 * Converts SearchRecommendAppsByPkgParam to and from a JSON object with the keys pkg and referer.
 * fromJson reads the keys in any order into local variables and skips unknown keys. It builds the
 * object only after endObject, so a missing pkg is reported once the whole object has been read.
 * toJson always writes both keys in a fixed order.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchRecommendAppsByPkgParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchRecommendAppsByPkgParam>() {

    /**
     * The order here drives the when branches in fromJson: pkg is 0 and referer is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pkg", "referer")

    private val packageNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "packageName")

    private val refererAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "referer")

    override fun fromJson(reader: JsonReader): SearchRecommendAppsByPkgParam {
        reader.beginObject()

        var packageName: String? = null
        var referer: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for pkg fails here at once, while an absent pkg fails later, when
                // the object is built.
                0 -> packageName = packageNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("packageName", "pkg", reader)
                // A repeated key overwrites the earlier value, and null is accepted for referer.
                1 -> referer = refererAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SearchRecommendAppsByPkgParam(
            packageName = packageName ?: throw Util.missingProperty("packageName", "pkg", reader),
            referer = referer
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchRecommendAppsByPkgParam?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pkg")
        packageNameAdapter.toJson(writer, value_.packageName)
        writer.name("referer")
        refererAdapter.toJson(writer, value_.referer)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchRecommendAppsByPkgParam)"
    }
}
