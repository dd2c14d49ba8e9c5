// Stand-in for Matisse's capture (io.github.leavesczy:matisse is not served): takes a picture with
// the device's camera app into a new MediaStore image and returns it.
package github.leavesczy.matisse

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import github.leavesczy.matisse.internal.MatisseCaptureActivity
import java.io.Serializable

/** Where a picture is taken to, and how it is read back. */
interface CaptureStrategy : Serializable {
    /** A new writable Uri for the picture, or null when none can be made. */
    fun createImageUri(context: Context): Uri?

    fun loadResource(context: Context, imageUri: Uri): MediaResource?

    fun onTakePictureCanceled(context: Context, imageUri: Uri)
}

/** Takes pictures into the shared Pictures collection of the MediaStore. */
class MediaStoreCaptureStrategy : CaptureStrategy {
    override fun createImageUri(context: Context): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    override fun loadResource(context: Context, imageUri: Uri): MediaResource? =
        MediaStoreQuery.query(context, imageUri, null, emptyArray()).firstOrNull()

    override fun onTakePictureCanceled(context: Context, imageUri: Uri) {
        context.contentResolver.delete(imageUri, null, null)
    }
}

class MatisseCapture(val captureStrategy: CaptureStrategy) : Serializable

/** Opens MatisseCaptureActivity; the result is the picture taken, or null. */
class MatisseCaptureContract : ActivityResultContract<MatisseCapture, MediaResource?>() {
    override fun createIntent(context: Context, input: MatisseCapture): Intent =
        Intent(context, MatisseCaptureActivity::class.java).putExtra(MatisseCapture::class.java.name, input)

    override fun parseResult(resultCode: Int, intent: Intent?): MediaResource? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(MediaResource::class.java.name, MediaResource::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(MediaResource::class.java.name)
        }
    }
}
