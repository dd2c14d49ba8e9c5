/*
 * Starts the app from its launcher intent and accepts the first prompt. It then sends a view
 * intent straight to AuthIntentReceiverActivity and checks two things: that AuthCustomTabActivity
 * ends up on top, and that the store's only custom tab holds the same URL.
 */
package com.talvono.browser.oversea.settings.account

import android.content.Intent
import android.net.Uri
import android.os.IBinder
import app.settings.provider.components
import com.talvono.browser.oversea.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BrowserStubServer

/** Job 73: an auth intent runs through the custom-tab processor and lands in the sign-in custom tab. */
@RunWith(RobolectricTestRunner::class)
class AuthIntentReceiverActivityTest {

    @Test
    fun anAuthIntentOpensItsPageInTheAuthCustomTab() {
        val server = BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val url = server.baseUrl() + "page?id=auth"
        val app = RuntimeEnvironment.getApplication()
        // The session extra key is present, but its value is a null binder, so no actual session
        // object is handed over.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .putExtra("android.support.customtabs.extra.SESSION", null as IBinder?)
            .setClassName(app, AuthIntentReceiverActivity::class.java.name)

        val top = host.start(intent)

        assertEquals(AuthCustomTabActivity::class.java, top.javaClass)
        // single() throws unless the store holds exactly one custom tab, so this also checks that
        // the intent created exactly one.
        assertEquals(url, app.components.core.store.state.customTabs.single().content.url)
    }
}
