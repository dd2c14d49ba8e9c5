/*
 * Builds engine-level objects for the core holder by index: 0 the browser engine, 2 the icon
 * loader, and any other index the bookmarks storage. The engine branch derives a tracking
 * protection policy, an HTTPS-only mode and a set of engine defaults from the app's settings. It
 * then writes page switches and a background color into SystemEngine's static fields before
 * constructing it. Those statics are shared across the process, so building again overwrites them.
 */
package app.di;

import android.content.Context;

import com.talvono.browser.oversea.AppRequestInterceptor;
import com.talvono.browser.oversea.components.storage.MyBookmarksStorage;
import com.talvono.browser.oversea.utils.ThirdPartyUtils;

import java.util.ArrayList;
import java.util.Objects;

import app.settings.provider.SettingsProvider;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import app.browser.SystemEngine;
import mozilla.components.feature.session.HistoryDelegate;
import mozilla.components.concept.fetch.Client;
import kotlin.jvm.functions.Function0;
import mozilla.components.browser.icons.BrowserIcons;
import mozilla.components.concept.engine.Engine;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.EngineSession.TrackingProtectionPolicy;
import mozilla.components.concept.engine.EngineSession.TrackingProtectionPolicy.CookiePolicy;
import mozilla.components.concept.engine.EngineSession.TrackingProtectionPolicy.TrackingCategory;
import app.settings2.BrowserSettings;
import app.settings2.ColorSchemeUtils;
import mozilla.components.concept.engine.DefaultSettings;
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme;

public final class EngineServiceProvider implements Function0 {

    @SuppressWarnings("all")
    public EngineServiceProvider(CoreService registry, int index) {
        this.index = index;
        this.registry = registry;
    }

    public final int index;

    public final CoreService registry;

