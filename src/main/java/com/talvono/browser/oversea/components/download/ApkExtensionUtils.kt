/*
 * Reads APK files on disk through PackageManager to get an icon as a Bitmap or the archive's
 * package info, and checks whether a package name is installed. Each PackageManager lookup runs
 * inside withContext(Dispatchers.IO), so every function is suspend and must be called from a
 * coroutine.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.support.base.log.logger.Logger
import java.io.File

private val logger = Logger("BrowserDownloadApkExtensionUtils")

/**
 * Returns null when the file cannot be parsed as an archive. A BitmapDrawable icon with a bitmap
 * is returned as is; any other drawable is drawn onto a new ARGB_8888 bitmap of its intrinsic
 * size.
 */
suspend fun getApkIcon(context: Context, file: File): Bitmap? {
    val packageManager = context.packageManager
    val packageInfo = withContext(Dispatchers.IO) {
        packageManager.getPackageArchiveInfo(file.path, 0)
    } ?: return null
    // The !! throws if the parsed archive carries no application info.
    val applicationInfo = packageInfo.applicationInfo!!
    // An archive's application info has no source paths; point them at the file so its icon can be loaded.
    applicationInfo.sourceDir = file.path
    applicationInfo.publicSourceDir = file.path
    val drawable = withContext(Dispatchers.IO) {
        applicationInfo.loadIcon(packageManager)
    }
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap != null) {
            return drawable.bitmap
        }
    }
    val bitmap = withContext(Dispatchers.IO) {
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(bitmap)
    // Bounds must cover the whole canvas before draw, or the drawable paints into whatever bounds
    // it already had.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * The PackageInfo is returned typed as Any, so callers must cast it; it is null when the file is
 * not a parsable archive.
 */
suspend fun getApkInfo(context: Context, file: File): Any? {
    logger.debug("getApkInfo file:$file", null)
    val packageManager = context.packageManager
    return withContext(Dispatchers.IO) {
        packageManager.getPackageArchiveInfo(file.path, 0)
    }
}

suspend fun isAppInstalled(context: Context, packageName: String?): Boolean {
    logger.debug("isAppInstalled packageName:$packageName", null)
    // Null, empty or whitespace-only names are reported as not installed without querying
    // PackageManager.
    if (packageName == null || packageName.isBlank()) {
        return false
    }
    try {
        val packageInfo = withContext(Dispatchers.IO) {
            context.packageManager.getPackageInfo(packageName, 0)
        }
        logger.debug("isAppInstalled packageInfo:$packageInfo", null)
        return packageInfo != null
    } catch (e: Exception) {
        logger.debug("isAppInstalled err:$e", null)
    }
    return false
}
