/*
 * Scans recent process exit records on Android R and newer, and for each ANR not yet recorded
 * writes its trace into the uploadRetryLazy directory via saveExitInfoTraceToFile. The exit
 * timestamp is the deduplication key, and a record goes into uploadUrlLazy.value only once a
 * non-empty trace file exists.
 */
package com.talvono.browser.oversea.anr

import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build
import com.talvono.browser.oversea.anr.AnrHandler.logger
import com.talvono.browser.oversea.anr.AnrHandler.uploadUrlLazy
import com.talvono.browser.oversea.data.bean.AnrEntity
import java.util.UUID

/**
 * Collect ANR traces from historical exit reasons.
 */
@TargetApi(Build.VERSION_CODES.R)
internal suspend fun collectAnrTraces(mActivityManager: ActivityManager, packageName: String) {
    // A pid of 0 matches every process of the package, and at most 10 records come back.
    val anrExitInfos = mActivityManager.getHistoricalProcessExitReasons(packageName, 0, 10)
    anrExitInfos.forEach { exitInfo ->
        logger.debug("reason:${exitInfo.reason}, timestamp:${exitInfo.timestamp}, description:${exitInfo.description}", null)
        if (exitInfo.reason == ApplicationExitInfo.REASON_ANR) {
            // Skip exit records that were already stored
            val storedEntity = uploadUrlLazy.value.findByTimestamp(exitInfo.timestamp)
            if (storedEntity == null) {
                val anrFile = try {
                    saveExitInfoTraceToFile(exitInfo)
                } catch (e: Throwable) {
                    null
                }
                // A failed or empty trace leaves no stored record, so the same exit is tried again
                // on the next scan.
                if (anrFile != null && anrFile.length() > 0L) {
                    uploadUrlLazy.value.insert(
                        AnrEntity(
                            guid = UUID.randomUUID().toString(),
                            timestamp = exitInfo.timestamp
                        )
                    )
                }
                logger.debug("file:$anrFile", null)
            }
        }
    }
}
