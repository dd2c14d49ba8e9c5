package crashlog

import java.io.File
import java.io.FileFilter

/**
 * Accepts the crash records CrashLogCollector writes: files named crash_<time>.json.
 */
class CrashFileFilter : FileFilter {
    override fun accept(file: File): Boolean =
        file.isFile && file.name.startsWith(PREFIX) && file.name.endsWith(SUFFIX)

    companion object {
        const val PREFIX = "crash_"
        const val SUFFIX = ".json"
    }
}
