/*
 * Renders one clickable search-result row for a query, with a templated title and a description.
 * createViewHolder checks four child views in order and keeps the root and two TextViews in a
 * ResultItemBinding. bind hides the row when the item is null or its query is blank. Otherwise it
 * fills the query into a fixed title string and highlights it, shows the description or a default
 * string, and attaches a click listener that carries the bound item. SearchResultData is a value
 * class whose equality and hash cover all three fields.
 */
package search.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.R;

import app.bridge.ItemInflater;
import androidx.viewbinding.ViewBindings;
import helpers.DataClassHelper;
import kotlin.text.StringsKt;
import app.settings.provider.UrlUtilsKt;
import app.di.ClickListener;
import app.browser.callbacks.MultiLambda;
import app.viewmodel.ResultItemBinding;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import delegates.ItemDelegate;

public final class SearchResultDelegate extends ItemDelegate {

    public static final class SearchResultData {

        public final boolean hasResult;

        public final String searchQuery;

        public final String desc;

        public SearchResultData(String str, String desc, boolean z) {
            // Only desc is checked for null; a null searchQuery is accepted, and bind then hides
            // the row.
            Intrinsics.checkNotNullParameter(desc, "desc");
            this.hasResult = z;
            this.searchQuery = str;
            this.desc = desc;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SearchResultData)) {
                return false;
            }
            SearchResultData searchResultData = (SearchResultData) other;
            return this.hasResult == searchResultData.hasResult && Intrinsics.areEqual(this.searchQuery, searchResultData.searchQuery) && Intrinsics.areEqual(this.desc, searchResultData.desc);
        }

        @Override
        public final int hashCode() {
            // The hash combines the same three fields that equals compares, which keeps the two
            // consistent.
            return this.desc.hashCode() + DataClassHelper.combineHash(Boolean.hashCode(this.hasResult) * 31, 31, this.searchQuery);
        }

        @Override
        public final String toString() {
            StringBuilder append = new StringBuilder("Data(hasResult=").append(this.hasResult).append(", searchQuery=").append(this.searchQuery).append(", desc=");
            return DataClassHelper.finishToString(append, this.desc, ")");
        }
    }

    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public final ResultItemBinding binding;

        public SearchResultViewHolder(ResultItemBinding resultItemBinding) {
            super((ConstraintLayout) resultItemBinding.root);
            this.binding = resultItemBinding;
        }
    }

    public final MultiLambda dependency;

    public SearchResultDelegate(MultiLambda multiLambda) {
        super(0);
        this.dependency = multiLambda;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type) {
        View inflate = ItemInflater.inflate(parent, "parent", 2131493003, parent, false);
        // i is advanced before each lookup, so the exception names the first missing view in the
        // order appIcon, appName, appRoot, descView. appIcon and appRoot are only checked for
        // presence and are not kept.
        int i = R.id.appIcon;
        if (ViewBindings.findChildViewById(inflate, R.id.appIcon) != null) {
            i = R.id.appName;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.appName);
            if (textView != null) {
                i = R.id.appRoot;
                if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.appRoot)) != null) {
                    i = R.id.descView;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.descView);
                    if (textView2 != null) {
                        return new SearchResultViewHolder(new ResultItemBinding((ConstraintLayout) inflate, textView, textView2));
                    }
                }
            }
        }
        // For example, if appName is absent, i is still R.id.appName here and its resource name
        // appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        SearchResultData searchResultData = (SearchResultData) obj;
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;
        // A null item or a blank query hides the row instead of binding it.
        String str = searchResultData != null ? searchResultData.searchQuery : null;
        ResultItemBinding resultItemBinding = searchResultViewHolder.binding;
        if (str == null || StringsKt.isBlank(str)) {
            Intrinsics.checkNotNullExpressionValue(resultItemBinding.root, "getRoot(...)");
            ((ConstraintLayout) resultItemBinding.root).setVisibility(8);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(resultItemBinding.root, "getRoot(...)");
        String str2 = str;
        ((ConstraintLayout) resultItemBinding.root).setVisibility(0);
        // The title always comes from one string resource; hasResult is not read while binding.
        String string = getContext().getString(2131951777);
        CharSequence text = string;
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        // The index of the first "%s" becomes the highlight start after the query is substituted
        // into the template. Without a placeholder, the raw template is shown.
        int indexOf = StringsKt.indexOf(text, "%s", 0, false);
        if (indexOf >= 0 && indexOf < string.length()) {
            int resolve = ContextCompat.getColor(getContext(), 2131099770);
            String format = String.format(string, Arrays.copyOf(new Object[]{str}, 1));
            text = UrlUtilsKt.highlightAll(resolve, indexOf, 16, format, str2);
        }
        // The title text goes into second and the description into first.
        TextView textView = (TextView) resultItemBinding.second;
        textView.setText(text);
        String str3 = searchResultData != null ? searchResultData.desc : null;
        // A null or empty description, such as "", is replaced by a default string resource.
        if (str3 == null || str3.length() == 0) {
            str3 = getContext().getString(2131951778);
            Intrinsics.checkNotNullExpressionValue(str3, "getString(...)");
        }
        TextView textView2 = (TextView) resultItemBinding.first;
        textView2.setText(str3);
        // A new listener is made on every bind, carrying the delegate and the current item, so a
        // recycled row reports the item it now shows.
        ClickListener clickListener = new ClickListener(this, 3, searchResultData);
        ((ConstraintLayout) resultItemBinding.root).setOnClickListener(clickListener);
    }
}
