/*
 * Uploads one file through BrowserDataSource and turns the DataResult into a Boolean, logging each
 * outcome; a missing file returns false without calling the data source.
 */
package com.talvono.browser.oversea.anr

import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.anr.AnrHandler.logger
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import java.io.File

/**
 * Attempt to upload a file to the specified URL.
 */
internal suspend fun attemptUploadFile(file: File, url: String): Boolean {
    logger.debug("attemptUploadFile file:$file", null)
    if (!file.exists()) {
        logger.debug("attemptUploadFile file is not exists.", null)
        return false
    }
    // Only DataResult.Success maps to true; Error and any other DataResult subtype map to false.
    return when (val uploadDataResult = BrowserDataSource.getInstance().uploadFile(file, url)) {
        is DataResult.Success -> {
            logger.debug("attemptUploadFile success.", null)
            true
        }
        is DataResult.Error -> {
            logger.debug("attemptUploadFile error, ${uploadDataResult.message}", null)
            false
        }
        else -> false
    }
}
