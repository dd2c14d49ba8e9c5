package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talvono.browser.oversea.databinding.ExternalAppBrowserBottomBarBinding

/**
 * Bottom bar with two buttons whose clicks are reported to a [Listener].
 */
class ExternalAppBrowserBottomBar(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    val binding = ExternalAppBrowserBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setListener is called; clicks before that do nothing.
     */
    @JvmField var listener: Listener? = null

    init {
        binding.backButton.setOnClickListener {
            listener?.onPrimaryClick(it)
        }
        binding.forwardButton.setOnClickListener {
            listener?.onSecondaryClick(it)
        }
    }

    /**
     * Replaces any earlier listener; it cannot be cleared back to null.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * A custom listener for specific click events in [ExternalAppBrowserBottomBar].
     */
    interface Listener {
        fun onPrimaryClick(view: View)
        fun onSecondaryClick(view: View)
    }
}
