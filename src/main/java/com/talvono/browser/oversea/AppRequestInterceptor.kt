package com.talvono.browser.oversea

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import java.lang.ref.WeakReference
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.request.RequestInterceptor

/**
 * The engine's request interceptor: a link with a scheme the browser does not open itself
 * (an app's scheme or an `intent:` URI) becomes an app intent, while the browser screen is shown.
 */
class AppRequestInterceptor(private val context: Context) : RequestInterceptor {

    private var navController: WeakReference<NavController>? = null

    /** The app's navigation, to tell whether the browser screen is the one shown. */
    fun setNavigationController(navController: NavController) {
        this.navController = WeakReference(navController)
    }

    override fun onLoadRequest(
        engineSession: EngineSession,
        uri: String,
        lastUri: String?,
        hasUserGesture: Boolean,
        isSameDomain: Boolean,
        isRedirect: Boolean,
        isDirectNavigation: Boolean,
        isSubframeRequest: Boolean,
    ): RequestInterceptor.InterceptionResponse? {
        if (!BaseBrowserFragment.isExternalAppUrl(uri)) return null
        // A page loading behind another screen does not open apps.
        val destination = navController?.get()?.currentDestination?.id
        if (destination != null && destination != R.id.browserFragment) return null
        val intent = if (uri.startsWith("intent:")) {
            runCatching { Intent.parseUri(uri, Intent.URI_INTENT_SCHEME) }.getOrNull()?.apply {
                // A page may open only what any browser link may: no named component or selector.
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            } ?: return null
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
        return RequestInterceptor.InterceptionResponse.AppIntent(intent, uri)
    }
}
