/*
 * Copies an ANR exit record's trace stream on the IO dispatcher into anr_<timestamp>.trace in the
 * uploadRetryLazy directory and returns that file, or null when the record has no trace.
 */
package com.talvono.browser.oversea.anr

import android.app.ApplicationExitInfo
import com.talvono.browser.oversea.anr.AnrHandler.uploadRetryLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Save the ANR trace from the exit info to a file.
 */
internal suspend fun saveExitInfoTraceToFile(exitInfo: ApplicationExitInfo): File? = withContext(Dispatchers.IO) {
    // A mkdirs failure is ignored here; a missing directory then throws from outputStream, which
    // collectAnrTraces catches.
    runCatching { uploadRetryLazy.value.mkdirs() }
    val file = File(uploadRetryLazy.value, "anr_${exitInfo.timestamp}.trace")
    val inputStream = exitInfo.traceInputStream ?: return@withContext null
    inputStream.use { input ->
        file.outputStream().use { output ->
            input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
        }
    }
    file
}
