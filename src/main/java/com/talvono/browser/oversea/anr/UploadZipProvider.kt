package com.talvono.browser.oversea.anr

import com.talvono.browser.oversea.base.AppGlobals
import java.io.File

/**
 * The directory where moved ANR traces are zipped and the zips wait for upload; a zip is deleted
 * once uploaded.
 */
class UploadZipProvider : File(AppGlobals.getApplicationContext().filesDir, "anr_zip") {

    suspend fun compress() = compressAnrLogsToZip()

    suspend fun upload() = uploadAnrZip()
}
