package com.talvono.browser.oversea.appsearch

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.provider.components
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.browser.EnginePage
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.BrowserRecommendAppView
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BrowserStubServer

/**
 * The app-search screens as a caller reaches them: a deep link or the store's search intent handed to the running
 * home screen, the stand-in server answering the searches.
 */
@RunWith(RobolectricTestRunner::class)
class AppSearchEntryTest {

    private val host = AppHost()

    @Before
    fun agreed() {
        BrowserStubServer.start()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
    }

    private fun deepLink(query: String, extra: String? = null): HomeActivity {
        val link = "obtezo_searchapp://link?id=$query"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("uri", link)
        if (extra != null) intent.putExtra("extra", extra)
        return host.start(intent) as HomeActivity
    }

    private fun HomeActivity.destination() = navHostFragment.navController.currentDestination?.id

    /** Job 64 and 65: the link's keyword is searched and the server's matching apps are listed. */
    @Test
    fun aSearchLinkListsTheAppsMatchingItsKeyword() {
        val activity = deepLink("chat")

        assertEquals(R.id.appSearchFragment, activity.destination())
        assertTrue(host.texts().containsAll(listOf("Quick Chat", "Chat Room Lite")))
        assertFalse(host.texts().contains("Photo Frame"))
    }

    /** Job 65: the store's search extra opens app search on its query. */
    @Test
    fun theStoresSearchExtraOpensAppSearch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("open_to_app_search_query", "photo")
        val activity = host.start(intent) as HomeActivity

        assertEquals(R.id.appSearchFragment, activity.destination())
        assertTrue(host.texts().contains("Photo Frame"))
    }

    /** Job 66: a link naming a package looks the app up; with no app of the recommended source it falls back to the app search on the link's keyword. */
    @Test
    fun aPackageLinkWithoutARecommendedAppFallsBackToTheSearchDialog() {
        val activity = deepLink("chat", """{"dhSessionId":"s1","packageName":"com.example.quickchat"}""")

        val navController = activity.navHostFragment.navController
        assertEquals(R.id.recommendAppSearchFragment, navController.previousBackStackEntry?.destination?.id)
        assertEquals(R.id.appSearchFragment, activity.destination())
        assertTrue(host.texts().contains("Quick Chat"))
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's row [name] in the result list. */
    private fun row(activity: HomeActivity, name: String): BrowserRecommendAppView {
        val list = activity.findViewById<RecyclerView>(R.id.app_search_suggestion)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filterIsInstance<BrowserRecommendAppView>().first { it.binding.title.text == name }
    }

    /** Taps OK on the confirmation the app shows before it leaves for another app. */
    private fun confirm() {
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.add_shortcut_confirm)!!.performClick()
        host.settle(500)
    }

    /**
     * Job 64: an app the device has is offered to open, and opens once confirmed; one it lacks is offered to install;
     * a deep-link app's row runs its deep link.
     */
    @Test
    fun anInstalledAppOpensAndADeepLinkAppRunsItsLink() {
        val info = PackageInfo().apply {
            packageName = "com.example.quickchat"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.quickchat" }
        }
        val launcher = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = info.packageName; name = "Main"; applicationInfo = info.applicationInfo }
        }
        shadowOf(app.packageManager).installPackage(info)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName), launcher,
        )
        val activity = deepLink("chat")
        assertEquals("Install", row(activity, "Chat Room Lite").binding.actionText.text)
        val installed = row(activity, "Quick Chat").binding.actionText
        assertEquals("Open", installed.text)

        installed.performClick()
        host.settle(500)
        confirm()

        assertEquals("com.example.quickchat", shadowOf(app).nextStartedActivity.`package`)

        val weather = deepLink("weather")
        row(weather, "Weather Now").performClick()
        host.settle(500)
        confirm()

        assertEquals(Uri.parse("weathernow://home"), shadowOf(app).nextStartedActivity.data)
    }

    /**
     * Job 66: the app found for the package opens its detail page (an app of the "f" source) or its third-party site in
     * the browser, in place of the lookup: back from the page does not look it up again.
     */
    @Test
    fun aPackageLinkOpensTheDetailPageOrTheThirdPartySiteOfTheAppFound() {
        val base = BrowserStubServer.start().baseUrl()
        for ((pkg, page) in listOf("com.example.maps" to "apps/com.example.maps?from=f&ts=", "com.example.radio" to "apps/com.example.radio?site=third")) {
            val activity = deepLink("x", """{"dhSessionId":"s1","packageName":"$pkg"}""")

            assertEquals(R.id.browserFragment, activity.destination())
            assertTrue(activity.components.core.store.state.selectedTab!!.content.url.startsWith(base + page))
            // getBackStackEntry throws for a destination that is not on the back stack.
            assertTrue(runCatching { activity.navHostFragment.navController.getBackStackEntry(R.id.recommendAppSearchFragment) }.isFailure)
        }
    }

    /**
     * Job 67: the recommended app of a package link is on a third-party site (an app store's page, opened from the
     * recommendation); a link of that page of type 1 opens the blocked-app notice with the app's name.
     */
    @Test
    fun aBlockedAppLinkOnTheRecommendedSiteOpensTheNotice() {
        val activity = deepLink("spin", """{"dhSessionId":"s2","packageName":"com.example.luckyspin"}""")
        assertEquals(R.id.browserFragment, activity.destination())

        EnginePage(activity).follow("obtezo_searchapp://link?type=1&id=com.example.luckyspin&appName=Lucky%20Spin")
        host.settle()

        assertEquals(R.id.appBlacklistFragment, activity.destination())
        assertTrue(host.texts().contains("Lucky Spin"))
    }

    /** Job 67's sibling, type 0: such a link searches its app name in app search. */
    @Test
    fun anAppSearchLinkOnTheRecommendedSiteSearchesTheAppName() {
        val activity = deepLink("spin", """{"dhSessionId":"s3","packageName":"com.example.luckyspin"}""")

        EnginePage(activity).follow("obtezo_searchapp://link?type=0&id=com.example.notes&appName=Pocket%20Notes")
        host.settle()

        assertEquals(R.id.appSearchFragment, activity.destination())
        assertTrue(host.texts().contains("Pocket Notes"))
    }
}
