// Stand-in for Matisse's capture screen (io.github.leavesczy:matisse is not served): has the
// device's camera app take a picture into the Uri the capture strategy makes, and returns it.
package github.leavesczy.matisse.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import github.leavesczy.matisse.MatisseCapture
import github.leavesczy.matisse.MediaResource

class MatisseCaptureActivity : ComponentActivity() {
    private lateinit var capture: MatisseCapture
    private var imageUri: Uri? = null

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = imageUri
        val resource = if (taken && uri != null) capture.captureStrategy.loadResource(this, uri) else null
        if (resource == null && uri != null) capture.captureStrategy.onTakePictureCanceled(this, uri)
        if (resource == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(MediaResource::class.java.name, resource))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        capture = intent.getSerializableExtra(MatisseCapture::class.java.name) as? MatisseCapture ?: run {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        imageUri = savedInstanceState?.getParcelable(KEY_URI)
        if (savedInstanceState != null) return
        val uri = capture.captureStrategy.createImageUri(this)
        if (uri == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        imageUri = uri
        takePicture.launch(uri)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_URI, imageUri)
    }

    companion object {
        private const val KEY_URI = "matisse_capture_uri"
    }
}
