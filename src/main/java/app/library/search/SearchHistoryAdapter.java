/*
 * RecyclerView adapter that shows SearchResult2 entries as LibrarySiteItemView rows in the search
 * dialog. Each view holder inflates one row. bind fills the title and URL with the dialog
 * fragment's current query highlighted, and reloads the favicon only when the URL changes. The
 * query is read from the fragment held as the target of the SwitchLambda passed in, so that target
 * must be a SearchHistoryOrBookmarkDialogFragment or bind throws ClassCastException.
 */
package app.library.search;

import app.bridge.ItemInflater;

import com.talvono.browser.oversea.databinding.ItemBrowserHistoryBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import app.settings.provider.UrlUtilsKt;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment;

public final class SearchHistoryAdapter extends adapters.PreferenceState {
    /**
     * Only its target is read here, at every bind, so highlighting follows the query at the time a
     * row is bound.
     */
    public final SwitchLambda actions;

    public SearchHistoryAdapter(SwitchLambda actions) {
        super(null);
        this.actions = actions;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ItemInflater.inflate(parent, "parent", R.layout.item_browser_history, parent, false);
        // Looks up the row's required child; a layout without history_layout fails here with a
        // NullPointerException naming that id.
        View historyView = ViewBindings.findChildViewById(itemView, R.id.history_layout);
        if (historyView == null) {
            String resourceName = itemView.getResources().getResourceName(R.id.history_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ItemBrowserHistoryBinding dialogBinding = new ItemBrowserHistoryBinding((FrameLayout) itemView, (LibrarySiteItemView) historyView);
        return new SearchHistoryViewHolder(dialogBinding);
    }

    public final class SearchHistoryViewHolder extends adapters.BaseViewHolder {
        public final ItemBrowserHistoryBinding binding;
        /**
         * Item last bound to this holder, kept to skip favicon reloads when a recycled row shows
         * the same URL.
         */
        public SearchResult2 previousItem;

        public SearchHistoryViewHolder(ItemBrowserHistoryBinding dialogBinding) {
            super((FrameLayout) dialogBinding.root);
            FrameLayout root = (FrameLayout) dialogBinding.root;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            this.binding = dialogBinding;
        }

        @Override
        public final void bind(Object obj) {
            SearchResult2 item = (SearchResult2) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
            SearchResult2 previous = this.previousItem;
            // On the first bind previous is null, which never equals the non-null url, so the
            // favicon always loads; rebinding a row with the same url skips the reload.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(previous != null ? previous.url : null, item.url)) {
                ((LibrarySiteItemView) this.binding.historyLayout).loadFavicon(item.url);
            }
            ((LibrarySiteItemView) this.binding.historyLayout).getTitleView().setText(UrlUtilsKt.highlightAll(androidx.core.content.ContextCompat.getColor(SearchHistoryAdapter.this.getContext(), R.color.suggestion_highlight_color), 0, 28, item.title, ((SearchHistoryOrBookmarkDialogFragment) SearchHistoryAdapter.this.actions.target).query));
            // Title and URL both get the query's matches drawn in suggestion_highlight_color.
            LibrarySiteItemView librarySiteItemView = (LibrarySiteItemView) this.binding.historyLayout;
            librarySiteItemView.getUrlView().setText(UrlUtilsKt.highlightAll(androidx.core.content.ContextCompat.getColor(SearchHistoryAdapter.this.getContext(), R.color.suggestion_highlight_color), 0, 28, item.url, ((SearchHistoryOrBookmarkDialogFragment) SearchHistoryAdapter.this.actions.target).query));
            LibrarySiteItemView siteItemView = (LibrarySiteItemView) this.binding.historyLayout;
            // 8 is View.GONE, so search rows show no overflow menu; next, the last row also hides
            // its divider, e.g. with 5 items position 4 gets GONE and positions 0 to 3 get VISIBLE
            // (0).
            siteItemView.getOverflowView().setVisibility(8);
            ((LibrarySiteItemView) this.binding.historyLayout).getDividerView().setVisibility(getBindingAdapterPosition() == SearchHistoryAdapter.this.items.size() - 1 ? 8 : 0);
            this.previousItem = item;
        }
    }
}
