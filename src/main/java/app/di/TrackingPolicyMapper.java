/*
 * Rebuilds a tracking protection policy through TrackingProtectionPolicy.Companion.select from the
 * given policy's own values.
 */
package app.di;

import app.settings2.BrowserSettings;

import mozilla.components.concept.engine.EngineSession;

public final class TrackingPolicyMapper {

    public static final EngineSession.TrackingProtectionPolicyForSessionTypes applySettings(EngineSession.TrackingProtectionPolicyForSessionTypes trackingProtectionPolicy, BrowserSettings browserSettings) {
        // Only the given policy is read and browserSettings is not consulted; getCookiePolicy
        // supplies both the second and the third argument.
        return EngineSession.TrackingProtectionPolicy.Companion.select(trackingProtectionPolicy.getTrackingCategories(), trackingProtectionPolicy.getCookiePolicy(), trackingProtectionPolicy.getCookiePolicy(), trackingProtectionPolicy.getStrictSocialTrackingProtection(), trackingProtectionPolicy.getCookiePurging());
    }
}
