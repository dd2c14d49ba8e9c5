/*
 * Shows a tip offering to open an external app, with an optional package name and icon, a tappable
 * text area and a close icon. show stores both callbacks, sets an eight-second timeout, lays out
 * the text and icon, starts the lazily created OpenAppTipsTimer and makes the view visible. Each
 * tap runs its callback, cancels the timer and hides the view. hide and detaching from the window
 * also cancel the timer.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talvono.browser.oversea.R
import tips.OpenAppTipsBinding
import app.ui.listener.OpenAppTipsTimer

class OpenExternalAppTipsView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding = OpenAppTipsBinding.inflate(LayoutInflater.from(context), this, true)
    private var primaryCallback: (() -> Unit)? = null
    private var secondaryCallback: (() -> Unit)? = null

    /**
     * The timer is built once, on first use, from the value of timeoutMs at that moment. Because
     * show sets timeoutMs to 8 before first starting it, the timer gets 8000 ms.
     */
    private val timer by lazy {
        // Expiry hides the tip without running either callback.
        OpenAppTipsTimer(this, timeoutMs * 1000L)
    }

    var timeoutMs: Int = 0

    init {
        binding.primaryView.setOnClickListener {
            hideAndRunPrimaryCallback()
        }
        binding.closeIcon.setOnClickListener {
            hideAndRunSecondaryCallback()
        }
    }

    fun show(
        packageName: String? = null,
        icon: Drawable? = null,
        primaryCallback: (() -> Unit)?,
        secondaryCallback: (() -> Unit)?,
    ) {
        this.primaryCallback = primaryCallback
        this.secondaryCallback = secondaryCallback
        // Every show resets the timeout to 8 seconds, whatever a caller assigned to timeoutMs
        // before.
        this.timeoutMs = 8

        val role = binding
        // The default text is set first and then replaced by packageName only when that is
        // non-blank, so a null or "  " name keeps the default message.
        role.textView.setText(R.string.open_external_app_tips)
        // The icon is hidden first, so a tip shown without an icon does not keep a previous tip's
        // icon visible.
        role.imageView.visibility = View.GONE

        if (packageName != null && !packageName.isBlank()) {
            role.textView.text = packageName
        }
        if (icon != null) {
            role.imageView.setImageDrawable(icon)
            role.imageView.visibility = View.VISIBLE
        }
        if (timeoutMs != 0) {
            // timeoutMs was set to 8 above, so the timer is always started here.
            timer.start()
        }
        visibility = View.VISIBLE
    }

    private fun hideAndRunPrimaryCallback() {
        primaryCallback?.let {
            it.invoke()
        }
        if (timeoutMs != 0) {
            timer.cancel()
        }
        visibility = View.GONE
    }

    private fun hideAndRunSecondaryCallback() {
        secondaryCallback?.let {
            it.invoke()
        }
        if (timeoutMs != 0) {
            timer.cancel()
        }
        visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
        // Unlike a plain visibility change, hide also cancels the timer.
        if (timeoutMs != 0) {
            timer.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timeoutMs != 0) {
            timer.cancel()
        }
    }

    companion object {
        /** Runs the tip's primary (open) action and hides it, as a tap on its text does. */
        @JvmStatic
        fun hideAndRunPrimaryCallback(view: OpenExternalAppTipsView) = view.hideAndRunPrimaryCallback()

        /** Runs the tip's secondary (close) action and hides it, as a tap on its close icon does. */
        @JvmStatic
        fun hideAndRunSecondaryCallback(view: OpenExternalAppTipsView) = view.hideAndRunSecondaryCallback()
    }
}
