// Stand-in for Tencent's MMKV (served, but its native library does not load on the JVM): a key-value
// store kept in a file under the app's files directory, so values survive a restart.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val values = Properties().also { props ->
        if (file.isFile) file.inputStream().use { props.load(it) }
    }

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun encode(key: String, value: String?): Boolean =
        if (value == null) remove(key) else put(key, value)

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean =
        synchronized(values) { values.getProperty(key) }?.toBooleanStrictOrNull() ?: defaultValue

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? =
        synchronized(values) { values.getProperty(key) } ?: defaultValue

    private fun put(key: String, value: String): Boolean = synchronized(values) {
        values.setProperty(key, value)
        save()
    }

    private fun remove(key: String): Boolean = synchronized(values) {
        values.remove(key)
        save()
    }

    private fun save(): Boolean = runCatching {
        file.parentFile?.mkdirs()
        file.outputStream().use { values.store(it, null) }
    }.isSuccess

    companion object {
        private const val DEFAULT_ID = "mmkv.default"
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /** Sets the store's folder to files/mmkv of the app and returns it. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            dir.mkdirs()
            synchronized(instances) {
                if (rootDir != dir.absolutePath) instances.clear()
                rootDir = dir.absolutePath
            }
            return dir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = synchronized(instances) {
            val root = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            instances.getOrPut(DEFAULT_ID) { MMKV(File(root, DEFAULT_ID)) }
        }
    }
}
