package com.talvono.browser.oversea.utils

import android.graphics.Bitmap
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ScreenshotUtils {
    suspend fun captureWebView(normalWebView: WebView, fullScreenshot: Boolean): Bitmap? {
        return withContext(Dispatchers.IO) {
            captureNormalWebView(normalWebView, fullScreenshot)
        }
    }
}
