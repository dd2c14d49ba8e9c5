package handler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import mozilla.components.feature.downloads.share.ShareDownloadFeature

/** Catches what a share job throws (download failure, timeout, write error) and logs it on [feature]'s logger. */
class ShareExceptionHandler(
    private val feature: ShareDownloadFeature,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        feature.logger.error("Failed to share the resource", exception)
    }
}
