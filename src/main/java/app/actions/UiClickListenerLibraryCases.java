package app.actions;

import android.view.View;
import mozilla.components.browser.toolbar.display.OriginView;
import mozilla.components.concept.toolbar.Toolbar;

/**
 * Library internals split from UiClickListener: kind 17 is the click of the Mozilla browser-toolbar
 * origin view (edit the URL when the toolbar allows it).
 * No caller constructs these kinds; this file stays out of the build.
 */
public final class UiClickListenerLibraryCases implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UiClickListenerLibraryCases(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 17:
                OriginView originView = (OriginView) this.target;
                // The toolbar call runs only when the view's check returns true; otherwise the
                // click does nothing.
                if (originView.f.invoke().booleanValue()) {
                    originView.getToolbar$browser_toolbar_release().d(Toolbar.CursorPlacement.ALL);
                }
                return;
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}
