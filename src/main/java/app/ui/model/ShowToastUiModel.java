/*
 * Immutable holder for an optional Event carrying a String paired with a Boolean; equality, hash
 * and text all delegate to it.
 */
package app.ui.model;

import app.common.Event;
import kotlin.Pair;

public final class ShowToastUiModel
{
  public final Event<Pair<String, Boolean>> showToast;
  
  public ShowToastUiModel()
  {
    // The no-argument form leaves the event null.
    this(null);
  }
  
  public ShowToastUiModel(Event<Pair<String, Boolean>> paramEvent)
  {
    showToast = paramEvent;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShowToastUiModel)) {
      return false;
    }
    ShowToastUiModel localShowToastUiModel = (ShowToastUiModel)obj;
    return kotlin.jvm.internal.Intrinsics.areEqual(showToast, localShowToastUiModel.showToast);
  }
  
  public final int hashCode()
  {
    Event localEvent = showToast;
    int i;
    // A null event hashes to 0, which matches the null-safe equals.
    if (localEvent == null) {
      i = 0;
    } else {
      i = localEvent.hashCode();
    }
    return i;
  }
  
  public final String toString()
  {
    return "ShowToastUiModel(showToast=" + showToast + ')';
  }
}
