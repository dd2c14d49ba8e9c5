/*
 * A settings row with a title, an optional summary and a trailing arrow. XML attributes set all
 * three when the view is inflated. After that, the title and summary properties and
 * setArrowVisible change them.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import itemviews.AppItemBinding
import app.nav.StyleableIds

class PreferenceArrow(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
        private val binding = AppItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Built from code with null attrs, the row starts with empty texts and the layout's own
        // arrow visibility.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.textAttrs)
            val title = typedArray.getString(0)
            val summary = typedArray.getString(1)
            // The arrow shows unless the XML turns it off.
            val showArrow = typedArray.getBoolean(2, true)
            binding.common.title = title
            binding.common.summary = summary
            binding.arrow.isVisible = showArrow
            typedArray.recycle()
        }
    }

    var title: CharSequence?
        get() = binding.common.title
        set(value) {
            binding.common.title = value
        }

    var summary: CharSequence?
        get() = binding.common.summary
        set(value) {
            binding.common.summary = value
        }

    fun setArrowVisible(visibility: Boolean) {
        binding.arrow.isVisible = visibility
    }
}
