/*
 * Installs an APK file through a PackageInstaller session and reports only failures directly to
 * the caller. The file is copied into the session on the IO dispatcher, and the session is then
 * committed with a broadcast PendingIntent aimed at this app. The result of a successful commit
 * therefore arrives as an INSTALL_COMPLETE broadcast, not through onResult. Any exception along
 * the way is logged and passed to onResult as a message.
 */
package com.talvono.browser.oversea.utils

import app.media2.DispatchedAction
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller.SessionParams
import android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL
import com.talvono.browser.oversea.HomeActivity
import app.browser.EngineActionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DownloadLogger
import java.io.File

object PackageInstallerUtils {
    private val logger by lazy { DownloadLogger() }
    suspend fun install(
        activity: HomeActivity,
        file: File,
        packageName: String?,
        onResumed: DispatchedAction,
        onResult: EngineActionHandler
    ) {
        logger.log("install file:$file, packageName:$packageName", null)
        runCatching {
            val lPackageInstaller = activity.packageManager.packageInstaller
            // The session declares the target package and the file's byte size before any data is
            // written into it.
            val lParams = SessionParams(MODE_FULL_INSTALL).apply {
                setAppPackageName(packageName)
                setSize(file.length())
            }
            val lSessionId = lPackageInstaller.createSession(lParams)
            val lSession = lPackageInstaller.openSession(lSessionId)
            // use closes the session when commit returns or when something throws, so the opened
            // session is released on both paths.
            lSession.use {
                withContext(Dispatchers.IO) {
                    addFileToSession(file, lSession)
                }
                // The session id is also the PendingIntent request code, so concurrent installs
                // get separate PendingIntents.
                val lIntent = Intent("com.talvono.browser.oversea.action.INSTALL_COMPLETE").apply {
                    putExtra("package_name", packageName)
                    // Only this app's receiver gets the status.
                    setPackage(activity.packageName)
                }
                // The installer fills in status extras, so the intent has to stay mutable.
                val lPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    lSessionId,
                    lIntent,
                    PendingIntent.FLAG_MUTABLE
                )
                val lIntentSender = lPendingIntent.intentSender
                onResumed()
                lSession.commit(lIntentSender)
                logger.log("install commit", null)
            }
        }.onFailure {
            logger.log("install failure:$it", null)
            // A null or empty exception message falls back to the fixed text, so onResult always
            // gets a non-empty string.
            onResult(it.message?.ifEmpty { "session install failure" } ?: "session install failure")
        }
    }
}
