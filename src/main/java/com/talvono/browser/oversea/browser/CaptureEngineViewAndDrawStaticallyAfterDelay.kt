/*
 * Captures the engine view's thumbnail for BrowserAnimator and limits the wait with a coroutine
 * delay. The capture callback and the waiting coroutine share two flags, timeout and completed.
 * launchCaptureEngineViewAndDrawStaticallyAfterDelay starts the wait in the scope it is given.
 */
package com.talvono.browser.oversea.browser

import app.browser.fragments.ScreenshotBackgroundSetter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 截取 EngineView 截图；若在 [delayMs] 内仍未完成，则以 false 回调 [onComplete]。
 */
internal suspend fun captureEngineViewAndDrawStaticallyAfterDelay(
    animator: BrowserAnimator,
    delayMs: Long,
    onComplete: (Boolean) -> Unit,
) {
    val timeout = Ref.BooleanRef()
    val completed = Ref.BooleanRef()
    // If the fragment is gone or detached, the function returns without calling onComplete.
    if (animator.fragmentRef.get()?.isAdded != true) return
    // If the engine view reference is cleared, no capture starts, so completed stays false and the
    // delay ends in onComplete(false).
    animator.engineViewRef.get()?.captureThumbnail(
        ScreenshotBackgroundSetter(animator, timeout, completed, onComplete)
    )
    delay(delayMs)
    if (!completed.element) {
        // The timeout flag is raised before the false callback and is shared with the capture
        // callback.
        timeout.element = true
        onComplete(false)
    }
}

/**
 * Starts [captureEngineViewAndDrawStaticallyAfterDelay] in [scope], for
 * [BrowserAnimator.captureEngineViewAndDrawStatically].
 */
fun launchCaptureEngineViewAndDrawStaticallyAfterDelay(
    scope: CoroutineScope,
    animator: BrowserAnimator,
    delayMs: Long,
    onComplete: (Boolean) -> Unit,
) {
    scope.launch {
        captureEngineViewAndDrawStaticallyAfterDelay(animator, delayMs, onComplete)
    }
}
