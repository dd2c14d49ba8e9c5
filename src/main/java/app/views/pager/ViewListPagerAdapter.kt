/*
 * Serves a fixed list of already built views as ViewPager pages, where each position is simply the
 * view at that index and that view also serves as the page's key.
 */
package app.views.pager

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

import androidx.viewpager.widget.PagerAdapter

class ViewListPagerAdapter(val views: ArrayList<View>) : PagerAdapter() {
    override fun getCount(): Int {
        return views.size
    }

    /**
     * instantiateItem returns the view itself as the page key, so identity is the match.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun instantiateItem(pager: ViewGroup, i: Int): Any {
        val view = views[i]
        // A view can have only one parent, so it is detached from any earlier container before
        // addView.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        pager.addView(view)
        return view
    }

    /**
     * Pages stay attached here; instantiateItem detaches them again when shown.
     */
    override fun destroyItem(pager: ViewGroup, position: Int, any: Any) {}
}
