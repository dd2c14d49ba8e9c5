/*
 * Archives files into a zip and moves files between directories, both on the IO dispatcher,
 * logging failures through a shared logger instead of throwing. compressToZip streams each
 * existing regular file into its own entry with a caller-sized buffer. moveFilesSafely copies each
 * file and deletes the source only after the target's length matches it.
 */
package com.talvono.browser.oversea.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.support.base.log.logger.Logger

object FileUtils {
    private val logger = Logger("FileUtils")

    /** Deletes the file; a failure is logged and otherwise ignored. */
    private fun File.deleteFile() {
        runCatching { delete() }.onFailure { logger.debug("deleteFile $this failed", it) }
    }

    /**
     * Returns false for a non-zip name, an uncreatable parent or any throwable, such as a file
     * outside baseDir or two files with the same entry name; a partly written archive is left in
     * place.
     */
    suspend fun compressToZip(outputZip: File, bufferSize: Int, files: List<File>, baseDir: File? = null): Boolean = withContext(Dispatchers.IO) {
        // 检查输出文件是否为 .zip 格式
        if (!outputZip.extension.equals("zip", true)) {
            logger.debug("compressToZip outputZip is not a zip file.", null)
            return@withContext false
        }
        val parentFile = outputZip.parentFile
        // 检查文件夹是否存在，不存在则创建
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            logger.debug("compressToZip create parent directory failed.", null)
            return@withContext false
        }
        try {
            ZipOutputStream(FileOutputStream(outputZip)).use { zipOut ->
                // 定义字节缓存区
                val buffer = ByteArray(bufferSize)
                // Missing paths and directories are skipped without notice.
                files.filter { it.exists() && it.isFile }.forEach { file ->
                    val relativePath = baseDir?.let { baseDir ->
                        file.relativeTo(baseDir).path
                    } ?: file.name
                    // With baseDir /a, the file /a/b/c.txt becomes entry b/c.txt; backslashes turn
                    // into the zip separator.
                    zipOut.putNextEntry(ZipEntry(relativePath.replace("\\", "/")))
                    FileInputStream(file).use { fileIn ->
                        while (true) {
                            val read = fileIn.read(buffer)
                            if (read < 0) break
                            zipOut.write(buffer, 0, read)
                        }
                    }
                    zipOut.closeEntry()
                }
            }
            true
        } catch (t: Throwable) {
            logger.debug("compressToZip failed, ${t.message}", null)
            false
        }
    }

    /**
     * A source whose name matches an existing target of equal length is taken as already moved and
     * is deleted without copying.
     */
    suspend fun moveFilesSafely(sourceFiles: ArrayList<File>, targetDir: File, overwrite: Boolean) = withContext(Dispatchers.IO) {
        for (source in sourceFiles) {
            val target = File(targetDir, source.name)
            logger.debug("moveFilesSafely source:$source, target:$target", null)
            if (target.exists() && source.length() == target.length()) {
                logger.debug("moveFilesSafely the target file already exists.", null)
                source.deleteFile()
                continue
            }
            val copyResult = try {
                // With overwrite false, an existing target of different length makes copyTo throw,
                // so the source is kept.
                source.copyTo(target, overwrite)
                true
            } catch (t: Throwable) {
                logger.debug("moveFilesSafely file:$source copy failed, ${t.message}", null)
                false
            }
            logger.debug("moveFilesSafely copyResult:$copyResult", null)
            // The length comparison is the only check that the copy is complete; on a mismatch
            // both files remain.
            if (copyResult && target.exists() && source.length() == target.length()) {
                logger.debug("moveFilesSafely copy completed.", null)
                source.deleteFile()
            }
        }
    }
}
