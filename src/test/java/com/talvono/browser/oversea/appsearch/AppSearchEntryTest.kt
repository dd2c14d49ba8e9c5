package com.talvono.browser.oversea.appsearch

import android.content.Intent
import android.net.Uri
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.browser.EnginePage
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
