/*
 * Checks how two screens' argument classes read a Bundle. The recommended-app screen gets back its
 * three values as given and requires a package name. The blocked-app notice accepts a null icon.
 */
package app.appsearch

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendAppSearchFragmentArgsTest {

    @Test
    fun readsWhatTheDeepLinkPassesToTheRecommendedAppScreen() {
        // The bundle ExternalDeepLinkIntentProcessor.navigateToRecommendAppSearch builds.
        val bundle = Bundle().apply {
            putString("searchQuery", "chat")
            putString("searchPackageName", "com.example.quickchat")
            putInt("from", 2)
        }
        assertEquals(
            RecommendAppSearchFragmentArgs("chat", "com.example.quickchat", 2),
            RecommendAppSearchFragmentArgs.fromBundle(bundle),
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun missingPackageNameIsRefused() {
        val bundle = Bundle().apply {
            putString("searchQuery", "chat")
            putInt("from", 2)
        }
        RecommendAppSearchFragmentArgs.fromBundle(bundle)
    }

    @Test
    fun blockedAppNoticeTakesAMissingIcon() {
        val bundle = Bundle().apply {
            putString("appName", "Quick Chat")
            // Here the key is present with a null value, unlike the missing package name above,
            // and fromBundle turns it into a null appIcon.
            putString("appIcon", null)
        }
        assertNull(AppBlacklistFragmentArgs.fromBundle(bundle).appIcon)
    }
}
