package com.talvono.browser.oversea

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer
import java.nio.file.Files
import java.nio.file.Path

/** The events the stand-in server has received so far (its private state, read for the tests). */
@Suppress("UNCHECKED_CAST")
fun BrowserStubServer.receivedEvents(): List<Map<String, Any?>> {
    val field = BrowserStubServer::class.java.getDeclaredField("events").apply { isAccessible = true }
    return synchronized(this) { (field.get(this) as List<Map<String, Any?>>).toList() }
}

/** The names of the files uploaded to the stand-in server's pre-signed URLs. */
fun BrowserStubServer.uploadedFiles(): List<String> {
    val field = BrowserStubServer::class.java.getDeclaredField("stateDir").apply { isAccessible = true }
    val uploads = (field.get(this) as Path).resolve("uploads")
    return Files.list(uploads).use { files -> files.map { it.fileName.toString() }.toList() }
}

/** Runs the main looper until [done] holds or [millis] have passed; returns whether it held. */
fun waitFor(millis: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}
