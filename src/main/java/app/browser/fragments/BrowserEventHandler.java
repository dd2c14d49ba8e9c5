package app.browser.fragments;

import android.os.SystemClock;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.ext.AppInfo;
import com.talvono.browser.oversea.browser.ext.PendingAppInfoContext;

import app.browser.callbacks.BrowserAppIntentProcessor;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * Handles a single value from the browser fragment; the mode selects the action.
 */
public final class BrowserEventHandler implements Function1 {
    public final int mode;
    public final BaseBrowserFragment fragment;

    /**
     * Mode 0 expects a non-null Boolean, mode 1 a String, and every other mode a JSON String or
     * null.
     * Mode 0 is in BrowserEventHandlerLibraryCases.
     */
    public BrowserEventHandler(BaseBrowserFragment browserFragment, int i) {
        mode = i;
        fragment = browserFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseBrowserFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                String str = (String) obj;
                List<String> list = BaseBrowserFragment.internalSchemes;
                // uptimeMillis pauses during deep sleep, so compare this timestamp only against
                // other uptimeMillis readings.
                if (((BrowserAppIntentProcessor) fragment.downloadSourceController.getValue()).shouldOverrideSearchUrl(str)) {
                    fragment.timestamp = SystemClock.uptimeMillis();
                }
                return Unit.INSTANCE;
            default:
                String json = (String) obj;
                fragment.logger.debug("reportAppInfo appInfoJson:" + json, null);
                // Null input, or blank input, clears the pending context instead of
                // keeping an earlier one.
                if (json != null && !StringsKt.isBlank(json)) {
                    try {
                        // Any parsing exception becomes a failure and then null. Malformed JSON
                        // therefore clears the pending context rather than propagating.
                        obj = (AppInfo) com.squareup.moshi._MoshiKotlinExtensionsKt.adapter(AppGlobals.getMoshi(), Reflection.typeOf(AppInfo.class)).fromJson(json);
                    } catch (Throwable th) {
                        obj = ResultKt.createFailure(th);
                    }
                    if (obj instanceof Result.Failure) {
                        obj = null;
                    }
                    AppInfo appInfo = (AppInfo) obj;
                    fragment.logger.debug("reportAppInfo appInfo:" + appInfo, null);
                    String appName;
                    // An app info whose name is null or blank is treated the same as no app
                    // info.
                    if (appInfo == null || (appName = appInfo.getAppName()) == null || StringsKt.isBlank(appName)) {
                        AppInstance.pendingAppInfoContext = null;
                    } else {
                        BrowserApplication application = AppInstance.application;
                        // elapsedRealtime keeps counting through sleep, unlike the uptimeMillis
                        // timestamp above.
                        AppInstance.pendingAppInfoContext = new PendingAppInfoContext(appInfo, SystemClock.elapsedRealtime());
                    }
                } else {
                    AppInstance.pendingAppInfoContext = null;
                }
                return Unit.INSTANCE;
        }
    }
}
