/*
 * Decides whether a URL should be treated as a search hand-off. shouldOverrideSearchUrl answers
 * true only when four conditions hold: the fragment is added, the URL contains the lazily computed
 * host string (ignoring case), the feature supplier returns true, and the stored preference
 * getSearchAppFromWeb is on.
 */
package app.browser.callbacks;

import app.actions.ActionLambda;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import app.settings.provider.SettingsProvider;

import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.FragmentValueSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.components.support.base.log.logger.Logger;

import app.settings2.BrowserPreferences;

import kotlin.text.StringsKt;

public final class BrowserAppIntentProcessor {
    public final BaseBrowserFragment fragment;
    public final BrowserFragmentStateSupplier intentHandler;
    public final BrowserFragmentActionSupplier externalLinkHandler;
    public final FragmentValueSupplier featureEnabled;
    public final Logger logger;
    public final Lazy searchEngineHost;

    public BrowserAppIntentProcessor(BaseBrowserFragment fragment, BrowserFragmentStateSupplier intentHandler, BrowserFragmentActionSupplier externalLinkHandler, FragmentValueSupplier featureEnabled) {
        this.fragment = fragment;
        this.intentHandler = intentHandler;
        this.externalLinkHandler = externalLinkHandler;
        this.featureEnabled = featureEnabled;
        this.logger = new Logger("BrowserAppIntentProcessor");
        // The host string is computed on the first call that gets past the isAdded check and is
        // then reused; kotlin lazy synchronizes that first computation by default.
        searchEngineHost = LazyKt.lazy(new ActionLambda(9, this));
    }

    public final boolean shouldOverrideSearchUrl(String str) {
            // Returns false whenever fragment.isAdded() is false, without touching the host or the
            // feature supplier.
            if (!fragment.isAdded()) {
                return false;
            }

            // The contains test runs first, so featureEnabled is invoked only for matching URLs;
            // for example a host value 'abc' matches 'xABcy' because the third argument ignores
            // case.
            if (StringsKt.contains(str, (String) searchEngineHost.getValue(), true) && ((Boolean) featureEnabled.invoke()).booleanValue()) {
                BrowserPreferences preferences = SettingsProvider.preferences(fragment.requireContext());
                return preferences.getSearchAppFromWeb();
            }
            return false;
        }

}
