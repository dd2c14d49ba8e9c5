/*
 * Handles a tap on a context-menu row. It looks up the tab by the fragment's tabId and finds the
 * menu candidate whose id equals the row's entry in the fragment's header list. It then hands on a
 * ConsumeHitResultAction for the tab, runs the candidate's action with the tab's hit result, and
 * notifies every entry in EventListeners.listeners. The dialog is dismissed afterwards on every
 * path.
 */
package app.contextmenu;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.action.ContentAction;
import mozilla.components.concept.engine.HitResult;
import app.events.EventListener;
import app.events.EventListeners;
import app.selector.SessionUtils;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.feature.contextmenu.ContextMenuFeature;

public final class ItemClickListener
  implements View.OnClickListener
{
  public final ItemAdapter adapter;
  public final int position;
  
  public ItemClickListener(ItemAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    ItemAdapter itemAdapter = this.adapter;
    int index = this.position;
    ContextMenuDialogFragment fragment = itemAdapter.fragment;
    ContextMenuFeature feature = fragment.contextMenuFeature;
    // With no feature attached, the tap does nothing but dismiss the dialog.
    if (feature != null)
    {
      String tabId = (String)fragment.tabId.getValue();
      // The row position indexes the header list, whose entries are compared with candidate ids;
      // ItemAdapter uses the same position to index titleText for the label.
      String itemId = (String)((List)fragment.header.getValue()).get(index);
      Intrinsics.checkNotNullParameter(tabId, "tabId");
      Intrinsics.checkNotNullParameter(itemId, "itemId");
      SessionState session = SessionUtils.findTab(feature.b.e, tabId);
      // If findTab returns null, nothing runs except the dismiss.
      if (session != null)
      {
        // Linear search for the first item whose id equals itemId. With duplicates the first wins,
        // and no match leaves candidate null.
        Iterator iterator = ((Iterable)feature.c).iterator();
        Object found;
        do
        {
          if (!iterator.hasNext()) {
            found = null;
            break;
          }
          found = iterator.next();
        } while (!((mozilla.components.feature.contextmenu.ContextMenuCandidate)found).getId().equals(itemId));
        mozilla.components.feature.contextmenu.ContextMenuCandidate candidate = (mozilla.components.feature.contextmenu.ContextMenuCandidate)found;
        if (candidate != null)
        {
          mozilla.components.feature.contextmenu.ContextMenuUseCases.ConsumeHitResultUseCase consumeHitResult = feature.e.a;
          String sessionId = session.getId();
          consumeHitResult.getClass();
          Intrinsics.checkNotNullParameter(sessionId, "tabId");
          ContentAction.ConsumeHitResultAction action = new ContentAction.ConsumeHitResultAction(sessionId);
          consumeHitResult.a.a(action);
          // The hit result is read from the session looked up above. If it is null, the
          // candidate's action and the listeners are skipped.
          HitResult hitResult = session.getContent().getHitResult();
          if (hitResult != null)
          {
            candidate.getAction().invoke(session, hitResult);
            MapsKt.mapOf(new Pair<>("item", candidate.getId()));
            // notify every registered listener about the click
            for (EventListener listener : (ArrayList<EventListener>)EventListeners.listeners) {
              listener.onEvent();
            }
          }
        }
      }
    }
    // Dismissal sits outside every branch, so the dialog closes even when the feature, tab,
    // candidate or hit result is missing.
    fragment.dismiss();
  }
}
