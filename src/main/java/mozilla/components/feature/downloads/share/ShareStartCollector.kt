/*
 * Collects tab states and, for each internet resource to share, downloads it into the share cache
 * folder on the IO dispatcher. It then scans the file as a QR code or shares it, on the main
 * thread. The work is launched into the feature's storeSubscription scope with
 * ShareExceptionHandler, and the share request is consumed right after launching.
 */
package mozilla.components.feature.downloads.share

import android.webkit.URLUtil
import handler.ShareExceptionHandler
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import mozilla.components.browser.state.action.ShareResourceAction
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.content.ShareResourceState
import mozilla.components.concept.fetch.Request
import mozilla.components.support.ktx.kotlin.sanitizeURL
import dimens.DimensionUtils

class ShareStartCollector(
    val feature: ShareDownloadFeature,
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        (value.content.share as? ShareResourceState.InternetResource)?.let { resource ->
            feature.logger.debug("Starting the sharing process")

            // If the feature has no subscription scope, nothing is launched, but the request below
            // is still consumed.
            feature.storeSubscription?.launch(ShareExceptionHandler(feature)) {
                // The 1000 ms limit covers the download, the file write and the scan or share step
                // together.
                withTimeout(1000L) {
                    val file =
                        withContext(Dispatchers.IO) {
                            val request = Request(url = resource.url.sanitizeURL(), private = resource.private)
                            // A response already attached to the resource is reused; otherwise the
                            // sanitized URL is fetched.
                            val response = resource.response ?: feature.httpClient.fetch(request)
                            // Any non-200 status closes the response and throws, so no file is
                            // written.
                            if (response.status != 200) {
                                response.close()
                                throw RuntimeException("Resource is not available to download")
                            }
                            response.body.use { body ->
                                // 写入分享缓存目录
                                val directory = File(feature.cacheContext.cacheDir, "mozac_share_cache").apply { mkdirs() }
                                // The name is guessed from the URL, so a later share with the same
                                // name overwrites the earlier file.
                                File(directory, URLUtil.guessFileName(resource.url, null, null)).also { target ->
                                    target.outputStream().use { body.stream.copyTo(it) }
                                }
                            }
                        }

                    withContext(Dispatchers.Main) {
                        // The content type "qr_code" routes the file to scanning instead of
                        // sharing.
                        if (resource.contentType == "qr_code") {
                            feature.analyzeImage(file.canonicalPath)
                        } else {
                            DimensionUtils.shareFile(feature.cacheContext, file.canonicalPath, resource.contentType, null, null)
                        }
                    }
                }
            }

            // Consuming the request clears it from the tab while the download may still be
            // running.
            feature.store.dispatch(ShareResourceAction.ConsumeShareAction(value.id))
        }
    }
}
