/*
 * Lazy initializer for ComponentRegistry that builds custom-tab use cases for type 0 and a
 * BrowserStorages for any other type, a new object on each invoke.
 */
package app.di;

import app.bookmarks.task.BrowserStorages;
import app.browser.fragments.LazyProviderDispatcher;
import kotlin.jvm.functions.Function0;
import com.talvono.browser.oversea.components.storage.BookmarkSource;
import mozilla.components.concept.storage.HistoryStorage;
import app.ui.actions.ProducerTask;

import mozilla.components.feature.tabs.CustomTabsUseCases;

public final class CustomTabsFactory implements Function0 {
    public final int type;
    public final ComponentRegistry owner;

    public CustomTabsFactory(ComponentRegistry componentRegistry, int type) {
        this.type = type;
        this.owner = componentRegistry;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // getSessionManager forces the registry's session use cases to be built first if
                // they do not exist yet, and their loadUrl use case is shared with the custom
                // tabs.
                return new CustomTabsUseCases(this.owner.store, this.owner.getSessionManager().getLoadUrl());
            default:
                BookmarkSource bookmarksStorage = this.owner.bookmarksStorage;
                HistoryStorage historyStorage = this.owner.historyStorage;
                BrowserStorages browserStorages = new BrowserStorages();
                kotlin.LazyKt.lazy(new LazyProviderDispatcher(9, bookmarksStorage));
                kotlin.LazyKt.lazy(new ProducerTask(bookmarksStorage, 4, historyStorage));
                return browserStorages;
        }
    }
}
