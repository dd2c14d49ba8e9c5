/*
 * Exercises two page prompts of the system engine against a store. With PromptFeature running, a
 * JavaScript alert must be handled, shown as a dialog with the page's message, and confirmed
 * through JsResult when OK is pressed. Without PromptFeature, a file chooser only leaves a
 * PromptRequest.File on the tab. The test answers that request by hand: it selects a file from
 * filesDir and then dismisses. Exactly one answer must reach the page, pointing at a copy with the
 * same content under cacheDir/uploads. Each test builds its own activity, engine, store and tab,
 * so the two share no state.
 */
package mozilla.components.browser.engine.system

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.webkit.JsResult
import androidx.fragment.app.FragmentActivity
import app.browser.SystemEngine
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.feature.prompts.PromptFeature
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagePromptsTest {

    @Test
    fun javaScriptAlertShowsADialogAndOkAnswersThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val engine = SystemEngine(activity, DefaultSettings())
        val store = BrowserStore(middleware = EngineMiddleware.create(engine))
        store.dispatch(TabListAction.AddTabAction(createTab("https://www.example.org/", id = "tab"), select = true))
        store.dispatch(EngineAction.LoadUrlAction("tab", "https://www.example.org/"))
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        val engineView = engine.createView(activity)
        activity.setContentView(engineView.asView())
        engineView.render(session)
        PromptFeature(activity, store, null, activity.supportFragmentManager).start()
        shadowOf(Looper.getMainLooper()).idle()

        var answered: Boolean? = null
        // The receiver runs when the result is confirmed or cancelled. result is true only after a
        // confirm.
        val result = JsResult { answered = it.result }
        // onJsAlert returns true when the client takes over showing the alert, rather than leaving
        // it to the WebView.
        val handled = shadowOf(session.webView).webChromeClient.onJsAlert(session.webView, "https://www.example.org/", "Hello", result)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(handled)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Hello", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, answered)
    }

    @Test
    fun fileInputGetsThePickedFileOnceAsACopyInTheCache() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val engine = SystemEngine(activity, DefaultSettings())
        val store = BrowserStore(middleware = EngineMiddleware.create(engine))
        store.dispatch(TabListAction.AddTabAction(createTab("https://www.example.org/", id = "tab"), select = true))
        store.dispatch(EngineAction.LoadUrlAction("tab", "https://www.example.org/"))
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        val engineView = engine.createView(activity)
        activity.setContentView(engineView.asView())
        engineView.render(session)
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen file sits in filesDir. A copy found in cacheDir therefore shows that the page
        // was handed a new file, not the original path.
        val chosen = File(activity.filesDir, "photo.jpg").apply { writeText("jpeg") }
        val answers = mutableListOf<Array<Uri>?>()

        // The FileChooserParams are null. Every answer is collected, so a second call shows up as
        // a second entry.
        shadowOf(session.webView).webChromeClient.onShowFileChooser(session.webView, { answers.add(it) }, null)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the chooser left no prompt request or more than one.
        val request = store.state.selectedTab!!.content.promptRequests.single() as PromptRequest.File
        request.onSingleFileSelected(activity, Uri.fromFile(chosen))
        // A dismiss after a selection must not answer the page again. The size check below would
        // catch a second answer such as null.
        request.onDismiss()

        assertEquals(1, answers.size)
        val copy = File(answers.single()!!.single().path!!)
        // The copy must sit directly in the uploads folder of the cache, not in a deeper folder.
        assertEquals(File(activity.cacheDir, "uploads"), copy.parentFile)
        assertEquals("jpeg", copy.readText())
    }
}
