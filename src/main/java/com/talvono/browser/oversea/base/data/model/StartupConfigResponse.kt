/*
 * Startup configuration read from JSON. Any of the top-level lists may be absent or null, while
 * each Shortcut and SearchEngine entry needs all of its fields.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class StartupConfigResponse(
    val shortcuts: List<Shortcut>?,
    val keys: List<KV>?,
    val searchEngine: List<SearchEngine>?,
    val searchAppConfigs: List<KV>?,
) {
    /**
     * Every field is non-null, so its adapter rejects an entry that lacks any of them.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Shortcut(
        val id: String,
        val title: String,
        val schema: String,
        val imageUrl: String,
        val redDot: Int,
        val type: Int
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class SearchEngine(
        val id: String,
        val name: String,
        val icon: String,
        val url: String,
        val suggestUrl: String
    )
}
