/*
 * A one-argument callback, set by SuggestionBar as the keyword history view's listener, that takes
 * an InputHistoryEntity and launches deletion of that entry on the stored lifecycle owner for the
 * held bar.
 */
package com.talvono.browser.oversea.search.suggestion;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.data.bean.InputHistoryEntity;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;

public final class SuggestionInputHistoryListener implements Function1 {
    public final LifecycleOwner lifecycleOwner;
    public final SuggestionBar suggestionBar;

    public SuggestionInputHistoryListener(LifecycleOwner lifecycleOwner, SuggestionBar suggestionBar) {
        this.lifecycleOwner = lifecycleOwner;
        this.suggestionBar = suggestionBar;
    }

    @Override
    public final Object invoke(Object value) {
        InputHistoryEntity it = (InputHistoryEntity)value;
        // A non-entity value fails the cast and a null fails this check, so no deletion starts.
        Intrinsics.checkNotNullParameter(it, "it");
        InputHistoryDeleteTaskKt.launchInputHistoryDelete(this.lifecycleOwner, this.suggestionBar, it);
        return Unit.INSTANCE;
    }
}
