package app.di;

import app.bookmarks.task.BrowserStorages;
import app.browser.fragments.LazyProviderDispatcher;
import app.functions.Producer;
import app.storage.BookmarkSource;
import app.storage.HistoryStorage;
import app.ui.actions.ProducerTask;

import mozilla.components.feature.tabs.CustomTabsUseCases;

/**
 * type 0 builds CustomTabsUseCases. Any other value returns a new BrowserStorages.
 */
public final class CustomTabsFactory implements Producer {
    public final int type;
    public final ComponentRegistry owner;

    public CustomTabsFactory(ComponentRegistry componentRegistry, int type) {
        this.type = type;
        this.owner = componentRegistry;
    }

    @Override
    public final Object produce() {
        switch (this.type) {
            case 0:
                // getSessionManager resolves the registry's sessionManager value before this
                // object is built.
                return new CustomTabsUseCases(this.owner.store, this.owner.getSessionManager().a());
            default:
                BookmarkSource bookmarksStorage = this.owner.bookmarksStorage;
                HistoryStorage historyStorage = this.owner.historyStorage;
                BrowserStorages browserStorages = new BrowserStorages();
                kotlin.a_2.a(new LazyProviderDispatcher(9, bookmarksStorage));
                kotlin.a_2.a(new ProducerTask(bookmarksStorage, 4, historyStorage));
                return browserStorages;
        }
    }
}
