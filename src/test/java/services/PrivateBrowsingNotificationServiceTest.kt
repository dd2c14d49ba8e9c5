/*
 * Runs the whole app through AppHost against a local BrowserStubServer. After the consent screen
 * it opens one normal page and one private page by VIEW intents. It then finds the start of
 * PrivateBrowsingNotificationService among the services the app asked for, runs that service by
 * hand and reads its notification. Robolectric only records started services, hence the manual
 * create and startCommand. Sending the erase action to the same service must leave only the normal
 * tab in the app's store.
 */
package services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.settings.provider.components
import com.talvono.browser.oversea.AppHost
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/** Job 78: while private tabs are open an ongoing notification says so and offers to close them. */
@RunWith(RobolectricTestRunner::class)
class PrivateBrowsingNotificationServiceTest {

    @Test
    fun aPrivateTabStartsTheNotificationWhichTellsOfItAndClosesThePrivateTabs() {
        val server = BrowserStubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // The test stops here unless agreeButton could be clicked; the later intents are only
        // meaningful once the launcher screen has been passed this way.
        assertTrue(host.click("agreeButton"))
        val normal = server.baseUrl() + "page?id=3"
        host.start(Intent(Intent.ACTION_VIEW, Uri.parse(normal)))
        // The private_browsing_mode extra opens this page in a private tab, which is what the
        // notification and the later erase act on.
        host.start(Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "page?id=7")).putExtra("private_browsing_mode", true))

        // nextStartedService takes the recorded start intents one at a time and gives null once
        // none remain, which ends the sequence; first throws if the service was never asked for.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PrivateBrowsingNotificationService::class.java.name }
        val controller = Robolectric.buildService(PrivateBrowsingNotificationService::class.java, started).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also checks that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("Browser (private)", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Tap to close the private tabs", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The erase intent goes to the same controller, so the service that posted the
        // notification is the one that closes the tabs; afterwards only the normal page's url is
        // left.
        controller.withIntent(Intent(AbstractPrivateNotificationService.ACTION_ERASE)).startCommand(0, 2)
        assertEquals(listOf(normal), app.components.core.store.state.tabs.map { it.content.url })
    }
}