    @Override
    public final Object invoke() {
        CoreService registry = this.registry;
        switch (index) {
            case 0: {
                AppRequestInterceptor requestInterceptor = registry.requestInterceptor;
                Context context = registry.context;
                BrowserSettings settings = SettingsProvider.settings(context);
                // Remote debugging comes from the global settings, while the tracking switches
                // below come from the holder's settings object.
                boolean remoteDebugging = settings.getRemoteDebugging();
                SettingsHolder settingsHolder = registry.settingsHolder;
                BrowserSettings normalSettings = settingsHolder.settings;
                // normalMode and privateMode only take effect for the strict and recommended
                // selections; the custom branch leaves the block before they are consulted.
                boolean normalMode = normalSettings.getTrackingProtection();
                BrowserSettings privateSettings = settingsHolder.settings;
                boolean privateMode = privateSettings.getTrackingProtection();
                TrackingProtectionPolicy trackingProtectionPolicy;
                // The labeled block lets the custom branch assign its finished policy and jump
                // past the mode handling with break.
                selectPolicy:
                {
                    EngineSession.TrackingProtectionPolicyForSessionTypes categorySelection;
                    // Strict takes priority over custom, and custom over the recommended default.
                    if (privateSettings.getStrictTrackingProtection()) {
                        categorySelection = TrackingProtectionPolicy.Companion.strict();
                    } else if (privateSettings.getCustomTrackingProtection()) {
                        // custom protection builds its policy from the individual settings
                        CookiePolicy cookiePolicy = !privateSettings.getBlockCookies()
                                ? CookiePolicy.ACCEPT_ALL
                                : CookiePolicy.ACCEPT_NONE;
                        // Under custom, ads, analytics, social and Mozilla-social are always
                        // blocked; the three switches below can add up to three more, for between
                        // four and seven categories.
                        ArrayList categories = CollectionsKt.arrayListOf(new TrackingCategory[]{TrackingCategory.AD,
                                TrackingCategory.ANALYTICS,
                                TrackingCategory.SOCIAL,
                                TrackingCategory.MOZILLA_SOCIAL});
                        if (privateSettings.getBlockTrackingContent()) {
                            categories.add(TrackingCategory.SCRIPTS_AND_SUB_RESOURCES);
                        }
                        if (privateSettings.getBlockFingerprinters()) {
                            categories.add(TrackingCategory.FINGERPRINTING);
                        }
                        if (privateSettings.getBlockCryptominers()) {
                            categories.add(TrackingCategory.CRYPTOMINING);
                        }
                        TrackingCategory[] trackingCategories = (TrackingCategory[]) categories.toArray(new TrackingCategory[0]);
                        // One cookie policy is passed for both normal and private browsing, so
                        // blocking cookies gives ACCEPT_NONE in both; strict social protection is
                        // left null.
                        trackingProtectionPolicy = TrackingProtectionPolicy.Companion.select(trackingCategories, cookiePolicy, cookiePolicy, null,
                                privateSettings.getCookiePurging());
                        // When the selection is "private", the policy is rebuilt with the same
                        // categories and cookie settings but applied to private sessions only.
                        if (privateSettings.getTrackingContentSelection().equals("private")) {
                            trackingProtectionPolicy = new TrackingProtectionPolicy(trackingProtectionPolicy.getTrackingCategories(), true, false,
                                    trackingProtectionPolicy.getCookiePolicy(), trackingProtectionPolicy.getCookiePolicyPrivateMode(), trackingProtectionPolicy.getStrictSocialTrackingProtection(), trackingProtectionPolicy.getCookiePurging());
                        }
                        break selectPolicy;
                    } else {
                        categorySelection = TrackingProtectionPolicy.Companion.recommended();
                    }
                    // Example with the recommended selection: both switches on keeps the mapped
                    // policy for all sessions; only the normal switch on rebuilds it for regular
                    // sessions only; only the private switch on gives private sessions only; both
                    // off gives none().
                    if (normalMode && privateMode) {
                        trackingProtectionPolicy = TrackingPolicyMapper.applySettings(categorySelection, privateSettings);
                    } else if (normalMode && !privateMode) {
                        TrackingProtectionPolicy basePolicy = TrackingPolicyMapper.applySettings(categorySelection, privateSettings);
                        trackingProtectionPolicy = new TrackingProtectionPolicy(basePolicy.getTrackingCategories(), false, true, basePolicy.getCookiePolicy(), basePolicy.getCookiePolicyPrivateMode(), basePolicy.getStrictSocialTrackingProtection(), basePolicy.getCookiePurging());
                    } else if (!normalMode && privateMode) {
                        TrackingProtectionPolicy basePolicy = TrackingPolicyMapper.applySettings(categorySelection, privateSettings);
                        trackingProtectionPolicy = new TrackingProtectionPolicy(basePolicy.getTrackingCategories(), true, false, basePolicy.getCookiePolicy(), basePolicy.getCookiePolicyPrivateMode(), basePolicy.getStrictSocialTrackingProtection(), basePolicy.getCookiePurging());
                    } else {
                        trackingProtectionPolicy = TrackingProtectionPolicy.Companion.none();
                    }
                }
                HistoryDelegate historyDelegate = new HistoryDelegate(registry.historyStorage);
                PreferredColorScheme colorScheme = ColorSchemeUtils.preferredColorScheme(context);
                boolean autoSize = SettingsProvider.settings(context).shouldUseAutoSize();
                boolean fontInflation = SettingsProvider.settings(context).shouldUseAutoSize();
                BrowserSettings zoomSettings = SettingsProvider.settings(context);
                boolean forceEnableZoom = zoomSettings.getForceEnableZoom();
                BrowserSettings autofillSettings = SettingsProvider.settings(context);
                boolean autofillLogins = autofillSettings.getAutofillLogins();
                BrowserSettings certificateSettings = SettingsProvider.settings(context);
                boolean allowThirdPartyRootCerts = certificateSettings.getAllowThirdPartyRootCerts();
                // The color resource id is resolved to an ARGB int for the engine's clear color.
                int clearColor = ContextCompat.getColor(context, 2131099868);
                BrowserSettings httpsSettings = SettingsProvider.settings(context);
                Engine.HttpsOnlyMode httpsOnlyMode;
                // HTTPS-only off gives DISABLED; on with the private-only switch gives
                // ENABLED_PRIVATE_ONLY; on without it gives ENABLED.
                if (!httpsSettings.getHttpsOnly()) {
                    httpsOnlyMode = Engine.HttpsOnlyMode.DISABLED;
                } else {
                    httpsOnlyMode = httpsSettings.getHttpsOnlyInPrivate()
                            ? Engine.HttpsOnlyMode.ENABLED_PRIVATE_ONLY
                            : Engine.HttpsOnlyMode.ENABLED;
                }
                // These values are fixed whatever the user settings say: scripts may open windows,
                // pages load in overview mode with a wide viewport, and multiple windows are
                // supported.
                DefaultSettings engineSettings = new DefaultSettings();
                engineSettings.setAutomaticFontSizeAdjustment(autoSize);
                engineSettings.setTrackingProtectionPolicy(trackingProtectionPolicy);
                engineSettings.setRequestInterceptor(requestInterceptor);
                engineSettings.setHistoryTrackingDelegate(historyDelegate);
                engineSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                engineSettings.setLoadWithOverviewMode(true);
                engineSettings.setUseWideViewPort(Boolean.TRUE);
                engineSettings.setSupportMultipleWindows(true);
                engineSettings.setRemoteDebuggingEnabled(remoteDebugging);
                engineSettings.setPreferredColorScheme(colorScheme);
                engineSettings.setFontInflationEnabled(Boolean.valueOf(fontInflation));
                engineSettings.setForceUserScalableContent(forceEnableZoom);
                engineSettings.setLoginAutofillEnabled(autofillLogins);
                engineSettings.setClearColor(Integer.valueOf(clearColor));
                engineSettings.setEnterpriseRootsEnabled(allowThirdPartyRootCerts);
                engineSettings.setHttpsOnlyMode(httpsOnlyMode);
                // These statics belong to the class, not to the engine instance, and are all set
                // before the constructor call below.
                SystemEngine.publicSuffixList = SettingsProvider.components(context).getPublicSuffixList();
                SystemEngine.settings = SettingsProvider.components(context).getSettings();
                SystemEngine.autoSize = SettingsProvider.settings(context).shouldUseAutoSize();
                // The saved switches of the pages: JavaScript and Safe Browsing (the home menu's), text-only and
                // desktop mode (the browser menu's).
                SystemEngine.setJavascriptEnabled(settings.getJavascriptEnabled());
                SystemEngine.setSafeBrowsingEnabled(settings.getSafeBrowsingEnabled());
                SystemEngine.textOnly = SettingsProvider.preferences(context).getShouldTextOnly();
                SystemEngine.desktopMode = SettingsProvider.preferences(context).getShouldUserAgentDesktop();
                // The background resource follows the preferred scheme: Dark picks one color
                // resource, and any other scheme picks the other.
                if (Objects.equals(ColorSchemeUtils.preferredColorScheme(context), PreferredColorScheme.Dark.INSTANCE)) {
                    SystemEngine.backgroundColorRes = 2131100690;
                } else {
                    SystemEngine.backgroundColorRes = 2131100732;
                }
                boolean thirdPartyAvailable = ThirdPartyUtils.isEnabled();
                return new SystemEngine(context, engineSettings, thirdPartyAvailable);
            }
            case 2: {
                Context context = registry.context;
                // Reading the client value forces the core holder's lazy HTTP client if it has not
                // been built yet.
                Client client = (Client) registry.client.getValue();
                return new BrowserIcons(context, client);
            }
            default:
                // Index 1 and every index other than 0 and 2 land here.
                return new MyBookmarksStorage(registry.context);
        }
    }
}
