/*
 * Drives the shortcut edit screen end to end. editScreen launches the app, accepts the agreement
 * and taps the home grid's add cell; every test must call it first because it assigns the lateinit
 * activity that storage and addShortcut read. Shortcuts are added through the toolbar action and
 * its dialog, or through a common site's cell, and each result is checked both in shortcut storage
 * and on screen. The drag helper sends the grid raw touch events and advances the main looper
 * between them, so the touch handling sees the long press and the gradual moves.
 */
package com.talvono.browser.oversea.home.torbetro

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.settings.provider.SettingsProvider
import app.torbetro.TorbeTroDialog
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BrowserStubServer
import java.time.Duration

/** Editing the home shortcuts (jobs 4, 5): the edit screen's add dialog, its common sites and the drag that reorders the grid. */
@RunWith(RobolectricTestRunner::class)
class TorbeTroFragmentTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity
    /**
     * A getter rather than a stored value, so it always uses the activity that editScreen most
     * recently started.
     */
    private val storage get() = SettingsProvider.components(activity).core.shortcutStorage

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    /**
     * Depth-first search that checks the view itself before its children; the cast is unchecked,
     * so a wrong T only fails where the result is used.
     */
    private fun <T : View> find(view: View, test: (View) -> Boolean): T? = when {
        test(view) -> @Suppress("UNCHECKED_CAST") (view as T)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /** From the home screen's add cell to the edit screen. */
    private fun editScreen(): TorbeTroFragment {
        activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val add = activity.getString(R.string.shortcut_add_title)
        var cell = find<View>(activity.window.decorView) { it is TextView && it.text.toString() == add }!!
        // Climbs from the matching label to the view that is a direct child of a RecyclerView, so
        // performClick goes to the item view rather than the label inside it.
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        cell.performClick()
        host.settle(1000)
        assertEquals(R.id.torbeTroFragment, activity.navHostFragment.navController.currentDestination?.id)
        // The destination on screen is the nav host's primary navigation fragment; the cast throws
        // if it is any other fragment.
        return activity.navHostFragment.childFragmentManager.primaryNavigationFragment as TorbeTroFragment
    }

    /** Taps the toolbar's "add shortcut" action and fills the dialog it opens. */
    private fun addShortcut(title: String, url: String) {
        val toolbar = activity.findViewById<Toolbar>(R.id.navigationToolbar)!!
        // performIdentifierAction returns false when the menu has no add_shortcut item, and the
        // assertion then fails.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.add_shortcut, 0))
        host.settle(1000)
        // Takes the most recent dialog Robolectric recorded, so no other dialog may open between
        // the tap and this line.
        val dialog = ShadowDialog.getLatestDialog() as TorbeTroDialog
        dialog.binding.titleInput.setText(title)
        dialog.binding.urlInput.setText(url)
        dialog.binding.confirmButton.performClick()
        host.settle(1000)
    }

    @Test
    fun aShortcutAddedByTitleAndAddressIsTheUsersOwn() = runBlocking {
        editScreen()

        addShortcut("Docs", "https://docs.example.com/")

        val saved = storage.getShortcutsByUrl("https://docs.example.com/")
        assertEquals("Docs", saved?.title)
        assertEquals(true, saved?.isUserAdded)
    }

    /** Job 5: a common site's add button stores the site as a shortcut, and home shows it. */
    @Test
    fun aCommonSitesAddButtonPutsItOnHome() = runBlocking {
        // single() requires exactly one common-sites child fragment on the edit screen.
        val common = editScreen().childFragmentManager.fragments.filterIsInstance<CommonSitesFragment>().single()
        var cell = find<View>(common.requireView()) { it is TextView && it.text.toString() == "Maps" }!!
        while (cell.parent !is RecyclerView) cell = cell.parent as View

        // The click goes to the cell's bg view; performClick returns true only if that view has a
        // click listener.
        assertTrue(cell.findViewById<View>(R.id.bg)!!.performClick())
        host.settle(1000)

        // The Maps common site is expected to be stored under the stub server's search address
        // with q=maps.
        assertEquals("Maps", storage.getShortcutsByUrl(BrowserStubServer.start().baseUrl() + "search?q=maps")?.title)
        // Going back leaves the edit screen for home, where the new shortcut's title must appear
        // among the shown texts.
        activity.onBackPressedDispatcher.onBackPressed()
        host.settle(1000)
        assertEquals(R.id.homeFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertTrue(host.texts().contains("Maps"))
    }

    @Test
    fun draggingAUsersShortcutReordersTheGridAndKeepsEachShortcutTheUsersOwn() = runBlocking {
        val fragment = editScreen()
        addShortcut("Docs", "https://docs.example.com/")
        addShortcut("Maps", "https://maps.example.com/")
        // The grid is the first RecyclerView found depth first inside helpText.
        val grid = find<RecyclerView>(fragment.binding.helpText) { it is RecyclerView }!!
        // Lists the shortcut URLs in adapter order, skipping items whose entity is null, so only
        // real shortcuts are compared.
        val urls = { (0 until grid.adapter!!.itemCount).mapNotNull { fragment.binding.helpText.mAdapter.items[it].entity?.url } }
        assertEquals(listOf("https://docs.example.com/", "https://maps.example.com/"), urls())

        // Drags the second-last item onto the last; with an itemCount of 4, that is position 2
        // onto position 3.
        drag(grid, grid.adapter!!.itemCount - 2, grid.adapter!!.itemCount - 1)

        assertEquals(listOf("https://maps.example.com/", "https://docs.example.com/"), urls())
        // Sorting by the stored position checks that the new order was written to storage, not
        // only to the adapter.
        val stored = storage.getDao().getAllShortcuts().sortedBy { it.position }
        assertEquals(listOf("https://maps.example.com/", "https://docs.example.com/"), stored.map { it.url })
        assertEquals(listOf(true, true), stored.map { it.isUserAdded })
    }

    /** A finger held on the cell at [from] until the drag starts, moved onto the cell at [to] and lifted. */
    private fun drag(grid: RecyclerView, from: Int, to: Int) {
        // The main looper's shadow lets the helper advance time, so the long-press timeout can
        // expire between events.
        val looper = shadowOf(Looper.getMainLooper())
        // Centre of the item view within the grid, taken from its edges; the view holder must be
        // laid out, or !! throws.
        fun centre(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView
            .let { floatArrayOf((it.left + it.right) / 2f, (it.top + it.bottom) / 2f) }
        val (x0, y0) = centre(from).let { it[0] to it[1] }
        // A little past the target's centre: the drop target is the cell the dragged one has passed.
        val (x1, y1) = centre(to).let { it[0] + (it[0] - x0) / 4 to it[1] + (it[1] - y0) / 4 }
        // Every event carries this one down time, so they form a single gesture; each event's own
        // time is read fresh.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, x0, y0)
        // Holds still past the long-press timeout plus 100 ms, so the drag has started before the
        // first move.
        looper.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // Each move covers a further tenth of the way: going from x0 = 100 to x1 = 350, step 4
        // sends x = 100 + 250 * 4 / 10 = 200.
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10)
            looper.idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_UP, x1, y1)
        // Idles the looper for a second after the lift, then settles the host, before the caller
        // reads the adapter and storage.
        looper.idleFor(Duration.ofSeconds(1))
        host.settle(1000)
    }
}
