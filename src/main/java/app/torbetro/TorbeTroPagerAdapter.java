/*
 * Supplies a two-page ViewPager2 from the hosting fragment. Position 0 creates a
 * CommonSitesFragment, and every other position, which with a count of 2 means only position 1,
 * creates a FavoriteSitesFragment.
 */
package app.torbetro;

import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talvono.browser.oversea.home.torbetro.CommonSitesFragment;
import com.talvono.browser.oversea.home.torbetro.FavoriteSitesFragment;

public final class TorbeTroPagerAdapter extends FragmentStateAdapter {

    public TorbeTroPagerAdapter(final Fragment updateHost) {
        super(updateHost);
    }

    @Override
    public Fragment createFragment(final int position) {
        return position == 0 ? new CommonSitesFragment() : new FavoriteSitesFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
