/*
 * Handles a tap on a favorite-site row. The third invoke argument is cast to FavoriteSitesBean and
 * its bookmark URL is read. When the hosting fragment's parent is a TorbeTroFragment inside a
 * HomeActivity, the URL is opened through HomeActivity.openInBrowser. The view and position
 * arguments are ignored, and each path that does not throw returns Unit, which fits a Kotlin
 * three-argument function type.
 */
package app.torbetro;

import kotlin.Unit;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function3;

import com.talvono.browser.oversea.BrowserDirection;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.home.torbetro.TorbeTroFragment;
import com.talvono.browser.oversea.home.torbetro.FavoriteSitesFragment;

import kotlin.text.StringsKt;

public final class FavoriteSiteClickHandler implements Function3 {

    public final FavoriteSitesFragment fragment;

    public FavoriteSiteClickHandler(final FavoriteSitesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(final Object view, final Object position, final Object item) {
        // Throws ClassCastException if the item is not a FavoriteSitesBean.
        final FavoriteSitesBean favoriteSitesBean = (FavoriteSitesBean) item;
        final Fragment parentFragment = fragment.getParentFragment();
        final String url = favoriteSitesBean.bookmarkNode.getUrl();
        // Does nothing unless the fragment sits inside TorbeTroFragment and the URL is
        // non-null and not blank.
        if (parentFragment instanceof TorbeTroFragment && url != null && !StringsKt.isBlank(url)) {
            final Fragment shortcutsFragment = (TorbeTroFragment) parentFragment;
            // getActivity returns null when the fragment is detached, and the instanceof check
            // below then skips the open.
            final androidx.fragment.app.FragmentActivity activity = shortcutsFragment.getActivity();
            if (activity instanceof HomeActivity) {
                HomeActivity.openInBrowser((HomeActivity) activity, url, BrowserDirection.FromTorbeTro, false, 4);
            }
        }
        return Unit.INSTANCE;
    }
}
