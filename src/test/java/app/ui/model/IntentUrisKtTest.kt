/*
 * Checks IntentUrisKt.hasContentOrFileUri on three intents. An https VIEW intent is not flagged
 * and a content VIEW intent is. So is a SEND intent whose EXTRA_STREAM holds a file URI, so the
 * check reads the stream extra as well as the data.
 */
package app.ui.model

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntentUrisKtTest {

    @Test
    fun linksFromOtherAppsMustNotCarryContentOrFileUris() {
        assertFalse(IntentUrisKt.hasContentOrFileUri(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))))
        assertTrue(IntentUrisKt.hasContentOrFileUri(Intent(Intent.ACTION_VIEW, Uri.parse("content://app/secret"))))
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///data/data/app/db"))
        assertTrue(IntentUrisKt.hasContentOrFileUri(share))
    }
}
