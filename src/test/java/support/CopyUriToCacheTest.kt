/*
 * Checks copyUriToCache with a file Uri. A file written under filesDir is copied into the uploads
 * folder of the cache dir, under a name ending in an underscore plus the source name, with the
 * same content. Only that suffix is checked, so whatever comes before the underscore is not pinned
 * down.
 */
package support

import android.app.Application
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The manifest's Application is not in the build yet (left-out.txt): a plain one hosts the test.
@Config(application = Application::class)
class CopyUriToCacheTest {

    @Test
    fun theChosenFileIsCopiedIntoTheCacheUnderItsName() {
        val context = RuntimeEnvironment.getApplication()
        val chosen = File(context.filesDir, "photo.png").apply { writeText("image bytes") }

        val copy = File(copyUriToCache(context, Uri.fromFile(chosen)).path!!)

        assertTrue(copy.path.startsWith(File(context.cacheDir, "uploads").path))
        assertTrue(copy.name.endsWith("_photo.png"))
        assertEquals("image bytes", copy.readText())
    }
}
