package com.talvono.browser.oversea.anr

import com.talvono.browser.oversea.base.AppGlobals
import java.io.File

/**
 * The directory ANR traces are saved to as they are read; they wait here until they are moved
 * on for zipping.
 */
class UploadRetryProvider : File(AppGlobals.getApplicationContext().filesDir, "anr") {

    suspend fun moveLogsToTempDir() = moveAnrLogsToTempDir()
}
