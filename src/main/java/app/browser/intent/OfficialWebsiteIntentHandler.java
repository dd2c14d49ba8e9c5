/*
 * Handles intents carrying the app's official-website action by opening the URL held in the
 * official_website_url string resource through the tabs use cases. process returns true only when
 * it opened that URL. Any other action, or an empty resource string, makes it return false without
 * touching tabs. The tab request carries the sending app's package as an external ActionView
 * source, together with external load flags.
 */
package app.browser.intent;

import android.content.Context;
import android.content.Intent;

import com.talvono.browser.oversea.R;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.ExternalPackage;
import mozilla.components.browser.state.state.SessionState;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.tabs.TabsUseCases;
import mozilla.components.support.ktx.kotlin.StringKt;
import mozilla.components.support.utils.SafeIntent;

public final class OfficialWebsiteIntentHandler implements processing.IntentProcessor {
    public final Context context;
    /**
     * Passed unchanged as the second argument of the select-or-add use case.
     */
    public final boolean openInNewTab;
    public final TabsUseCases tabsUseCases;

    /**
     * Both checks throw at construction when context or tabsUseCases is null, rather than at the
     * first intent.
     */
    public OfficialWebsiteIntentHandler(Context context, TabsUseCases tabsUseCases, boolean openInNewTab) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tabsUseCases, "tabsUseCases");
        this.context = context;
        this.tabsUseCases = tabsUseCases;
        this.openInNewTab = openInNewTab;
    }

    @Override
    public final boolean process(Intent intent, String url) {
        // Wraps the intent so the external package can be read from it below.
        SafeIntent safeIntent = new SafeIntent(intent);
        // The action is read from the raw intent; the url parameter plays no part in the decision.
        if (Intrinsics.areEqual(intent.getAction(), "com.talvono.browser.OFFICIAL_WEBSITE")) {
            String string = this.context.getString(R.string.official_website_url);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // An empty resource string disables the handler, so it returns false even for the
            // matching action.
            if (string.length() != 0) {
                ExternalPackage externalPackage = mozilla.components.browser.state.state.ExternalPackageKt.toExternalPackage(safeIntent);
                TabsUseCases.SelectOrAddUseCase addTabUseCase = this.tabsUseCases.getSelectOrAddTab();
                // The resource text is normalized with toNormalizedUrl before loading.
                String urlStringWithScheme = StringKt.toNormalizedUrl(string);
                SessionState.Source.External.ActionView source = new SessionState.Source.External.ActionView(externalPackage);
                EngineSession.LoadUrlFlags flags = EngineSession.LoadUrlFlags.Companion.external();
                addTabUseCase.invoke(urlStringWithScheme, this.openInNewTab, source, flags);
                // True tells the caller this intent was consumed.
                return true;
            }
        }
        return false;
    }
}
