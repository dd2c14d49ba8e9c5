/*
 * Sets up app-wide services when the process starts. It installs the analytics implementation
 * before the base application's startup runs. It also supplies Coil's image loader and CameraX's
 * configuration when those libraries ask for them through the two provider interfaces. Every image
 * request passes through an interceptor that adds the WebView's default User-Agent header. Failed
 * image loads go to an error listener that reports them to analytics, together with any cached
 * AppData for the same URL.
 */
package com.obtezo.browser

import android.webkit.WebSettings
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import coil.EventListener
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.obtezo.browser.impl.AnalyticsImpl
import app.analytics.AnalyticsHolder
import java.util.concurrent.Executors

class BrowserObtezoApplication : BrowserApplication(), CameraXConfig.Provider, ImageLoaderFactory {

    override fun onCreate() {
        // Assigned before super.onCreate() so that any use of AnalyticsHolder during the base
        // class's startup already sees this instance.
        AnalyticsHolder.analytics = AnalyticsImpl()
        super.onCreate()
    }

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .components {
            add(UserAgentInterceptor(this@BrowserObtezoApplication))
            add(coil.decode.GifDecoder.Factory())
            add(coil.decode.ImageDecoderDecoder.Factory())
        }
        .eventListener(ImageErrorListener())
        .build()

    override fun getCameraXConfig(): CameraXConfig =
        CameraXConfig.Builder
            .fromConfig(Camera2Config.defaultConfig())
            .setAvailableCamerasLimiter(CameraSelector.DEFAULT_BACK_CAMERA)
            .setCameraExecutor(Executors.newSingleThreadExecutor())
            .build()

    inner class ImageErrorListener : EventListener {

        override fun onError(request: ImageRequest, result: ErrorResult) {
            // Any exception from the cache lookup or the report is swallowed, so a reporting
            // failure never escapes Coil's callback.
            runCatching {
                // The request data becomes the cache key as a string; when no entry exists, data
                // is null and the report is still sent. The throwable message may also be null.
                val url = request.data.toString()
                val data: AppData? = AppInstance.appDataCache[url]
                val title = result.throwable.message
                AppAnalytics.reportImageLoadError(data, url, title)
            }
        }
    }

    class UserAgentInterceptor(private val application: BrowserObtezoApplication) : Interceptor {

        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
            val newRequest = chain.request.newBuilder().apply {
                // Looked up again on every image request, so image servers see the same User-Agent
                // as the system WebView.
                val userAgent = WebSettings.getDefaultUserAgent(application)
                addHeader("User-Agent", userAgent)
            }.build()
            return chain.proceed(newRequest)
        }
    }
}
