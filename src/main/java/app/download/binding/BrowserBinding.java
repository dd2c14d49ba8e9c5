/*
 * Binds the nine child views of fragment_browser, plus its root, to final fields in one step.
 * inflate creates the layout and hands it to bind, which resolves every id through require before
 * calling the constructor. The fields are set once and never reassigned, so a binding reflects the
 * view hierarchy as it was at bind time.
 */
package app.download.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar;
import com.talvono.browser.oversea.view.OpenExternalAppTipsView;

import mozilla.components.browser.engine.system.SystemEngineView;
import mozilla.components.browser.toolbar.BrowserToolbar;
import mozilla.components.feature.findinpage.view.FindInPageBar;
import mozilla.components.ui.widgets.VerticalSwipeRefreshLayout;

/**
 * The views of the browser screen (layout fragment_browser): the page's engine view
 * ({@code browserLayout}) inside its pull-to-refresh layout, the top toolbar, the find-in-page bar,
 * the open-in-app tip, and the bottom bars of the browser and of custom tabs.
 */
public final class BrowserBinding implements ViewBinding {
    /**
     * The inflated root itself. bind casts it directly and does no lookup for it.
     */
    public final FrameLayout rootView;
    public final SystemEngineView browserLayout;
    public final VerticalSwipeRefreshLayout swipeRefresh;
    public final FrameLayout toolbarContainer;
    public final BrowserToolbar toolbar;
    public final FindInPageBar findInPageBar;
    public final OpenExternalAppTipsView viewAppIntent;
    public final FrameLayout primaryToolbar;
    public final BottomBar navigationView;
    public final ExternalAppBrowserBottomBar externalAppBrowserBottomBar;

    /**
     * Private, so instances come only from bind, which passes each view only after require has
     * found it.
     */
    private BrowserBinding(FrameLayout rootView, SystemEngineView browserLayout, VerticalSwipeRefreshLayout swipeRefresh, FrameLayout toolbarContainer, BrowserToolbar toolbar, FindInPageBar findInPageBar, OpenExternalAppTipsView viewAppIntent, FrameLayout primaryToolbar, BottomBar navigationView, ExternalAppBrowserBottomBar externalAppBrowserBottomBar) {
        this.rootView = rootView;
        this.browserLayout = browserLayout;
        this.swipeRefresh = swipeRefresh;
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
        this.findInPageBar = findInPageBar;
        this.viewAppIntent = viewAppIntent;
        this.primaryToolbar = primaryToolbar;
        this.navigationView = navigationView;
        this.externalAppBrowserBottomBar = externalAppBrowserBottomBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes inflate return the layout's own root rather than
     * parent, so bind always gets the FrameLayout. parent is dereferenced only when attachToParent
     * is true, and a null parent then throws NullPointerException.
     */
    public static BrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Reads the views by id; a missing one fails with the name of its id. */
    public static BrowserBinding bind(View root) {
        // Arguments are evaluated left to right, so the first missing id aborts binding. The root
        // cast throws ClassCastException if the layout root is not a FrameLayout.
        return new BrowserBinding((FrameLayout) root,
                require(root, R.id.browserLayout),
                require(root, R.id.swipeRefresh),
                require(root, R.id.toolbarContainer),
                require(root, R.id.toolbar),
                require(root, R.id.findInPageBar),
                require(root, R.id.viewAppIntent),
                require(root, R.id.primaryToolbar),
                require(root, R.id.navigationView),
                require(root, R.id.externalAppBrowserBottomBar));
    }

    /**
     * T is inferred from the constructor parameter each call fills. A view of the wrong class
     * passes the erased cast here and fails with ClassCastException back in bind.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        // This searches root as well as its descendants, so an id placed on root itself would also
        // match.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
