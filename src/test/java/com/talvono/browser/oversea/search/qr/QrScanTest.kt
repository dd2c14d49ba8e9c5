package com.talvono.browser.oversea.search.qr

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.webkit.WebView
import app.settings.provider.SettingsProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.EnginePage
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.feature.contextmenu.ContextMenuFeature
import mozilla.components.feature.contextmenu.ContextMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView
import server.BrowserStubServer
import java.io.File

/** The QR screen reached from home, fed an image picked from the album (the camera needs a device). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScanTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity
    private var ownServer: BrowserStubServer? = null

    @Before
    fun agreed() {
        ownServer = try {
            BrowserStubServer.start()
        } catch (e: java.net.BindException) {
            // Tests of the other graphics mode run in another Robolectric sandbox of this JVM, whose server already
            // answers on the port.
            null
        }
        activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
    }

    /** A server of this sandbox would keep the port from the tests of the other sandbox that run later. */
    @After
    fun stopOwnServer() {
        val server = ownServer ?: return
        server.stop()
        BrowserStubServer::class.java.getDeclaredField("running").apply { isAccessible = true }.set(null, null)
    }

    private fun qrImage(text: String): Uri {
        val file = File(activity.cacheDir, "qr${System.nanoTime()}.png")
        file.writeBytes(qrPng(text))
        return Uri.fromFile(file)
    }

    private fun qrPng(text: String): ByteArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0)
        val qr = Bitmap.createBitmap(matrix.width * 4, matrix.height * 4, Bitmap.Config.ARGB_8888)
        for (x in 0 until qr.width) for (y in 0 until qr.height) {
            qr.setPixel(x, y, if (matrix.get(x / 4, y / 4)) Color.BLACK else Color.WHITE)
        }
        return java.io.ByteArrayOutputStream().also { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private inline fun <reified T> shown(): T =
        activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun scanFromAlbum(text: String) {
        activity.navHostFragment.navController.navigate(R.id.qrFragment)
        host.settle(500)
        shown<QrFragment>().analyzeImageFromAlbum(qrImage(text))
        host.settle()
    }

    private fun destination() = activity.navHostFragment.navController.currentDestination?.id

    /** Job 68: a scanned text that is no URL goes to the result screen. */
    @Test
    fun aTextQrShowsOnTheResultScreen() {
        scanFromAlbum("just some text")

        assertEquals(R.id.qrResultFragment, destination())
        assertTrue(host.texts().contains("just some text"))
    }

    /** Job 68: a scanned URL opens in the browser. */
    @Test
    fun aUrlQrOpensInTheBrowser() {
        val url = "http://127.0.0.1:${BrowserStubServer.PORT}/page?id=qr"
        scanFromAlbum(url)

        assertEquals(R.id.browserFragment, destination())
        assertEquals(url, SettingsProvider.components(activity).core.store.state.selectedTab?.content?.url)
    }

    /** Job 69: the result's copy item puts the text on the clipboard. */
    @Test
    fun theResultCanBeCopied() {
        scanFromAlbum("copy me")

        assertTrue(shown<QrResultFragment>().onMenuItemSelected(RoboMenuItem(R.id.copy)))

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copy me", clipboard.primaryClip?.getItemAt(0)?.text)
    }

    /** Job 70: the long-press menu of a web image scans it: the image is fetched, decoded and its URL opened. */
    @Test
    fun aQrInAWebImageOpensItsUrl() {
        val base = "http://127.0.0.1:${BrowserStubServer.PORT}/"
        activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(base + "page?id=with-image"))) as HomeActivity
        val store = SettingsProvider.components(activity).core.store
        for (target in listOf(base + "page?id=from-qr", base + "search?q=qr")) {
            val image = base + "images/qr.png?text=" + Uri.encode(target)
            val page = EnginePage(activity)
            shadowOf(page.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image))
            page.engineView.performLongClick()
            host.settle(500)
            val menu = activity.navHostFragment.childFragmentManager.findFragmentByTag(ContextMenuFeature.FRAGMENT_TAG) as ContextMenuFragment
            val index = menu.requireArguments().getStringArrayList("ids")!!.indexOf("mozac.feature.contextmenu.scan_qr_code")
            val list = (menu.dialog as AlertDialog).listView
            list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
            host.settle()

            assertEquals(target, store.state.selectedTab?.content?.url)
        }
    }
}
