/*
 * Exercises the feedback screens against BrowserStubServer. The @Before step launches the app,
 * accepts the first prompt and navigates to the feedback screen. Each test then works through the
 * submit, historyRows and destination helpers, which share the host and the activity. The paging
 * test also seeds the server directly over HTTP with call, then scrolls each list with
 * rowsToTheEnd until its item count stops growing.
 */
package com.talvono.browser.oversea.settings.feedback

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer
import java.net.HttpURLConnection
import java.net.URL

/** The feedback screens (jobs 61 to 63), from the feedback screen the menu opens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity
    /**
     * A nanosecond stamp makes the text unique to each test instance, so the text lookups find
     * this run's rows even when other feedback is listed.
     */
    private val content = "froze ${System.nanoTime()}"

    @Before
    fun feedbackScreen() {
        BrowserStubServer.start()
        activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.feedbackFragment)
        host.settle(500)
    }

    private fun destination() = activity.navHostFragment.navController.currentDestination?.id

    /**
     * Clicks the view named by category, types text into content_input, then clicks "iv7". Each
     * click must report true, or the test fails at that click.
     */
    private fun submit(category: String, text: String) {
        assertTrue(host.click(category))
        activity.findViewById<EditText>(R.id.content_input)!!.setText(text)
        assertTrue(host.click("iv7"))
    }

    /**
     * Clicks "iv8" and checks that the app lands on the feedback history before handing back its
     * recycler view.
     */
    private fun historyRows(): RecyclerView {
        assertTrue(host.click("iv8"))
        assertEquals(R.id.feedbackHistoryFragment, destination())
        return activity.findViewById(R.id.recycler_view)!!
    }

    /** Jobs 61 and 62: each feedback sent is confirmed and listed in the history, the newest first, with its type. */
    @Test
    fun sentFeedbackIsListedInTheHistory() {
        submit("tv2", "$content (1)")
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast())
        submit("tv4", "$content (2)")

        val rows = historyRows()

        // The check uses at least two rather than exactly two, because the history may also list
        // feedback from elsewhere.
        assertTrue(rows.childCount >= 2)
        val texts = host.texts()
        // The newer text must come first. If either text is missing, the check fails: -1 for the
        // newer is outside the range, and -1 for the older leaves the range empty. For example,
        // indices 2 and 5 pass, while 5 and 2 fail.
        assertTrue(texts.indexOf("$content (2)") in 0 until texts.indexOf("$content (1)"))
        assertTrue(texts.containsAll(listOf("Type: Performance", "Type: Other")))
    }

    /** Job 63: a history row opens its conversation, where a reply written in the input sheet is sent and listed. */
    @Test
    fun aRowOpensItsConversationWhereAReplyIsSent() {
        submit("tv1", content)
        historyRows().getChildAt(0).performClick()
        host.settle()
        assertEquals(R.id.customerServiceFragment, destination())
        assertTrue(host.texts().contains(content))

        assertTrue(host.click("content_text"))
        val conversation = activity.navHostFragment.childFragmentManager.primaryNavigationFragment!!
        val sheet = conversation.childFragmentManager.findFragmentByTag("ServiceInputDialogFragment") as DialogFragment
        val sheetView = sheet.dialog!!.window!!.decorView
        sheetView.findViewById<EditText>(R.id.edit_text)!!.setText("any news?")
        sheetView.findViewById<View>(R.id.submit_button)!!.performClick()
        host.settle(500)
        assertTrue(host.click("submit_button"))

        val replies = activity.findViewById<RecyclerView>(R.id.reply_list)!!
        assertTrue((0 until replies.childCount).any { i -> texts(replies.getChildAt(i)).contains("any news?") })
    }

    /** Jobs 62 and 63: past three pages (20 rows each) every feedback and every reply is listed once. */
    @Test
    fun longListsShowEachFeedbackAndReplyOnce() {
        val server = BrowserStubServer.start()
        // Creating 61 items means three pages of 20 plus one, so the last item only appears once a
        // fourth page loads. Each id is pulled from the raw answer text, and !! fails the test if
        // no quoted numeric id is found.
        val ids = (1..61).map { server.call("feedback/create", "\"content\":\"$content $it\",\"category\":\"1\"") }
            .map { Regex("\"id\":\"(\\d+)").find(it)!!.groupValues[1] }
        // All replies go to the last feedback created, which is the newest one and so the first
        // row in the history.
        repeat(61) { server.call("feedback/reply/add", "\"feedbackId\":\"${ids.last()}\",\"replyContent\":\"reply $it\"") }
        // The expected total is read from the server's count field using a one-row page, since the
        // history may also hold earlier feedback.
        val total = Regex("\"count\":\"(\\d+)").find(server.call("feedback/list", "\"page\":0,\"limit\":1"))!!.groupValues[1]

        val history = historyRows()
        assertEquals(total.toInt(), rowsToTheEnd(history))
        // Scrolling back to the top gives position 0 a view holder again;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        history.scrollToPosition(0)
        host.settle(500)
        history.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle()

        assertEquals(61, rowsToTheEnd(activity.findViewById(R.id.reply_list)!!))
    }

    /** Posts [params] to the server's [path] as the app does; the answer's text. */
    private fun BrowserStubServer.call(path: String, params: String): String {
        val connection = URL(baseUrl() + "browser/" + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write("{\"appid\":\"browser\",\"device\":{},\"params\":{$params}}".toByteArray()) }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    /** The list's row count once it is scrolled to its end, where no further page comes. */
    private fun rowsToTheEnd(list: RecyclerView): Int {
        var count = -1
        while (count != list.adapter!!.itemCount) {
            count = list.adapter!!.itemCount
            list.scrollToPosition(count - 1)
            host.settle(500)
        }
        return count
    }

    /**
     * Gathers the text of every TextView below view, depth first in child order; any other leaf
     * view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
