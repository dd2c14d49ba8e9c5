/*
 * Holds two untyped references; bind fills them with two ImageButton children found in a
 * ConstraintLayout, or throws naming the first one it cannot find.
 */
package app.pointer

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewUtils
import com.talvono.browser.oversea.R

class PairHolder {
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    /**
     * Only group and layout are kept; view is accepted but not stored.
     */
    constructor(view: ViewGroup, group: ViewGroup, layout: FrameLayout) {
        this.first = group
        this.second = layout
    }
    /**
     * The two text views are kept; layout and image are not stored.
     */
    constructor(layout: LinearLayout, image: ImageView, firstText: TextView, secondText: TextView) {
        this.first = firstText
        this.second = secondText
    }
    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }
    companion object {
        @JvmStatic
        fun bind(constraintLayout: ConstraintLayout): PairHolder {
            // id always names the lookup in progress, so when either button is absent the
            // exception reports that view's resource name.
            var id: Int = R.id.go_bar_disabled_cancel_z

            val button = ViewUtils.findChildViewById(constraintLayout, R.id.go_bar_disabled_cancel_z) as ImageButton?
            if (button != null) {
                id = R.id.submit
                val secondButton = ViewUtils.findChildViewById(constraintLayout, R.id.submit) as ImageButton?
                if (secondButton != null) {
                    // first holds the button found under go_bar_disabled_cancel_z and second the
                    // one under submit.
                    return PairHolder(button, secondButton)
                }
            }
            val resourceName: String = constraintLayout.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }


    }
}
