/*
 * Runs one of two fragment actions by kind. Kind 0 navigates to the downloads destination through
 * the fragment's navigation controller, and every other kind sends a back action to the toolbar
 * handler. Both paths return Unit.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.browser.BrowserFragment;

import app.nav.BrowserDownloadsFragmentAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.toolbar.ToolbarAction;
import androidx.navigation.fragment.NavHostFragment;
import app.settings.provider.NavControllerKt;
import app.browser.launch.BrowserItemHandler;

public final class BrowserNavigationLambda implements Function0 {
    public final int kind;
    public final BrowserFragment fragment;

    public BrowserNavigationLambda(BrowserFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // findNavController looks up the controller from the fragment's navigation host,
                // so the fragment must sit inside one when this runs, or the lookup throws.
                NavControllerKt.navigateIfCurrent(NavHostFragment.findNavController(fragment), 2131296492, new BrowserDownloadsFragmentAction(null), null);
                break;
            }
            default: {
                BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                // checkNotNull throws if the handler field is unset at invocation time.
                Intrinsics.checkNotNull(browserItemHandler);
                browserItemHandler.onItemSelected(new ToolbarAction.Back(true));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
