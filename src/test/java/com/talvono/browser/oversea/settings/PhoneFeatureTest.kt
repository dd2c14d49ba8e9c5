/*
 * Checks how PhoneFeature.getAction reads site-permission actions out of a BrowserSettings built
 * on the bare Robolectric Application, so none of the app's own start-up runs. One test shows a
 * stored action replacing the feature's default. The other shows that the inaudible-autoplay
 * feature turns a stored ask into allowed, while its audible sibling reads blocked.
 */
package com.talvono.browser.oversea.settings

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.settings2.BrowserSettings
import mozilla.components.feature.sitepermissions.SitePermissionsRules.Action
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneFeatureTest {

    private val settings = BrowserSettings(RuntimeEnvironment.getApplication())

    @Test
    fun actionChosenInSettingsIsTheFeaturesDefault() {
        // Nothing is stored yet, so this is the camera's own default.
        assertEquals(Action.ASK_TO_ALLOW, PhoneFeature.CAMERA.getAction(settings))

        settings.setPermissionAction(PhoneFeature.CAMERA, Action.BLOCKED)

        assertEquals(Action.BLOCKED, PhoneFeature.CAMERA.getAction(settings))
    }

    @Test
    fun autoplayAskReadsAsItsOwnDefault() {
        settings.setPermissionAction(PhoneFeature.AUTOPLAY_INAUDIBLE, Action.ASK_TO_ALLOW)

        // ASK_TO_ALLOW was stored but ALLOWED comes back, so for this feature getAction does not
        // just return the stored value.
        assertEquals(Action.ALLOWED, PhoneFeature.AUTOPLAY_INAUDIBLE.getAction(settings))
        assertEquals(Action.BLOCKED, PhoneFeature.AUTOPLAY_AUDIBLE.getAction(settings))
    }
}
