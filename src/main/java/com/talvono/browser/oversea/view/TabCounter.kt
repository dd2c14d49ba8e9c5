/*
 * Shows a tab count beside an icon that depends on the browsing mode, in a layout inflated into
 * this frame. setCount formats the number for the default locale, or shows a fixed placeholder
 * above 99. setEnabled passes the enabled state down to both child views.
 */
package com.talvono.browser.oversea.view

import com.talvono.browser.oversea.databinding.TabCounterBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvono.browser.oversea.R
import java.text.NumberFormat

class TabCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    private val binding = TabCounterBinding.inflate(LayoutInflater.from(context), this, true)
    private var count = 0

    fun setBrowsingMode(isPrivate: Boolean) {
        binding.icon.setImageResource(if (isPrivate) R.drawable.ic_private_browsing else R.drawable.ic_tab)
    }

    fun setCount(count: Int) {
        // Skips relabeling when the count is unchanged; because count starts at 0, a first
        // setCount(0) leaves the inflated label text as it is.
        if (this.count == count) return
        binding.label.text = when {
            count > 99 -> "\u00b7\u00b7\u00b7"
            else -> NumberFormat.getInstance().format(count)
        }
        this.count = count
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.icon.isEnabled = enabled
        binding.label.isEnabled = enabled
    }
}
