/*
 * Shows the user's past feedback as a paged list with pull-to-refresh. The binding follows the
 * same pattern as the feedback form: it is set in onCreateView and nulled in onDestroyView.
 * onViewCreated sets up the refresh spinner and its listener and attaches the lazily built
 * adapter. It then starts a view-lifecycle coroutine that builds a Pager and collects its flow
 * into PagedListCollector, which hands each PagingData to historyAdapter.
 */
package com.talvono.browser.oversea.settings.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import actions.AdapterInitializer
import app.callback.CallbackDispatcher
import app.callback.FragmentCallback
import app.feedback.FeedbackAdapter
import feedback.SettingsStore
import sources.PagingSourceProvider
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import base.BaseFragment

// 反馈历史列表：分页加载，支持下拉刷新。
class FeedbackHistoryFragment : BaseFragment() {

    /**
     * Lazy, so one adapter instance lasts as long as the fragment across view recreations; it is
     * first read here and later by PagedListCollector.
     */
    val historyAdapter: FeedbackAdapter by lazy(AdapterInitializer(7, this))

    @JvmField
    var binding: SettingsStore? = null

    val viewModel: FeedbackViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SettingsStore.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.feedback_history))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 下拉刷新转圈的颜色
        (binding!!.refreshLayout as SwipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        (binding!!.refreshLayout as SwipeRefreshLayout).setOnRefreshListener(CallbackDispatcher(3, this))

        (binding!!.recyclerView as RecyclerView).adapter = historyAdapter

        // 分页数据缓存在 ViewModel 作用域内，收集后提交给适配器
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val flow = Pager(
                config = PagingConfig(pageSize = 20, initialLoadSize = 20),
                pagingSourceFactory = PagingSourceProvider(viewModel, 1, FragmentCallback(5, this@FeedbackHistoryFragment))
            ).flow.cachedIn(viewModel.viewModelScope)

            // collect suspends for the life of the flow, so anything placed after it in this block
            // would not run while the list is live.
            flow.collect(PagedListCollector(this@FeedbackHistoryFragment))
        }
    }
}
