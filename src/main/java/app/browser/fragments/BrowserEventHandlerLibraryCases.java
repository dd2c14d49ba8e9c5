package app.browser.fragments;

import android.view.View;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.view.menu.MenuButton;

import app.download.binding.BrowserBinding;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Split from BrowserEventHandler: mode 0 shows or hides a toolbar menu button that the browser screen does not
 * have (its binding has no toolbar holder). No caller constructs it.
 */
public final class BrowserEventHandlerLibraryCases implements Function1 {
    public final int mode;
    public final BaseBrowserFragment fragment;

    public BrowserEventHandlerLibraryCases(BaseBrowserFragment browserFragment, int i) {
        mode = i;
        fragment = browserFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseBrowserFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                BrowserBinding browserBinding = fragment.binding;
                // Unboxing throws if obj is null. False sets View.GONE (8), which removes the menu
                // button from layout.
                boolean booleanValue = bool.booleanValue();
                ((View) ((MenuButton) browserBinding.toolbarHolder.toolbarBinding.menuButton).binding.root).setVisibility(booleanValue ? 0 : 8);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
