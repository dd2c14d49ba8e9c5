/*
 * Refusing the agreement on a first launch must kill the app's own process, checked through
 * Robolectric's ShadowProcess, and leave ThirdPartyUtils reporting no agreement.
 */
package com.talvono.browser.oversea

import android.content.Intent
import android.os.Process
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess
import server.BrowserStubServer

/** The first-run agreement's refusal. */
@RunWith(RobolectricTestRunner::class)
class UserAgreementFragmentTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        // Each test needs BrowserStubServer up before the launch, because the app's startup
        // requests go to it.
        BrowserStubServer.start()
    }

    @Test
    fun disagreeingEndsTheProcessWithoutConsent() {
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

        assertTrue(host.click("disagreeButton"))

        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertFalse(ThirdPartyUtils.isAgreed())
    }
}
