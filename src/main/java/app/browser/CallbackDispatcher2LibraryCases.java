/*
 * Serves as one Function1 whose branch, fixed at construction, decides how the argument and the
 * captured receiver are cast and used. Branches 11 to 13 return new state objects built by copy
 * helpers, and branch 17 returns a two-element array read from browser state. Branch 7 returns the
 * media filter's answer, and the remaining branches act on the receiver and return Unit. A branch
 * number with no case ends in IllegalStateException.
 */
package app.browser;

import coil.disk.DiskLruCache;
import github.leavesczy.matisse.MediaFilter;
import github.leavesczy.matisse.MediaResource;
import java.io.IOException;
import java.util.ArrayList;
import mozilla.components.concept.storage.HistoryMetadataKey;
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider;
import mozilla.components.feature.prompts.PromptFeature;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import events.EventListener;
import events.EventListeners;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.SessionState;
import state.TabGroupState;
import state.TabListState;
import mozilla.components.concept.awesomebar.AwesomeBar;
import tabs.TabFilter;
import tabs.TabSorter;
import mozilla.components.feature.search.SearchUseCases;
import kotlin.jvm.functions.Function1;

/**
 * Library internals split from CallbackDispatcher2: branches 5 (awesome-bar chip search), 7 (media
 * picker filter), 11 to 13 (browser-state and tabs-tray state copies), 14 (Compose layout), 16 (disk
 * cache) and 17 (prompt session lookup). No caller constructs these branches.
 */
public final class CallbackDispatcher2LibraryCases implements Function1 {
    public final int branch;
    public final Object receiver;

    public CallbackDispatcher2LibraryCases(int branch, Object receiver) {
        this.branch = branch;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 5:
                AwesomeBar.Suggestion.Chip chip = (AwesomeBar.Suggestion.Chip) obj;
                // A null chip stops here with an exception naming "chip", before any search
                // starts.
                Intrinsics.checkNotNullParameter(chip, "chip");
                SearchSuggestionProvider searchSuggestionProvider = (SearchSuggestionProvider) this.receiver;
                String chipText = chip.getTitle();
                SearchUseCases.SearchUseCase.Defaults.invoke(searchSuggestionProvider.b, chipText, null, 6);
                // Listeners hear of the search only after it has started, one at a time in list
                // order; a listener that changes the list during the loop makes the ArrayList
                // iterator throw ConcurrentModificationException.
                for (EventListener listener : (ArrayList<EventListener>) EventListeners.listeners) {
                    listener.onEvent();
                }
                return Unit.INSTANCE;
            case 7:
                MediaResource mediaResource = (MediaResource) obj;
                MediaFilter mediaFilter = (MediaFilter) this.receiver;
                // With no receiver filter the answer is false; otherwise it is whatever t()
                // reports.
                return mediaFilter != null ? mediaFilter.t() : false;
            case 11:
                SessionState current = (SessionState) obj;
                Intrinsics.checkNotNullParameter(current, "current");
                HistoryMetadataKey historyMetadataKey = (HistoryMetadataKey) this.receiver;
                // The result is a new state from SessionState.copy carrying the receiver's
                // HistoryMetadataKey, so the caller must use the returned value.
                return SessionState.copy(current, null, null, null, null, null, null, null, null, null, 0L, 0L, null, null, historyMetadataKey, 32767);
            case 12:
                TabGroupState state = (TabGroupState) obj;
                Intrinsics.checkNotNullParameter(state, "it");
                ((TabFilter.Impl) this.receiver).getClass();
                // The receiver is only touched by getClass(), yet it must still be a non-null
                // TabFilter.Impl, or the cast or the call above throws.
                return TabGroupState.copy(state, 62);
            case 13:
                TabListState listState = (TabListState) obj;
                Intrinsics.checkNotNullParameter(listState, "it");
                Iterable listTabs = (Iterable) listState.tabs;
                ((TabSorter.Impl) this.receiver).getClass();
                // minus drops only the first null: tabs [a, null, b, null] become [a, b, null].
                return TabListState.copy(listState, CollectionsKt.minus(listTabs, (Object) null));
            case 14:
                androidx.compose.ui.layout.r_2.a_2.f((androidx.compose.ui.layout.r_2.a_2) obj, (androidx.compose.ui.layout.r_2) this.receiver, 0, 0);
                return Unit.INSTANCE;
            case 16:
                IOException ioException = (IOException) obj;
                ((DiskLruCache) this.receiver).k = true;
                // An IOException handed in only sets k on the cache; the exception is neither
                // rethrown nor returned.
                return Unit.INSTANCE;
            case 17:
                BrowserState browserState = (BrowserState) obj;
                String selectedTabId = browserState.getSelectedTabId();
                mozilla.components.browser.state.state.SessionState menuSession = mozilla.components.browser.state.selector.SelectorsKt.findTabOrCustomTabOrSelectedTab(browserState, ((PromptFeature) this.receiver).c);
                mozilla.components.browser.state.state.ContentState tab = menuSession != null ? menuSession.getContent() : null;
                // The array always has two slots: the selected tab id, then the url of the session
                // found for PromptFeature.c; either can be null, the second whenever no session is
                // found.
                return new String[]{selectedTabId, tab != null ? tab.getUrl() : null};
            default:
                throw new IllegalStateException("CallbackDispatcher2LibraryCases branch " + this.branch);
        }
    }
}
