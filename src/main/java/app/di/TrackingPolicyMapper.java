package app.di;

import app.settings2.BrowserSettings;

import mozilla.components.concept.engine.EngineSession;

public final class TrackingPolicyMapper {

    /**
     * Returns a new policy built from only four fields of the given policy. Any other fields are
     * not carried over.
     */
    public static final EngineSession.c_2 applySettings(EngineSession.c_2 trackingProtectionPolicy, BrowserSettings browserSettings) {
        return EngineSession.TrackingProtectionPolicy.a_2.a(trackingProtectionPolicy.a, trackingProtectionPolicy.d, trackingProtectionPolicy.f, trackingProtectionPolicy.g, 4);
    }
}
