/*
 * Context-menu action that opens the hit's URL in a new tab beside the parent. onSelect is asked
 * first with false; if it returns true, onCancel runs instead and no tab is added. Otherwise the
 * add-tab use case creates the tab, and the snackbar delegate is shown with a ClickActionHandler
 * built from the new tab's id.
 */
package app.contextmenu;

import android.view.View;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.feature.tabs.TabsUseCases;

public final class OpenInNewTabAction
  implements Function2
{
  public final Function0 onCancel;
  public final Function1 onSelect;
  public final mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate dialog;
  public final TabsUseCases tabsUseCases;
  public final View view;
  
  public OpenInNewTabAction(Function1 onSelect, Function0 onCancel, TabsUseCases tabsUseCases, mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate dialog, View view)
  {
    this.onSelect = onSelect;
    this.onCancel = onCancel;
    this.tabsUseCases = tabsUseCases;
    this.dialog = dialog;
    this.view = view;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
    SessionState parent = (SessionState)first;
    HitResult hitResult = (HitResult)second;
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(hitResult, "hitResult");
    // This action passes false both to onSelect and as the last add-tab argument, where
    // OpenInTabAction passes the parent's private flag.
    Boolean privateTab = Boolean.FALSE;
    if (((Boolean)this.onSelect.invoke(privateTab)).booleanValue()) {
      this.onCancel.invoke();
    } else {
      TabsUseCases useCases = this.tabsUseCases;
      // The hit's resolved URL is loaded with no load flags and tagged as an internal NewTab
      // source, with the parent's id and contextId passed through. The returned tab id is kept for
      // the snackbar callback.
      String tabId = useCases.getAddTab().invoke(HitResultUtilsKt.getResultUrl(hitResult), false, true, parent.getId(), mozilla.components.concept.engine.EngineSession.LoadUrlFlags.Companion.none(), parent.getContextId(), null, SessionState.Source.Internal.NewTab.INSTANCE, "", false);
      ClickActionHandler selectTab = new ClickActionHandler(useCases, 0, tabId);
      this.dialog.show(this.view, 2131952315, 0, 2131952309, selectTab);
    }
    return Unit.INSTANCE;
  }
}
