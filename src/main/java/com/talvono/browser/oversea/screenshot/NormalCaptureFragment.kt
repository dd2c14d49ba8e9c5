/*
 * Shows a captured image file in a crop view and turns the user's crop into a PNG file, either
 * saved into the photo album or handed back to the host screen. The image path comes from the
 * "capture_path" argument. onCreateView stores the binding and onViewCreated loads the image. The
 * CaptureCallback entry points rotateCrop, save and getCropFileSuspend all use that binding, so
 * they only work between onCreateView and onDestroyView. Both save and getCropFileSuspend go
 * through getCropFile, which writes a new file on each call.
 */
package com.talvono.browser.oversea.screenshot

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import capture.CaptureCallback
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.utils.MediaStoreUtils
import app.common.ViewUtils
import java.io.File
import databinding.FragmentNormalCaptureBinding

/**
 * A fragment to preview and process the normal capture.
 */
class NormalCaptureFragment : Fragment(), CaptureCallback {

    /**
     * The arguments are read lazily on first use, in onViewCreated, and the value is null when the
     * key is absent.
     */
    private val filePath by lazy {
        requireArguments().getString("capture_path")
    }

    private var binding: FragmentNormalCaptureBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        return FragmentNormalCaptureBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewUtils.setToolbarTitle(R.string.text_normal_capture_preview, this)
        // If the path is missing or names no existing file, the view is left without an image.
        val path = filePath ?: return
        if (!File(path).exists()) {
            return
        }
        binding!!.cropImageView.setImageUri(Uri.fromFile(File(path)))
    }

    override fun rotateCrop() {
        binding!!.cropImageView.rotateImage(50)
    }

    /**
     * Crops into the app's external "Screenshot" directory, using a millisecond timestamp in the
     * name so earlier crops are not overwritten. Any exception from crop is printed and treated as
     * failure, so callers get either a written file or null.
     */
    suspend fun getCropFile(): File? {
        val dir = requireContext().getExternalFilesDir("Screenshot")
        val file = File(dir, "screenshot_crop_${System.currentTimeMillis()}.png")
        val cropOk = try {
            binding!!.cropImageView.crop(file)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!cropOk) {
            return null
        }
        return file
    }

    /**
     * Succeeds only when a crop file was produced and insertPic2Album returned a non-null result.
     */
    override suspend fun save(): Boolean {
        val file = getCropFile() ?: return false
        val name = "screenshot_normal_${System.currentTimeMillis()}.png"
        val url = MediaStoreUtils.insertPic2Album(requireActivity(), file, name)
        return url != null
    }

    override suspend fun getCropFileSuspend(): File? {
        return getCropFile()
    }

}
