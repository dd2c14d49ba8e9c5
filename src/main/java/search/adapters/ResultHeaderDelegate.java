/*
 * Renders a header row above search results that shows a title built from the search query. Data
 * is a value class whose equality and hash cover hasResult, searchQuery and headerSourceText.
 * createViewHolder requires the urlHeader TextView and pairs it with the root FrameLayout. bind
 * hides the row for a null item or a blank query. Otherwise it chooses a title template, fills in
 * the query where the template has "%s", and highlights the query in the result.
 */
package search.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.R;

import app.bridge.ItemInflater;
import androidx.viewbinding.ViewBindings;
import helpers.DataClassHelper;
import app.pointer.PairHolder;
import app.settings.provider.UrlUtilsKt;
import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import delegates.ItemDelegate;

public final class ResultHeaderDelegate extends ItemDelegate {

    public static final class Data {
        public final boolean hasResult;

        public final String searchQuery;

        public final String headerSourceText;

        public Data(String str, String headerSourceText, boolean z) {
            // A null query or source text throws a NullPointerException that names the parameter.
            Intrinsics.checkNotNullParameter(str, "searchQuery");
            Intrinsics.checkNotNullParameter(headerSourceText, "headerSourceText");
            this.hasResult = z;
            this.searchQuery = str;
            this.headerSourceText = headerSourceText;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Data)) {
                return false;
            }
            Data data = (Data) other;
            return this.hasResult == data.hasResult && Intrinsics.areEqual(this.searchQuery, data.searchQuery) && Intrinsics.areEqual(this.headerSourceText, data.headerSourceText);
        }

        @Override
        public final int hashCode() {
            // The hash mixes all three fields that equals compares, so equal Data objects always
            // give equal hashes.
            return this.headerSourceText.hashCode() + DataClassHelper.combineHash(Boolean.hashCode(this.hasResult) * 31, 31, this.searchQuery);
        }

        @Override
        public final String toString() {
            StringBuilder append = new StringBuilder("Data(hasResult=").append(this.hasResult).append(", searchQuery=").append(this.searchQuery).append(", headerSourceText=");
            return DataClassHelper.finishToString(append, this.headerSourceText, ")");
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final PairHolder binding;

        public HeaderViewHolder(PairHolder pairHolder) {
            // first holds the root FrameLayout and second the header TextView, in the order
            // createViewHolder passes them.
            super((FrameLayout) pairHolder.first);
            this.binding = pairHolder;
        }
    }

    public ResultHeaderDelegate() {
        super(0);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type) {
        View inflate = ItemInflater.inflate(parent, "parent", 2131493002, parent, false);
        // i holds the ID that is reported if the lookup fails.
        int i = R.id.urlHeader;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.urlHeader);
        if (textView != null) {
            return new HeaderViewHolder(new PairHolder((FrameLayout) inflate, textView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, Object item) {
        Data data = (Data) item;
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        // A null item is handled like a blank query: the row is hidden.
        String str = data != null ? data.searchQuery : null;
        PairHolder pairHolder = headerViewHolder.binding;
        if (str == null || StringsKt.isBlank(str)) {
            Intrinsics.checkNotNullExpressionValue(pairHolder.first, "getRoot(...)");
            ((FrameLayout) pairHolder.first).setVisibility(8);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(pairHolder.first, "getRoot(...)");
        ((FrameLayout) pairHolder.first).setVisibility(0);
        // When there are results, the title comes from a string resource; otherwise it comes from
        // the caller's source text.
        String string = data.hasResult ? getContext().getString(2131951775) : data.headerSourceText;
        // Only the source text falls back to the "no result" title
        if (!data.hasResult && (string == null || string.length() == 0)) {
            string = getContext().getString(2131951776);
        }
        Intrinsics.checkNotNull(string);
        CharSequence text = string;
        String str2 = str;
        // The first "%s" marks where the query will land after formatting. For example, "Results
        // for %s" gives index 12, and with the query "cat" the text becomes "Results for cat" with
        // the highlight starting at 12.
        int indexOf = StringsKt.indexOf(string, "%s", 0, false);
        if (indexOf >= 0 && indexOf < string.length()) {
            int resolve = ContextCompat.getColor(getContext(), 2131099770);
            String format = String.format(string, Arrays.copyOf(new Object[]{str}, 1));
            // The placeholder index is passed as the start offset, and the query is what gets
            // highlighted.
            text = UrlUtilsKt.highlightAll(resolve, indexOf, 16, format, str2);
        }
        ((TextView) pairHolder.second).setText(text);
    }
}
