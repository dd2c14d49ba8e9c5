/*
 * Hands out many unrelated objects through one Function0, with the int passed to the constructor
 * picking which one invoke() builds or looks up. Most branches create a fresh object on each call,
 * such as a logger, a download manager, a map or a file path. Branch 3 instead returns the
 * ContextManager stored in a shared static, creating it once. The default branch builds a Retrofit
 * client from a string resource, the shared OkHttpClient and Moshi. It checks the BrowserService
 * interface hierarchy before returning a proxy for it.
 */
package app.common;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import kotlin.Unit;

import api.BrowserService;
import app.datasource.BrowserDataSourceHolder;
import app.manager.ContextManager;
import app.update.ReleaseChannelHolder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.anr.AnrHandler;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.utils.InfoUtils;
import com.talvono.browser.oversea.components.download.BrowserDownloadManager;
import com.talvono.browser.oversea.view.TextProgressBar;
import com.talvono.browser.oversea.view.menu.MenuButton;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

/** @noinspection ALL*/
public final class ServiceProvider implements kotlin.jvm.functions.Function0 {
    /**
     * Selects what invoke() returns; any value outside 0 to 13 falls to the default branch, which
     * builds the API service.
     */
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    // The server's service, from the default branch of invoke().
    public static BrowserService provideBrowserService() {
        // Nothing here caches the result, so each call builds a new Retrofit instance and a new
        // proxy.
        return (BrowserService) new ServiceProvider(-1).invoke();
    }

    @Override
    public final Object invoke() {
        // Each branch works only from static state and its own locals; the instance holds nothing
        // but kind.
        switch (kind) {
            case 0:
                return InfoUtils.collectInfo();
            case 1:
                return new mozilla.components.support.base.log.logger.Logger("QrFragment");
            case 2:
                return Boolean.FALSE;
            case 3:
                ContextManager.Companion managerCompanion = ContextManager.Companion;
                Context applicationContext = AppGlobals.getApplicationContext();
                ContextManager manager = ContextManager.instance;
                // Reads the shared instance once without the lock, then again under the
                // companion's lock. A thread that loses the race reuses the manager another thread
                // stored rather than creating a second one.
                if (manager == null) {
                    synchronized (managerCompanion) {
                        manager = ContextManager.instance;
                        if (manager == null) {
                            manager = new ContextManager(applicationContext);
                            ContextManager.instance = manager;
                        }
                    }
                }
                return manager;
            case 4:
                BrowserDataSourceHolder.Companion dataSourceCompanion = BrowserDataSourceHolder.Companion;
                return dataSourceCompanion.getDataSource();
            case 5:
                return Unit.INSTANCE;
            case 6:
                BrowserApplication browserApplication = AppInstance.application;
                // ContextCompat looks the service up by class and can return null when the
                // platform has no such service.
                return (ConnectivityManager) androidx.core.content.ContextCompat.getSystemService(AppInstance.getContext(), ConnectivityManager.class);
            case 7:
                BrowserApplication application = AppInstance.application;
                Context context = AppInstance.getContext();
                // A new manager per call, built on the application context.
                return new BrowserDownloadManager(context);
            case 8:
                // A new one-element array on each call, so callers may change it without affecting
                // later calls.
                return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            case 9:
                int defaultProgress = TextProgressBar.DEFAULT_PROGRESS;
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                // SRC_IN keeps the source colour only where the destination already has pixels,
                // tinting a shape without changing its outline.
                return new PorterDuffXfermode(mode);
            case 10:
                int menuDefault = MenuButton.defaultValue;
                return Unit.INSTANCE;
            case 11:
                return new HashMap();
            case 12:
                AnrHandler.INSTANCE.getClass();
                File anrDir = AnrHandler.INSTANCE.anrDir();
                // Only a path under the ANR directory; constructing a File does not create
                // anything on disk.
                return new File(anrDir, "log");
            case 13:
                HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                ReleaseChannelHolder.INSTANCE.getClass();
                // With level NONE the interceptor passes requests through without logging.
                httpLoggingInterceptor.setLevel(level);
                return httpLoggingInterceptor;
            default:
                // Builds the API service proxy against the configured base URL.
                ArrayList converters = new ArrayList();
                ArrayList callAdapters = new ArrayList();
                String string = AppGlobals.getApplicationContext().getString(2131951670);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                HttpUrl baseUrl = HttpUrl.get(string);
                // OkHttp gives a trailing slash as an empty last path segment. A path of /v1/ has
                // segments v1 and an empty one and passes, while /v1 has only v1 and throws.
                if (!"".equals(baseUrl.pathSegments().get(baseUrl.pathSegments().size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                OkHttpClient value = (OkHttpClient) AppGlobals.networkClient.getValue();
                // A null client fails here with a NullPointerException carrying the message shown,
                // before any Retrofit object exists.
                Objects.requireNonNull(value, "factory == null");
                // Scalars goes before Moshi because Retrofit uses the first factory that accepts a
                // type. String and primitive bodies are therefore read as plain text, and only
                // other types reach Moshi.
                converters.add(ScalarsConverterFactory.create());
                converters.add(MoshiConverterFactory.create(AppGlobals.getMoshi()));
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(value).baseUrl(baseUrl);
                // build() puts one built-in factory first, then the two added above, then the
                // platform defaults, in that order.
                for (Object converter : converters) {
                    retrofitBuilder.addConverterFactory((Converter.Factory) converter);
                }
                Retrofit retrofit = retrofitBuilder.build();
                Class cls = BrowserService.class;
                if (!cls.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // Breadth-first walk over BrowserService and every interface it extends. A generic
                // interface anywhere in that hierarchy is rejected before any proxy exists.
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(cls);
                while (!arrayDeque.isEmpty()) {
                    Class cls2 = (Class) arrayDeque.removeFirst();
                    if (cls2.getTypeParameters().length != 0) {
                        StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                        sb.append(cls2.getName());
                        // The extra clause appears only when the generic interface is a parent,
                        // not BrowserService itself.
                        if (cls2 != cls) {
                            sb.append(" which is an interface of ");
                            sb.append(cls.getName());
                        }
                        throw new IllegalArgumentException(sb.toString());
                    }
                    Collections.addAll(arrayDeque, cls2.getInterfaces());
                }
                // The cast holds because create returns a proxy implementing the class it was
                // given.
                return (BrowserService) retrofit.create(cls);
        }
    }
}
