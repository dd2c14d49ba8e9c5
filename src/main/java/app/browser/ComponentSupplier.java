/*
 * Supplies one lazily requested component per numeric kind: a logger, a default action, scan
 * options, an IO coroutine scope, database name and permission sets, a crash-entity JSON adapter,
 * fixed constant values, an upload URL provider, the data source, a configured Moshi instance or a
 * short-timeout HTTP client. The kind is fixed at construction, and every invoke() builds the
 * value again, so each call yields a new instance wherever the branch constructs one. Callers cast
 * the returned Object to the type their kind produces.
 */
package app.browser;

import android.content.Context;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.utils.InfoUtils;
import com.talvono.browser.oversea.base.utils.SecureSSLSocketFactory;
import com.talvono.browser.oversea.base.utils.moshi.DateFormatAdapter;
import com.talvono.browser.oversea.base.utils.moshi.SourceTypeAdapterFactory;
import com.talvono.browser.oversea.base.utils.moshi.TaboolaDateAdapter;
import com.talvono.browser.oversea.anr.UploadUrlProvider;
import com.talvono.browser.oversea.crash.CrashEntity;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.Dispatchers;
import app.datasource.BrowserDataSourceHolder;
import app.defaults.DefaultAction;
import okhttp3.OkHttpClient;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import mozilla.components.support.base.log.logger.Logger;
import okhttp3.internal.platform.Platform;
import kotlin.Lazy;
import kotlin.Unit;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Acts as a Kotlin zero-argument function, so an instance can be handed to lazy initialisers or
 * any Function0 parameter.
 */
public final class ComponentSupplier implements Function0 {
	// Selects which component this supplier creates.
	public final int kind;

	public ComponentSupplier(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		// Kinds 1, 2, 14 and any other unlisted value fall through to the default branch and get
		// an HTTP client.
		return switch (this.kind) {
			case 0 -> new Logger("AndroidBridge");
			case 3 -> new DefaultAction(6);
			// The scan-type mask is passed as is to the Huawei scan options builder.
			case 4 -> new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create();
			case 5 -> kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
			// A set of database names, so membership checks ignore order and a repeated name would
			// collapse to one entry.
			case 6 -> ArraysKt.toSet(new String[]{"browser-db", "browser-db2", "browser-download-db",
					"mozac_downloads_database", "manifests", "site_permissions_database"});
			case 7 -> new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
			case 8 -> new String[]{"android.permission.READ_MEDIA_AUDIO"};
			// Uses the shared Moshi instance with no qualifier annotations.
			case 9 -> AppGlobals.getMoshi().adapter(CrashEntity.class, SetsKt.emptySet(), null);
			// Callers asking for kind 10 always receive null.
			case 10 -> null;
			case 11 -> Boolean.FALSE;
			case 12 -> {
				BrowserApplication application = AppInstance.application;
				Context context = AppInstance.getContext();
				yield new UploadUrlProvider();
			}
			case 13 -> Unit.INSTANCE;
			case 15 -> BrowserDataSourceHolder.Companion.getDataSource();
			case 16 -> {
				com.squareup.moshi.Moshi.Builder builder = new com.squareup.moshi.Moshi.Builder();
				builder.add(new TaboolaDateAdapter());
				builder.add(new DateFormatAdapter());
				builder.add(new SourceTypeAdapterFactory());
				KotlinJsonAdapterFactory fallbackFactory = new KotlinJsonAdapterFactory();
				// Moshi consults factories added with add() before those added with addLast(), so
				// the three custom adapters win and reflection handles only the remaining types.
				builder.addLast(fallbackFactory);
				yield builder.build();
			}
			default -> {
				Platform tlsPlatform = Platform.get();
				// The same platform trust manager is passed to the socket factory and to the
				// client builder, so both validate certificates against one trust source.
				X509TrustManager trustManager = Platform.get().platformTrustManager();
				SSLSocketFactory sslSocketFactory = Platform.get().newSslSocketFactory(trustManager);
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				// The logging interceptor is read from a lazy global, which creates it on first
				// access.
				HttpLoggingInterceptor value = (HttpLoggingInterceptor) ((Lazy) AppGlobals.dataStore).getValue();
				builder.interceptors().add(value);
				// Call, connect and read timeouts are all two seconds.
				TimeUnit unit = TimeUnit.SECONDS;
				builder.callTimeout(2L, unit);
				builder.connectTimeout(2L, unit);
				builder.readTimeout(2L, unit);
				// The platform socket factory is wrapped before use, and OkHttp requires the
				// matching trust manager alongside it.
				builder.sslSocketFactory(new SecureSSLSocketFactory(sslSocketFactory), trustManager);
				yield builder.build();
			}
		};
	}
}
