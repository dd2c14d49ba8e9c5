package app.common;

import Eb.t_2;
import Eb.y_2;
import Eb.z_2;

import kotlin.Unit;

import app.api.ApiService;
import app.awesomebar.AwesomeBarViewModel;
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

import nb.k_2;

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

    /**
     * Case 3 keeps its result in ContextManager.instance for later calls; most other cases build a
     * new object on every call.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return InfoUtils.collectInfo();
            case 1:
                return new Ua.a_2("QrFragment");
            case 2:
                AwesomeBarViewModel.Companion companion = AwesomeBarViewModel.Companion;
                return Boolean.FALSE;
            case 3:
                ContextManager.Companion managerCompanion = ContextManager.Companion;
                Context applicationContext = AppGlobals.getApplicationContext();
                // Double-checked creation: the field is read again under the companion lock, so
                // threads racing past the first null check still create only one ContextManager.
                ContextManager manager = ContextManager.instance;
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
                return (ConnectivityManager) N1.a_2.b_2.b(AppInstance.getContext(), ConnectivityManager.class);
            case 7:
                BrowserApplication application = AppInstance.application;
                Context context = AppInstance.getContext();
                return new BrowserDownloadManager(context);
            case 8:
                // A new array on each call, so a caller can change it without affecting other
                // callers.
                return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            case 9:
                int defaultProgress = TextProgressBar.DEFAULT_PROGRESS;
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                return new PorterDuffXfermode(mode);
            case 10:
                int menuDefault = MenuButton.defaultValue;
                return Unit.INSTANCE;
            case 11:
                // A new, empty map on every call; nothing is shared between callers.
                return new HashMap();
            case 12:
                AnrHandler.INSTANCE.getClass();
                File anrDir = (File) AnrHandler.uploadFileLazy.getValue();
                return new File(anrDir, "log");
            case 13:
                // The level is set to NONE before the interceptor is handed out.
                HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(0);
                ReleaseChannelHolder.INSTANCE.getClass();
                httpLoggingInterceptor.c = level;
                return httpLoggingInterceptor;
            default:
                // Builds the API service proxy against the configured base URL.
                ArrayList converters = new ArrayList();
                ArrayList callAdapters = new ArrayList();
                // The base URL is read from a string resource each time this branch runs.
                String string = AppGlobals.getApplicationContext().getString(2131951670);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                okhttp3.h_2.a_2 builder = new okhttp3.h_2.a_2();
                builder.c(null, string);
                okhttp3.h_2 baseUrl = builder.a();
                // The last path segment must be empty, meaning the URL ends in '/'. For example, a
                // base of .../api/ passes and .../api throws.
                if (!"".equals(baseUrl.f.get(baseUrl.f.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                k_2 value = (k_2) AppGlobals.okHttpClient.getValue();
                Objects.requireNonNull(value, "factory == null");
                converters.add(new Gb.h_2());
                converters.add((Fb.a_2) ((kotlin.Lazy) AppGlobals.converterFactory).getValue());
                Eb.a_2 executor = t_2.a;
                Eb.c_2 platform = t_2.c;
                // The platform's default call adapters go after any supplied ones, and the
                // supplied list is empty here.
                ArrayList callAdapterFactories = new ArrayList(callAdapters);
                List defaultCallAdapters = platform.a(executor);
                callAdapterFactories.addAll(defaultCallAdapters);
                List defaultConverters = platform.b();
                // The capacity is exact: one built-in factory, the two added above, then the
                // platform defaults, in that order.
                ArrayList converterFactories = new ArrayList(converters.size() + 1 + defaultConverters.size());
                converterFactories.add(new Eb.b_2());
                converterFactories.addAll(converters);
                converterFactories.addAll(defaultConverters);
                // Both factory lists are wrapped as unmodifiable before the service gets them.
                z_2 retrofit = new z_2(value, baseUrl, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(callAdapterFactories), executor);
                Class cls = ApiService.class;
                if (!cls.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // Breadth-first walk over ApiService and every interface it extends. A generic
                // interface anywhere in that hierarchy is rejected before any proxy exists.
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(cls);
                while (!arrayDeque.isEmpty()) {
                    Class cls2 = (Class) arrayDeque.removeFirst();
                    if (cls2.getTypeParameters().length != 0) {
                        StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                        sb.append(cls2.getName());
                        if (cls2 != cls) {
                            sb.append(" which is an interface of ");
                            sb.append(cls.getName());
                        }
                        throw new IllegalArgumentException(sb.toString());
                    }
                    Collections.addAll(arrayDeque, cls2.getInterfaces());
                }
                // Every call creates a new service object and a new proxy over it.
                return (ApiService) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new y_2(retrofit));
        }
    }
}
