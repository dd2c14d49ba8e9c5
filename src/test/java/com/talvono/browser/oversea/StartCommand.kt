package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.BrowserStubServer
import java.io.File

/**
 * The start command (`build/start.sh [URL | text]`), not a test: surefire runs it only when it is named.
 * Starts the stand-in server, then the program under Robolectric as Android does (the Application from the
 * manifest, the activity of the launcher intent), agrees to the user agreement if it shows, then hands the
 * program a VIEW intent with the URL or a SEND intent with the text given (`-Dstart.arg`). After each step it
 * saves a PNG of the window under target/start/ and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartCommand {

    @Test
    fun start() {
        val server = BrowserStubServer.start()
        val host = AppHost()
        val out = File(System.getProperty("start.out", "target/start"))
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        report(host, File(out, "1-start.png"))
        if (host.click("agreeButton")) report(host, File(out, "2-agreed.png"))
        val arg = System.getProperty("start.arg").orEmpty().ifBlank { server.baseUrl() + "search?q=start" }
        val intent = if (Uri.parse(arg).scheme != null && "://" in arg) {
            Intent(Intent.ACTION_VIEW, Uri.parse(arg))
        } else {
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg)
        }
        host.start(intent)
        report(host, File(out, "3-intent.png"))
    }

    private fun report(host: AppHost, png: File) {
        host.png(png)
        println("== ${png.name}: ${host.top.javaClass.name}")
        host.texts().forEach { println("   $it") }
    }
}
