package app.di;

import android.content.Context;
import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.settings.provider.SettingsProvider;
import com.talvono.browser.oversea.components.AppStore;
import mozilla.components.browser.state.store.BrowserStore;

import app.browser.fragments.LazyProviderDispatcher;
import kotlin.Lazy;

/**
 * Holds a context, plus a dependencies value whose provider receives this holder.
 */
public final class ContextHolder2 implements OnApplyWindowInsetsListener {
    public final Context context;
    public final Lazy dependencies;

    public ContextHolder2(Context context) {
        this.context = context;
        this.dependencies = kotlin.LazyKt.lazy(new LazyProviderDispatcher(5, this));
        this.kind = -1;
    }

    /** Kind of the insets listener made by {@link #ContextHolder2(int)}; -1 for a context holder. */
    public final int kind;

    /**
     * An insets listener: kind 8 pads the home window's root by the system bars, kind 9 pads a
     * list's bottom by the navigation bar so that its last row can scroll above it.
     */
    public ContextHolder2(int kind) {
        this.context = null;
        this.dependencies = null;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 8: {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            case 9: {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
                return insets;
            }
            default:
                throw new IllegalStateException("ContextHolder2 kind " + kind);
        }
    }

    /** The browser store of the app's core. */
    public static BrowserStore getStore(Context context) {
        return SettingsProvider.components(context).getCore().store();
    }

    public static BrowserStore store(Context context) {
        return getStore(context);
    }

    public static BrowserStore browserStore(Context context) {
        return getStore(context);
    }

    public static BrowserStore containerHolder(Context context) {
        return getStore(context);
    }

    /** The app-wide state store. */
    public static AppStore getAppStore(Context context) {
        return SettingsProvider.components(context).getAppStore();
    }

    /** Ends a data class's toString: the last value, then the suffix. */
    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String finishWithBoolean(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
