package com.talvono.browser.oversea.browser

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.dialog.ConfirmDialog
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import mozilla.components.browser.engine.system.SystemEngineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import server.BrowserStubServer

/**
 * Job 49: an app of the search results whose detail page the browser can drive: the server's script (named by the
 * startup config) runs on that page once it has loaded, and the page's bridge reaches the browser's handlers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DownloadAutomationTest.LoadedWebView::class])
class DownloadAutomationTest {

    /** A WebView whose page has loaded to the end (Robolectric's reports no progress). */
    @Implements(WebView::class)
    class LoadedWebView : ShadowWebView() {
        @Implementation
        protected fun getProgress(): Int = 100
    }

    private val host = AppHost()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theServersScriptRunsOnTheDetailPageOfTheAppChosenForAutomation() {
        val base = BrowserStubServer.start().baseUrl()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val link = "obtezo_searchapp://link?id=puzzle"
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("uri", link)) as HomeActivity

        // The row's install button, then "yes" to fetching the app through its detail page.
        fun installButton() = views(activity.window.decorView).firstOrNull { row ->
            row.id == R.id.recommend_app_action && views(row.parent as View).any { (it as? TextView)?.text == "Tile Puzzle" }
        }
        // The results come from the server: the list shows them once they are in.
        repeat(10) { if (installButton() == null) host.settle(500) }
        installButton()!!.performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.add_shortcut_confirm)!!.performClick()
        host.settle()
        val detailPage = base + "apps/com.example.tilepuzzle"
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)

        val page = EnginePage(activity)
        page.client.onPageFinished(page.webView, detailPage)
        host.settle()
        val script = java.net.URL(base + "scripts/download_automation.js").readText()
        assertEquals(script, shadowOf(page.webView).lastEvaluatedJavascript)
        // The same page finishing again (a reload) does not get the script twice.
        page.webView.evaluateJavascript("void 0", null)
        page.client.onPageFinished(page.webView, detailPage)
        host.settle(500)
        assertEquals("void 0", shadowOf(page.webView).lastEvaluatedJavascript)

        // What the script asks the browser: the download URL it should find, and the app the page shows.
        val bridge = shadowOf(page.webView).getJavascriptInterface("AndroidBridge") as SystemEngineView.AndroidBridge
        assertEquals(base + "download/tilepuzzle.apk", bridge.getExpectedDownloadUrl())
        bridge.reportAppInfo("""{"apk_name_lang":"Tile Puzzle","package_name":"com.example.tilepuzzle"}""")
        host.settle(500)
        assertEquals("com.example.tilepuzzle", AppInstance.pendingAppInfoContext?.appInfo?.packageName)
        // The page's download link, resolved by a HEAD request, comes back to the page's callback.
        bridge.resolveRedirectDownloadUrl(base + "download/tilepuzzle.apk")
        host.settle()
        val callback = "window.resolveRedirectDownloadUrlCallback(${org.json.JSONObject.quote(base + "download/tilepuzzle.apk")});"
        assertEquals(callback, shadowOf(page.webView).lastEvaluatedJavascript)
    }
}
