/*
 * Two helpers for site-permission settings. The first shows a "blocked" subtitle on a TextView
 * when a phone feature's Android permission is not granted, and hides it otherwise. The second
 * reads the current browser state from the ServiceRegistry store, looks for an open tab whose page
 * origin equals the given origin, and passes that tab's id to the select-tab use case.
 */
package app.settings.sitepermissions;

import kotlin.comparisons.ComparisonsKt;



import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.di.ServiceRegistry;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.settings.PhoneFeature;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;

import java.util.Comparator;
import java.util.Iterator;

import mozilla.components.support.ktx.kotlin.StringKt;
import kotlin.collections.CollectionsKt;

public final class SitePermissionsUtils {

    /**
     * With the permission granted the view is set to GONE, so it takes no layout space rather than
     * leaving a blank line.
     */
    public static void bindPhoneFeatureStatus(@NonNull PhoneFeature phoneFeature, @NonNull TextView textView) {
        Context context = textView.getContext();
        Intrinsics.checkNotNull(context);
        if (!phoneFeature.isAndroidPermissionGranted(context)) {
            textView.setVisibility(View.VISIBLE);
            // The subtitle is a format string filled with the feature's label for this context.
            textView.setText(context.getString(R.string.phone_feature_subtitle_blocked, phoneFeature.getLabel(context)));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    // Walks the tabs in descending order and selects the first one whose origin matches.
    public static void selectSessionByOrigin(@NonNull ServiceRegistry serviceRegistry, @NonNull String origin) {
        Intrinsics.checkNotNullParameter(serviceRegistry, "<this>");
        Intrinsics.checkNotNullParameter(origin, "origin");
        // Comparing b to a reverses the order, so the tab with the largest lastAccess is tested first and
        // wins when several tabs share the origin.
        Iterator iterator = ((Iterable) CollectionsKt.sortedWith((Iterable) ((BrowserState) serviceRegistry.getStore().getStore().getState()).getTabs(), new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
                return ComparisonsKt.compareValues(((TabSessionState) b).getLastAccess(), ((TabSessionState) a).getLastAccess());
            }
        })).iterator();
        TabSessionState sessionState = null;
        while (iterator.hasNext()) {
            TabSessionState session = (TabSessionState) iterator.next();
            // Each tab URL goes through the same StringKt.getOrigin the adapter uses for its
            // titles, so the passed origin must be in that form to match.
            if (Intrinsics.areEqual(StringKt.getOrigin(session.getContent().getUrl()), origin)) {
                sessionState = session;
                break;
            }
        }
        // If no tab matches, including when there are no tabs, the selection is left unchanged.
        if (sessionState != null) {
            serviceRegistry.getTopSitesService().getTabsUseCases().getSelectTab().invoke(sessionState.getId());
        }
    }
}
