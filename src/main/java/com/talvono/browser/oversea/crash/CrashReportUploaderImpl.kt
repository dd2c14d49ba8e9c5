/*
 * Sends crash reports through BrowserDataSource and deletes each crash file once the server
 * accepts its report. One path reads saved files from the Crashes cache directory, newest first,
 * in batches with retries. The other sends a single entity in one attempt.
 */
package com.talvono.browser.oversea.crash

import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import com.squareup.moshi.JsonAdapter
import crashlog.CrashFileFilter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CrashReportUploaderImpl {

    /**
     * Built on first use, so Moshi is only touched when a file is parsed.
     */
    private val crashEntityAdapter = lazy<JsonAdapter<CrashEntity>> {
        AppGlobals.getMoshi().adapter(CrashEntity::class.java)
    }

    private val dataSource = lazy<BrowserDataSource> {
        BrowserDataSource.getInstance()
    }

    /**
     * Returns null when external storage is unavailable. Otherwise it returns the Crashes
     * directory, creating it if needed.
     */
    private fun getCrashDirectory(): File? {
        val externalCacheDir = AppGlobals.getApplicationContext().externalCacheDir ?: return null
        return File(externalCacheDir, "Crashes").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    suspend fun upload() = withContext(Dispatchers.IO) {
        val crashDir = getCrashDirectory()
        val crashFiles = crashDir?.listFiles(CrashFileFilter())
            ?.sortedByDescending { it.lastModified() }.orEmpty()

        if (crashFiles.isEmpty()) return@withContext

        // Batches of 10: for example, 25 files give batches of 10, 10 and 5, with the newest files
        // sent first.
        crashFiles.chunked(10).forEach { batch ->
            // Unreadable or unparsable crash files are removed.
            val events = batch.mapNotNull { file ->
                val entity = runCatching {
                    crashEntityAdapter.value.fromJson(file.readText())
                }.getOrNull()

                if (entity == null) {
                    runCatching { file.delete() }
                    return@mapNotNull null
                }
                entity to file
            }
            // A batch where no file parsed is skipped without an upload attempt.
            if (events.isEmpty()) return@forEach
            // Remaining batches are left for a later run once one batch fails.
            if (!uploadWithRetry(events)) {
                return@withContext
            }
        }
    }

    /**
     * Makes up to 3 attempts, and a thrown exception counts as a failure. The 2-second delay also
     * follows the last failure, so a batch that never succeeds takes about 6 seconds before false
     * is returned.
     */
    private suspend fun uploadWithRetry(events: List<Pair<CrashEntity, File>>): Boolean {
        repeat(3) {
            val uploaded = runCatching { attemptUpload(events) }.getOrDefault(false)
            if (uploaded) return true
            delay(2_000L)
        }
        return false
    }

    /**
     * Files are deleted only on DataResult.Success. Any other result keeps them for a later
     * upload() run.
     */
    private suspend fun attemptUpload(events: List<Pair<CrashEntity, File>>): Boolean {
        val reportEvents = events.map { it.first.toReportEvent() }
        val result = dataSource.value.report(reportEvents)
        return when (result) {
            is DataResult.Success -> {
                val files = events.map { it.second }
                withContext(Dispatchers.IO) {
                    files.forEach { runCatching { if (it.exists()) it.delete() } }
                }
                true
            }
            else -> false
        }
    }

    /**
     * Used for a single crash, with one attempt and no retry. On failure the file is kept, so the
     * batch upload() can send it later if it is in the Crashes directory.
     */
    suspend fun upload(data: CrashEntity, file: File?) {
        val reportEvent = data.toReportEvent()
        when (val result = dataSource.value.report(listOf(reportEvent))) {
            is DataResult.Success -> {
                file?.apply {
                    runCatching {
                        if (exists()) {
                            delete()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

}
