/*
 * Supplies one value from a browser fragment on each call, chosen by the mode fixed at
 * construction. Depending on the mode it returns the host HomeActivity or null, the fragment's
 * attachment state, its activity, its parent fragment manager, the fromExternal navigation
 * argument, the navigation view or null, performs a navigation and returns Unit, or by default
 * builds a BrowserAppIntentProcessor. Every call reads the fragment afresh and nothing is cached
 * here, so the result reflects the fragment's state at that moment. The return type differs per
 * mode, so each caller must cast to the type its mode yields.
 */
package app.browser.fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import app.browser.callbacks.BrowserAppIntentProcessor;
import app.download.binding.BrowserBinding;
import androidx.navigation.fragment.NavHostFragment;
import app.settings.provider.NavControllerKt;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Supplies a value taken from the browser fragment; the mode selects which one.
 */
public final class FragmentValueSupplier implements Function0 {
    public final int mode;
    public final BaseBrowserFragment fragment;

    public FragmentValueSupplier(BaseBrowserFragment browserFragment, int i) {
        mode = i;
        fragment = browserFragment;
    }

    @Override
    public final Object invoke() {
        // Stays null for the modes whose lookup finds nothing.
        Object value = null;
        BaseBrowserFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                List<String> list = BaseBrowserFragment.internalSchemes;
                FragmentActivity activity = fragment.getActivity();
                // The instanceof check also fails when getActivity() yields null, so this mode returns null
                // rather than throwing.
                if (activity instanceof HomeActivity) {
                    return (HomeActivity) activity;
                }
                return value;
            case 1:
                List<String> list2 = BaseBrowserFragment.internalSchemes;
                return Boolean.valueOf(fragment.isAdded());
            case 2:
                List<String> list3 = BaseBrowserFragment.internalSchemes;
                return Boolean.valueOf(fragment.isAdded());
            case 3:
                List<String> list4 = BaseBrowserFragment.internalSchemes;
                // Unlike modes 0, 5 and 9, this returns the activity of any type, and null while
                // the fragment is not attached.
                return fragment.getActivity();
            case 4:
                List<String> list5 = BaseBrowserFragment.internalSchemes;
                // NavHostFragment.findNavController throws IllegalStateException when the fragment
                // is not inside a navigation host.
                NavControllerKt.navigateIfCurrent(NavHostFragment.findNavController(fragment), R.id.globalFlowIntentProcessor, new ActionOnlyNavDirections(R.id.action_navigation_global_flowIntent_to_navigation_global_browser), null);
                return Unit.INSTANCE;
            case 5:
                List<String> list6 = BaseBrowserFragment.internalSchemes;
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 instanceof HomeActivity) {
                    return (HomeActivity) activity2;
                }
                return value;
            case 6:
                List<String> list7 = BaseBrowserFragment.internalSchemes;
                // getParentFragmentManager throws IllegalStateException when the fragment is not
                // associated with a fragment manager.
                return fragment.getParentFragmentManager();
            case 7:
                List<String> list8 = BaseBrowserFragment.internalSchemes;
                // Reading the lazy value resolves the fragment's navigation arguments on first
                // use.
                return ((BrowserFragmentArgs) fragment.navArgsLazy.getValue()).fromExternal;
            case 8:
                List<String> list9 = BaseBrowserFragment.internalSchemes;
                // When the view is null this returns null, so callers must accept a missing navigation
                // view.
                if (fragment.getView() != null) {
                    BrowserBinding browserBinding = fragment.binding;
                    value = browserBinding.navigationView;
                }
                return value;
            case 9:
                List<String> list10 = BaseBrowserFragment.internalSchemes;
                FragmentActivity activity3 = fragment.getActivity();
                if (activity3 instanceof HomeActivity) {
                    return (HomeActivity) activity3;
                }
                return value;
            case 10:
                List<String> list11 = BaseBrowserFragment.internalSchemes;
                // The checks short-circuit: getContext() is not called when isAdded() is false, and the
                // view is not read when getContext() is null.
                return Boolean.valueOf(fragment.isAdded() && fragment.getContext() != null && fragment.getView() != null);
            default:
                List<String> list12 = BaseBrowserFragment.internalSchemes;
                // Each call builds a new processor, wired with other suppliers bound to the same
                // fragment; the FragmentValueSupplier passed in uses mode 7, which supplies the
                // fromExternal argument.
                BrowserAppIntentProcessor browserAppIntentProcessor = new BrowserAppIntentProcessor(fragment, new BrowserFragmentStateSupplier(fragment, 5), new BrowserFragmentActionSupplier(fragment, 7), new FragmentValueSupplier(fragment, 7));
                return browserAppIntentProcessor;
        }
    }
}
