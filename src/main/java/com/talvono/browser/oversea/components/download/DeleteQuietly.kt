/*
 * Deletes a file if it exists, ignoring any exception the deletion throws.
 */
package com.talvono.browser.oversea.components.download

import java.io.File

private suspend fun deleteQuietly(file: File) {
    if (!file.exists()) return
    runCatching {
        file.delete()
    }
}
