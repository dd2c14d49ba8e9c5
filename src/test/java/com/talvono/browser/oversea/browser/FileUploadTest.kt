/*
 * Drives a page's file chooser the way the WebView would, and checks what reaches the page. Setup
 * accepts the agreement and then opens a stub-server page in HomeActivity. chooseFile calls the
 * app's chrome client with hand-built chooser params, checks the picker activity it starts, and
 * appends every callback value to answers. Each test then returns a picker result through
 * Robolectric and checks the callback: one copied file for a picked image, and null for a cancel.
 */
package com.talvono.browser.oversea.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaType
import github.leavesczy.matisse.internal.MatisseActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer
import java.io.File

/** Job 27: a page's file input opens the media picker; what is picked reaches the page as a copy in the cache. */
@RunWith(RobolectricTestRunner::class)
class FileUploadTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity
    private lateinit var page: EnginePage

    /** What the page answers: each call of the WebView's callback. */
    private val answers = mutableListOf<Array<Uri>?>()

    /**
     * Runs before each test. The app is launched from the launcher and the agreement is accepted
     * first; only then does a second start open the page's URL in HomeActivity.
     */
    @Before
    fun page() {
        val url = BrowserStubServer.start().baseUrl() + "page?id=upload"
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
        page = EnginePage(activity)
    }

    /** The page's `<input type=file accept=...>` is tapped: the picker that opens, with what it offers. */
    private fun chooseFile(accept: String, multiple: Boolean): Pair<Intent, Matisse> {
        // Stands in for the WebView's params. Only the mode and the accept type come from the
        // arguments; there is no title and no filename hint, and capture is off.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = if (multiple) MODE_OPEN_MULTIPLE else MODE_OPEN
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // Returning true means the app has taken the request and will call the callback itself.
        // Each value the callback receives is appended to answers.
        assertTrue(page.chrome.onShowFileChooser(page.webView, { answers += it }, params))
        // Lets the app's pending work run before the test looks for the activity it started.
        host.settle(500)
        // This takes the intent out of Robolectric's queue of started activities. The same intent
        // is later handed back with receiveResult.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MatisseActivity::class.java.name, picker.component?.className)
        // The picker's settings are read back from the extra keyed by Matisse's class name.
        return picker to picker.getSerializableExtra(Matisse::class.java.name, Matisse::class.java)!!
    }

    @Test
    fun thePickedImageReachesThePageAsACopy() {
        val (picker, offered) = chooseFile("image/*", multiple = false)
        assertEquals(MediaType.ImageOnly to 1, offered.mediaType to offered.maxSelectable)
        // The page gets no answer while the picker is still open.
        assertTrue(answers.isEmpty())

        // A real file with three known bytes, so the content the page receives can be compared.
        val photo = File(activity.filesDir, "photo.jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val picked = MediaResource(1, "camera", "Camera", Uri.fromFile(photo), photo.path, photo.name, "image/jpeg")
        val result = Intent().putParcelableArrayListExtra(MediaResource::class.java.name, arrayListOf(picked))
        // The result goes back to the activity paired with the very intent the picker was started
        // with, as Android would deliver it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result)
        host.settle(500)

        // Each single() call fails unless there is exactly one element: the callback must have run
        // once, and with exactly one Uri.
        val sent = answers.single()!!.single()
        // The page gets a different Uri from the picked file but the same bytes, so it receives a
        // copy and not the original file.
        assertNotEquals(Uri.fromFile(photo), sent)
        assertArrayEquals(byteArrayOf(7, 8, 9), File(sent.path!!).readBytes())
    }

    @Test
    fun backingOutOfThePickerAnswersThePageWithNothing() {
        // "video/mp4" in multiple mode must give VideoOnly with a limit above one.
        val (picker, offered) = chooseFile("video/mp4", multiple = true)
        assertEquals(MediaType.VideoOnly, offered.mediaType)
        assertTrue(offered.maxSelectable > 1)

        // A cancel carries no data intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null)
        host.settle(500)

        // A cancel still answers the page exactly once, with null. Under the WebView's contract, a
        // chooser that is never answered keeps the page's file input from opening again.
        assertEquals(1, answers.size)
        assertNull(answers.single())
    }
}
