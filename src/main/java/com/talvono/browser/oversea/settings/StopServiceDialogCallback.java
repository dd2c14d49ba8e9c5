/*
 * Calls stopService() on the held settings fragment each time it is invoked, with no other checks,
 * and returns Unit so it fits a Kotlin () -> Unit slot.
 */
package com.talvono.browser.oversea.settings;

import kotlin.Unit;

import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.jvm.functions.Function0;

public final class StopServiceDialogCallback implements Function0 {
    public final SettingsFragment settingsFragment;

    public StopServiceDialogCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        SettingsFragment settingsFragment = this.settingsFragment;
        settingsFragment.stopService();
        return Unit.INSTANCE;
    }
}
