/*
 * Builds the feedback form, in which one of four option views can be picked and the text input's
 * length decides whether submit is allowed. The binding is set in onCreateView and cleared in
 * onDestroyView, so every binding!! access is valid only between those two calls. onViewCreated
 * clears the selection and attaches the option, insets, focus, text, submit and iv8 listeners. It
 * then syncs the submit state with the current text and starts observing viewModel.uiState. Each
 * text change goes through updateSubmitState, which refreshes the character count and toggles
 * submit.
 */
package com.talvono.browser.oversea.settings.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import app.actions.ViewClickListener
import databinding.FragmentFeedbackBinding
import app.feedback.FocusChangeListener
import app.feedback.InsetsPaddingListener
import app.feedback.MultiClickListener
import app.browser.callbacks.MultiLambda
import tasks.ScrollRunnable
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

// 反馈页：问题类型选项 + 反馈内容输入，内容非空时才能提交。
class FeedbackFragment : BaseFragment() {

    /**
     * Non-null only while the view exists; any listener or callback that runs after onDestroyView
     * would hit the !! here.
     */
    @JvmField
    var binding: FragmentFeedbackBinding? = null

    /**
     * Scoped to this fragment, so it survives configuration changes but is a separate instance
     * from the one in FeedbackHistoryFragment.
     */
    val viewModel: FeedbackViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.feedback))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing null deselects all four options, so the form starts with no type chosen even
        // when the view is recreated.
        selectOption(null)
        getOptionViews().forEach { optionView ->
            optionView.setOnClickListener(MultiClickListener(optionView, 0, this))
        }

        // 记下原始底部内边距，交给 insets 监听使用
        val contentPadding = binding!!.content.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.content, InsetsPaddingListener(contentPadding, this))
        binding!!.contentInput.onFocusChangeListener = FocusChangeListener(0, this)

        binding!!.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the length from the view, so typing, pasting and deleting all refresh the
                // counter and the submit button alike.
                updateSubmitState(binding!!.contentInput.length())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding!!.iv7.setOnClickListener(FeedbackSubmitListener(this))
        binding!!.iv8.setOnClickListener(ViewClickListener(8, this))

        // Needed once up front because the watcher fires only on later edits, and text restored
        // into the input would otherwise leave submit out of sync.
        updateSubmitState(binding!!.contentInput.length())

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and its binding
        // is cleared.
        viewModel.uiState.observe(viewLifecycleOwner, FunctionObserver(MultiLambda(1, this)))
    }

    fun getOptionViews(): List<TextView> =
        listOf(binding!!.tv1, binding!!.tv2, binding!!.tv3, binding!!.tv4)

    fun scrollToFocusedInput() {
        // Each check returns silently, so a scroll is posted only when the fragment is resumed,
        // the input has focus, root insets exist and the keyboard is visible.
        if (!isResumed) return
        if (!binding!!.contentInput.hasFocus()) return
        val insets = ViewCompat.getRootWindowInsets(binding!!.content) ?: return
        if (!insets.isVisible(WindowInsetsCompat.Type.ime())) return
        // Posting defers the scroll to the view's message queue instead of running it inside the
        // current insets or focus callback.
        binding!!.content.post(ScrollRunnable(4, this))
    }

    fun selectOption(selected: TextView?) {
        // Uses identity, so selectOption(tv2) marks only tv2, while a view outside the four leaves
        // all of them unselected.
        getOptionViews().forEach { it.isSelected = (it === selected) }
    }

    // 更新字数显示，并按内容是否为空切换提交按钮的可用状态
    fun updateSubmitState(contentLength: Int) {
        binding!!.tv10.text = getString(R.string.feedback_content_count, contentLength)
        // For example, length 0 disables submit and dims it to 0.4 alpha, while length 5 enables
        // it at full opacity with 5 in the count text.
        val isContentFilled = (contentLength > 0)
        binding!!.iv7.isEnabled = isContentFilled
        binding!!.iv7.alpha = if (isContentFilled) 1.0f else 0.4f
    }

}
