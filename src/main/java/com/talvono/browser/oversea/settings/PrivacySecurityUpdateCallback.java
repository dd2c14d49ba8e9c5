package com.talvono.browser.oversea.settings;

import lang.UnitValue;

import androidx.lifecycle.w_2;

import functions.Callback0;

import kotlinx.coroutines.c_2;

public final class PrivacySecurityUpdateCallback implements Callback0 {
    public final PrivacySecurityFragment privacyFragment;

    public PrivacySecurityUpdateCallback(PrivacySecurityFragment privacyFragment) {
        this.privacyFragment = privacyFragment;
    }

    @Override
    public final Object invoke() {
        PrivacySecurityFragment privacyFragment = this.privacyFragment;
        // Does nothing when D() is false; otherwise it starts the preference update job on the
        // scope taken from A().
        if(!privacyFragment.D()) {
            return UnitValue.INSTANCE;
        }
        c_2.b(w_2.a(privacyFragment.A()), null, null, new PrivacySecurityFragment$updatePreferences$2$1$1(privacyFragment, null), 3);
        return UnitValue.INSTANCE;
    }
}
