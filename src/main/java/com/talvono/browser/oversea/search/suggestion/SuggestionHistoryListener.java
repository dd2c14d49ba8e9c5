package com.talvono.browser.oversea.search.suggestion;

import storage.BrowsingHistoryStorage;

import kotlin.Unit;

import androidx.lifecycle.w_2;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.library.history.History;

import kotlin.jvm.internal.Intrinsics;

import session.BrowserSession;

/**
 * Callback for a History item: it checks the item, then starts a job on the session's lifecycle
 * with the history storage and that item, and returns the unit value.
 */
public final class SuggestionHistoryListener implements Function1 {
    public final BrowserSession lifecycleOwner;
    public final BrowsingHistoryStorage historyStorage;

    public SuggestionHistoryListener(BrowserSession lifecycleOwner, BrowsingHistoryStorage historyStorage) {
        this.lifecycleOwner = lifecycleOwner;
        this.historyStorage = historyStorage;
    }

    @Override
    public final Object invoke(Object value) {
        // Anything other than History fails this cast; a null passes the cast and goes on to the
        // parameter check.
        History it = (History)value;
        Intrinsics.checkNotNullParameter(it, "it");
        w_2.a(this.lifecycleOwner).b(new SuggestionBar$3$1(this.historyStorage, it, null));
        return Unit.INSTANCE;
    }
}
