package com.talvono.browser.oversea.anr

import java.io.File

/**
 * Sends one file to a pre-signed upload URL.
 */
class UploadFileProvider {

    suspend fun upload(url: String, file: File): Boolean = attemptUploadFile(file, url)
}
