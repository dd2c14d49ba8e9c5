/*
 * Extracts an APK's icon, writes it as a PNG under the AppIcons external files directory, and
 * stores that path on the download record.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.utils.BitmapUtils

import java.io.File

internal suspend fun BrowserDownloadManager.saveApkIconFile(
    downloadId: String,
    apkFile: File,
) {
    val entity = storage.getDownloadById(downloadId)
    // Skips the work when the record already has a non-blank icon path; a missing record still
    // proceeds.
    if (!entity?.iconPath.isNullOrBlank()) return

    val apkUrl = apkFile.name
    // Drops only the last extension, so app.v2.apk gives app.v2 and the icon becomes app.v2.png.
    val apkName = apkUrl.substringBeforeLast(".")
    // Stops here if the external files directory is unavailable.
    val iconPath = context.getExternalFilesDir("AppIcons")?.path?.let { "$it${File.separator}$apkName.png" }
        ?: return
    logger.debug(
        "save apk icon id:$downloadId, file:${apkFile.name}, icon:$iconPath",
    )
    val icon = getApkIcon(context, apkFile) ?: return
    val success = BitmapUtils.saveBitmapToSd(icon, iconPath)
    // The path is stored only after a successful write, so a failed save leaves it blank and a
    // later call tries again.
    if (success) {
        storage.updateIconPath(downloadId, iconPath)
    }
    logger.debug("save apk icon $success.")
}
