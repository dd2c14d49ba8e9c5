package com.talvono.browser.oversea.customtabs

import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.navigation.fragment.NavHostFragment
import app.settings.provider.components
import com.talvono.browser.oversea.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page opened as a custom tab by another app: its own activity and fragment, closed by the system back at its root. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppBrowserActivityTest {

    @Test
    fun aCustomTabIntentOpensTheCustomTabAndSystemBackClosesIt() {
        val host = AppHost()
        val store = RuntimeEnvironment.getApplication().components.core.store
        for (url in listOf("https://example.com/", "https://example.org/news?id=2")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .putExtra("android.support.customtabs.extra.SESSION", null as IBinder?)
            // The manifest sends it to IntentReceiverActivity, which opens the custom tab and hands on.
            val activity = host.start(intent) as ExternalAppBrowserActivity
            // Until the user has agreed, the user agreement shows over it first.
            host.click("agreeButton")
            assertEquals(url, store.state.customTabs.single().content.url)

            val navHost = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            val fragment = navHost.childFragmentManager.fragments.filterIsInstance<ExternalAppBrowserFragment>().single()
            assertNotNull(fragment.view)

            @Suppress("DEPRECATION")
            activity.onBackPressed()
            host.settle(500)
            assertTrue(store.state.customTabs.isEmpty())
            assertTrue(activity.isFinishing)
        }
    }
}
