/*
 * Returns Android handles of a BaseBrowserFragment, or assembles two dependency holders from
 * sibling suppliers, with the index choosing which. The handles are the context, the activity, the
 * parent fragment manager and a dimension in pixels. The two holders are a site-permissions
 * controller and an engine dependency holder. Each holder gets suppliers rather than values, so
 * the fragment's state is read when the holder calls them, not when it is built.
 */
package app.browser.fragments;

import app.browser.CallbackDispatcher;
import app.browser.callbacks.BrowserEngineDependencies;
import app.browser.callbacks.SitePermissionsController;
import app.common.ViewUtils;
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper;
import app.settings.provider.ActivityUtils;
import autoplay.WifiAutoplayController;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Supplier whose index picks what invoke() returns. Callers cast the result, so the index must match
 * the type they expect.
 */
public final class BrowserFragmentSupplier implements Function0 {
    public final BaseBrowserFragment fragment;
    public final int index;

    public BrowserFragmentSupplier(BaseBrowserFragment fragment, int index2) {
        this.index = index2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BaseBrowserFragment baseBrowserFragment2 = this.fragment;
        switch (this.index) {
            case 0: {
                // Action supplier 9 resolves to the components for the current context, or null
                // when detached. Session supplier 10 resolves to the active session id.
                BrowserFragmentActionSupplier var5 = new BrowserFragmentActionSupplier(baseBrowserFragment2, 9);
                FragmentValueSupplier var6 = new FragmentValueSupplier(baseBrowserFragment2, 10);
                ViewBoundFeatureWrapper<mozilla.components.feature.sitepermissions.SitePermissionsFeature> observableValue = baseBrowserFragment2.sitePermissionsFeature;
                // Index 8 of this same class, which returns getParentFragmentManager().
                BrowserFragmentSupplier browserFragmentSupplier2 = new BrowserFragmentSupplier(baseBrowserFragment2, 8);
                BrowserFragmentSessionSupplier browserFragmentSessionSupplier3 = new BrowserFragmentSessionSupplier(baseBrowserFragment2, 10);
                SearchEngineHandler searchEngineHandler = new SearchEngineHandler(baseBrowserFragment2, 1);
                ActionApplier actionApplier = new ActionApplier(0, baseBrowserFragment2);
                ViewBoundFeatureWrapper<WifiAutoplayController> webAppFeature = baseBrowserFragment2.webAppFeature;
                return new SitePermissionsController(var5, var6, observableValue, webAppFeature, browserFragmentSupplier2, browserFragmentSessionSupplier3, searchEngineHandler, actionApplier);
            }
            case 1:
                return baseBrowserFragment2.initialState;
            case 2:
                return baseBrowserFragment2.getContext();
            case 3:
                // The activity is found from the fragment through the helper instead of
                // getActivity(), which index 5 returns.
                return ActivityUtils.findActivity(baseBrowserFragment2);
            case 4:
                return baseBrowserFragment2.getContext();
            case 5:
                return baseBrowserFragment2.getActivity();
            case 6:
                // getDimensionPixelSize rounds the dimension to whole pixels, and a nonzero size
                // yields at least one pixel. The int is returned boxed.
                return baseBrowserFragment2.getResources().getDimensionPixelSize(2131165279);
            case 7: {
                FragmentValueSupplier fragmentValueSupplier4 = new FragmentValueSupplier(baseBrowserFragment2, 2);
                // Session supplier 2 gives the current tab's URL or null. View supplier 3 gives
                // the store's search engines, and state supplier 3 reloads the selected tab.
                BrowserFragmentSessionSupplier browserFragmentSessionSupplier = new BrowserFragmentSessionSupplier(baseBrowserFragment2, 2);
                BrowserFragmentViewSupplier browserFragmentViewSupplier = new BrowserFragmentViewSupplier(baseBrowserFragment2, 3);
                BrowserFragmentStateSupplier browserFragmentStateSupplier = new BrowserFragmentStateSupplier(baseBrowserFragment2, 3);
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(2, baseBrowserFragment2);
                return new BrowserEngineDependencies(fragmentValueSupplier4, browserFragmentSessionSupplier, browserFragmentViewSupplier, browserFragmentStateSupplier, callbackDispatcher);
            }
            case 8:
                return baseBrowserFragment2.getParentFragmentManager();
            // Any index outside 0 to 8 shows a message as a side effect of calling invoke().
            default:
                // Unit is returned after the message is shown, so a caller casting the result to a
                // value type fails for these indexes.
                ViewUtils.showMessage(2131951773, baseBrowserFragment2);
                return Unit.INSTANCE;
        }
    }
}
