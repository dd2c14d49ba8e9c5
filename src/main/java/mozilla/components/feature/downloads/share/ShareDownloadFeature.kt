/*
 * Downloads a resource a browser tab asks to share, then either shares the file or scans it for a
 * QR code. start() watches the tab's share state in the store and hands each change to
 * ShareStartCollector, which fetches the file into the share cache folder and calls back into
 * analyzeImage for QR content. Scanning decodes the image with Coil, then with a padded PNG copy
 * if the first pass finds nothing, and passes the decoded text to resultHandler. storeSubscription
 * is shared with the collector: share jobs run inside it, so stop() cancels them too.
 */
package mozilla.components.feature.downloads.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.LifecycleOwner
import app.browser.ActionHandler
import app.common.ToastHelper
import com.talvono.browser.oversea.R
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import http.HttpFetcher
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.log.logger.Logger
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import dimens.DimensionUtils

class ShareDownloadFeature(
    val context: Context,
    val cacheContext: Context,
    val httpClient: HttpFetcher,
    val store: BrowserStore,
    val tabId: String?,
    val resultHandler: ActionHandler,
) : LifecycleAwareFeature {
    val logger = Logger("ShareDownloadMiddleware")

    /**
     * Built on first scan only, then reused for every later scan.
     */
    val scanOptions: Lazy<HmsScanAnalyzerOptions> = lazy { HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create() }

    /**
     * Set by start() and cancelled by stop(); it stays null until start() runs.
     */
    var storeSubscription: CoroutineScope? = null

    init {
        // Clears files left in the share cache folder by earlier instances; this job is not
        // awaited, so it runs alongside any share that starts right after construction.
        CoroutineScope(Dispatchers.IO).launch {
            logger.debug("Deleting previous cache of shared files")
            File(cacheContext.cacheDir, "mozac_share_cache").listFiles()?.forEach {
                it.delete()
            }
        }
    }

    /**
     * The MIME type is guessed from the file extension only. A path ending in ".pdf", or one with
     * no known extension, shows the invalid-code toast without reading the file.
     */
    suspend fun analyzeImage(filePath: String) {
        val uri = Uri.parse("file://$filePath")

        val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeType == null || !mimeType.startsWith("image/")) {
            ToastHelper.showToastRes(context, R.string.common_qr_code_invalid)
            return
        }

        val firstResult = scanImage(uri, padding = 0)
        if (firstResult.isNullOrEmpty()) {
            // The second pass retries the same image with a white 10 dp border drawn around it.
            val secondResult = scanImage(uri, padding = DimensionUtils.dpToPx(10))
            if (secondResult.isNullOrEmpty()) {
                ToastHelper.showToastRes(context, R.string.common_qr_code_invalid) // 失败提示
            } else {
                resultHandler(secondResult)
            }
        } else {
            resultHandler(firstResult)
        }
    }

    suspend fun scanImage(
        uri: Uri,
        padding: Int,
    ): String? {
        val bitmap =
            if (padding == 0) {
                uriToBitmap(cacheContext, uri)
            } else {
                uriToPngBitmapWithPadding(cacheContext, uri, padding)
            }

        if (bitmap != null) {
            // The finally block recycles the bitmap whether decoding returns, fails or throws, so
            // the bitmap must not be used after this call.
            return try {
                withContext(Dispatchers.IO) {
                    val result = ScanUtil.decodeWithBitmap(context, bitmap, scanOptions.value)
                    // Only the first detected code is used; no codes yields null.
                    result?.getOrNull(0)?.showResult
                }
            } finally {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
        return null
    }

    suspend fun uriToBitmap(
        context: Context,
        uri: Uri,
    ): Bitmap? {
        // A new loader is built on each call and is not shared.
        val loader = ImageLoader.Builder(context).build()
        val request =
            ImageRequest
                .Builder(context)
                .data(uri)
                .allowHardware(false)
                .build()
        // Any result other than success, or a drawable that is not a bitmap, returns null.
        val result = loader.execute(request) as? SuccessResult ?: return null

        return (result.drawable as? BitmapDrawable)?.bitmap
    }

    /**
     * 将 Uri 转 bitmap，并应用 padding 生成 PNG 源数据
     */
    suspend fun uriToPngBitmapWithPadding(
        context: Context,
        uri: Uri,
        padding: Int,
    ): Bitmap? =
        try {
            withContext(Dispatchers.IO) {
                // stream
                val inputStream = context.contentResolver.openInputStream(uri)
                // If decoding fails, srcBitmap is null and the size read on the next line throws,
                // which the catch turns into null.
                val srcBitmap = inputStream.use { BitmapFactory.decodeStream(it) }

                // 生成带 padding 的 bitmap（PNG 原始数据）
                val padded = Bitmap.createBitmap(srcBitmap.width + 2 * padding, srcBitmap.height + 2 * padding, srcBitmap.config ?: Bitmap.Config.ARGB_8888)
                val canvas = Canvas(padded)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(srcBitmap, padding.toFloat(), padding.toFloat(), null)
                // The source is recycled once drawn, so only the padded copy and its PNG bytes
                // remain.
                srcBitmap.recycle()

                // 得到 PNG Bitmap
                ByteArrayOutputStream().use { baos ->
                    padded.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    // The padded bitmap can be recycled here because the PNG bytes already hold
                    // its pixels; the returned bitmap is decoded fresh from them.
                    padded.recycle()
                    BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size())
                }
            }
        } catch (_: Exception) {
            null
        }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Stopping the lifecycle cancels the subscription and any share still in progress.
     */
    override fun onStop(owner: LifecycleOwner) {
        stop()
    }

    /**
     * mapNotNull skips states where the tab is not found, and ifChanged lets a state through only
     * when its share value differs from the last one.
     */
    override fun start() {
        storeSubscription =
            store.flowScoped(null) { flow ->
                flow
                    .mapNotNull { it.findTabOrCustomTabOrSelectedTab(tabId) }
                    .ifChanged {
                        it.content.share
                    }
                    .collect(ShareStartCollector(this@ShareDownloadFeature))
            }
    }

    override fun stop() {
        storeSubscription?.cancel()
    }
}
