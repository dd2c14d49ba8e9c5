package com.talvono.browser.oversea.customtabs

import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.settings.provider.components
import com.talvono.browser.oversea.IntentReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page opened as a custom tab by another app: its own activity and fragment, closed by back. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppBrowserActivityTest {

    @Test
    fun aCustomTabIntentOpensTheCustomTabAndBackClosesIt() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
            .putExtra("android.support.customtabs.extra.SESSION", null as IBinder?)
        val receiver = Robolectric.buildActivity(IntentReceiverActivity::class.java, intent).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(receiver).nextStartedActivity
        assertEquals(ExternalAppBrowserActivity::class.java.name, started.component!!.className)
        val store = RuntimeEnvironment.getApplication().components.core.store
        val customTab = store.state.customTabs.single()
        assertEquals("https://example.com/", customTab.content.url)

        val activity = Robolectric.buildActivity(ExternalAppBrowserActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val fragment = navHost.childFragmentManager.fragments.filterIsInstance<ExternalAppBrowserFragment>().single()
        assertNotNull(fragment.view)

        assertTrue(fragment.handleBackPressed())
        assertTrue(store.state.customTabs.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
