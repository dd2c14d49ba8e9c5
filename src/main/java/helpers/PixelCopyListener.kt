package helpers

import android.graphics.Bitmap
import android.view.PixelCopy

/** Hands [bitmap] to [onCaptured] once the copy succeeded, or null when it failed. */
class PixelCopyListener(
    private val bitmap: Bitmap,
    private val onCaptured: (Bitmap?) -> Unit,
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        onCaptured(if (copyResult == PixelCopy.SUCCESS) bitmap else null)
    }
}
