/*
 * Builds the search suggestion area from three views and wires each one to its data and callbacks
 * in the constructor. Clicks on the clipboard card go to the search interactor. The shortcut row
 * gets a HistoryAdapter, a horizontal RecyclerView, a recent-visits callback and a
 * SuggestionHistoryListener, and is then filled from history storage. The keyword history view
 * gets an item callback, a SuggestionInputHistoryListener for deletions and a ProducerTask, and
 * its input history load is launched on the lifecycle owner. In private browsing the shortcut row
 * is hidden and the keyword history is put into its empty state.
 */
package com.talvono.browser.oversea.search.suggestion;

import app.ui.actions.ProducerTask;
import app.browser.CallbackDispatcher;
import app.callback.CallbackDispatcher2;
import app.callback.FragmentCallback;
import app.callback.SearchFragmentInteractor;
import views.ViewBox;
import app.history.adapter.HistoryAdapter;
import settings.SettingsCallbackDispatcher;

import mozilla.components.concept.storage.HistoryStorage;

import android.view.MenuInflater;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.view.shortcut.SearchShortcutView;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;

public final class SuggestionBar {
    public final HomeActivity activity;
    public final ClipboardSuggestionView clipboardView;
    public final SearchShortcutView shortcutView;
    public final SearchKeywordHistoryView keywordHistoryView;
    public final FragmentCallback binding;

    public SuggestionBar(HomeActivity activity, HistoryStorage historyStorage, SearchFragmentInteractor interactor, LifecycleOwner lifecycleOwner, ClipboardSuggestionView clipboardView, SearchShortcutView shortcutView, SearchKeywordHistoryView keywordHistoryView, FragmentCallback binding) {
        // Only historyStorage and interactor are checked here. Activity and the three views are
        // dereferenced below, so a null for any of them fails there, while binding is only stored.
        Intrinsics.checkNotNullParameter(historyStorage, "historyStorage");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.activity = activity;
        this.clipboardView = clipboardView;
        this.shortcutView = shortcutView;
        this.keywordHistoryView = keywordHistoryView;
        this.binding = binding;
        clipboardView.setOnClickListener(new CallbackDispatcher2(2, interactor));
        MenuInflater menuInflater = activity.getMenuInflater();
        HistoryAdapter historyAdapter = new HistoryAdapter(menuInflater);
        // The adapter is stored on the view first because it is read back from
        // shortcutView.adapter below, not from this local.
        shortcutView.adapter = historyAdapter;
        historyAdapter.listener = new SettingsCallbackDispatcher(1, shortcutView);
        historyAdapter.callback = new app.browser.CallbackDispatcher2(18, shortcutView);
        ViewBox shortcutBinding = shortcutView.binding;
        // Shortcuts are laid out as a horizontal list
        ((RecyclerView)shortcutBinding.view).setLayoutManager(new LinearLayoutManager(shortcutView.getContext(), 0, false));
        HistoryAdapter shortcutAdapter = shortcutView.adapter;
        // This guard only fires if adapter is null; the call throws an uninitialized-property
        // exception and never returns.
        if(shortcutAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ((RecyclerView)shortcutBinding.view).setAdapter(shortcutAdapter);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(1, this);
        SuggestionHistoryListener suggestionHistoryListener = new SuggestionHistoryListener(lifecycleOwner, historyStorage);
        // Both hooks are assigned before showRecentVisits runs, so that call finds them already
        // set.
        shortcutView.recentVisits = callbackDispatcher;
        shortcutView.suggestionProvider = suggestionHistoryListener;
        shortcutView.showRecentVisits(historyStorage);
        app.browser.CallbackDispatcher2 indexedCallback = new app.browser.CallbackDispatcher2(1, this);
        SuggestionInputHistoryListener suggestionInputHistoryListener = new SuggestionInputHistoryListener(lifecycleOwner, this);
        ProducerTask producerTask = new ProducerTask(this, 0, lifecycleOwner);
        keywordHistoryView.historyAdapterListener = indexedCallback;
        keywordHistoryView.listener = suggestionInputHistoryListener;
        keywordHistoryView.clickListener = producerTask;
        // The load is started only after all three keyword view callbacks are attached.
        LoadInputHistoryTaskKt.launchLoadInputHistory(lifecycleOwner, this);
        boolean isPrivate = ((BrowsingMode)activity.getBrowsingModeManager().getMode()).isPrivate();
        // 8 is View.GONE and 0 is View.VISIBLE, so in private mode the shortcut row takes no
        // space; setEmptyState gets the same private flag.
        shortcutView.setVisibility(isPrivate ? 8 : 0);
        keywordHistoryView.setEmptyState(isPrivate);
    }

    /** Takes the history storage as the components hold it, created on first use. */
    public SuggestionBar(HomeActivity activity, kotlin.Lazy<? extends HistoryStorage> historyStorage, SearchFragmentInteractor interactor, LifecycleOwner lifecycleOwner, ClipboardSuggestionView clipboardView, SearchShortcutView shortcutView, SearchKeywordHistoryView keywordHistoryView, FragmentCallback binding) {
        // getValue() forces the lazy storage now, so it is created when the bar is built rather
        // than on first history access.
        this(activity, historyStorage.getValue(), interactor, lifecycleOwner, clipboardView, shortcutView, keywordHistoryView, binding);
    }

    /** The clipboard card. */
    public ClipboardSuggestionView getClipboardSuggestion() {
        return clipboardView;
    }
}
