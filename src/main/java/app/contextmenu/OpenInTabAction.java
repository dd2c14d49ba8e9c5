/*
 * Context-menu action that opens the hit's source in a new tab carrying the parent's private flag.
 * onSelect is asked first with that flag; a true reply runs onCancel and adds no tab. Otherwise
 * the add-tab use case creates the tab, and the snackbar delegate is shown with an
 * EngineActionHandler of kind 1 holding the new tab's id.
 */
package app.contextmenu;

import android.view.View;

import app.browser.EngineActionHandler;
import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.feature.tabs.TabsUseCases;

public final class OpenInTabAction
  implements Function2
{
  public final Function0 onCancel;
  public final Function1 onSelect;
  public final mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate dialog;
  public final TabsUseCases tabsUseCases;
  public final View view;
  
  public OpenInTabAction(Function1 onSelect, Function0 onCancel, TabsUseCases tabsUseCases, mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate dialog, View view)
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
    // The same private flag is read again below for the new tab, so the question to onSelect and
    // the tab it would create agree.
    Boolean isPrivate = parent.getContent().getPrivate();
    if (((Boolean)this.onSelect.invoke(isPrivate)).booleanValue()) {
      this.onCancel.invoke();
    } else {
      TabsUseCases useCases = this.tabsUseCases;
      // Unlike OpenInNewTabAction, the URL is the hit's src rather than getResultUrl, and the
      // parent's private flag is passed as the last argument instead of false.
      String tabId = useCases.getAddTab().invoke(hitResult.getSrc(), false, true, parent.getId(), mozilla.components.concept.engine.EngineSession.LoadUrlFlags.Companion.none(), parent.getContextId(), null, SessionState.Source.Internal.NewTab.INSTANCE, "", parent.getContent().getPrivate());
      EngineActionHandler selectTab = new EngineActionHandler(useCases, 1, tabId);
      this.dialog.show(this.view, 2131952315, 0, 2131952309, selectTab);
    }
    return Unit.INSTANCE;
  }
}
