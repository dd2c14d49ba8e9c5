/*
 * Checks two things: that BrowserFileProvider, registered under the authority built from the
 * package name, hands out content URIs for a file in the app's files folder, and that
 * formatFromFileName maps a file name to a FormatEnum by its extension.
 */
package com.talvono.browser.oversea.components.download

import android.app.Application
import android.content.pm.ProviderInfo
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserFileProviderTest {
    @Test
    fun aDownloadedFileGetsAContentUriUnderTheAuthorityTheInstallCodeUses() {
        val context = RuntimeEnvironment.getApplication()
        val authority = "${context.packageName}.components.download.fileprovider"
        // Registers the provider with the same authority that getUriForFile is asked for below.
        Robolectric.buildContentProvider(BrowserFileProvider::class.java)
            .create(ProviderInfo().apply { this.authority = authority; grantUriPermissions = true })
        val file = File(context.filesDir, "a.apk")
            .apply { parentFile!!.mkdirs(); writeText("apk") }

        val uri = FileProvider.getUriForFile(context, authority, file)

        assertEquals("content", uri.scheme)
        assertEquals(authority, uri.authority)
    }

    @Test
    fun aFileKindIsFoundByItsExtensionWhateverItsCase() {
        // The uppercase .APK extension still maps to APK.
        assertEquals(FormatEnum.APK, "Game.APK".formatFromFileName())
        // A name without an extension falls back to OTHER.
        assertEquals(FormatEnum.OTHER, "notes".formatFromFileName())
    }
}
