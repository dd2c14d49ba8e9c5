package app.callback;

import android.content.Context;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList;

/**
 * Kinds of DeferredAction whose targets are not in the tree: the earlier tabs-tray version (NormalBrowserTrayList.createTrayAdapter;
 * the tray list now sets its own adapter) and HomeActivity.buildPrompt; no caller constructs them.
 */
public final class DeferredActionLibraryCases implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final Object target;
    public final Object payload;

    public DeferredActionLibraryCases(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        Object target = this.target;
        switch (actionId) {
            case 8:
                // Here target is the Context and payload is the HomeActivity, unlike the other
                // branches, where target is the owning object.
                return HomeActivity.buildPrompt((Context) target, (HomeActivity) payload);
            case 5:
                return NormalBrowserTrayList.createTrayAdapter((NormalBrowserTrayList) target, (Context) payload);
        }
        throw new IllegalArgumentException("kind " + actionId);
    }
}
