package com.talvono.browser.oversea.search.suggestion;

import kotlin.Unit;

import androidx.lifecycle.w_2;

import kotlin.jvm.functions.Function0;

import session.BrowserSession;

/**
 * No-argument callback that starts a job on the session's lifecycle with the suggestion bar, then
 * returns the unit value.
 */
public final class SuggestionClearCallback implements Function0 {
    public final BrowserSession lifecycleOwner;
    public final SuggestionBar suggestionBar;

    public SuggestionClearCallback(BrowserSession lifecycleOwner, SuggestionBar suggestionBar) {
        this.lifecycleOwner = lifecycleOwner;
        this.suggestionBar = suggestionBar;
    }

    @Override
    public final Object invoke() {
        w_2.a(this.lifecycleOwner).b(new SuggestionBar$6$1$1(this.suggestionBar, null));
        return Unit.INSTANCE;
    }
}
