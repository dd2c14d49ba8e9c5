/*
 * Opens a page in the app and drives mozilla's ContextMenuFeature by hand. longPress puts a
 * hit-test result on the page's WebView through its Robolectric shadow, long-clicks the engine
 * view and reads the entry ids the menu fragment was created with. pick finds an entry by that id
 * and clicks the matching row of the fragment's AlertDialog. Tests then check the store's tabs,
 * the clipboard or the started intent.
 */
package com.talvono.browser.oversea.browser

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.concept.engine.HitResult
import mozilla.components.feature.contextmenu.ContextMenuFeature
import mozilla.components.feature.contextmenu.ContextMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import server.BrowserStubServer

/** Job 23: a long press on a page's link, image or phone number opens the browser's own menu for it. */
@RunWith(RobolectricTestRunner::class)
class ContextMenuTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity
    private lateinit var base: String

    @Before
    fun page() {
        base = BrowserStubServer.start().baseUrl()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        // Setup ends with the browser showing page?id=23, which every test long-presses.
        activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(base + "page?id=23"))) as HomeActivity
    }

    /**
     * A getter, so each use reads the store's current state after the latest step.
     */
    private val store get() = SettingsProvider.components(activity).core.store

    /**
     * Null when no menu fragment is showing, and ids() then gives an empty list.
     */
    private fun menu() = activity.navHostFragment.childFragmentManager.findFragmentByTag(ContextMenuFeature.FRAGMENT_TAG) as ContextMenuFragment?

    private fun ids() = menu()?.requireArguments()?.getStringArrayList("ids").orEmpty()

    /** Long-presses the page on a hit of [type]; the menu's entries, by id (the dialog shows their labels). */
    private fun longPress(type: Int, extra: String): List<String> {
        val page = EnginePage(activity)
        shadowOf(page.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra))
        assertTrue(page.engineView.performLongClick())
        host.settle(500)
        // Ids carry a prefix, as in mozac.feature.contextmenu.copy. Only the part after the last
        // dot is returned, so tests compare short names.
        return ids().map { it.substringAfterLast('.') }
    }

    /** Taps the menu's entry [id]. */
    private fun pick(id: String) {
        // The row is found by the id's position in the ids argument.
        val index = ids().indexOf("mozac.feature.contextmenu.$id")
        val list = (menu()!!.dialog as AlertDialog).listView
        // getView builds the row view that the click passes along, and both the position and the
        // id given are index.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        host.settle(500)
    }

    @Test
    fun aLinkOpensInANewTabBehindThePage() {
        val link = base + "page?id=next"
        assertEquals(listOf("open_in_new_tab", "open_in_private_tab", "download_link", "copy", "share"), longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link))
        // An anchor hit is kept on the tab as HitResult.UNKNOWN with the link, before any entry is
        // picked.
        assertEquals(HitResult.UNKNOWN(link), store.state.selectedTab!!.content.hitResult)
        val page = store.state.selectedTab!!

        pick("open_in_new_tab")
        val opened = store.state.tabs.last()
        // The new tab is appended last, loads the link and names the page's tab as its parent.
        assertEquals(link to page.id, opened.content.url to opened.parentId)
        assertEquals(page.id, store.state.selectedTabId)
        // The page's tab stays selected, and its hit result is cleared once the entry is handled.
        assertNull(store.state.selectedTab!!.content.hitResult)
    }

    @Test
    fun aPhoneNumberIsCopied() {
        assertEquals(listOf("copy", "share"), longPress(WebView.HitTestResult.PHONE_TYPE, "5550100000"))

        pick("copy")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("5550100000", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun anImageIsSharedByItsAddress() {
        val image = base + "icons/logo.png"
        assertEquals(listOf("open_image_in_new_tab", "save_image", "scan_qr_code", "copy", "share"), longPress(WebView.HitTestResult.IMAGE_TYPE, image))

        pick("share")
        var sent = shadowOf(activity.application).nextStartedActivity
        // Sharing may come wrapped in a chooser, and the intent inside it is the one checked.
        if (sent.action == Intent.ACTION_CHOOSER) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to image, sent.action to sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
