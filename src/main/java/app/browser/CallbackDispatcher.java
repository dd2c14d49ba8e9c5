package app.browser;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import app.browser.items.SearchConfig;
import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.bottombar.AppSearchMenuBuilder;
import com.talvono.browser.oversea.components.bottombar.HomeMenuBuilder;
import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.search.suggestion.SuggestionBar;
import com.talvono.browser.oversea.view.menu.MenuButton;
import mozilla.components.browser.menu.BrowserMenuBuilder;
import mozilla.components.browser.menu.BrowserMenuHighlight;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The browser screen's one-argument callbacks, chosen by kind. Kind 2 (owner: the browser screen)
 * loads the URL it is given in the screen's tab; kind 1 (owner: the search page's SuggestionBar) opens the tapped
 * recent visit in the browser; kind 4 (owner: the app-search bottom bar's menu builder) hands the highlight the menu
 * asks for to its menu button; kind 5 (owner: the home bottom bar's menu builder) hands the built menu to its menu
 * button; kind 7 (owner: the toolbar's search config) runs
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
            case 1: {
                SuggestionBar bar = (SuggestionBar) this.owner;
                HomeActivity.openInBrowser(bar.activity, ((History) value).getUrl(), BrowserDirection.FromBrowserSearch, false, 0);
                return Unit.INSTANCE;
            }
            case 4: {
                MenuButton button = ((AppSearchMenuBuilder) this.owner).menuButton.get();
                if (button != null) {
                    button.setHighlight((BrowserMenuHighlight) value);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                MenuButton button = ((HomeMenuBuilder) this.owner).menuButton.get();
                if (button != null) {
                    button.setMenuBuilder((BrowserMenuBuilder) value);
                }
                return Unit.INSTANCE;
            }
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
