package app.views.pager;

import androidx.viewpager.widget.ViewPager;

import com.talvono.browser.oversea.view.menu.MenuPopup;

/**
 * ViewPager listener that moves the menu popup's page indicator to each newly selected page.
 * Scroll-state and scroll-offset callbacks do nothing, so the indicator changes only on selection,
 * not while the user drags.
 */
public final class MenuPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MenuPopup menu;

    public MenuPageChangeListener(MenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.menu.binding.indicator.selectPage(position);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
