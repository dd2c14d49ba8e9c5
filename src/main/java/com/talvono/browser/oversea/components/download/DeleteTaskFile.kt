/*
 * Deletes the download task's file when the given file is non-null and exists, ignoring failures.
 */
package com.talvono.browser.oversea.components.download

import com.liulishuo.okdownload.DownloadTask

import java.io.File

private suspend fun deleteTaskFile(
    file: File?,
    task: DownloadTask,
) {
    if (file == null || !file.exists()) return
    runCatching {
        task.getFile()?.delete()
    }
}
