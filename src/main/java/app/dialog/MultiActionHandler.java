/*
 * Dispatches a list-item tap by kind. Kind 0 serves ActionSheetDialog rows: it records the tapped
 * index and either hands the tap to the dialog's item callback and dismisses, or only moves the
 * OptionsAdapter's check mark. Every other kind treats the item as a DownloadEntity and passes it,
 * with callbacks bound to a BrowserDownloadFragment, to downloadStateFlow.
 */
package app.dialog;

import app.browser.BrowserActionLambda;
import status.DownloadStateFlowKt;
import app.settings.DownloadActionHandler;
import app.browser.fragments.ActionRunner;
import app.menu.EntityMenuTask;
import app.library.search.SwitchLambda;

import android.view.View;

import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Item callback taking (view, position, item), with behaviour chosen by kind. The target must
 * match the kind: 0 is an ActionSheetDialog, and any other kind (kind 1 is in MultiActionHandlerLibraryCases)
 * is a BrowserDownloadFragment. Otherwise the cast throws.
 */
public final class MultiActionHandler implements Function3 {

    public final int kind;
    public final Object target;

    public MultiActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object viewObj, Object positionObj, Object itemObj) {
        Object target = this.target;
        int kind = this.kind;
        View view = (View) viewObj;
        // The position comes boxed; kind 0 unboxes it, which throws on null, and the default
        // branch ignores it.
        Integer num = (Integer) positionObj;
        switch (kind) {
            case 0: {
                int index = num;
                String s = (String) itemObj;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(s, "s");
                ActionSheetDialog dialog = (ActionSheetDialog) target;
                // Recorded in both branches, before deciding whether the tap closes the sheet.
                dialog.selectedIndex = index;
                // When getSelected() is false the tap is final: the dialog's item callback gets
                // the view, position and text, then the sheet is dismissed.
                if (!dialog.getSelected()) {
                    dialog.getOnItemSelected().invoke(view, num, s);
                    dialog.dismiss();
                } else {
                    // Otherwise the sheet stays open and only the check mark moves; e.g. tapping
                    // row 2 sets the adapter's index to 2 and rebinds every row, so only row 2 is
                    // checked.
                    OptionsAdapter adapter = (OptionsAdapter) dialog.presenter.getValue();
                    adapter.selectedIndex = index;
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
            default: {
                DownloadEntity entity = (DownloadEntity) itemObj;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(entity, "item");
                BrowserDownloadFragment fragment = (BrowserDownloadFragment) target;
                // Runs the callback that matches the tapped entity's status, each bound to
                // this fragment and that entity.
                ActionRunner viewAction = new ActionRunner(fragment, view, entity, 4);
                DownloadStateFlowKt.downloadStateFlow(entity, new DownloadActionHandler(fragment, 3, entity), new SwitchLambda(7, fragment),
                        (kotlin.jvm.functions.Function0) new BrowserActionLambda(fragment, 11, entity), new EntityMenuTask(fragment, 9, entity), viewAction);
                return Unit.INSTANCE;
            }
        }
    }
}
