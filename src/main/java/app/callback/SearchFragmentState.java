/*
 * Holds the immutable state of the search screen: the query being typed, the URL and search terms
 * it started from, the selected engine choice and clipboard details. equals, hashCode and toString
 * cover all seven fields, and copy builds a changed instance where a bitmask decides which fields
 * keep their current values.
 */
package app.callback;

import app.media.StringUtils2;
import mozilla.components.lib.state.State;
import app.text.ContextHolder2;

import com.talvono.browser.oversea.search.SearchEngineChoice;

public final class SearchFragmentState implements State {
    public final String query;
    public final String url;
    public final String searchTerms;
    public final SearchEngineChoice searchEngineSource;
    public final boolean showClipboardSuggestions;
    public final String pastedText;
    public final boolean clipboardHasUrl;

    public SearchFragmentState(String query, String url, String searchTerms, SearchEngineChoice searchEngineSource, boolean showClipboardSuggestions, String pastedText, boolean clipboardHasUrl) {

        // Only the engine choice is null-checked here; the other strings are stored as given.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchEngineSource, "searchEngineSource");
        this.query = query;
        this.url = url;
        this.searchTerms = searchTerms;
        this.searchEngineSource = searchEngineSource;
        this.showClipboardSuggestions = showClipboardSuggestions;
        this.pastedText = pastedText;
        this.clipboardHasUrl = clipboardHasUrl;
    }

    @Override
    public final boolean equals(Object other) {
        String query;
        if (this == other) return true;

        if (!(other instanceof SearchFragmentState)) return false;
        SearchFragmentState other2 = (SearchFragmentState) other;

        // Fields are compared in declaration order with null-safe equality for the references,
        // returning false at the first difference.
        query = other2.query;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.query, query)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, other2.url)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.searchTerms, other2.searchTerms)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.searchEngineSource, other2.searchEngineSource)) {
            return false;
        }
        if (this.showClipboardSuggestions != other2.showClipboardSuggestions) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.pastedText, other2.pastedText) && this.clipboardHasUrl == other2.clipboardHasUrl;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares feeds the hash in the same order, each combined through
        // helpers given a factor of 31, so equal states give equal hashes; a null pastedText adds
        // 0.
        int result = StringUtils2.hashString(StringUtils2.hashString(this.query.hashCode() * 31, 31, this.url), 31, this.searchTerms);
        int result2 = StringUtils2.hashBoolean((this.searchEngineSource.hashCode() + result) * 31, 31, this.showClipboardSuggestions);
        String pastedText = this.pastedText;
        int result3 = (result2 + (pastedText == null ? 0 : pastedText.hashCode())) * 31;
        return Boolean.hashCode(this.clipboardHasUrl) + result3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SearchFragmentState(query=");
        sb.append(this.query);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", searchTerms=");
        sb.append(this.searchTerms);
        sb.append(", searchEngineSource=");
        sb.append(this.searchEngineSource);
        sb.append(", showClipboardSuggestions=");
        sb.append(this.showClipboardSuggestions);
        sb.append(", pastedText=");
        sb.append(this.pastedText);
        sb.append(", clipboardHasUrl=");
        // The final boolean and closing parenthesis are appended by a helper whose result is the
        // finished string.
        return ContextHolder2.finishWithBoolean(sb, this.clipboardHasUrl, ")");
    }

    // Bits set in mask keep the current value of the matching field instead of the given one.
    public static SearchFragmentState copy(SearchFragmentState state, String query, SearchEngineChoice searchEngineSource, String pastedText, boolean clipboardHasUrl, int mask) {
        // Mask bits 1, 8, 32 and 64 cover query, engine choice, pasted text and clipboardHasUrl;
        // for example mask 65 keeps the current query and clipboardHasUrl and takes the given
        // engine choice and pastedText.
        String newQuery = (mask & 1) != 0 ? state.query : query;

        // url, searchTerms and showClipboardSuggestions are always taken from the current state,
        // whatever the mask holds.
        String url = state.url;
        String searchTerms = state.searchTerms;

        SearchEngineChoice newSource = (mask & 8) != 0 ? state.searchEngineSource : searchEngineSource;

        boolean showClipboard = state.showClipboardSuggestions;
        String newPastedText = (mask & 32) != 0 ? state.pastedText : pastedText;

        boolean newClipboardHasUrl = (mask & 64) != 0 ? state.clipboardHasUrl : clipboardHasUrl;

        // The checks run on the values chosen above, so a null query passed with bit 1 clear
        // throws, while bit 1 set reuses the state's query.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newQuery, "query");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchTerms, "searchTerms");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newSource, "searchEngineSource");
        return new SearchFragmentState(newQuery, url, searchTerms, newSource, showClipboard, newPastedText, newClipboardHasUrl);
    }

}
