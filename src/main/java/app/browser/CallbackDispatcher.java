package app.browser;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import app.browser.items.SearchConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The browser screen's one-argument callbacks, chosen by kind. Kind 2 (owner: the browser screen)
 * loads the URL it is given in the screen's tab; kind 7 (owner: the toolbar's search config) runs
 * once the page snapshot is drawn and goes back to the home screen.
 */
public final class CallbackDispatcher implements Function1 {
    public final int kind;
    public final Object owner;

    public CallbackDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 2: {
                BaseBrowserFragment fragment = (BaseBrowserFragment) this.owner;
                fragment.loadUrlIfSupported((String) value, fragment.activeSessionId);
                return Unit.INSTANCE;
            }
            default: {
                SearchConfig searchConfig = (SearchConfig) this.owner;
                searchConfig.navController.popBackStack(R.id.homeFragment, false);
                return Unit.INSTANCE;
            }
        }
    }
}
