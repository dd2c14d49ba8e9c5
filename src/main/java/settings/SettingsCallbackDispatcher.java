package settings;

import app.browser.CallbackDispatcher;

import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.view.shortcut.SearchShortcutView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One-argument callbacks chosen by kind. Kind 1 (owner: the search page's recent-visits row,
 * a SearchShortcutView) hands the tapped history entry to the row's recentVisits callback; a
 * row without one ignores the tap.
 */
public final class SettingsCallbackDispatcher implements Function1 {
    public final int kind;
    public final Object owner;

    public SettingsCallbackDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 1: {
                History history = (History) value;
                Intrinsics.checkNotNullParameter(history, "it");
                CallbackDispatcher recentVisits = ((SearchShortcutView) this.owner).recentVisits;
                if (recentVisits != null) {
                    recentVisits.invoke(history);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("SettingsCallbackDispatcher kind " + this.kind);
        }
    }
}
