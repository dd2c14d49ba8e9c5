/*
 * Reads an APK file's package name and application label, turning every failure into null. It
 * relies on this package's File-based getPackageArchiveInfo extension, and the pair holds the
 * package name first and the label second.
 */
package com.talvono.browser.oversea.components.download

import android.content.pm.PackageManager
import java.io.File
import mozilla.components.support.base.log.logger.Logger

private val logger = Logger("ReadApkInfo")

/**
 * runCatching catches any exception thrown while parsing or reading the label; it is logged and
 * getOrNull turns it into null.
 */
internal fun PackageManager.readApkInfo(apkFile: File): Pair<String, String>? =
    runCatching {
        val packageInfo = getPackageArchiveInfo(apkFile)

        if (packageInfo != null) {
            // A parsed archive without applicationInfo yields null, and nothing is logged for it.
            val applicationInfo = packageInfo.applicationInfo ?: return@runCatching null
            val applicationName = getApplicationLabel(applicationInfo).toString()

            logger.info(
                "getApkInfo applicationName:${applicationName}, packageName:${packageInfo.packageName}",
                null
            )

            // A successfully parsed archive gives (packageName, label), so callers read first as
            // the package name.
            packageInfo.packageName to applicationName
        } else {
            logger.info("getApkInfo packageInfo == null", null)
            null
        }
    }.onFailure { throwable ->
        logger.info("getApkInfo err:$throwable", null)
    }.getOrNull()
