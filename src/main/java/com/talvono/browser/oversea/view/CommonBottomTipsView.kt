/*
 * Shows a bottom tip with one or two lines of text, an optional action button and an optional
 * close icon, and may time it with a CommonTipsTimer built from the timeout. showToast stores the
 * action callback, cancels any running timer and lays out the text. It then starts a fresh timer
 * only when the timeout is nonzero. Each tap runs its stored callback before cancelling the timer
 * and hiding the view. The companion exposes showing the tip and the primary tap to Java callers.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import databinding.ViewCommonBottomTipsBinding
import app.ui.listener.CommonTipsTimer

class CommonBottomTipsView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding = ViewCommonBottomTipsBinding.inflate(LayoutInflater.from(context), this, true)

    private var timeoutMs: Int = 0

    private var primaryCallback: (() -> Unit)? = null
    private var secondaryCallback: (() -> Unit)? = null

    /** The tip hides itself after timeoutMs seconds (as the open-in-app tip counts its timeout). */
    private var timer: CommonTipsTimer? = null

    init {
        binding.primaryView.setOnClickListener {
            hideAndRunPrimaryCallback()
        }
        binding.closeIcon.setOnClickListener {
            hideAndRunSecondaryCallback()
        }
    }

    // primary 为空时隐藏整个视图
    fun showToast(
        @StringRes primary: Int,
        subText: String = "",
        @StringRes secondary: Int,
        callback: (() -> Unit)?,
        showIcon: Boolean = false,
        timeoutMs: Int,
    ) {
        this.primaryCallback = callback
        // The close icon's callback is cleared on every show, so tapping the close icon only hides
        // the tip and cancels its timer.
        this.secondaryCallback = null
        this.timeoutMs = timeoutMs
        // Cancelling before the early return below means that even a blank message stops the
        // previous tip's timer.
        timer?.cancel()

        // A resource id of 0 means no string and yields empty text.
        val primaryText = if (primary != 0) context.getString(primary) else ""
        val secondaryText = if (secondary != 0) context.getString(secondary) else ""

        if (primaryText.isBlank()) {
            hide()
            return
        }

        val role = binding
        // Without subText the message goes alone into quinaryView. With subText, the message and
        // subText fill secondaryView and tertiaryView as two lines.
        if (subText.isBlank()) {
            role.secondaryView.visibility = View.GONE
            role.tertiaryView.visibility = View.GONE
            role.quinaryView.visibility = View.VISIBLE
            role.quinaryView.text = primaryText
        } else {
            role.secondaryView.visibility = View.VISIBLE
            role.tertiaryView.visibility = View.VISIBLE
            role.quinaryView.visibility = View.GONE
            role.secondaryView.text = primaryText
            role.tertiaryView.text = subText
        }
        // The action button, primaryView, carries the secondary string and is shown only when that
        // string is not blank.
        role.primaryView.visibility = if (secondaryText.isNotBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        role.primaryView.text = secondaryText
        role.closeIcon.visibility = if (showIcon) View.VISIBLE else View.GONE
        if (timeoutMs != 0) {
            // timeoutMs counts seconds, so 5 becomes a 5000 ms timer. With a zero timeout, timer
            // keeps the object already cancelled above.
            timer = CommonTipsTimer(this, timeoutMs * 1000L).also { it.start() }
        }
        visibility = View.VISIBLE
    }

    private fun hideAndRunPrimaryCallback() {
        // The callback runs while the tip is still visible, before the view is hidden.
        primaryCallback?.invoke()
        // Skipping this when timeoutMs is 0 is safe, since no timer runs then.
        if (timeoutMs != 0) {
            timer?.cancel()
        }
        visibility = View.GONE
    }

    private fun hideAndRunSecondaryCallback() {
        secondaryCallback?.invoke()
        if (timeoutMs != 0) {
            timer?.cancel()
        }
        visibility = View.GONE
    }

    private fun hide() {
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A tip detached while its timer runs has that timer cancelled; with a zero timeout this
        // is skipped, because showToast already cancelled any earlier timer.
        if (timeoutMs != 0) {
            timer?.cancel()
        }
    }

    companion object {
        /**
         * Shows a tip in [view]; tapping its button hands the view and [subText] to [callback].
         */
        @JvmStatic
        fun show(
            view: CommonBottomTipsView,
            @StringRes primary: Int,
            subText: String,
            @StringRes secondary: Int,
            callback: (CommonBottomTipsView, String) -> Unit,
            showIcon: Boolean,
            timeoutMs: Int,
        ) {
            // The wrapper captures view and subText, so the stored no-argument callback later
            // calls callback(view, subText).
            view.showToast(primary, subText, secondary, { callback(view, subText) }, showIcon, timeoutMs)
        }

        /** Hides [view] and runs its primary callback, as a tap on its button does (ClickHandler kind 14). */
        @JvmStatic
        fun hideAndRunPrimaryCallback(view: CommonBottomTipsView) = view.hideAndRunPrimaryCallback()
    }
}
