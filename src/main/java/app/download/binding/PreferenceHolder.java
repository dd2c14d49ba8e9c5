/*
 * Bundles three views of a preference screen under generic Object names. The first constructor
 * stores the root layout, a PreferenceCommon row and a MaterialSwitch. The second ignores its
 * ScrollView root and stores three radio buttons. What each field holds depends on which
 * constructor was used, so readers must cast to match.
 */
package app.download.binding;

import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvono.browser.oversea.view.preference.PreferenceCommon;
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;
import com.google.android.material.materialswitch.MaterialSwitch;


import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

public final class PreferenceHolder {

    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    public PreferenceHolder(ConstraintLayout constraintLayout, PreferenceCommon preferenceCommon, MaterialSwitch materialSwitch) {
        this.primary = constraintLayout;
        this.secondary = preferenceCommon;
        this.tertiary = materialSwitch;
    }

    public PreferenceHolder(ScrollView scrollView, PreferenceRadioButton preferenceRadioButton, PreferenceRadioButton preferenceRadioButton2, PreferenceRadioButton preferenceRadioButton3) {
        this.primary = preferenceRadioButton;
        this.secondary = preferenceRadioButton2;
        this.tertiary = preferenceRadioButton3;
    }
}
