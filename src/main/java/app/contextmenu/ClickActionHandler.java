/*
 * Wraps one of two click reactions as a Kotlin one-argument function, picked by kind at
 * construction. Kind 0 uses the clicked view only for a null check and selects the tab whose id is
 * held in extra. Every other kind treats the argument as a shortcut item, logs it through the
 * HomeFragment owner and asks the HomeActivity in extra to open its target. Both paths return
 * Unit.
 */
package app.contextmenu;

import android.view.View;

import kotlin.Unit;

import app.history.adapter.ShortcutItem;

import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse;
import com.talvono.browser.oversea.data.bean.ShortcutsEntity;
import com.talvono.browser.oversea.home.HomeFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.feature.tabs.TabsUseCases;


/**
 * kind selects the behaviour, and the types of owner and extra depend on it. 0 is a view click
 * that passes extra as a tab id string. 1 forwards a tab click to TabsConfig (ClickActionHandlerLibraryCases). Any other kind opens
 * a home shortcut.
 */
public final class ClickActionHandler implements Function1 {
    /**
     * Fixed for the life of the handler; 0 selects a tab, and any other value opens a shortcut.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public ClickActionHandler(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // The view only has to be non-null; it is not otherwise used.
                Intrinsics.checkNotNullParameter((View) value, "it");
                ((TabsUseCases) this.owner).getSelectTab().invoke((String) this.extra);
                return Unit.INSTANCE;

            default:
                ShortcutItem shortcutItem = (ShortcutItem) value;
                Intrinsics.checkNotNullParameter(shortcutItem, "it");
                ((HomeFragment) this.owner).getLogger().debug("click shortcut info:" + shortcutItem, null);
                ShortcutsEntity shortcutsEntity = shortcutItem.entity;
                StartupConfigResponse.Shortcut shortcut = shortcutItem.shortcut;
                String schema = null;
                if (shortcut != null) {
                    schema = shortcut.getSchema();
                }
                if (schema == null) {
                    schema = shortcutsEntity != null ? shortcutsEntity.getUrl() : null;
                }
                if (schema != null) {
                    // Without an entity, the target counts as not user-added.
                    boolean z = false;
                    if (shortcutsEntity != null) {
                        z = shortcutsEntity.isUserAdded();
                    }
                    ((HomeActivity) this.extra).navigateDeeplinkOrWeb(schema, BrowserDirection.FromHome, z);
                }
                return Unit.INSTANCE;
        }
    }
}
