package com.talvono.browser.oversea.settings;

import lang.UnitValue;

import com.talvono.browser.oversea.ext.FragmentKt;

import functions.Callback0;

/**
 * Runs the stop-service confirmation job through FragmentKt.safeSuspend for the settings fragment,
 * then returns the unit value.
 */
public final class StopServiceDialogCallback implements Callback0 {
    public final SettingsFragment settingsFragment;

    public StopServiceDialogCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        SettingsFragment settingsFragment = this.settingsFragment;
        FragmentKt.safeSuspend(settingsFragment, new SettingsFragment$showStopServiceConfirmDialog$1$1(settingsFragment, null));
        return UnitValue.INSTANCE;
    }
}
