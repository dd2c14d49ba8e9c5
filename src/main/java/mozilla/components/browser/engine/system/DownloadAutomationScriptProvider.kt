/*
 * Downloads a JavaScript file from a URL into an app-specific external directory, keeps it there
 * and returns its text, holding the last result in memory. updateScript runs one update at a time
 * on the IO dispatcher. Each update derives a file name from the URL path, fetches the body,
 * writes it to a temp file and moves it over the stored script, then deletes other .js and .tmp
 * files. A null, blank or unusable URL clears the memory copy and deletes stored scripts.
 * getScriptSource returns the memory copy when the URL matches, and otherwise reads the stored
 * file and refills the cache.
 */
package mozilla.components.browser.engine.system

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions", "UseNullCheckOnSymbolId")
internal object DownloadAutomationScriptProvider {
    private const val SCRIPT_DIR = "DownloadAutomation"
    private const val CONNECT_TIMEOUT_MS = 5_000
    private const val READ_TIMEOUT_MS = 5_000
    /**
     * Accepts only letters, digits, dot, underscore and hyphen, ending in ".js", so "run.js"
     * passes and "run me.js" or "run.php" do not.
     */
    private val scriptFileNamePattern = Regex("[A-Za-z0-9._-]+\\.js")

    private data class ScriptCache(
        val scriptUrl: String,
        val scriptFileName: String,
        val scriptSource: String,
    )

    @Volatile
    private var cache: ScriptCache? = null
    /**
     * Serializes updateScriptLocked so two updates never write or delete files in the directory at
     * once.
     */
    private val updateMutex = Mutex()

    suspend fun updateScript(context: Context, scriptUrl: String?) =
        withContext(Dispatchers.IO) {
            updateMutex.withLock {
                updateScriptLocked(context, scriptUrl)
            }
        }

    private suspend fun updateScriptLocked(context: Context, scriptUrl: String?) {
        val scriptDir = context.getExternalFilesDir(SCRIPT_DIR) ?: return
        val url = scriptUrl?.takeIf { it.isNotBlank() }
        val scriptFileName = url?.let { extractScriptFileName(it) }

        // A URL whose path gives no acceptable file name is treated like no URL: nothing is
        // fetched and every stored script is removed.
        if (url == null || scriptFileName.isNullOrBlank()) {
            cache = null
            deleteStaleScripts(scriptDir, keep = null)
            deleteTempFiles(scriptDir)
            return
        }

        val scriptFile = File(scriptDir, scriptFileName)

        val source = withContext(Dispatchers.IO) {
            runCatching {
                val connection = URL(url).openConnection() as? HttpURLConnection ?: return@runCatching null
                connection.connectTimeout = CONNECT_TIMEOUT_MS
                connection.readTimeout = READ_TIMEOUT_MS
                try {
                    // A non-2xx status yields null, which the blank check below turns into an
                    // early return.
                    if (connection.responseCode !in 200..299) {
                        return@runCatching null
                    }
                    connection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection.disconnect()
                }
            }.getOrNull()
        }

        // A failed, empty or blank download leaves the stored file and the cache exactly as they
        // were.
        if (source.isNullOrBlank()) {
            return
        }

        val existingSource = scriptFile
            .takeIf { it.exists() && it.length() > 0 }
            ?.let { file -> runCatching { file.readText(Charsets.UTF_8) }.getOrNull() }

        // Identical content only refreshes the cache and skips rewriting the file.
        if (existingSource == source) {
            cache = ScriptCache(scriptUrl = url, scriptFileName = scriptFileName, scriptSource = source)
            deleteTempFiles(scriptDir)
            return
        }

        scriptDir.mkdirs()
        // Resolves both paths canonically and requires the target to lie under scriptDir; if
        // resolution throws, the result counts as outside and nothing is written.
        val isInScriptDir = runCatching {
            val targetPath = scriptFile.canonicalFile.toPath()
            val scriptDirPath = scriptDir.canonicalFile.toPath()
            targetPath.startsWith(scriptDirPath)
        }.getOrDefault(false)

        if (!isInScriptDir) {
            return
        }

        deleteTempFiles(scriptDir)
        // A name such as "run.js.<millis>.<threadId>.tmp" has the extension "tmp", so
        // deleteTempFiles removes leftovers and deleteStaleScripts, which matches only "js",
        // ignores it.
        val tempFile = File(
            scriptDir,
            "${scriptFile.name}.${System.currentTimeMillis()}.${Thread.currentThread().id}.tmp",
        )

        val isUpdated = runCatching {
            tempFile.writeText(source, Charsets.UTF_8)
            moveFileAtomically(tempFile, scriptFile)
        }.getOrDefault(false)

        // If writing or moving fails, the temp file is removed and the previously stored script
        // stays in place.
        if (!isUpdated) {
            tempFile.delete()
        }

        if (isUpdated) {
            deleteStaleScripts(scriptDir, keep = scriptFile)
            cache = ScriptCache(scriptUrl = url, scriptFileName = scriptFileName, scriptSource = source)
        }
    }

