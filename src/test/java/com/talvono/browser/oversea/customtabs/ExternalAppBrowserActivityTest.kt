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

/** A page opened as a custom tab by another app: its own activity and fragment, closed by back. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppBrowserActivityTest {

    @Test
    fun aCustomTabIntentOpensTheCustomTabAndBackClosesIt() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
            .putExtra("android.support.customtabs.extra.SESSION", null as IBinder?)
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        // The manifest sends it to IntentReceiverActivity, which opens the custom tab and hands on.
        val activity = host.start(intent) as ExternalAppBrowserActivity
        val store = RuntimeEnvironment.getApplication().components.core.store

        assertEquals("https://example.com/", store.state.customTabs.single().content.url)

        val navHost = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val fragment = navHost.childFragmentManager.fragments.filterIsInstance<ExternalAppBrowserFragment>().single()
        assertNotNull(fragment.view)

        assertTrue(fragment.handleBackPressed())
        assertTrue(store.state.customTabs.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
