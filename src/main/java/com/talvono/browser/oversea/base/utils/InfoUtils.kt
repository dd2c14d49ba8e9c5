/*
 * Gathers device identity values for the app: a persistent random UUID kept in a file under
 * filesDir, the device type, hardware model, a serial-based udid and a user-agent fragment. System
 * properties are read by reflection on android.os.SystemProperties, falling back to the given
 * default on any failure. Most values are cached in fields after the first non-blank result, and
 * the UUID is cached after the first read of the file. getUUIDOrEmpty returns "" until
 * getUUIDFromFile has run, directly or through getUUID or getUdid.
 */
package com.talvono.browser.oversea.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.talvono.browser.oversea.base.AppGlobals
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
object InfoUtils {
    private const val UUID_FILE_NAME = "browser_info"
    /**
     * Null until the file is first read; afterwards it holds whatever was read or generated.
     */
    private var mInternalUUID: String? = null

    private var mDeviceType: String = ""
    private var mUADeviceInfo: String = ""
    private var mHWModel = ""
    private var mUdid = ""

    private fun checkIsUuid(uuidStr: String): Boolean {
        return runCatching {
            UUID.fromString(uuidStr).toString()
        }.isSuccess
    }

    private fun generateUUID() = UUID.randomUUID().toString()

    private fun getInternalUUID(): String {
        return getInternalUUIDFile(AppGlobals.getApplicationContext()).readText().also { mInternalUUID = it }
    }

    /**
     * Ensures a regular file exists at filesDir/browser_info, creating an empty one if it is
     * absent, so readText does not hit a missing file.
     */
    private fun getInternalUUIDFile(context: Context): File {
        val file = File(context.filesDir.path + File.separator + UUID_FILE_NAME)
        if (!file.exists()) {
            file.createNewFile()
        } else {
            if (file.isDirectory) {
                // A directory occupies the file's path: remove it and create the file instead
                file.deleteRecursively()
                file.createNewFile()
            }
        }
        return file
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String, defaultValue: String) = runCatching {
        val clz = Class.forName("android.os.SystemProperties")
        val method = clz.getMethod("get", String::class.java, String::class.java)
        // A null or non-String result falls back to defaultValue, and getOrDefault does the same
        // for any reflection exception.
        method.invoke(clz, key, defaultValue) as? String ?: defaultValue
    }.getOrDefault(defaultValue)

    /**
     * Synchronized so that two threads cannot each generate and save a different UUID.
     */
    @Synchronized
    internal fun getUUIDFromFile(): String {
        // Only an empty or unparsable value triggers a new UUID, which is cached and written back,
        // so later calls and later runs return the same id.
        var rst = mInternalUUID ?: getInternalUUID()
        if (rst.isEmpty() || !checkIsUuid(rst)) {
            rst = generateUUID()
            mInternalUUID = rst
            saveInternalUUID(rst)
        }
        return rst
    }

    suspend fun getUUID() = withContext(Dispatchers.IO) {
        return@withContext getUUIDFromFile()
    }

    private fun saveInternalUUID(uuid: String): Boolean {
        val file = getInternalUUIDFile(AppGlobals.getApplicationContext())
        file.writeText(uuid)
        return true
    }

    /**
     * Returns the cached value only, without touching the file.
     */
    fun getUUIDOrEmpty() = mInternalUUID ?: ""

    fun isTablet() = getDeviceType() == "tablet"

    /** What the app knows of the device (id, type, model, udid, user-agent part), by name. */
    @JvmStatic
    fun collectInfo(): Map<String, String> = mapOf(
        "uuid" to getUUIDOrEmpty(),
        "deviceType" to getDeviceType(),
        "hwModel" to getHWModel(),
        "udid" to getUdid(),
        "uaDeviceInfo" to getUADeviceInfo(),
        "baseVersion" to getBaseVersion(),
    )

    /** A computer ("pc" in ro.build.characteristics), which asks for desktop sites by default. */
    fun isPC() = getDeviceType() == "pc"

    fun getDeviceType(): String {
        // The "phone" default applies when the property is missing or unreadable.
        if (mDeviceType.isBlank()) {
            mDeviceType = getSystemProperty("ro.build.characteristics", "phone")
        }
        return mDeviceType
    }


    fun getHWModel(): String {
        // Tries two vendor properties in turn, then Build.MODEL, and caches the first non-blank
        // value.
        if (mHWModel.isBlank()) {
            mHWModel = getSystemProperty("ro.product.hw_model", "")
        }
        if (mHWModel.isBlank()) {
            mHWModel = getSystemProperty("ro.product.hn_model", "")
        }
        if (mHWModel.isBlank()) {
            mHWModel = Build.MODEL
        }
        return mHWModel
    }

    /**
     * The hardware serial where the system exposes it, else the app's own UUID from the file.
     */
    fun getUdid(): String {
        if (mUdid.isBlank()) {
            mUdid = getSystemProperty("ro.serialno", "").ifBlank { getUUIDFromFile() }
        }
        return mUdid
    }

    // The HarmonyOS platform version the Android compatibility layer runs on; "" elsewhere.
    fun getAncoSoftwareVersion(): String = getSystemProperty("hw_sc.build.platform.version", "")

    // The vendor's base system version; "" where the property is missing.
    fun getBaseVersion(): String = getSystemProperty("ro.comp.hl.product_base_version", "")

    fun getUADeviceInfo(): String {
        if (mUADeviceInfo.isBlank()) {
            // Example: model X on a tablet gives "[X/Tablet]"; any device type other than tablet
            // counts as Phone.
            mUADeviceInfo = "[" + getHWModel() + "/" + (if (isTablet()) "Tablet" else "Phone") + "]"
        }
        return mUADeviceInfo
    }
}
