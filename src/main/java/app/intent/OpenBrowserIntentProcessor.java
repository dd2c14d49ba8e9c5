/*
 * Handles intents whose extras carry a true open_to_browser flag. It clears that flag on the
 * output intent and opens the browser through the activity, using a query that the injected
 * extractor pulls from the wrapped intent. It then records the launch source: the dedicated source
 * when the data URI's host equals a string resource, and plain web otherwise. When extras are
 * missing or the flag is false, it returns false and touches nothing.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.support.utils.SafeIntent;

import androidx.navigation.NavController;

import mozilla.components.support.base.log.logger.Logger;

public final class OpenBrowserIntentProcessor implements IntentProcessor {

    public final HomeActivity activity;
    public final Function1<SafeIntent, String> queryExtractor;
    public final Logger logger = new Logger("OpenBrowserIntentProcessor");

    public OpenBrowserIntentProcessor(
            HomeActivity activity,
            Function1<? super SafeIntent, String> queryExtractor) {
        this.activity = activity;
        // The cast narrows the wildcard parameter type, and the extractor is only ever invoked
        // with a SafeIntent.
        this.queryExtractor = (Function1<SafeIntent, String>) queryExtractor;
    }

    @Override
    public boolean process(Intent intent, NavController navController, Intent out) {
        Uri uri = intent.getData();
        logger.debug("process intent:" + intent + ", uri:" + uri, null);
        BaseBundle extras = intent.getExtras();

        // getBoolean yields false for an absent key, so only an explicit true passes this check.
        if (extras == null || !extras.getBoolean("open_to_browser")) {
            return false;
        }

        // The flag is cleared on the output intent; the incoming intent is only read.
        out.putExtra("open_to_browser", false);
        // The query is taken from a SafeIntent wrapper around the same intent, not from the raw
        // extras.
        activity.navigateToBrowser(BrowserDirection.FromGlobal,
                this.queryExtractor.invoke(new SafeIntent(intent)), true);
        Uri dataUri = intent.getData();
        String host = dataUri != null ? dataUri.getHost() : null;
        // areEqual accepts a null host, so an intent without a data URI falls through to the WEB
        // branch.
        if (Intrinsics.areEqual(host, activity.getString(R.string.open_to_ag))) {
            AppAnalytics.trackOpenAppSource(AppAnalytics.OpenAppSource.WEB_AG);
        } else {
            AppAnalytics.trackOpenAppSource(AppAnalytics.OpenAppSource.WEB);
        }
        return true;
    }
}
