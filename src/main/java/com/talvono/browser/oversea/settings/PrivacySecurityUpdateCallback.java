package com.talvono.browser.oversea.settings;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class PrivacySecurityUpdateCallback implements Function0 {
    public final PrivacySecurityFragment privacyFragment;

    public PrivacySecurityUpdateCallback(PrivacySecurityFragment privacyFragment) {
        this.privacyFragment = privacyFragment;
    }

    @Override
    public final Object invoke() {
        PrivacySecurityFragment privacyFragment = this.privacyFragment;
        // Does nothing when isAdded() is false; otherwise it starts the preference update job on the
        // scope taken from getViewLifecycleOwner().
        if(!privacyFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        privacyFragment.updatePreferences();
        return Unit.INSTANCE;
    }
}
