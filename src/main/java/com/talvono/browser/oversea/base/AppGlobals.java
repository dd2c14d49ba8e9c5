/*
 * Holds process-wide shared state in static fields: an Application and a BaseAppViewModel that
 * must be assigned before use, and several Lazy values built on first getValue. The getters for
 * the two assigned fields throw an uninitialized-property exception naming the field while it is
 * null, so ensureInitialized and loadStartupConfig fail fast through them. The remaining Lazy
 * fields compute their values once per process on first read.
 */
package com.talvono.browser.oversea.base;

import app.browser.ComponentSupplier;
import app.browser.LazyProvider;
import app.browser.dispatch.DefaultProvider;
import app.common.ServiceProvider;
import kotlinx.coroutines.Dispatchers;
import app.search.AppSearchMenuBuilder;
import app.update.DeviceHeaderInterceptor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelKt;

import android.app.Application;
import com.squareup.moshi.Moshi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class AppGlobals {

    /**
     * Assigned from outside this class; getApplicationContext reads it and reports it as
     * applicationContext when it is unset.
     */
    public static Application application;

    public static BaseAppViewModel baseAppViewModel;

    /**
     * The one-argument lazy uses synchronized mode, so the provider runs once even under
     * concurrent first reads, unless it throws.
     */
    public static final Lazy sharedPreferences = LazyKt.lazy(new LazyProvider(15));

    public static Context getApplicationContext() {
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            // Not reached, since the call above always throws; it only ends the branch.
            throw null;
        }
        return AppGlobals.application;
    }

    public static BaseAppViewModel getBaseAppViewModel() {
        if (baseAppViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseAppViewModel");
            throw null;
        }
        return baseAppViewModel;
    }

    public static SharedPreferences getSharedPreferences() {
        Object value = sharedPreferences.getValue();
        // Throws NullPointerException if the provider produced null, rather than returning null to
        // callers.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    /**
     * Declared as Object, so getMoshi has to cast to Lazy and then to Moshi on every read.
     */
    public static final Object moshi = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ComponentSupplier(16));

    public static Moshi getMoshi() {
        Object value = ((Lazy) moshi).getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Moshi) value;
    }

    public static final Object viewModelFactory = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DefaultProvider(18));

    public static final Object dataStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceProvider(13));

    public static final Object generalSettingsRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppSearchMenuBuilder(24));

    /**
     * Created eagerly when the class is first loaded, unlike the Lazy fields around it.
     */
    public static final DeviceHeaderInterceptor appRunner = new DeviceHeaderInterceptor();

    /**
     * A separate Lazy from moshi, so its value is built on its own even though the supplier
     * argument is the same.
     */
    public static final Lazy dispatcherHolder = LazyKt.lazy(new ComponentSupplier(16));

    public static final Lazy networkClient = LazyKt.lazy(new LazyProvider(17));

    public static void loadStartupConfig() {
        // Throws before any request is made if baseAppViewModel is still unset.
        BaseAppViewModel baseAppViewModel = getBaseAppViewModel();
        // Launches on the view model's scope with Dispatchers.IO.
        baseAppViewModel.getStartupConfig();
        BaseAppViewModel baseAppViewModel2 = getBaseAppViewModel();
        baseAppViewModel2.getAgreementInfoLite();
    }

    /**
     * Checks that application and baseAppViewModel are both set, throwing as their getters do
     * for the first one that is not.
     */
    public static void ensureInitialized() {
        // Checked first, so when both are unset the exception names applicationContext.
        getApplicationContext();
        getBaseAppViewModel();
    }
}
