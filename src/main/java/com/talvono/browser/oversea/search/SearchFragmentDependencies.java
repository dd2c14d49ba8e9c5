package com.talvono.browser.oversea.search;

import P6.h_2;

import app.settings2.BrowserSettings;

import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;

import d7.f_2;

import c7.a_2;

/**
 * Holder for what the search fragment's controllers need. Only settings is checked on
 * construction; the other references are stored as given.
 */
public final class SearchFragmentDependencies {
    public final HomeActivity activity;
    public final SearchFragmentStore store;
    public final BrowserSettings settings;
    public final BrowserDirection direction;
    public final a_2<h_2> callback;

    public SearchFragmentDependencies(HomeActivity activity, SearchFragmentStore store, BrowserSettings settings, BrowserDirection direction, a_2<h_2> function0) {
        f_2.e(settings, "settings");
        this.activity = activity;
        this.store = store;
        this.settings = settings;
        this.direction = direction;
        this.callback = function0;
    }
}
