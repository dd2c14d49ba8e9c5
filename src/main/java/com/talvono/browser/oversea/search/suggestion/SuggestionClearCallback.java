/*
 * A no-argument callback that starts clearing the stored input history of the held suggestion bar
 * on the held lifecycle owner. It returns Unit so it fits a Kotlin () -> Unit slot.
 */
package com.talvono.browser.oversea.search.suggestion;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwner;

public final class SuggestionClearCallback implements Function0 {
    public final LifecycleOwner lifecycleOwner;
    public final SuggestionBar suggestionBar;

    public SuggestionClearCallback(LifecycleOwner lifecycleOwner, SuggestionBar suggestionBar) {
        this.lifecycleOwner = lifecycleOwner;
        this.suggestionBar = suggestionBar;
    }

    @Override
    public final Object invoke() {
        ClearInputHistoryTaskKt.launchClearInputHistory(this.lifecycleOwner, this.suggestionBar);
        return Unit.INSTANCE;
    }
}
