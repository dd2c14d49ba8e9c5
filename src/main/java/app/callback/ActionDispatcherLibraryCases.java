/*
 * Maps a kind number and one target object, both fixed at construction, to the result of invoke().
 * A single switch casts target to the type that kind expects and then does one of three things: it
 * reads a value from the target (a fragment argument, a view, a string), it builds a new object
 * around the target, or it dispatches an action and returns Unit. A target of the wrong type fails
 * with ClassCastException at the cast, and a kind with no case reaches the
 * IllegalArgumentException at the end.
 */
package app.callback;

import com.talvono.browser.oversea.HomeActivity;
import delegates.HomeActivityDelegate;
import app.contextmenu.ContextMenuDialogFragment;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.VideoView;
import mozilla.components.support.utils.ext.BundleKt;
import dialogs.DialogTypeFragment;
import github.leavesczy.matisse.internal.MatisseVideoViewActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.storage.CreditCardEntry;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import observers.StoreObservers;
import resources.ResourceLoader;
import android.view.View;
import app.browser.components.TabsAdapterArgs;
import com.talvono.browser.oversea.tabstray.TabsTrayMediator;
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter;
import com.talvono.browser.oversea.tabstray.browser.BrowserTrayMediator;
import kotlin.Unit;
import com.talvono.browser.oversea.R;
import java.util.Objects;
import kotlin.jvm.functions.Function0;

/** Library internals split from ActionDispatcher (context-menu, download-cancel, credit-card and dialog-type prompt arguments, Matisse video and permission text, share icon, tabs observer); no caller constructs these kinds.
 * Kinds 14-16 belong to the earlier tabs-tray version (TabsTrayMediator.Action, BrowserTrayMediator, TabsAdapterArgs and the
 * TabsTrayMenu/BrowserTrayMenu that SecondaryActionLambda 22/24 pass are not in the tree); the tray now runs through
 * TabsTrayFragment, TabsTrayStore and DefaultTabsTrayInteractor. Kind 24 builds a delegates.HomeActivityDelegate, a class not in the
 * tree. */
public final class ActionDispatcherLibraryCases implements Function0 {
    /**
     * Selects the branch; the handled values are 7, 9, 10, 12, 14, 15, 16, 19, 20, 21, 23 and 24.
     */
    public final int kind;
    /**
     * Its type depends on kind: for example, a View for kind 21 and a BrowserStore for kind 23.
     */
    public final Object target;

    public ActionDispatcherLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object invoke(){
        Object obj = target;
        switch (kind) {
            case 24:
                return new HomeActivityDelegate((HomeActivity) obj);
            case 14:
                ((TabsTrayMediator) obj).dispatch.apply(TabsTrayMediator.Action.Close.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                // The adapter's four constructor arguments are copied field by field from the args
                // holder.
                TabsAdapterArgs adapterArgs = (TabsAdapterArgs) obj;
                return new BrowserTabsAdapter(adapterArgs.context, adapterArgs.interactor, adapterArgs.store, adapterArgs.lifecycleOwner);
            case 16:
                ((BrowserTrayMediator) obj).dispatch.apply(BrowserTrayMediator.Action.Refresh.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ContextMenuDialogFragment contextMenuDialogFragment = (ContextMenuDialogFragment) obj;
                // getString returns null when the "title" key is absent, and requireNonNull then
                // throws NullPointerException, so callers never receive a null title.
                String string = contextMenuDialogFragment.requireArguments().getString("title");
                Objects.requireNonNull(string);
                return string;
            case 9:
                // findViewById gives null when the activity's layout has no videoView, and that
                // null is returned unchecked.
                return (VideoView) ((MatisseVideoViewActivity) obj).findViewById(R.id.videoView);
            case 10:
                MatisseViewModel matisseViewModel = (MatisseViewModel) obj;
                // The permission_basic_failure string id goes through matisseViewModel.d, and the
                // result is cast to String.
                return (String) matisseViewModel.d.apply(R.string.permission_basic_failure);
            case 12:
                DownloadCancelDialogFragment cancelDialogFragment = (DownloadCancelDialogFragment) obj;
                // Unlike kind 7, a missing KEY_TAB_ID is not checked, so this kind can return
                // null.
                return cancelDialogFragment.requireArguments().getString("KEY_TAB_ID");
            case 19:
                mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment creditCardFragment = (mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment) obj;
                // A missing or wrongly typed KEY_CREDIT_CARD parcelable comes back as null, which
                // the next line rejects with NullPointerException.
                Object creditCard = BundleKt.getParcelableCompat(creditCardFragment.requireArguments(), "KEY_CREDIT_CARD", CreditCardEntry.class);
                Objects.requireNonNull(creditCard);
                return (CreditCardEntry) creditCard;
            case 20:
                // getInt returns 0 for an absent key, so a missing KEY_DIALOG_TYPE yields 0 rather
                // than an error.
                return Integer.valueOf(((DialogTypeFragment) obj).requireArguments().getInt("KEY_DIALOG_TYPE"));
            case 21:
                final View view2 = (View) obj;
                TypedValue tv = new TypedValue();
                view2.getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, tv, true);
                // getDimension converts the resolved value to pixels and the cast truncates; for
                // example, 64dp at density 2.0 gives 128.
                int itemHeight = (int) tv.getDimension(view2.getContext().getResources().getDisplayMetrics());
                // If ic_chrome_sync fails to load, padding stays all zeros and the icon takes the
                // full item height.
                Rect padding = new Rect();
                Drawable drawable = ResourceLoader.Api.getDrawable(view2.getContext(), R.drawable.ic_chrome_sync);
                if (drawable != null) {
                    drawable.getPadding(padding);
                }
                // The icon fills the list item height minus the background's vertical padding
                int iconSize = itemHeight - (padding.top + padding.bottom);
                Drawable drawable2 = ResourceLoader.Api.getDrawable(view2.getContext(), R.drawable.ic_share_circle);
                if (drawable2 != null) {
                    // With itemHeight 128 and padding top 8 and bottom 8, iconSize is 112, so the
                    // bounds become 0,0,112,112.
                    drawable2.setBounds(0, 0, iconSize, iconSize);
                }
                // This is null when ic_share_circle cannot be loaded.
                return drawable2;
            case 23:
                // Each call wraps the store in a new observer instance.
                return new StoreObservers.TabsObserver((BrowserStore) obj);
        }
        // Any kind not matched above ends here.
        throw new IllegalArgumentException("kind " + kind);
    }
}
