/*
 * A LinearLayout that groups preference rows on a fixed background drawable, with 4 dp of padding
 * on all four sides.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import dimens.DimensionUtils

class PreferenceGroup(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    init {
        setBackgroundResource(2131231290)
        DimensionUtils.dp(4).let { setPadding(it, it, it, it) }
    }
}
