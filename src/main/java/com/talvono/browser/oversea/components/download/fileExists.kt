/*
 * Suspending check of whether the given file exists on disk.
 */
package com.talvono.browser.oversea.components.download

import java.io.File

private suspend fun fileExists(file: File): Boolean {
    return file.exists()
}
