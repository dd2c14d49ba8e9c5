package app.contextmenu;

import state.TabEntry;
import tabstray.TabsConfig;
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Split from ClickActionHandler: kind 1 forwards a tab click to a tabs-tray interactor of another design
 * (TabsConfig.handleTabClick with the adapter's selection holder) whose classes are not in the tree; the tray's
 * BrowserTabsAdapter takes its tab clicks itself (TabsTrayInteractor.onTabSelected). No caller builds kind 1.
 */
public final class ClickActionHandlerLibraryCases implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ClickActionHandlerLibraryCases(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 1:
                TabEntry tabEntry = (TabEntry) value;
                Intrinsics.checkNotNullParameter(tabEntry, "it");
                TabsConfig tabsConfig = (TabsConfig) this.owner;
                tabsConfig.handleTabClick(tabEntry, ((BrowserTabsAdapter) this.extra).selectionHolder);
                return Unit.INSTANCE;

            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
