/*
 * Builds one object per call, picked by kind, for use as a lazy initializer: a coroutine scope,
 * loggers, an adapter, HTTP clients, a mutex, fixed lists, a map, preferences or bookmark storage.
 * Most kinds create a fresh object on each call, while the preferences and bookmark cases read
 * objects from the app. Kinds 1, 2 and 4, negative kinds and kinds above 15 all fall to the else
 * branch and get the intercepted HTTP client.
 */
package app.browser

import android.content.Context
import mozilla.components.support.base.log.logger.Logger
import app.feedback.ReplyAdapter
import app.settings.provider.SettingsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.utils.InfoUtils
import com.talvono.browser.oversea.base.utils.SecureSSLSocketFactory
import com.talvono.browser.oversea.components.storage.MyBookmarksStorage
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import mozilla.components.concept.storage.VisitType
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

class LazyProvider(
    val kind: Int
): Function0<Any> {

    override fun invoke(): Any {
        return when(kind) {
            0 -> CoroutineScope(Dispatchers.Main)
            3 -> Logger("AboutFragment")
            5 -> ReplyAdapter()
            // This client uses the platform trust manager and its socket factory, with read, write
            // and connect timeouts of 10 seconds each and no interceptors.
            6 -> {
                val platform = Platform.get()
                val manager = platform.platformTrustManager()
                val sslSocketFactory = platform.newSslSocketFactory(manager)
                val builder = OkHttpClient.Builder()
                builder.readTimeout(10L, TimeUnit.SECONDS)
                builder.writeTimeout(10L, TimeUnit.SECONDS)
                builder.connectTimeout(10L, TimeUnit.SECONDS)
                builder.sslSocketFactory(sslSocketFactory, manager)
                builder.build()
            }
            7 -> Mutex()
            // Returns a read-only list of seven visit types in this fixed order.
            8 -> listOf(*arrayOf(
                VisitType.NOT_A_VISIT,
                VisitType.DOWNLOAD,
                VisitType.REDIRECT_PERMANENT,
                VisitType.REDIRECT_TEMPORARY,
                VisitType.RELOAD,
                VisitType.EMBED,
                VisitType.FRAMED_LINK,
            ))
            9 -> listOf("obtezo_appstore_lite")
            10 -> Logger("PackageInstallerUtils")
            11 -> arrayOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
            )
            12 -> {
                BrowserStartDownloadDialogFragment.FILE_NAME_REGEX
                Logger("BrowserStartDownloadDialogFragment")
            }
            13 -> {
                val context = AppInstance.context
                SettingsProvider.components(context).core.bookmarksStorage() as MyBookmarksStorage
            }
            14 -> ConcurrentHashMap<Any, Any>()
            // Opens the private preferences file named browser_config_v2, which every caller using
            // that name shares.
            15 -> AppGlobals.getApplicationContext().getSharedPreferences("browser_config_v2", Context.MODE_PRIVATE)
            else -> {
                val platform = Platform.get()
                val manager = platform.platformTrustManager()
                val sslSocketFactory = platform.newSslSocketFactory(manager)
                val builder = OkHttpClient.Builder()
                // Interceptors run in the order they are added: AppGlobals.appRunner first, then
                // the logging interceptor. dataStore must be a Lazy whose value is an
                // HttpLoggingInterceptor, or the casts throw.
                builder.interceptors().add(AppGlobals.appRunner)
                builder.interceptors().add((AppGlobals.dataStore as Lazy<*>).value as HttpLoggingInterceptor)
                builder.connectTimeout(10L, TimeUnit.SECONDS)
                builder.writeTimeout(10L, TimeUnit.SECONDS)
                builder.readTimeout(10L, TimeUnit.SECONDS)
                // Unlike kind 6, this client wraps the platform socket factory in
                // SecureSSLSocketFactory, while the same trust manager still checks certificates.
                builder.sslSocketFactory(SecureSSLSocketFactory(sslSocketFactory), manager)
                builder.build()
            }
        }
    }
}
