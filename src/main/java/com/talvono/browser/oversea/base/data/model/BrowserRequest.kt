/*
 * Builds signed API request envelopes. generateRequest takes a locale and caller params, gathers a
 * Device snapshot through getDevice, signs the request and attaches a random trace id. getDevice
 * reads build properties, package info and InfoUtils values, and caches the ABI list and channel
 * name in shared holders so that later calls can reuse them. Each request therefore carries a
 * fresh timestamp and trace id but a cached ABI list and channel.
 */
package com.talvono.browser.oversea.base.data.model

import android.os.Build
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.utils.InfoUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import com.talvono.browser.oversea.AppInstance
import deviceinfo.AbiHolder
import okio.ByteString.Companion.encodeUtf8
import java.io.IOException
import java.util.Locale
import java.util.UUID

/**
 * traceId is serialized under the key traceid, and params defaults to null for requests that have
 * no payload.
 */
@JsonClass(generateAdapter = true)
@Keep
class BrowserRequest<T>(
    val appid: String,
    val device: Device,
    val params: T? = null,
    val sign: String,
    @Json(name = "traceid")
    val traceId: String
) {

    companion object {
        const val appid = "browser"
        private const val apiKey = "YOUR_API_KEY"

        suspend fun <T> generateRequest(locale: Locale, params: T): BrowserRequest<T> {
            val device = getDevice(locale)
            val content = listOf(appid, device.toSignatureString(), apiKey)
            // The signature is the MD5 of appid, the device's signature string and apiKey, joined
            // with no separator and written as 32 lowercase hex characters. Changing any part, or
            // the order of the parts, changes sign.
            val sign = content.joinToString("").encodeUtf8().md5().hex()
            // Removing the hyphens leaves a 32-character hex id that is new for every request.
            val traceId = UUID.randomUUID().toString().replace("-", "")
            return BrowserRequest(appid, device, params, sign, traceId)
        }

        suspend fun getDevice(locale: Locale): Device {
            val context = AppGlobals.getApplicationContext()
            var abi = AbiHolder.abi
            // The joined ABI list, for example arm64-v8a,armeabi-v7a, is computed only while the
            // holder is blank and is then stored back for later calls.
            if (abi.isBlank() && Build.SUPPORTED_ABIS.isNotEmpty()) {
                abi = Build.SUPPORTED_ABIS.joinToString(",")
                AbiHolder.abi = abi
            }
            val brand = Build.BRAND
            val cachedChannel = AppInstance.channelName
            val channel: String
            if (cachedChannel != null && cachedChannel.isNotBlank()) {
                channel = cachedChannel
            } else {
                // Read the bundled channel name, keeping the default when the asset is unreadable
                var name = "UnknownChannel"
                try {
                    context.assets.open("channel.txt").use { stream ->
                        val bytes = ByteArray(stream.available())
                        stream.read(bytes)
                        name = String(bytes, Charsets.UTF_8)
                    }
                } catch (e: IOException) {
                }
                // Any non-blank result becomes the cache, including the UnknownChannel default, so
                // a missing asset is not read again on later calls.
                AppInstance.channelName = name
                channel = name
            }
            val imei = ""
            val oaid = ""
            val androidId = ""
            val uuid: String = InfoUtils.getUUID()
            val deviceType: String = InfoUtils.getDeviceType()
            val hwModel = InfoUtils.getHWModel()

            val language = locale.language
            // lang gets only the language code, for example en, while locale gets the full tag,
            // for example en-US.
            val country = locale.toLanguageTag()

            val model = Build.MODEL
            val osVersion = Build.VERSION.RELEASE
            val apiVersion = Build.VERSION.SDK_INT
            val timestamp = System.currentTimeMillis()

            val udid = InfoUtils.getUdid()
            val appVersionCode: Int =
                AppGlobals.getApplicationContext().packageManager.getPackageInfo(AppGlobals.getApplicationContext().packageName, 0).versionCode
            val appVersion: String = AppGlobals.getApplicationContext().packageManager.getPackageInfo(AppGlobals.getApplicationContext().packageName, 0).versionName ?: ""
            val ancoSoftwareVersion: String = InfoUtils.getAncoSoftwareVersion()
            val baseVersion: String = InfoUtils.getBaseVersion()

            return Device(
                abis = abi,
                brand = brand,
                channel = channel,
                deviceId = uuid,
                deviceType = deviceType,
                hwModel = hwModel,
                lang = language,
                locale = country,
                model = model,
                osVersion = osVersion,
                osVersionInt = apiVersion,
                ts = timestamp,
                udid = udid,
                versionCode = appVersionCode,
                versionName = appVersion,
                harmonyVersion = ancoSoftwareVersion,
                dhBaseVersion = baseVersion
            )
        }
    }

}
