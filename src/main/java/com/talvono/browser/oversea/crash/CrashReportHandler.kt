package com.talvono.browser.oversea.crash

import crashlog.ExtensionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CrashReportHandler : Thread.UncaughtExceptionHandler {

    private val scope = MainScope()

    var previousHandler: Thread.UncaughtExceptionHandler? = null
    lateinit var recorder: ExtensionHandler
    lateinit var uploader: CrashReportUploaderImpl

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            try {
                val (data, logFile) = recorder.record(thread, ex)
                // The upload is only scheduled, so this handler goes on to the previous handler
                // without waiting for it to finish.
                scope.launch(Dispatchers.IO) {
                    uploader.upload(data, logFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Runs in finally so the previous handler is reached even when recording throws
            // something other than an Exception.
            previousHandler?.uncaughtException(thread, ex)
        }
    }

}
