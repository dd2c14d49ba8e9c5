/*
 * Supplies values on demand as a no-argument Kotlin function, with kind choosing what invoke
 * returns. Coroutine scopes, fetch clients, permission arrays, loggers, rects, files and converter
 * factories are built fresh on each call, while data sources and the browser store come from
 * existing accessors. Kinds 1, 2, 6 and 17, and any other unlisted kind, return the store from the
 * core components.
 */
package app.browser.dispatch;

import android.graphics.Rect;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.view.TextProgressBar;
import com.talvono.browser.oversea.view.menu.MenuButton;
import com.squareup.moshi.Moshi;

import kotlinx.coroutines.Dispatchers;

import app.datasource.BrowserDataSourceHolder;


import app.di.DataUriFetchClient;

import kotlin.jvm.functions.Function0;

import app.settings.provider.SettingsProvider;

import java.io.File;

import retrofit2.converter.moshi.MoshiConverterFactory;

import mozilla.components.support.base.log.logger.Logger;


import kotlin.Unit;

// Lazy value providers — each kind supplies a shared instance, a new object or a constant.
public final class DefaultProvider implements Function0 {
    /**
     * Chooses the returned value; some kinds give the same kind of result, such as 0 and 7 for an
     * IO scope, 8 and 15 for MainScope, and 4 and 11 for the data source instance.
     */
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Read once before the switch and used by kinds 4 and 11.
        BrowserDataSource.Companion companion = BrowserDataSource.Companion;
        switch (kind) {
            case 0:
                return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            case 3:
                return Unit.INSTANCE;
            case 4:
                return companion.getInstance();
            case 5:
                return new DataUriFetchClient();
            case 7:
                return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            case 8:
                return kotlinx.coroutines.CoroutineScopeKt.MainScope();
            case 9:
                // A new one-element array on each call, so one caller's changes never reach
                // another's copy.
                return new String[] { "android.permission.CAMERA" };
            case 10:
                return new Logger("ScreenAdaptiveUtils");
            case 11:
                return companion.getInstance();
            case 12:
                int code = ExternalAppBrowserFragment.DEFAULT_CODE;
                return Boolean.FALSE;
            case 13:
                int m = TextProgressBar.DEFAULT_PROGRESS;
                return new Rect();
            case 14:
                int i = MenuButton.defaultValue;
                return Unit.INSTANCE;
            case 15:
                return kotlinx.coroutines.CoroutineScopeKt.MainScope();
            case 16:
                BrowserApplication application = AppInstance.application;
                // getExternalFilesDir can return null, in which case new File(null, name) yields
                // the relative path anr_logs.
                File externalFilesDir = AppInstance.getAppContext().getExternalFilesDir(null);
                return new File(externalFilesDir, "anr_logs");
            case 18:
                Moshi parser = AppGlobals.getMoshi();
                return MoshiConverterFactory.create(parser);
            case 19:
                return BrowserDataSourceHolder.Companion.getInstance();
            default:
                return SettingsProvider.getComponents(AppInstance.getAppContext()).getCore().getStore();
        }
    }
}
