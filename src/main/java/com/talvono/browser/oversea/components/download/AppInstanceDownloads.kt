package com.talvono.browser.oversea.components.download

import android.content.Context
import com.talvono.browser.oversea.AppInstance
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/** The file names this process's downloads hold, so a new download gets a name of its own. */
private val downloadFileNameSet: MutableSet<String> = ConcurrentHashMap.newKeySet()

/** The download file names taken in this process (added when a task is enqueued, removed on delete). */
val AppInstance.downloadFileNames: MutableSet<String>
    get() = downloadFileNameSet

/** The application's context, for work that outlives any screen. */
val AppInstance.applicationContext: Context
    get() = application.applicationContext

/** A name for [fileName] that no download of this process holds yet. */
fun makeUniqueFileName(fileName: String, context: Context): String =
    makeUniqueFileName(fileName, CopyOnWriteArraySet(AppInstance.downloadFileNames))
