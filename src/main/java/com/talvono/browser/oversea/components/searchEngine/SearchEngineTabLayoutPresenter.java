/*
 * Ties a search-engine tab layout to the shared BrowserStore while the feature runs. The
 * constructor stores the layout and the store in a SearchEngineTabLayoutState. start() has that
 * state begin observing and keeps the returned job, and stop() cancels it. Lifecycle stop events
 * call stop() directly.
 */
package com.talvono.browser.oversea.components.searchEngine;

import app.di.ContextHolder2;

import mozilla.components.support.base.feature.LifecycleAwareFeature;

import searchtabs.SearchEngineTabLayoutState;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.talvono.browser.oversea.view.SearchEngineTabLayout;

import kotlinx.coroutines.CoroutineScopeKt;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.lib.state.ext.StoreExtensionsKt;

import kotlinx.coroutines.CoroutineScope;

public final class SearchEngineTabLayoutPresenter implements LifecycleAwareFeature {

    /**
     * Holds the tab layout, the store and the observation job, and is shared by start() and
     * stop().
     */
    public final SearchEngineTabLayoutState state;

    public SearchEngineTabLayoutPresenter(Context context, SearchEngineTabLayout searchEngineTabLayout) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchEngineTabLayout, "searchEngineTabLayout");
        BrowserStore store = ContextHolder2.getStore(context);
        SearchEngineTabLayoutState state = new SearchEngineTabLayoutState();
        state.tabLayout = searchEngineTabLayout;
        state.store = store;
        this.state = state;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        LifecycleAwareFeature.DefaultImpls.onStart(this, owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public final void start() {
        SearchEngineTabLayoutState state = this.state;

        state.getClass();
        state.job = state.observe();
    }

    @Override
    public final void stop() {
        CoroutineScope job = (CoroutineScope) this.state.job;
        // The job stays null until start() has run, so a stop() without an earlier start() does
        // nothing.
        if (job != null) {
            CoroutineScopeKt.cancel(job, null);
        }
    }
}
