/*
 * Shows a long screenshot from the file named by the "capture_path" argument in a
 * SubsamplingScaleImageView, scaled so its width fits the screen minus side margins. As a
 * CaptureCallback it saves that file into the media album under a timestamped name and hands back
 * the file itself. The binding exists only between onCreateView and onDestroyView, and image setup
 * runs in the view lifecycle scope.
 */
package com.talvono.browser.oversea.screenshot

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import bridge.CaptureResultBinding
import capture.CaptureCallback
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.utils.MediaStoreUtils.insertPic2Album
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import dimens.dp
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings2.ScreenUtils

class LongCaptureFragment : Fragment(), CaptureCallback {

    /**
     * Null when there are no arguments or no "capture_path" key.
     */
    val filePath: String? by lazy {
        // Lazy, so the argument is read once on first access.
        arguments?.getString("capture_path")
    }

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    var binding: CaptureResultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.__long_capture_fragment, container, false).also {
            binding = CaptureResultBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val path = filePath ?: return
        // With no path or no file the view stays empty.
        if (!File(path).exists()) return

        viewLifecycleOwner.lifecycleScope.launch {
            // Only the image bounds are decoded, to get its width
            val imageDimensions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Runs off the main thread; only outWidth and outHeight are filled, no pixels are
            // kept.
            withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path, imageDimensions) }

            val imageView = binding!!.imageView
            val uri = File(path).toUri()
            imageView.setImage(ImageSource.uri(uri))
            imageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {})
            imageView.apply {
                // Fit the image width to the screen, minus 20dp on each side
                val scale = (ScreenUtils.getScreenWidth() - 20.dp() * 2f) / imageDimensions.outWidth
                // Doubles the larger of the fit scale and the current maximum, so the user can
                // zoom past the fit scale.
                maxScale = max(scale, maxScale) * 2
                setScaleAndCenter(scale, PointF(0f, 0f))
            }
        }
    }

    override suspend fun save(): Boolean {
        val path = filePath
        // A null or blank path reports failure without touching the album.
        if (path.isNullOrBlank()) return false

        val file = File(path)
        if (!file.exists()) return false

        // The millisecond timestamp keeps repeated saves from sharing a name; success means a
        // non-null uri came back.
        val uri = insertPic2Album(requireActivity(), file, "screenshot_long_${System.currentTimeMillis()}.png")
        return uri != null
    }

    override suspend fun getSavedFile(): File? {
        val path = filePath
        if (path.isNullOrBlank()) return null

        val file = File(path)
        // Same checks as save, but the existing file is returned as is.
        if (!file.exists()) return null

        return file
    }

    /**
     * Nothing is done on completion.
     */
    override fun onCaptureDone() {
    }
}
