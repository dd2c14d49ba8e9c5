package com.talvono.browser.oversea

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obtezo.browser.BrowserObtezoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/**
 * The app started as Android starts it: the manifest's Application, then HomeActivity by its
 * launcher intent, with the stand-in server answering the app's requests.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    private fun launch(): HomeActivity {
        val context = ApplicationProvider.getApplicationContext<BrowserObtezoApplication>()
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(context, HomeActivity::class.java))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aFirstStartShowsTheUserAgreement() {
        val activity = launch()

        assertEquals(R.id.userAgreementFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.agreeButton).isShown)
    }

    @Test
    fun agreeingShowsTheHomeScreen() {
        val activity = launch()

        activity.findViewById<View>(R.id.agreeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.homeFragment, activity.navHostFragment.navController.currentDestination?.id)
    }
}
