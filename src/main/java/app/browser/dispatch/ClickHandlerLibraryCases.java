/*
 * Handles a click by switching on kind, and each case casts target to the object it acts on. Kind
 * 8 passes the dialog's two strings to its accept callback and dismisses it. Kind 9 checks the
 * drag holder's item and starts its bridged source's controller. Kind 10 forwards to the tabs-tray
 * controller's FAB handler, and kind 11 builds and shows the selection menu. Any other kind throws
 * IllegalArgumentException.
 */
package app.browser.dispatch;

import android.view.View;
import android.content.Context;
import com.talvono.browser.oversea.tabstray.FloatingActionButtonBinding;
import com.talvono.browser.oversea.tabstray.browser.MenuController;
import com.talvono.browser.oversea.tabstray.browser.SelectionBannerBinding;
import com.talvono.browser.oversea.tabstray.browser.SelectionMenu;
import mozilla.components.browser.menu.BrowserMenuBuilder;
import mozilla.components.browser.menu.BrowserMenu;
import popups.MenuPresenter;
import kotlin.jvm.internal.Intrinsics;
import app.bridge.ViewBridge;
import drag.DragHolder;
import drag.DragSource;
import kotlin.jvm.functions.Function2;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;

// Library-internal cases of ClickHandler (the android-components download-cancel dialog, a drag helper; kinds 10, 11: an earlier tabs-tray FAB and selection banner); no caller constructs those kinds.
public final class ClickHandlerLibraryCases implements View.OnClickListener {
    /**
     * Picks the case that onClick runs and is fixed at construction.
     */
    public final int kind;
    /**
     * The object the chosen case acts on; its type must match kind, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public ClickHandlerLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                DownloadCancelDialogFragment downloadCancelDialogFragment = (DownloadCancelDialogFragment) target;
                Function2 sourceFunction = downloadCancelDialogFragment.getOnAcceptClicked();
                // The callback is optional; the dialog is dismissed either way.
                if (sourceFunction != null) {
                    // Both strings are read from the fragment at click time and passed in this
                    // order as the callback's two arguments.
                    sourceFunction.invoke((String) downloadCancelDialogFragment.G0.getValue(),
                            (String) downloadCancelDialogFragment.H0.getValue());
                }
                downloadCancelDialogFragment.dismiss();
                return;
            case 9:
                DragHolder dragHolder = (DragHolder) target;
                ViewBridge viewBridge = dragHolder.bridge;
                // A holder whose item was never set fails through Intrinsics before the controller
                // is started.
                if (dragHolder.item == null) {
                    Intrinsics.throwUninitializedProperty("item");
                    throw null;
                }
                DragSource dragSource = (DragSource) viewBridge.target;
                dragSource.controller.start();
                dragSource.callback.getClass();
                throw null;
            case 10:
                ((FloatingActionButtonBinding) target).interactor.controller.onFabClicked();
                return;
            case 11:
                // The binding supplies the context, store and both interactors that the new
                // MenuController is built from.
                SelectionBannerBinding selectionBannerBinding = (SelectionBannerBinding) target;
                Context bannerContext = selectionBannerBinding.context;
                // A new controller and menu are created on every click.
                BrowserMenu browserMenu = ((BrowserMenuBuilder) ((SelectionMenu) new MenuController(
                        bannerContext,
                        selectionBannerBinding.store,
                        selectionBannerBinding.selectionInteractor,
                        selectionBannerBinding.tabsInteractor).selectionMenu.getValue()).menuBuilder.getValue())
                        .build(bannerContext);
                // The menu is anchored to the clicked view, so the view must not be null.
                Intrinsics.checkNotNull(view);
                MenuPresenter.show(browserMenu, view);
                return;
            default:
                // Every kind not listed above, including 0 to 7, ends here.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
