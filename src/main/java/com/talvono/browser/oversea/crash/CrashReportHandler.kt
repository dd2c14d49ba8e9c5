/*
 * Records each uncaught crash through collector and uploads it in the background, then passes the
 * exception to defaultHandler. collector and uploader must be set before any exception arrives.
 */
package com.talvono.browser.oversea.crash

import app.crashlog.CrashLogCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CrashReportHandler : Thread.UncaughtExceptionHandler {

    private val scope = MainScope()

    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    lateinit var collector: CrashLogCollector
    lateinit var uploader: CrashReportUploaderImpl

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            try {
                val (data, logFile) = collector.record(thread, ex)
                // The upload runs on an IO coroutine that this method does not wait for.
                scope.launch(Dispatchers.IO) {
                    uploader.upload(data, logFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // In finally, so the default handler still runs when recording or launching throws,
            // even for errors the inner catch does not handle.
            defaultHandler?.uncaughtException(thread, ex)
        }
    }

    /**
     * Records an exception the app caught and sends it like a crash, without passing it on to
     * [defaultHandler].
     */
    suspend fun submit(ex: Throwable) {
        val (data, logFile) = collector.record(Thread.currentThread(), ex)
        uploader.upload(data, logFile)
    }
}
