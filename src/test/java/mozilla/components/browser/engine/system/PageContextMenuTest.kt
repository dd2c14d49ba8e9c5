/*
 * Sets up a system-engine tab in a fragment activity, with ContextMenuFeature and the default
 * context-menu candidates. It then fakes a long press on a link: the WebView's hit-test result is
 * set to an anchor and the view's long-click handler runs. The dialog that appears is read back,
 * and picking its first item must open the link as a new last tab. That tab's parent must be the
 * current tab, and the current tab must stay selected. The main looper is idled after each step so
 * queued work runs before the next check.
 */
package mozilla.components.browser.engine.system

import android.app.AlertDialog
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.browser.SystemEngine
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.feature.contextmenu.ContextMenuCandidate
import mozilla.components.feature.contextmenu.ContextMenuFeature
import mozilla.components.feature.contextmenu.ContextMenuUseCases
import mozilla.components.feature.tabs.TabsUseCases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageContextMenuTest {

    @Test
    fun longPressOnALinkOffersItAndOpensItInANewTabBehindThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val engine = SystemEngine(activity, DefaultSettings())
        val store = BrowserStore(middleware = EngineMiddleware.create(engine))
        store.dispatch(TabListAction.AddTabAction(createTab("https://www.example.org/", id = "tab"), select = true))
        store.dispatch(EngineAction.LoadUrlAction("tab", "https://www.example.org/"))
        // The engine session is only present after the load action. The cast relies on it being
        // the system engine's session type.
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        val engineView = engine.createView(activity) as SystemEngineView
        activity.setContentView(engineView)
        engineView.render(session)
        val contextMenuUseCases = ContextMenuUseCases(store)
        val candidates = ContextMenuCandidate.defaultCandidates(activity, TabsUseCases(store), contextMenuUseCases, engineView)
        ContextMenuFeature(activity.supportFragmentManager, store, candidates, engineView, contextMenuUseCases).start()
        shadowOf(Looper.getMainLooper()).idle()

        // SRC_ANCHOR_TYPE marks a plain link. Its URL is the one the new tab must end up loading.
        shadowOf(session.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.example.org/next"))
        // A true result means the view took the long click, which is what leads to the menu
        // dialog.
        assertTrue(engineView.onLongClick(engineView))
        shadowOf(Looper.getMainLooper()).idle()
        val menu = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Open link in new tab", menu.listView.adapter.getItem(0))
        shadowOf(menu).clickOnItem(0)
        shadowOf(Looper.getMainLooper()).idle()

        // The new tab is expected at the end of the tab list, and it opens behind the page, so the
        // selected id stays "tab".
        val opened = store.state.tabs.last()
        assertEquals("https://www.example.org/next", opened.content.url)
        assertEquals("tab", opened.parentId)
        assertEquals("tab", store.state.selectedTabId)
    }
}
