/*
 * Bundles the activity, search store, browser settings, browser direction and a no-argument
 * callback into one immutable holder so they can be passed together.
 */
package com.talvono.browser.oversea.search;

import kotlin.Unit;

import app.settings2.BrowserSettings;

import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class SearchFragmentDependencies {
    public final HomeActivity activity;
    public final SearchFragmentStore store;
    public final BrowserSettings settings;
    public final BrowserDirection direction;
    public final Function0<Unit> callback;

    public SearchFragmentDependencies(HomeActivity activity, SearchFragmentStore store, BrowserSettings settings, BrowserDirection direction, Function0<Unit> function0) {
        // Only settings is null-checked; the other four fields are stored as given and may be
        // null.
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.activity = activity;
        this.store = store;
        this.settings = settings;
        this.direction = direction;
        this.callback = function0;
    }
}
