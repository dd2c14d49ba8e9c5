package app.datasource;

import app.settings.provider.SettingsProvider;
import com.talvono.browser.oversea.base.AppGlobals;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Defaults and lazy parts, by kind: 6 is a dialog's default callback (it does nothing), 21 the
 * download storage the home view model reads the apps to remind about from.
 */
@SuppressWarnings("rawtypes")
public final class BookmarksDao implements Function0 {

    public final int kind;

    public BookmarksDao(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 6:
                return Unit.INSTANCE;
            case 21:
                return SettingsProvider.components(AppGlobals.getApplicationContext()).storage().downloadStorage();
            default:
                throw new IllegalArgumentException("BookmarksDao kind " + kind);
        }
    }
}
