/*
 * Helpers for finished downloads that pick a free file name, check free space, and hand a
 * downloaded file to another app. openFile sends APK content to installApp and everything else to
 * openNormalFile. Both check on the IO dispatcher that the file exists and is non-empty, resolve a
 * content URI through queryDownloadMediaStore with a FileProvider fallback, then start an
 * ACTION_VIEW intent on the main dispatcher, reporting outcomes to AppAnalytics.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.StorageUtils
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.support.base.log.logger.Logger

private val logger = Logger("BrowserDownloadExtensionUtils")

/**
 * Appends (1), (2) and so on before the extension until the name is absent from the set. For
 * example, with "a.txt" and "a(1).txt" taken, "a.txt" becomes "a(2).txt". The set is only read;
 * the result is not added to it.
 */
fun makeUniqueFileName(fileName: String, fileNameSet: CopyOnWriteArraySet<String>): String {
    val suffix = fileName.substringAfterLast(".").let {
        // substringAfterLast returns the whole name when there is no dot, so "README" gets an
        // empty suffix. ".bashrc" keeps ".bashrc" as its suffix and gets an empty prefix.
        if (".${it}" == ".${fileName}") {
            ""
        } else {
            ".${it}"
        }
    }
    // Only the base is capped at 64 characters; the suffix and any counter are added after
    // truncation.
    val prefix = fileName.removeSuffix(suffix).take(64)

    var newFileName = "${prefix}${suffix}"
    var count = 1
    while (fileNameSet.contains(newFileName)) {
        newFileName = "${prefix}(${count})${suffix}"
        count++
    }
    return newFileName
}

suspend fun installApp(
    context: Context, file: File,
    downloadEntity: DownloadEntity,
    source: AppAnalytics.StartInstallFrom
) {
    logger.debug("installApp file:${file}, downloadEntity:${downloadEntity}, source:${source}")
    val reportParams = AppAnalytics.InstallType.INTENT
    val exists = withContext(Dispatchers.IO) {
        file.exists() && file.isFile && file.length() > 0
    }
    logger.debug("installApp exists:${exists}")
    if (!exists) {
        AppAnalytics.reportInstallResult(downloadEntity, source, reportParams, "file not found")
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.camera_save_fail, Toast.LENGTH_LONG).show()
        }
        return
    }
    // A null result or a blank first value stops the install before any intent is built.
    val packageName = context.packageManager.readApkInfo(file)?.first
    logger.debug("installApp packageName:${packageName}")
    if (packageName.isNullOrBlank()) {
        AppAnalytics.reportInstallResult(downloadEntity, source, reportParams, "Unable to obtain apk information")
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.file_cannot_open, Toast.LENGTH_LONG).show()
        }
        return
    }
    // Installed-app detection is switched off, so this branch never runs
    val isInstalled = false
    if (isInstalled) {
        withContext(Dispatchers.Main) {
            AppAnalytics.reportAppInstalled(file, packageName, downloadEntity, source)
            logger.debug("installApp Show Installed App Launch Dialog:${downloadEntity}")
        }
        return
    }
    val name = file.name
    val external = queryDownloadMediaStore(context, name)
    // A MediaStore Downloads entry matching the file name wins. getUriForFile throws if the file
    // lies outside the provider's configured paths, and nothing here catches that.
    val data = external ?: FileProvider.getUriForFile(
        context, "${context.packageName}.components.download.fileprovider", file
    )
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(data, FormatEnum.APK.mimeType)
    // NEW_TASK allows starting from a non-Activity context, and the read grant lets the installer
    // open the content URI.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
    withContext(Dispatchers.Main) {
        // Any Throwable from startActivity, such as no app handling the intent, becomes a failure
        // report plus a toast instead of propagating.
        val showResult = try {
            context.startActivity(intent)
            logger.debug("showInstallDialog startActivity completed.")
            AppAnalytics.reportInstallResult(downloadEntity, source, reportParams)
            true
        } catch (e: Throwable) {
            logger.debug("showInstallDialog startActivity err:${e}")
            false
        }
        if (!showResult) {
            AppAnalytics.reportInstallResult(downloadEntity, source, reportParams, "startActivity error")
            Toast.makeText(context, R.string.file_cannot_open, Toast.LENGTH_LONG).show()
        }
        true
    }

}

