package app.views.pager

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

import U2.a_2

class ViewListPagerAdapter(val views: ArrayList<View>) : a_2() {
    override fun b(): Int {
        return views.size
    }

    /**
     * c returns the view itself as the page key, so identity is the match.
     */
    override fun d(view: View, any: Any): Boolean {
        return view === any
    }

    override fun c(pager: ViewPager, i: Int): Any {
        val view = views[i]
        // A view may have only one parent; addView throws if it is still attached elsewhere.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        pager.addView(view)
        return view
    }

    override fun a(pager: ViewPager, any: Any) {}
}
