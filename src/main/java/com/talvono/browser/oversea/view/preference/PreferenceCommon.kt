/*
 * The shared title-and-summary block used inside the other preference rows. A null summary hides
 * the summary view and gives the title a 2 dp top margin. A non-null one shows the view and sets
 * that margin to 0. The same rule applies at XML inflation and in the summary setter.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import dimens.DimensionUtils
import layouts.PreferenceHeaderBinding
import app.nav.StyleableIds

class PreferenceCommon(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
        private val binding = PreferenceHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.pairAttrs)
            val title = typedArray.getString(0)
            val summary = typedArray.getString(1)
            binding.title.text = title
            if (summary == null) {
                binding.summary.isGone = true
                setTitleMarginTop(DimensionUtils.dp(2))
            } else {
                binding.summary.isVisible = true
                binding.summary.text = summary
                setTitleMarginTop(0)
            }
            typedArray.recycle()
        }
    }

    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var summary: CharSequence?
        get() = binding.summary.text
        set(value) {
            // A null hides the view but leaves its old text there, which the getter still returns.
            if (value == null) {
                binding.summary.isGone = true
                setTitleMarginTop(DimensionUtils.dp(2))
            } else {
                binding.summary.isVisible = true
                binding.summary.text = value
                setTitleMarginTop(0)
            }
        }

    private fun setTitleMarginTop(top: Int) {
        // The params are reassigned, not just changed in place, so a new layout pass is requested.
        // The cast requires the title's parent to supply margin layout params.
        binding.title.layoutParams = (binding.title.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = top
        }
    }
}
