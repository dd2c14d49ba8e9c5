/*
 * A one-argument callback, used by SuggestionBar as the shortcut view's suggestionProvider, that
 * takes a History item and launches a history update job for it with the stored lifecycle owner
 * and history storage.
 */
package com.talvono.browser.oversea.search.suggestion;

import mozilla.components.concept.storage.HistoryStorage;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.library.history.History;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;

public final class SuggestionHistoryListener implements Function1 {
    public final LifecycleOwner lifecycleOwner;
    public final HistoryStorage historyStorage;

    public SuggestionHistoryListener(LifecycleOwner lifecycleOwner, HistoryStorage historyStorage) {
        this.lifecycleOwner = lifecycleOwner;
        this.historyStorage = historyStorage;
    }

    @Override
    public final Object invoke(Object value) {
        History it = (History)value;
        // A value that is not a History fails the cast above, and a null fails this check; either
        // way no job is launched.
        Intrinsics.checkNotNullParameter(it, "it");
        HistoryUpdateTaskKt.launchHistoryUpdate(this.lifecycleOwner, this.historyStorage, it);
        return Unit.INSTANCE;
    }
}
