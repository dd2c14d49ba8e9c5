package com.talvono.browser.oversea

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The host's part of a start under Robolectric, as Android does it: an intent is resolved against the manifest,
 * the activity it names is created and shown, the activities it starts in turn are followed, and the main looper
 * runs until the app's background work has posted back. Used by the start command and the start tests.
 */
class AppHost {
    private val app get() = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The activity on top, once [start] has run. */
    val top: Activity get() = controllers.last().get()

    /** Resolves [intent] in the app's manifest, starts that activity and follows what it starts. */
    fun start(intent: Intent): Activity {
        createProviders()
        intent.setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("no activity of the manifest takes $intent")
        val running = controllers.lastOrNull()?.takeIf {
            !it.get().isFinishing && it.get().javaClass.name == info.name && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE
        }
        if (running != null) {
            running.newIntent(intent)
        } else {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Activity>
            controllers += Robolectric.buildActivity(type, intent).setup()
        }
        settle()
        controllers.removeAll { it.get().isFinishing }
        val next = shadowOf(app).nextStartedActivity
        return if (next != null) start(next) else top
    }

    /**
     * Creates the manifest's content providers once a process, as Android does when it starts the process (Robolectric
     * creates them only when first asked for): among them the one that starts the process lifecycle.
     */
    private fun createProviders() {
        if (providersOf === app) return
        providersOf = app
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    private companion object {
        /** The Application whose providers have been created. */
        var providersOf: Application? = null
    }

    /**
     * Ends the app's process as Android does when the user swipes it away: every activity is paused, stopped and
     * destroyed, and the key-value stores it had open are closed (the next use opens them from their files).
     */
    fun endProcess() {
        controllers.asReversed().forEach { it.pause().stop().destroy() }
        controllers.clear()
        settle()
        val stores = MMKV::class.java.getDeclaredField("instances").apply { isAccessible = true }
        (stores.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The user leaves the app (home key): the top activity is paused and stopped, and time passes as it does on a
     * device, so the work the app posts for later runs.
     */
    fun toBackground() {
        controllers.last().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle()
    }

    /** Clicks the view of the top activity whose id is named [idName] in the app's resources. */
    fun click(idName: String): Boolean {
        val view = top.findViewById<View>(app.resources.getIdentifier(idName, "id", app.packageName)) ?: return false
        view.performClick()
        settle()
        shadowOf(app).nextStartedActivity?.let { start(it) }
        return true
    }

    /** Runs the main looper until the app's own threads (network, database) have had time to post back. */
    fun settle(millis: Long = 3000) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts that the top activity's window shows. */
    fun texts(): List<String> = mutableListOf<String>().also { collect(top.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** Draws the top activity's window into a PNG file. */
    fun png(file: File) {
        val decor = top.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
