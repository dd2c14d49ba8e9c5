/*
 * A ConstraintLayout that inflates the settings item layout into itself at construction. It keeps
 * no reference to the binding, so its children are reached through the view tree.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvono.browser.oversea.databinding.ViewSettingsItemViewBinding

class SettingsItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    init {
        ViewSettingsItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