/**
 * Requires twice the download size to be free, so a 300 MB file needs 600 MB. An unknown free size
 * (null) counts as enough.
 */
suspend fun isPreAllocateSizeSufficient(size: Long): Boolean {
    val availableBytes = StorageUtils.getExternalStorageAvailableSize()
    val preAllocateSize = size * 2
    return availableBytes == null || preAllocateSize <= availableBytes
}

/**
 * Nothing happens when the package has no launch intent, and a failing startActivity is only
 * logged.
 */
suspend fun openAppByPackageName(context: Context, packageName: String) {
    logger.debug("openAppByPackageName packageName:${packageName}")
    val intent = withContext(Dispatchers.IO) {
        context.packageManager.getLaunchIntentForPackage(packageName)
    }
    if (intent != null) {
        try {
            logger.debug("openAppByPackageName startActivity intent:${intent}")
            context.startActivity(intent)
            logger.debug("openAppByPackageName startActivity completed.")
        } catch (e: Throwable) {
            logger.debug("openAppByPackageName startActivity err:${e}")
        }
    }
}

suspend fun openFile(
    context: Context, file: File,
    downloadEntity: DownloadEntity,
    source: AppAnalytics.StartInstallFrom
) {
    logger.debug("openFile file:${file}, downloadEntity:${downloadEntity}, source:${source}")
    // Only an exact match with the APK MIME type goes to the installer; a null or different
    // content type is opened as a regular file.
    if (downloadEntity.contentType == FormatEnum.APK.mimeType) {
        installApp(context, file, downloadEntity, source)
    } else {
        openNormalFile(context, file, downloadEntity)
    }
}

suspend fun openNormalFile(
    context: Context, file: File, downloadEntity: DownloadEntity,
) {
    logger.debug("openNormalFile file:${file}, downloadEntity:${downloadEntity}")
    val exists = withContext(Dispatchers.IO) {
        file.exists() && file.isFile && file.length() > 0
    }
    logger.debug("openNormalFile exists:${exists}")
    if (!exists) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, R.string.camera_save_fail, Toast.LENGTH_LONG).show()
        }
        return
    }
    val name = file.name
    val external = queryDownloadMediaStore(context, name)
    val data = external ?: FileProvider.getUriForFile(
        context, "${context.packageName}.components.download.fileprovider", file
    )
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(data, downloadEntity.contentType?.ifEmpty { "*/*" } ?: "*/*")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
    withContext(Dispatchers.Main) {
        val showResult = try {
            context.startActivity(intent)
            logger.debug("openNormalFile startActivity completed.")
            // Both success and failure use the FILE_OPEN source, whatever the caller was.
            AppAnalytics.reportInstallResult(downloadEntity,
                                  source = AppAnalytics.StartInstallFrom.FILE_OPEN)
            true
        } catch (e: Throwable) {
            logger.debug("openNormalFile startActivity err:${e}")
            false
        }
        if (!showResult) {
            AppAnalytics.reportInstallResult(
                downloadEntity, source = AppAnalytics.StartInstallFrom.FILE_OPEN,
                error = "startActivity error"
            )
            Toast.makeText(context, R.string.file_cannot_open, Toast.LENGTH_LONG).show()
        }
        true
    }

}

/**
 * The path argument is the bare file name. The primary external volume's Downloads collection is
 * queried first, and only a null result triggers a second query against EXTERNAL_CONTENT_URI.
 */
suspend fun queryDownloadMediaStore(context: Context, path: String): Uri? {
    val externalContentUri =
        MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    return withContext(Dispatchers.IO) {
        queryMediaStoreUri(context, path, externalContentUri)
    } ?: run {
        return@run withContext(Dispatchers.IO) {
            queryMediaStoreUri(
                context, path, MediaStore.Downloads.EXTERNAL_CONTENT_URI
            )
        }
    }
}
