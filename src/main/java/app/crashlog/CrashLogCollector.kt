package app.crashlog

import android.os.Build
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.crash.CrashEntity
import crashlog.CrashFileFilter
import java.io.File

/**
 * Records a crash: builds its [CrashEntity] and writes it as JSON to externalCache/Crashes, where
 * CrashReportUploaderImpl picks up whatever was not uploaded before the process ended.
 */
class CrashLogCollector {

    /**
     * The file is null when there is no external cache directory or writing failed; the entity is
     * returned either way so it can still be sent.
     */
    fun record(thread: Thread, ex: Throwable): Pair<CrashEntity, File?> {
        val context = AppGlobals.getApplicationContext()
        @Suppress("DEPRECATION")
        val versionCode = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }.getOrDefault(0)
        val ts = System.currentTimeMillis()
        val entity = CrashEntity(
            ts = ts,
            appVersionCode = versionCode,
            osVersionInt = Build.VERSION.SDK_INT,
            dhVersion = null,
            thread = thread.name,
            exceptionType = ex.javaClass.name,
            exceptionMessage = ex.message,
            stacktrace = ex.stackTraceToString(),
            isForeground = AppInstance.isForeground
        )
        val file = runCatching {
            val dir = File(context.externalCacheDir ?: return@runCatching null, "Crashes")
            dir.mkdirs()
            File(dir, "${CrashFileFilter.PREFIX}$ts${CrashFileFilter.SUFFIX}").apply {
                writeText(AppGlobals.getMoshi().adapter(CrashEntity::class.java).toJson(entity))
            }
        }.getOrNull()
        return entity to file
    }
}
