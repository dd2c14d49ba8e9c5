/*
 * Inflates the download-start dialog's generated binding and checks that its progress view starts
 * hidden and still keeps a progress value set on it.
 */
package app.download.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserDownloadBindingTest {
    @Test
    fun theStartDialogLayoutInflatesWithItsProgressBarHidden() {
        // The layout is inflated through a Material Components light theme wrapped around the
        // Application context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val binding = BrowserDownloadBinding.inflate(LayoutInflater.from(context))

        binding.fileSizeProgressView.progress = 40
        binding.fileSizeProgressView.setText("40%")

        // Setting progress and text leaves the view GONE, while the progress value of 40 is kept.
        assertEquals(View.GONE, binding.fileSizeProgressView.visibility)
        assertEquals(40, binding.fileSizeProgressView.progress)
    }
}
