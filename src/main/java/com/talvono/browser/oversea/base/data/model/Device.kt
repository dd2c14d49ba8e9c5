/*
 * Holds device and app metadata that Moshi maps to and from JSON, and builds a signature string
 * from a fixed subset of its fields. The three optional identifiers default to null, and platform
 * defaults to "android" when no value is given.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@JsonClass(generateAdapter = true)
@Keep
data class Device(
    val abis: String,
    val brand: String,
    val channel: String,
    val channelNo: String? = null,
    val customerBr: String? = null,
    val customerNo: String? = null,
    val deviceId: String,
    val deviceType: String,
    val hwModel: String,
    val lang: String,
    val locale: String,
    val model: String,
    val osVersion: String,
    val osVersionInt: Int,
    val platform: String = "android",
    val ts: Long,
    val udid: String,
    val versionCode: Int,
    val versionName: String,
    val harmonyVersion: String,
    val dhBaseVersion: String,
) {
    // Concatenates the signed fields in a fixed order; abis, hwModel, harmonyVersion and dhBaseVersion are not part of it.
    fun toSignatureString(): String {
        // Values are joined with no separator, so brand "ab" plus channel "c" gives the same
        // output as "a" plus "bc".
        val sb = StringBuilder()
        appendOrEmpty(sb, brand)
        appendOrEmpty(sb, channel)
        appendOrEmpty(sb, channelNo)
        appendOrEmpty(sb, customerBr)
        appendOrEmpty(sb, customerNo)
        appendOrEmpty(sb, deviceId)
        appendOrEmpty(sb, deviceType)
        appendOrEmpty(sb, lang)
        appendOrEmpty(sb, locale)
        appendOrEmpty(sb, model)
        appendOrEmpty(sb, osVersion)
        // Numbers enter as decimal text, so osVersionInt 33 adds "33".
        appendOrEmpty(sb, "$osVersionInt")
        appendOrEmpty(sb, platform)
        appendOrEmpty(sb, "$ts")
        appendOrEmpty(sb, udid)
        appendOrEmpty(sb, "$versionCode")
        appendOrEmpty(sb, versionName)
        return sb.toString()
    }

    private fun appendOrEmpty(sb: StringBuilder, value: String?) {
        // A null contributes nothing, so null and "" produce the same signature string.
        sb.append(value ?: "")
    }
}
