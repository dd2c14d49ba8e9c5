/*
 * Runs a QR scanning screen that decodes codes either from a live CameraX feed or from an image
 * picked from the album, then acts on the decoded text. Once camera permission is granted,
 * checkCameraPermissions obtains the ProcessCameraProvider asynchronously, and bindScan binds a
 * preview plus an ImageAnalysis use case whose frames pass through ScanAnalyzerHolder on a
 * single-thread executor. The first non-empty result unbinds the camera on the main thread and
 * goes to handleScanResult, which opens valid URLs in the browser and sends other text to a result
 * screen. Album images take a coroutine path through the HMS bitmap decoder and are retried once
 * with padding. The cached analyzer, camera and binding are shared state cleared in onDestroyView,
 * while the executor lasts until onDestroy.
 */
package com.talvono.browser.oversea.search.qr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.navigate
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.ext.setupHomeWindow
import com.talvono.browser.oversea.utils.BitmapUtils
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.huawei.agconnect.AGConnectInstance
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame
import databinding.FragmentQrBinding
import app.history.input.ActionQrToResult
import dimens.DimensionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.DownloadLogTags
import logging.DownloadLogger
import logging.debug
import app.settings2.PermissionUtils
import helpers.Permissions
import interaction.Dismissible
import theme.ThemeColors
import app.common.ViewUtils
import web.isValidUrl
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrFragment : BaseFragment(), Dismissible {
    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! below assumes it runs while
     * the view exists.
     */
    @JvmField
    var binding: FragmentQrBinding? = null
    val logger: DownloadLogger by lazy {
        DownloadLogger(DownloadLogTags.QR)
    }
    /**
     * A single thread means analyze calls never overlap. It is shut down in onDestroy rather than
     * onDestroyView, so it survives view recreation.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    @JvmField
    var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Shared by the live HMS analyzer and by the album decoder in process, so both accept the same
     * scan types.
     */
    private val scanOptions = HmsScanAnalyzerOptions.Creator()
        .setHmsScanTypes(8191)
        .create()
    /**
     * Cached by getScanAnalyzer, then destroyed and nulled in onDestroyView so a recreated view
     * builds a fresh one.
     */
    private var analyzer: HmsScanAnalyzer? = null
    var bindScanJob: Job? = null
    /**
     * Becomes true once the delayed hint has been shown. It is saved in the instance state, so
     * after a restore the hint reappears at once and bindScan does not start the 5-second timer
     * again.
     */
    private var showScanHint = false

    /**
     * Registered when the fragment is constructed, as activity result launchers must be registered
     * before the fragment is started. A null uri means nothing was picked, and it is ignored.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                analyzeImageFromAlbum(uri)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentQrBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onStart() {
        super.onStart()
        (activity as? HomeActivity)?.apply {
            dismissLoadingDialog()
            ThemeColors.apply(this)
        }
    }

    override fun onDestroyView() {
        // Brings back the navigation bars when the screen's view goes away.
        super.onDestroyView()
        activity?.window?.let {
            with(WindowInsetsControllerCompat(it, it.decorView)) {
                show(WindowInsetsCompat.Type.navigationBars())
            }
        }
        analyzer?.destory()
        analyzer = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops accepting new analysis tasks once the fragment itself is destroyed.
        executor.shutdown()
    }

    /**
     * Sets light system bar icons over the dark camera screen and lets hidden bars reappear on
     * swipe.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.let {
            with(WindowInsetsControllerCompat(it, it.decorView)) {
                isAppearanceLightStatusBars = false
            }
            with(WindowInsetsControllerCompat(it, it.decorView)) {
                isAppearanceLightNavigationBars = false
            }
            with(WindowInsetsControllerCompat(it, it.decorView)) {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
            }
            it.navigationBarColor = requireContext().getColor(android.R.color.transparent)
        }
        // Only the display cutout's left, right and bottom safe insets become margins; the top
        // margin is left as it is. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.contentLayout) { view, windowInsets ->
            windowInsets.displayCutout?.let {
                view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = it.safeInsetLeft
                    rightMargin = it.safeInsetRight
                    bottomMargin = it.safeInsetBottom
                }
            }
            WindowInsetsCompat.CONSUMED
        }
        setupHomeWindow()

        // Syncs the flash icon with the real torch state, which may have changed while the screen
        // was paused. The camera is null until the first successful bind.
        camera?.let {
            if (it.cameraInfo.torchState.value != TorchState.ON) {
                binding!!.imageView.setImageResource(R.mipmap.ic_flash_off)
            } else {
                binding!!.imageView.setImageResource(R.mipmap.ic_flash_on)
            }
        }
        // Runs on every resume, so granting permission in system settings and returning starts
        // scanning. Each call goes through bindScan, which unbinds before binding again.
        checkCameraPermissions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps only the hint flag; it is read back in onViewCreated.
        outState.putBoolean("key_show_scan_hint", showScanHint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logger.debug("qr page created, restored:${savedInstanceState != null}")
        binding!!.apply {
            albumLayout.visibility = View.VISIBLE
            flashButton.visibility = View.VISIBLE
            albumLayout.setOnClickListener {
                imagePickerLauncher.launch("image/*")
            }
            flashButton.setOnClickListener {
                // Does nothing before a camera is bound or on devices without a flash unit. The
                // icon is chosen from the state before toggling, so if the torch was on, the off
                // icon is shown.
                camera?.apply {
                    if (cameraInfo.hasFlashUnit()) {
                        val isFlashOn = cameraInfo.torchState.value == TorchState.ON
                        cameraControl.enableTorch(!isFlashOn)
                        imageView.setImageResource(
                            if (isFlashOn) R.mipmap.ic_flash_off else R.mipmap.ic_flash_on
                        )
                    }
                }
            }

            // COMPATIBLE mode makes PreviewView render through a TextureView.
            previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

            // A fresh start asks for any missing permissions and checks again in the callback. A
            // restored instance only checks, without prompting again.
            if (savedInstanceState == null) {
                getDeniedPermissions(Permissions.qrScan) {
                    checkCameraPermissions()
                }
            } else {
                val deniedPermissions = checkCameraPermissions()
                showScanHint = savedInstanceState.getBoolean("key_show_scan_hint")
                // The hint is shown after a restore only if it had been shown before and the
                // camera permission is now granted.
                hint.visibility = if (showScanHint && deniedPermissions.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            permissionHint.setOnClickListener {
                getDeniedPermissions(Permissions.qrScan) {
                    checkCameraPermissions()
                }
            }
            closeButton.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override val isFullscreen: Boolean
        get() = false

    override fun isDarkTheme(): Boolean {
        return false
    }

    /** Feeds camera frames to the HMS analyzer and reports the first decoded text. */
    inner class ScanAnalyzerHolder(
        val analyzer: HmsScanAnalyzer,
        val callback: (String) -> Unit
    ) : ImageAnalysis.Analyzer {
        /**
         * Volatile because it is written on the executor thread. While a frame is being decoded,
         * or after a result has been delivered, new frames are closed straight away. It is reset
         * only when decoding finds nothing, so the callback fires at most once per holder.
         */
        @Volatile
        var scanning = false

        override fun analyze(image: ImageProxy) {
            if (scanning) {
                image.close()
                return
            }
            scanning = true
            val result = try {
                // Decodes only the first entry of the returned SparseArray. Any exception is
                // treated as no result, so scanning continues with the next frame.
                val results = analyzer.analyseFrame(MLFrame.fromBitmap(image.toBitmap()))
                if (results != null && results.size() > 0) results.valueAt(0)?.showResult else null
            } catch (e: Exception) {
                null
            }
            // Each frame must be closed before CameraX delivers the next one. This happens before
            // the callback, so a slow callback never holds the frame.
            image.close()
            if (result.isNullOrEmpty()) {
                scanning = false
            } else {
                // Runs on the executor thread; the callback set up in bindScan moves the work to
                // the main thread.
                callback(result)
            }
        }
    }

    fun bindScan(cameraProvider: ProcessCameraProvider) {
        try {
            // bindScan is called from the provider future's listener, which can fire after the
            // view has been destroyed.
            if (!isAdded || view == null || binding == null) {
                logger.log(
                    "qr bind scan skipped, isAdded:${isAdded}, viewExists:${view != null}, bindingExists:${binding != null}",
                    null
                )
                return
            }
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding!!.previewView.surfaceProvider)
            // Uses the back camera when there is one and otherwise falls back to the front camera.
            val hasBackCamera = cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
            val cameraSelector = if (hasBackCamera) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
            logger.debug("qr camera selected, backCamera:$hasBackCamera")

            // Checks again because the front camera may be missing too; in that case the no-camera
            // hint is shown and nothing is bound.
            if (!cameraProvider.hasCamera(cameraSelector)) {
                logger.log("qr no available camera", null)
                binding!!.noCameraHint.visibility = View.VISIBLE
                return
            }
            binding!!.noCameraHint.visibility = View.GONE

            val analyzer = getScanAnalyzer()
            if (analyzer == null) {
                logger.log("qr bind scan failed:analyzer unavailable", null)
                ViewUtils.showToast(R.string.lib_download_toast_error, this)
                return
            }

            // Asks for 1280x720 frames. KEEP_ONLY_LATEST drops older frames while the analyzer is
            // busy, so the decoder always sees the newest image.
            val analysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1280, 720))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.clearAnalyzer()
            analysis.setAnalyzer(executor, ScanAnalyzerHolder(analyzer) { result ->
                view?.post {
                    cameraProvider.unbindAll()
                    handleScanResult(result)
                }
            })

            // A destroyed lifecycle cannot own a camera binding, so nothing is bound then.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            // Clears use cases from an earlier bind, for example one done by a previous onResume,
            // before binding the new pair.
            cameraProvider.unbindAll()
            logger.debug("qr bind camera start")
            // Bound to the view lifecycle, so CameraX stops the camera when the view is destroyed.
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                analysis,
                preview
            )
            logger.debug("qr bind camera success")

            if (!showScanHint) {
                // The block runs only while the view is at least started. After 5000 ms without a
                // result it reveals the hint and records that in showScanHint.
                bindScanJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(5000)
                    binding!!.hint.visibility = View.VISIBLE
                    showScanHint = true
                }
            }
        } catch (e: Exception) {
            logger.log("qr bind scan failed:${e.message}", null)
            e.printStackTrace()
            ViewUtils.showToast(R.string.lib_download_toast_error, this)
        }
    }

    /**
     * Returns the cached analyzer if there is one. Otherwise it gives null when the user agreement
     * has not been accepted. If it is accepted, it initializes AGConnect and builds the analyzer,
     * logging any failure and returning null so callers can show an error.
     */
    fun getScanAnalyzer(): HmsScanAnalyzer? {
        analyzer?.let { return it }
        if (!ThirdPartyUtils.isAgreed()) {
            logger.log("qr init hms scan analyzer failed:user agreement not accepted", null)
            return null
        }
        val result = runCatching {
            AGConnectInstance.initialize(requireContext().applicationContext)
            HmsScanAnalyzer(scanOptions)
        }
        result.exceptionOrNull()?.let {
            logger.log("qr init hms scan analyzer failed:${it.message}", null)
        }
        return result.getOrNull()?.also {
            logger.debug("qr init hms scan analyzer success")
            analyzer = it
        }
    }

    /**
     * Text that passes isValidUrl opens in the browser with the current search engine. When the
     * activity is not a HomeActivity, nothing happens. Any other text goes to the result screen
     * through the ActionQrToResult navigation from this destination.
     */
    fun handleScanResult(value: String) {
        if (!isAdded) {
            logger.log("qr result ignored:fragment not added", null)
            return
        }
        logger.debug("qr result detected, isUrl:${value.isValidUrl()}, length:${value.length}")
        if (value.isValidUrl()) {
            val homeActivity = activity
            if (homeActivity is HomeActivity) {
                homeActivity.openToBrowserAndLoad(
                    value,
                    BrowserDirection.FromQr,
                    ViewUtils.getSearchEngine(requireComponents.core.store.state.search)
                )
            }
        } else {
            navigate(R.id.qrFragment, ActionQrToResult(value))
        }
    }

    /**
     * Returns the permissions still denied and, as side effects, toggles the permission hint and
     * starts the camera binding when none are denied. Callers in onViewCreated use the returned
     * array to decide whether to show the hint.
     */
    fun checkCameraPermissions(): Array<String> {
        val deniedPermissions = PermissionUtils.getDeniedPermissions(requireContext(), Permissions.qrScan)
        logger.debug("qr camera permission check, granted:${deniedPermissions.isEmpty()}")

        if (deniedPermissions.isEmpty()) {
            binding!!.permissionHint.visibility = View.GONE
            logger.debug("qr start scanning")
            binding!!.previewLoading.startAnimation()
            val cameraProviderFuture = try {
                ProcessCameraProvider.getInstance(requireContext())
            } catch (e: Exception) {
                logger.log("qr get camera provider failed:${e.message}", null)
                e.printStackTrace()
                null
            }

            // When the provider cannot be obtained, only a toast is shown; the loading animation
            // started above keeps running.
            if (cameraProviderFuture == null) {
                ViewUtils.showToast(R.string.lib_download_toast_error, this)
            } else {
                // The listener runs on the main thread after the future completes, so get()
                // returns without waiting. The provider is kept in the field before binding.
                cameraProviderFuture.addListener(
                    {
                        val provider = cameraProviderFuture.get()
                        cameraProvider = provider
                        bindScan(provider)
                    },
                    ContextCompat.getMainExecutor(requireContext())
                )
            }
        } else {
            binding!!.permissionHint.visibility = View.VISIBLE
        }
        return deniedPermissions
    }

    /**
     * Builds a new ImageLoader on each call. Hardware bitmaps are disabled so the result is a
     * software bitmap whose pixels the decoder can read. The casts expect a successful load of a
     * BitmapDrawable.
     */
    private suspend fun uriToBitmap(context: Context, uri: Uri): Bitmap? {
        val imageLoader = ImageLoader.Builder(context).build()
        val request = ImageRequest.Builder(context).data(uri).allowHardware(false).build()
        val result = imageLoader.execute(request)
        return ((result as SuccessResult).drawable as BitmapDrawable).bitmap
    }

    /** Decodes the picked image, retrying once with padding added around it. */
    fun analyzeImageFromAlbum(uri: Uri) {
        // Runs in the fragment's lifecycle scope, so the decode is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                logger.debug("qr analyze album image start")
                // The first attempt uses the image as picked. Only if it yields nothing is a
                // second attempt made with 10 dp of padding, which adds a margin around a code
                // that touches the image edge.
                var result = analyzeImageFromAlbum(uri, 0)
                if (result.isNullOrEmpty()) {
                    logger.debug("qr analyze album image retry with padding")
                    result = analyzeImageFromAlbum(uri, DimensionUtils.dpToPx(10))
                }
                if (!result.isNullOrEmpty()) {
                    logger.debug("qr analyze album image success, length:${result.length}")
                    handleScanResult(result)
                } else {
                    logger.debug("qr analyze album image no result")
                    ViewUtils.showToast(R.string.lib_download_toast_analyze_failed, this@QrFragment)
                }
            } catch (e: Exception) {
                logger.log("qr analyze album image failed:${e.message}", null)
                e.printStackTrace()
                ViewUtils.showToast(R.string.lib_download_toast_analyze_failed, this@QrFragment)
            }
        }
    }

    /**
     * The isAdded check comes first because requireContext throws once the fragment is detached.
     */
    private suspend fun analyzeImageFromAlbum(uri: Uri, paddingValue: Int): String? {
        if (!isAdded) {
            logger.log("qr analyze album image skipped:fragment not added", null)
            return null
        }
        val bitmap = if (paddingValue != 0) {
            BitmapUtils.uriToPngBitmapWithPadding(requireContext(), uri, paddingValue)
        } else {
            uriToBitmap(requireContext(), uri)
        }
        if (bitmap == null) {
            logger.log("qr analyze album image failed:bitmap null, padding:$paddingValue", null)
            return null
        }
        // The bitmap is recycled whether or not decoding succeeds, because it is used only for
        // this one decode.
        try {
            return process(bitmap)
        } finally {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Decodes on the Default dispatcher to keep the main thread free, returning the first result's
     * text or null when there are no results.
     */
    private suspend fun process(bitmap: Bitmap): String? = withContext(Dispatchers.Default) {
        val results = ScanUtil.decodeWithBitmap(context, bitmap, scanOptions)
        if (results.isNullOrEmpty()) null else results.getOrNull(0)?.showResult
    }

    /** Stops the camera use cases bound by [bindScan]. */
    fun releaseCamera(cameraProvider: ProcessCameraProvider) = cameraProvider.unbindAll()

    /** Opens the image picker for a QR image from the album. */
    fun openAlbum() = imagePickerLauncher.launch("image/*")
}
