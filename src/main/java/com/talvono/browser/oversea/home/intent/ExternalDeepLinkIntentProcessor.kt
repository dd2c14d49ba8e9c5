/*
 * Handles intents that carry a "uri" string extra by copying it into the intent's data and routing
 * deep links with the expected scheme and host "link". Depending on the case, the link opens the
 * app-search screen, the recommended-app search screen or the browser. process sets the data, and
 * handleAppSearchIntent picks a target from the text after "id=", the optional JSON "extra" extra
 * and the caller package. Each navigate method records analytics through updateDeepLinkAnalytics,
 * using a source chosen by sourceInfoFor, before it navigates. Any exception is logged and the
 * intent is reported as not handled.
 */
package com.talvono.browser.oversea.home.intent

import mozilla.components.support.base.log.logger.Logger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.navigation.NavController
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapter
import app.intent.IntentProcessor
import mozilla.components.concept.engine.EngineSession

class ExternalDeepLinkIntentProcessor(private val activity: HomeActivity) : IntentProcessor {
    private val logger = Logger("ExternalDeepLinkIntentProcessor")
    /**
     * Returns true when the intent was consumed, and false for intents without a "uri" extra so
     * other processors can take them. Because runCatching maps any exception to false, a navigate
     * call that throws also leaves the intent unhandled.
     */
    override fun process(intent: Intent, navController: NavController, out: Intent?): Boolean {
        return runCatching {
            if (intent.hasExtra("uri")) {
                val dataUri = intent.getStringExtra("uri")
                logger.log("process uriString:$dataUri", null)
                // handleAppSearchIntent reads the URI back from intent.data, so this assignment
                // must come first; a null extra value clears the data and leads to false.
                intent.data = dataUri?.let { Uri.parse(it) }
                handleAppSearchIntent(intent, navController)
            } else {
                false
            }
        }.onFailure {
            logger.log("process err:$it", null)
        }.getOrDefault(false)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun handleAppSearchIntent(intent: Intent, navController: NavController): Boolean {
        val uri = intent.data
        // Other schemes return false, but a matching scheme with a host other than "link" returns
        // true, so the intent is consumed with no navigation.
        if (uri == null || uri.scheme != "obtezo_searchapp") {
            return false
        }
        if (uri.host != "link") {
            return true
        }
        val uriString = uri.toString()
        // Everything after the first "id=" becomes the query, e.g. "…link?id=cats" gives "cats"; a
        // URI without "id=" gives an empty query.
        val searchQuery = runCatching {
            uriString.substringAfter("id=", "")
        }.getOrNull() ?: ""
        val extraString = intent.getStringExtra("extra") ?: ""
        logger.log("handleIntentByAppSearch uri:$uri, searchQuery:$searchQuery, extraString:$extraString", null)
        if (extraString.isBlank()) {
            navigateToSearch(searchQuery, null, navController)
            return true
        }
        // Malformed JSON yields a null extra instead of an exception, so the branches below treat
        // it like a missing extra.
        val extra = runCatching { AppGlobals.getMoshi().adapter<Extra>().fromJson(extraString) }.getOrNull()
        logger.log("handleIntentByAppSearch extra:$extra", null)
        // For this caller package any session id is ignored: a non-blank packageName opens
        // recommended-app search, otherwise plain search, both with a null session id.
        if (AppAnalytics.callerPackage == "com.obtezo.appstore.lite") {
            if (extra == null) {
                navigateToSearch(searchQuery, null, navController)
            } else {
                val packageName = extra.packageName
                if (!packageName.isNullOrBlank()) {
                    navigateToRecommendAppSearch(searchQuery, packageName, null, navController)
                } else {
                    navigateToSearch(searchQuery, null, navController)
                }
            }
            return true
        }
        val sessionId = extra?.dhSessionId
        // A null extra here means the JSON failed to parse, so the raw JSON text is what reaches
        // navigateToWeb.
        if (extra == null || sessionId.isNullOrBlank()) {
            // Without a session id the extra string itself is loaded as the URL
            navigateToWeb(intent, extraString, searchQuery, null)
            return true
        }
        val packageName = extra.packageName
        val url = extra.url
        // With a session id, packageName takes priority over url, and url over plain search.
        if (!packageName.isNullOrBlank()) {
            navigateToRecommendAppSearch(searchQuery, packageName, sessionId, navController)
        } else if (!url.isNullOrBlank()) {
            navigateToWeb(intent, url, searchQuery, sessionId)
        } else {
            navigateToSearch(searchQuery, sessionId, navController)
        }
        return true
    }

    private fun navigateToRecommendAppSearch(
        searchQuery: String,
        packageName: String,
        dhSessionId: String?,
        navController: NavController
    ) {
        logger.log("navigateToRecommendAppSearch searchQuery:${searchQuery}, packageName:$packageName, dhSessionId:${dhSessionId}", null)
        // sourceInfoFor picks both the analytics source and the "from" value that is passed to the
        // fragment as an Int.
        val sourceInfo = sourceInfoFor(dhSessionId)
        updateDeepLinkAnalytics(
            searchQuery = searchQuery,
            packageName = packageName,
            dhSessionId = dhSessionId,
            source = sourceInfo.source
        )
        val from = sourceInfo.from.value
        val bundle = Bundle()
        bundle.putString("searchQuery", searchQuery)
        bundle.putString("searchPackageName", packageName)
        bundle.putInt("from", from)
        navController.navigate(R.id.action_global_recommendAppSearchFragment, bundle, null)
    }

    private fun navigateToSearch(searchQuery: String, dhSessionId: String?, navController: NavController) {
        logger.log("navigateToSearch searchQuery:${searchQuery}, dhSessionId:${dhSessionId}", null)
        val sourceInfo = sourceInfoFor(dhSessionId)
        updateDeepLinkAnalytics(
            searchQuery = searchQuery,
            packageName = null,
            dhSessionId = dhSessionId,
            source = sourceInfo.source
        )
        // Analytics are recorded even for a blank query, and only the navigation is skipped, so
        // "…link?id=" stays on the current screen.
        if (searchQuery.isBlank()) {
            return
        }
        val from = sourceInfo.from.value
        val bundle = Bundle()
        bundle.putString("searchQuery", searchQuery)
        bundle.putInt("from", from)
        navController.navigate(R.id.action_global_appSearchFragment, bundle, null)
    }

    /**
     * The intent is only logged. A null or blank url still records analytics but opens nothing;
     * otherwise the URL is loaded through the activity with external load flags.
     */
    fun navigateToWeb(intent: Intent, url: String?, searchQuery: String, dhSessionId: String?) {
        logger.log("navigateToWeb intent:$intent, url:$url, searchQuery:$searchQuery, dhSessionId:$dhSessionId", null)
        updateDeepLinkAnalytics(
            searchQuery = searchQuery,
            packageName = null,
            dhSessionId = dhSessionId,
            source = sourceInfoFor(dhSessionId).source
        )
        if (!url.isNullOrBlank()) {
            activity.openToBrowserAndLoad(
                searchTermOrURL = url,
                from = BrowserDirection.FromGlobal,
                flags = EngineSession.LoadUrlFlags.external()
            )
        }
    }

    /**
     * Pairs the open-app source for analytics with the search-from value handed to the search
     * screens.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class DeepLinkSourceInfo(val source: AppAnalytics.OpenAppSource, val from: AppAnalytics.StartAppSearchFrom)

    /**
     * Shape of the JSON in the "extra" intent extra, parsed with the generated Moshi adapter;
     * every field is nullable, so absent keys become null. keyword is not read by this class.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class Extra(val dhSessionId: String?, val keyword: String?, val packageName: String?, val url: String?)

    companion object {
        /**
         * Writes into AppAnalytics state: the caller deeplink as a fixed prefix without the query,
         * then search info, the session id and the source.
         */
        fun updateDeepLinkAnalytics(searchQuery: String?, packageName: String?, dhSessionId: String?, source: AppAnalytics.OpenAppSource) {
            AppAnalytics.updateCallerDeeplink("obtezo_searchapp://link?id=")
            AppAnalytics.updateSearchInfo(searchQuery, packageName)
            AppAnalytics.updateDhSessionId(dhSessionId)
            AppAnalytics.setOpenAppSource(source)
        }

        /**
         * The caller package check comes first, so a non-blank dhSessionId from that caller still
         * gets DROI_TONG values. From any other caller without a session id, the source is
         * DEEPLINK_OTHER while "from" stays AG.
         */
        fun sourceInfoFor(dhSessionId: String?): DeepLinkSourceInfo {
            return when {
                AppAnalytics.callerPackage == "com.obtezo.appstore.lite" -> {
                    DeepLinkSourceInfo(
                        AppAnalytics.OpenAppSource.DEEPLINK_DROI_TONG,
                        AppAnalytics.StartAppSearchFrom.DROI_TONG
                    )
                }

                !dhSessionId.isNullOrBlank() -> {
                    DeepLinkSourceInfo(
                        AppAnalytics.OpenAppSource.DEEPLINK_AG,
                        AppAnalytics.StartAppSearchFrom.AG
                    )
                }

                else -> DeepLinkSourceInfo(AppAnalytics.OpenAppSource.DEEPLINK_OTHER, AppAnalytics.StartAppSearchFrom.AG)
            }
        }
    }
}
