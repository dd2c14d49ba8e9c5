package app.browser.fragments;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import java.util.List;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.tabs.TabsUseCases;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Lazy action chosen by type. Type 0 loads a URL into a tab. Other types build a new NewTabSearchUseCase on
 * every call, passing true as the third argument.
 */
public final class TabActionProvider implements Function0 {
    public final int type;
    public final Object owner;
    public final Object value;
    public final Object extra;

    public TabActionProvider(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.owner = obj;
        this.value = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object invoke() {
        Object value = this.value;
        Object owner = this.owner;
        Object extra = this.extra;
        switch (this.type) {
            case 0:
                List<String> list = BaseBrowserFragment.stringList;
                BaseBrowserFragment fragment = (BaseBrowserFragment) owner;
                // The load is skipped unless fragment.isAdded() holds. value is the URL and extra is the
                // tab id.
                if (!fragment.isAdded()) {
                    return Unit.INSTANCE;
                }
                fragment.loadUrlIfSupported((String) value, (String) extra);
                return Unit.INSTANCE;
            default:
                BrowserStore store = (BrowserStore) owner;
                TabsUseCases cases = (TabsUseCases) value;
                return new mozilla.components.feature.search.SearchUseCases.NewTabSearchUseCase(store, cases, true);
        }
    }
}