    private fun deleteStaleScripts(scriptDir: File, keep: File?) {
        // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
        scriptDir.listFiles()
            ?.filter { file ->
                file.isFile &&
                    file.extension.equals("js", ignoreCase = true) &&
                    file != keep
            }
            ?.forEach { file ->
                file.delete()
            }
    }

    private fun deleteTempFiles(scriptDir: File) {
        scriptDir.listFiles()
            ?.filter { file ->
                file.isFile && file.extension.equals("tmp", ignoreCase = true)
            }
            ?.forEach { file ->
                file.delete()
            }
    }

    suspend fun getScriptSource(
        context: Context,
        scriptUrl: String?,
    ): String? = withContext(Dispatchers.IO) {
        val cached = cache
        // The cache stores only non-blank URLs, so a null or blank scriptUrl never gets a cache
        // hit here.
        if (cached != null && cached.scriptUrl == scriptUrl) {
            return@withContext cached.scriptSource
        }

        val scriptDir = context.getExternalFilesDir(SCRIPT_DIR) ?: return@withContext null
        val url = scriptUrl?.takeIf { it.isNotBlank() } ?: return@withContext null
        val scriptFileName = extractScriptFileName(url) ?: return@withContext null
        val scriptFile = File(scriptDir, scriptFileName)
            .takeIf { it.exists() && it.length() > 0 }
            ?: return@withContext null

        val source = runCatching {
            scriptFile.readText(Charsets.UTF_8)
        }.getOrElse { return@withContext null }

        // Blank file contents are still returned but not cached, so the next call reads the file
        // again.
        if (source.isNotBlank()) {
            cache = ScriptCache(scriptUrl = url, scriptFileName = scriptFileName, scriptSource = source)
        }

        source
    }

    /**
     * Tries an atomic replace first and falls back to a plain replace when the file system cannot
     * do an atomic move; any other failure returns false.
     */
    private fun moveFileAtomically(sourceFile: File, targetFile: File): Boolean {
        return runCatching {
            try {
                Files.move(
                    sourceFile.toPath(),
                    targetFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE,
                )
            } catch (_: AtomicMoveNotSupportedException) {
                Files.move(
                    sourceFile.toPath(),
                    targetFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                )
            }
            true
        }.getOrDefault(false)
    }

    private fun extractScriptFileName(scriptUrl: String): String? {
        return runCatching {
            val urlPath = URL(scriptUrl).path
            // Takes the last path segment, so "/lib/run.js" gives "run.js", and a path with no
            // slash is used whole.
            val fileName = urlPath.substringAfterLast('/', urlPath)
            // The pattern allows dots, so names containing ".." such as "a..js" are rejected
            // separately.
            if (!scriptFileNamePattern.matches(fileName) || fileName.contains("..")) {
                return@runCatching null
            }
            fileName
        }.getOrNull()
    }
}
