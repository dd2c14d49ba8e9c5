/*
 * Turns an intent carrying a non-blank open_to_app_search_query extra into an in-app search. It
 * resets the caller deep link stored in AppAnalytics to an empty string and records the query and
 * a search launch source. It then navigates to the aiSearch destination with the query and a from
 * value of 1. Missing, null or blank queries return false with no navigation and no analytics.
 */
package app.intent;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.text.StringsKt;

import androidx.navigation.NavController;

import mozilla.components.support.base.log.logger.Logger;

public final class StartSearchIntentProcessor implements IntentProcessor {

    public final Logger logger = new Logger("StartSearchIntentProcessor");

    @Override
    public boolean process(Intent intent, NavController navController, Intent out) {
        BaseBundle extras = intent.getExtras();
        String searchQuery = extras != null ? extras.getString("open_to_app_search_query") : null;
        logger.debug("process intent:" + intent + ", searchQuery:" + searchQuery, null);
        // Both a missing extras bundle and a missing key end up as null here.
        if (searchQuery == null) {
            return false;
        }
        // A query made only of whitespace is treated like no query and yields false below.
        if (!StringsKt.isBlank(searchQuery)) {
            AppAnalytics.getLogger().debug("clearCallerDeeplink", null);

            // The caller deep link is overwritten with an empty string before the search is
            // tracked.
            String mCallerDeepLink = "";
            AppAnalytics.getLogger().debug("updateCallerDeeplink deeplink:" + mCallerDeepLink, null);
            AppAnalytics.callerDeeplink = mCallerDeepLink;

            AppAnalytics.trackSearchQuery(searchQuery, null);
            AppAnalytics.trackOpenAppSource(AppAnalytics.OpenAppSource.SEARCH_DROI_TONG);
            Bundle bundle = new Bundle();
            bundle.putString("searchQuery", searchQuery);
            // The destination receives the query under searchQuery and an int of 1 under from.
            bundle.putInt("from", 1);
            navController.navigate(R.id.aiSearch, bundle, null);
            return true;
        }
        return false;
    }
}
