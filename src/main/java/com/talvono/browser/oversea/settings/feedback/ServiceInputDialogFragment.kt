/*
 * Shows a bottom-sheet editor for a comment of at most 200 characters and returns the text to the
 * parent fragment when dismissed. onCreateView binds the three required views into binding.
 * onViewCreated then wires the length filter, a delayed keyboard, the submit click handler, a
 * watcher that enables submit only for non-empty text, and a global layout listener on the
 * activity's decor view, and finally seeds the text from arguments. A sheet callback added in
 * onCreateDialog keeps the sheet expanded. On dismiss, the text and isComment are posted as a
 * fragment result. onDestroyView removes the listeners and nulls binding.
 */
package com.talvono.browser.oversea.settings.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.actions.FragmentClickListener2
import app.pointer.PointerInputData
import app.settings.provider.ActivityUtils
import mozilla.components.support.ktx.android.view.hideKeyboard
import app.settings2.KeyboardVisibilityListener
import app.ui.sheet.BottomSheetFragment
import com.talvono.browser.oversea.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServiceInputDialogFragment : BottomSheetFragment() {

    /**
     * This is set in onCreateView and nulled in onDestroyView; members read it with !!, so it is
     * only usable between those two calls.
     */
    @JvmField var binding: PointerInputData? = null
    private var textWatcher: TextWatcher?=null
    private var layoutListener: KeyboardVisibilityListener? = null

    @JvmField var isComment: Boolean = false

    @JvmField var isLoading: Boolean = false

    /**
     * Every drag immediately snaps the sheet back to expanded, so the sheet cannot be collapsed by
     * a gesture; the callback is removed in onDestroyView.
     */
    private val sheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DirectComment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_service_input, container, false)
        // The id variable always names the lookup being tried, so on failure the exception reports
        // the first missing view. For example, if edit_text exists but input_layout does not, the
        // message names input_layout.
        var id = R.id.edit_text
        val editText = ViewBindings.findChildViewById<EditText>(view, id)
        if (editText != null) {
            id = R.id.input_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                id = R.id.submit_button
                val submitButton = ViewBindings.findChildViewById<TextView>(view, id)
                if (submitButton != null) {
                    // This cast assumes the inflated layout's root is a FrameLayout; any other
                    // root throws ClassCastException.
                    val root = view as FrameLayout
                    binding = PointerInputData(root, editText, submitButton)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 限制评论长度
        binding!!.editText.filters = arrayOf(InputFilter.LengthFilter(200))

        // 延迟弹出软键盘
        binding!!.editText.post {
            // Because this runs in the view lifecycle scope, the delayed keyboard call is
            // cancelled if the view is destroyed within the 100 ms.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(100)
                ActivityUtils.showKeyboard(binding!!.editText)
            }
        }

        binding!!.submitButton.setOnClickListener(FragmentClickListener2(7, this))

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Whitespace-only text counts as non-empty and enables submit. The watcher is
                // added before setText runs further down, so the seeded text sets the button's
                // first state too.
                val btnEnable = !editable.isNullOrEmpty()
                binding!!.submitButton.isEnabled = btnEnable
            }
        }.also {
            binding!!.editText.addTextChangedListener(it)
        }

        val hostActivity = requireActivity()
        val decorView = hostActivity.window.decorView
        layoutListener =
            KeyboardVisibilityListener(decorView, hostActivity, this).also {
                decorView.viewTreeObserver.addOnGlobalLayoutListener(it)
            }

        // A missing argument yields an empty string. setSelection then places the cursor at the
        // end of the seeded text.
        val commentContent = arguments?.getString("comment_content") ?: ""
        binding!!.editText.setText(commentContent)
        binding!!.editText.setSelection(commentContent.length)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(sheetCallback)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bundle = Bundle()
        // The parent reads this result under "comment_input_request_key" using the keys
        // "comment_content" and "is_comment".
        bundle.putString("comment_content", binding!!.editText.text.toString())
        bundle.putBoolean("is_comment", isComment)
        parentFragmentManager.setFragmentResult("comment_input_request_key", bundle)
    }

    override fun onDestroyView() {
        (dialog as BottomSheetDialog).behavior.removeBottomSheetCallback(sheetCallback)
        super.onDestroyView()
        binding!!.editText.hideKeyboard()
        binding!!.editText.removeTextChangedListener(textWatcher)
        // The layout listener was registered on the activity's decor view, so it must be removed
        // from that same observer.
        activity?.apply {
            layoutListener?.also {
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
        binding = null
    }
}
