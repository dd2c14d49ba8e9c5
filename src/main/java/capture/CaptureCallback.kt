package capture

import java.io.File

/**
 * A page of the screenshot preview: the screenshot screen saves, shares and rotates through the
 * page that is shown. Each page gives its file through getCropFileSuspend (the normal page, after
 * cropping) or getSavedFile (the long page, the capture as it is); the other one defaults to it.
 */
interface CaptureCallback {

    /** Saves the page's image to the album; true when it was stored. */
    suspend fun save(): Boolean

    /** The image file to share. */
    suspend fun getCropFileSuspend(): File? = getSavedFile()

    /** The capture file that the page shows. */
    suspend fun getSavedFile(): File? = getCropFileSuspend()

    /** Turns the crop; only the normal page can rotate, the others ignore it. */
    fun rotateCrop() {}

    /** Told when the capture shown by the page is done with. */
    fun onCaptureDone() {}
}
