/*
 * Launches the app and checks that the camera's default starts as ask-to-allow. It then opens the
 * feature screen with CAMERA passed as its phoneFeature argument, clicks the radio inside the
 * second option, and reads the action back through the same settings object.
 */
package com.talvono.browser.oversea.settings.sitepermissions

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.settings.PhoneFeature
import mozilla.components.feature.sitepermissions.SitePermissionsRules.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** Job 80: on a feature's screen, choosing "blocked" makes blocking that feature's default for every site. */
@RunWith(RobolectricTestRunner::class)
class SitePermissionsManagePhoneFeatureTest {

    @Test
    fun choosingBlockedStoresItAsTheFeaturesDefault() {
        BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.top as HomeActivity
        val settings = SettingsProvider.getSettings(activity)
        // Checking the starting value first shows that the later BLOCKED comes from the click, not
        // from earlier state.
        assertEquals(Action.ASK_TO_ALLOW, PhoneFeature.CAMERA.getAction(settings))

        // The screen receives its feature under the phoneFeature key, as a Serializable.
        val args = Bundle().apply { putSerializable("phoneFeature", PhoneFeature.CAMERA) }
        activity.navHostFragment.navController.navigate(R.id.sitePermissionsManagePhoneFeatureFragment, args)
        host.settle(500)
        // The click goes to the radio view inside second_option, not to the option row itself.
        activity.findViewById<View>(R.id.second_option)!!.findViewById<View>(R.id.radio)!!.performClick()

        assertEquals(Action.BLOCKED, PhoneFeature.CAMERA.getAction(settings))
    }
}
