/*
 * Checks that readApkInfo returns null, instead of throwing, for a file named like an APK whose
 * content is not an archive.
 */
package com.talvono.browser.oversea.components.download

import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadApkInfoTest {
    @Test
    fun aDownloadThatIsNoApkGivesNoAppInfoInsteadOfThrowing() {
        val context = RuntimeEnvironment.getApplication()
        // Only the name ends in .apk; the content is plain text.
        val file = File(context.filesDir, "broken.apk").apply { writeText("not an archive") }

        assertNull(context.packageManager.readApkInfo(file))
    }
}
