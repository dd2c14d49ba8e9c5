/*
 * A section heading for settings screens: one text view whose title comes from XML at inflation or
 * from the title property later.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.nav.StyleableIds
import titleviews.SettingsHeaderBinding

class PreferenceGroupTitle(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
        private val binding = SettingsHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.singleNoAttr)
            // Null when the XML gives no title, which leaves the heading empty.
            val title = typedArray.getString(0)
            binding.title.text = title
            typedArray.recycle()
        }
    }

    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }
}
