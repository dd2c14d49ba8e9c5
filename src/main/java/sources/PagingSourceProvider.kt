package sources

import androidx.paging.PagingSource
import app.callback.FragmentCallback
import com.talvono.browser.oversea.base.data.datasource.FeedbackHistoryPagingSource
import com.talvono.browser.oversea.base.data.model.FeedBackInfo
import com.talvono.browser.oversea.settings.feedback.FeedbackViewModel

/**
 * The Pager's source factory for the feedback history: each call builds a new source on the view
 * model's data source, so a refresh (which invalidates the old source) loads from page 0 again.
 * [emptyState] hears, after the first page, whether there is any feedback.
 */
class PagingSourceProvider(
    private val viewModel: FeedbackViewModel,
    private val kind: Int,
    private val emptyState: FragmentCallback,
) : () -> PagingSource<Int, FeedBackInfo> {

    override fun invoke(): PagingSource<Int, FeedBackInfo> = when (kind) {
        1 -> FeedbackHistoryPagingSource(viewModel.apiService.value, emptyState)
        else -> throw IllegalArgumentException("No paging source of kind $kind")
    }
}
