/*
 * Defines the actions sent to the search fragment's store: a show toggle for the
 * private-suggestions prompt, a show toggle for the shortcut engine picker, the clipboard URL flag
 * with its text, the typed query, and a new browser SearchState. Each action is an immutable value
 * whose equals and hashCode cover all of its fields, so two actions carrying the same data compare
 * equal.
 */
package com.talvono.browser.oversea.search;

import mozilla.components.lib.state.Action;


import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.SearchState;

/**
 * Implementing lib-state's Action is what lets these objects be dispatched to a store.
 */
public abstract class SearchFragmentAction implements Action {
    public static final class AllowPrivateSuggestionsPrompt extends SearchFragmentAction {
        public final boolean show;

        public AllowPrivateSuggestionsPrompt(boolean show) {
            this.show = show;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof AllowPrivateSuggestionsPrompt)) return false;
            AllowPrivateSuggestionsPrompt that = (AllowPrivateSuggestionsPrompt) obj;
            return show == that.show;
        }

        @Override
        public final int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false.
            return Boolean.hashCode(this.show);
        }

        @Override
        public final String toString() {
            // The printed label is longer than the class name, so logs show
            // AllowSearchSuggestionsInPrivateModePrompt rather than AllowPrivateSuggestionsPrompt.
            return "AllowSearchSuggestionsInPrivateModePrompt(show=" + this.show + ")";
        }
    }

    public static final class ShowShortcutPicker extends SearchFragmentAction {
        public final boolean show;

        public ShowShortcutPicker(boolean show) {
            this.show = show;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ShowShortcutPicker)) return false;
            ShowShortcutPicker that = (ShowShortcutPicker) obj;
            return show == that.show;
        }

        @Override
        public final int hashCode() {
            return Boolean.hashCode(this.show);
        }

        @Override
        public final String toString() {
            // Logs show ShowSearchShortcutEnginePicker rather than the class name
            // ShowShortcutPicker.
            return "ShowSearchShortcutEnginePicker(show=" + this.show + ")";
        }
    }

    public static final class UpdateClipboardHasUrl extends SearchFragmentAction {
        public final boolean hasUrl;
        /**
         * The clipboard text that travels with the URL flag; equals compares it through areEqual.
         */
        public final String text;

        public UpdateClipboardHasUrl(boolean hasUrl, String str) {
            this.hasUrl = hasUrl;
            this.text = str;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof UpdateClipboardHasUrl)) return false;
            UpdateClipboardHasUrl that = (UpdateClipboardHasUrl) obj;
            if (this.hasUrl != that.hasUrl) return false;
            return Intrinsics.areEqual(this.text, that.text);
        }

        @Override
        public final int hashCode() {
            // Combines the text hash with 31 times the flag hash; for hasUrl true and text "a"
            // this is 97 + 31 * 1231 = 38258.
            return this.text.hashCode() + (Boolean.hashCode(this.hasUrl) * 31);
        }

        @Override
        public final String toString() {
            return "UpdateClipboardHasUrl(hasUrl=" + this.hasUrl + ", text=" + this.text + ")";
        }
    }

    public static final class UpdateQuery extends SearchFragmentAction {
        public final String query;

        public UpdateQuery(String query) {
            // A null query is rejected with an exception, so query is never null and hashCode and
            // toString can use it directly.
            Intrinsics.checkNotNullParameter(query, "query");
            this.query = query;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof UpdateQuery)) return false;
            UpdateQuery that = (UpdateQuery) obj;
            return Intrinsics.areEqual(this.query, that.query);
        }

        @Override
        public final int hashCode() {
            return this.query.hashCode();
        }

        @Override
        public final String toString() {
            // For query "cats" this yields UpdateQuery(query=cats).
            return new StringBuilder("UpdateQuery(query=").append(query).append(")").toString();
        }
    }

    public static final class UpdateSearchState extends SearchFragmentAction {
        public final SearchState search;

        public UpdateSearchState(SearchState session) {
            // A null state is rejected here, and the error is reported under the name search.
            Intrinsics.checkNotNullParameter(session, "search");
            this.search = session;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof UpdateSearchState)) return false;
            UpdateSearchState that = (UpdateSearchState) obj;
            return Intrinsics.areEqual(this.search, that.search);
        }

        @Override
        public final int hashCode() {
            return search.hashCode();
        }

        @Override
        public final String toString() {
            return "UpdateSearchState(search=" + search + ")";
        }
    }
}
