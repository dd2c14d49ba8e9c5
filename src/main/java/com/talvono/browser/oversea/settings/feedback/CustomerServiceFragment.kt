/*
 * Shows the paged replies to feedback for the source given in the navigation arguments and lets
 * the user send a new reply. The draft reply lives in the view model's errorMessage LiveData: the
 * input sheet writes it through a fragment result, setContentText copies it into the content
 * field, and the submit button sends it with addReply. When an add-success event arrives, the
 * adapter is refreshed and the list is shown, plus the info panel once its text is laid out again,
 * unless the user has dismissed that panel. The draft and the info-panel flag are kept in the
 * saved instance state.
 */
package com.talvono.browser.oversea.settings.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import databinding.CustomerServiceBinding
import app.feedback.CustomerServiceArgs
import app.feedback.ReplyAdapter
import com.talvono.browser.oversea.base.data.datasource.FeedbackReplyPagingSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomerServiceFragment : BaseFragment() {

    private var _binding: CustomerServiceBinding? = null
    val binding: CustomerServiceBinding
        get() {
            // Throws if read before onCreateView or after onDestroyView, when the backing field is
            // null.
            return _binding!!
        }

    val viewModel: FeedbackViewModel by viewModels()

    val args by navArgs<CustomerServiceArgs>()

    val adapter by lazy {
        ReplyAdapter()
    }

    /**
     * Cleared once the user taps the content field, and kept in the saved state so the info panel
     * stays hidden after recreation.
     */
    var showFeedbackInfo = true

    var hasRestoredState = false
    var hasPendingState = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = CustomerServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.about_feedback))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString(VALUE_COMMIT_CONTENT, viewModel.errorMessage.value)
            putBoolean(VALUE_SHOW_FEEDBACK_INFO, showFeedbackInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The draft is restored before the observers and setContentText below read it.
        savedInstanceState?.getString(VALUE_COMMIT_CONTENT)?.let { commitContent ->
            viewModel.errorMessage.value = commitContent
        }
        if (savedInstanceState != null) {
            showFeedbackInfo = savedInstanceState.getBoolean(VALUE_SHOW_FEEDBACK_INFO)
        }
        // Both stay hidden until the first page of replies arrives (FeedbackInfoCallback).
        binding.infoLayout.visibility = View.INVISIBLE
        binding.replyList.visibility = View.INVISIBLE
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.settingsButton.setOnClickListener {
            findNavController().navigate(CustomerServiceFragmentDirections.actionCustomerServiceFragmentToFeedbackSettingsFragment())
        }
        setupViews()
        // With reverse layout, position 0 is drawn at the bottom, so scrolling to 0 shows the
        // newest reply.
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        binding.replyList.layoutManager = layoutManager
        binding.replyList.adapter = adapter
        binding.contentText.setOnClickListener {
            showFeedbackInfo = false
            binding.infoLayout.visibility = View.INVISIBLE
            showInputDialog()
        }
        binding.submitButton.setOnClickListener {
            // The draft is read at click time, and blank drafts are not sent.
            val content = viewModel.errorMessage.value.orEmpty()
            if (content.isNotBlank()) {
                viewModel.addReply(args.source, content)
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // Keeps the submit button in step with the draft whenever it changes, using the same
            // rule as setContentText.
            binding.submitButton.isEnabled = !it.isNullOrBlank()
            binding.submitButton.alpha = if (it.isNullOrBlank()) 0.4f else 1f
        })
        viewModel.uiState.observe(viewLifecycleOwner, Observer { uiState ->
            if (uiState?.feedbackReplyAddSuccess?.getContentIfNotHandled() == null) return@Observer
            adapter.refresh()
            binding.replyList.visibility = View.VISIBLE
            // If the user has dismissed the info panel, only the list is shown.
            if (!showFeedbackInfo) {
                binding.infoLayout.visibility = View.INVISIBLE
                return@Observer
            }
            relayoutInfoText {
                binding.infoLayout.visibility = View.VISIBLE
            }
        })
        // Collection pauses while the view is below STARTED and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val source = args.source
            // Scrolls back to the newest reply once a page has been loaded.
            val onRepliesLoaded: () -> Unit = {
                lifecycleScope.launch {
                    delay(50)
                    binding.replyList.scrollToPosition(0)
                }
            }
            // initialLoadSize is set to match pageSize, so the first load fetches 20 replies like
            // every later page, rather than the Paging default of three pages. The null is the
            // initial key.
            Pager(PagingConfig(pageSize = 20, initialLoadSize = 20), null) {
                FeedbackReplyPagingSource(viewModel.apiService.value, source, FeedbackInfoCallback(this@CustomerServiceFragment))
            }.flow.cachedIn(viewModel.viewModelScope).collect {
                adapter.submitData(it)
            }
        }
        // Shows the draft in the content field and sets the submit button for it. An empty string
        // is used if there is none.
        setContentText(viewModel.errorMessage.value ?: "")
    }

    /**
     * Lets the info text grow to its full height again, without scrolling.
     */
    fun resetTextViewHeight() {
        binding.infoText.run {
            movementMethod = null
            isVerticalScrollBarEnabled = false
            scrollTo(0, 0)
            // Removes any line limit, so together with WRAP_CONTENT the text shows at its full
            // height.
            maxLines = Int.MAX_VALUE
            val params = layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back makes the view apply the new height.
            layoutParams = params
        }
    }

    /**
     * Resets the info text and runs [onLaidOut] after it has been laid out again.
     */
    fun relayoutInfoText(onLaidOut: () -> Unit) {
        resetTextViewHeight()
        binding.infoText.requestLayout()
        binding.infoText.post {
            // The posted block can run after onDestroyView, and reading binding then would throw,
            // so the callback is skipped.
            if (_binding != null) {
                onLaidOut()
            }
        }
    }

    /**
     * The reply input sheet hands its text back under "comment_input_request_key" when it closes;
     * the text becomes the reply that the submit button sends.
     */
    fun setupViews() {
        // Registered with the view lifecycle, so the listener is removed with the view and
        // registered again on each onViewCreated.
        childFragmentManager.setFragmentResultListener("comment_input_request_key", viewLifecycleOwner) { _, result ->
            val text = result.getString("comment_content").orEmpty()
            viewModel.errorMessage.value = text
            setContentText(text)
        }
    }

    /** Opens the reply input sheet on the reply typed so far. */
    fun showInputDialog() {
        val dialog = ServiceInputDialogFragment()
        // Opens the sheet with the current draft under the same key that the result listener reads
        // back.
        dialog.arguments = bundleOf("comment_content" to viewModel.errorMessage.value.orEmpty())
        dialog.show(childFragmentManager, "ServiceInputDialogFragment")
    }

    /**
     * Blank text, including whitespace only, disables the submit button and dims it to 40% alpha.
     */
    fun setContentText(text: String) {
        binding.contentText.setText(text)
        val isEnabled = text.isBlank().not()
        binding.submitButton.isEnabled = isEnabled
        binding.submitButton.alpha = if (isEnabled) 1f else 0.4f
    }

    companion object {
        private const val VALUE_COMMIT_CONTENT = "commit_content"
        private const val VALUE_SHOW_FEEDBACK_INFO = "show_feedback_info"
    }
}
