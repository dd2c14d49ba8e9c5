/*
 * Draws page dots for a guide pager. selectPage gives the chosen dot the selected drawable at 14dp
 * wide and the others the unselected drawable at 4dp. It expects pageCount children already added,
 * each a ViewGroup whose first child is the dot ImageView.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.talvono.browser.oversea.R
import dimens.dp

class GuideViewPagerIndicator(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {
    var pageCount: Int = 0

    fun selectPage(page: Int) {
        // With pageCount 3 and page 1, dot 1 becomes 14dp and dots 0 and 2 become 4dp. A page
        // outside 0 until pageCount leaves every dot unselected.
        for (i in 0 until pageCount) {
            val item = getChildAt(i) as ViewGroup
            val img = item.getChildAt(0) as ImageView
            if (i == page) {
                img.setImageResource(R.drawable.oversea_guide_pager_dot_selected)
                var lp = img.layoutParams
                lp.width = 14.dp
                img.layoutParams = lp
            } else {
                img.setImageResource(R.drawable.oversea_guide_pager_dot_unselected)
                var lp = img.layoutParams
                lp.width = 4.dp
                img.layoutParams = lp
            }
        }
    }
}
