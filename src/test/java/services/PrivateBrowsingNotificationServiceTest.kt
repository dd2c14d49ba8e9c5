package services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.settings.provider.components
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** While private tabs are open an ongoing notification offers to close them. */
@RunWith(RobolectricTestRunner::class)
class PrivateBrowsingNotificationServiceTest {

    @Test
    fun theNotificationClosesThePrivateTabs() {
        val app = RuntimeEnvironment.getApplication()
        val store = app.components.core.store
        store.dispatch(TabListAction.AddTabAction(createTab("https://n.example/", id = "n")))
        store.dispatch(TabListAction.AddTabAction(createTab("https://p.example/", id = "p", private = true)))

        val controller = Robolectric.buildService(PrivateBrowsingNotificationService::class.java).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.single().flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

        controller.withIntent(Intent(AbstractPrivateNotificationService.ACTION_ERASE)).startCommand(0, 2)
        assertEquals(listOf("n"), store.state.tabs.map { it.id })
    }
}
