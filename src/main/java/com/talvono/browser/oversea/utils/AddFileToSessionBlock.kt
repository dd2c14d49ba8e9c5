/*
 * Copies a file into a PackageInstaller session: addFileToSession builds a private helper that
 * streams the file into a session entry named after it and sized to its length.
 */
package com.talvono.browser.oversea.utils

import android.content.pm.PackageInstaller
import app.core.StreamUtils
import java.io.File
import java.io.FileInputStream

/**
 * App安装助手文件复制工具
 */
private class AddFileToSessionBlock(
    private val file: File,
    private val session: PackageInstaller.Session
) {

    fun copyToSession() {
        FileInputStream(file).use { inputStream ->
            session.openWrite(file.name, 0, file.length()).use { out ->
                StreamUtils.copy(inputStream, out, 8192)
                // Flushes the written bytes to the session before the stream closes.
                session.fsync(out)
            }
        }
    }

}

/** Writes the whole [file] into the installer [session]. */
internal fun addFileToSession(file: File, session: PackageInstaller.Session) {
    AddFileToSessionBlock(file, session).copyToSession()
}
