/*
 * Holds the favorite-sites views exactly as the public constructor receives them. There is no
 * inflation, lookup or null check here, and getRoot returns the scroll view passed first.
 */
package databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.base.view.HintView;
import com.talvono.browser.oversea.view.SafeNestedScrollView;

/** The views of favorite_sites, found by FavoriteSitesFragment. */
public final class FavoriteSitesBinding implements ViewBinding {
    public final SafeNestedScrollView root;
    public final HintView hintView;
    public final RecyclerView recyclerView;

    public FavoriteSitesBinding(SafeNestedScrollView root, HintView hintView, RecyclerView recyclerView) {
        this.root = root;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
    }

    @Override
    public SafeNestedScrollView getRoot() {
        return root;
    }
}
