/*
 * Wraps an inflated text field with a clear icon and an inline warning line, and offers setters
 * for hint, text and selection. Typing is watched by a ClearIconTextWatcher that is given this
 * view, and tapping the clear icon empties the field. showWarning tints the container with the
 * error colour and reveals the message. setText puts back the normal background and makes the
 * warning invisible, so its space is kept.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talvono.browser.oversea.R
import textinput.TextInputBinding
import app.ui.listener.ClearIconTextWatcher

class BrowserTextInputEditText(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    @JvmField val binding = TextInputBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.editText.addTextChangedListener(ClearIconTextWatcher(this, context))
        binding.clearIcon.setOnClickListener {
            binding.editText.setText("")
        }
    }

    fun setHint(@StringRes resId: Int) {
        binding.editText.setHint(resId)
    }

    fun setHint(hint: CharSequence) {
        binding.editText.hint = hint
    }

    fun showWarning(@StringRes msgsId: Int) {
        binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.tx_error))
        binding.warn.visibility = View.VISIBLE
        binding.warn.setText(msgsId)
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    /**
     * Out-of-range indexes are clamped into 0..length: with text "abc", an index of 7 puts the
     * cursor at 3 and an index of -2 puts it at 0.
     */
    fun setSelection(index: Int) {
        val editText = binding.editText
        // Clamp the index to the current text length
        editText.setSelection(maxOf(0, minOf(editText.length(), index)))
    }

    fun setText(text: CharSequence) {
        binding.editText.setText(text)
        // The clear icon is set here from the new text, so passing an empty string hides it.
        binding.clearIcon.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.container.setBackgroundColor(ContextCompat.getColor(context, R.color.bg))
        binding.warn.visibility = View.INVISIBLE
    }
}
