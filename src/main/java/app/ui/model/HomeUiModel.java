/*
 * Immutable holder for an optional Event with an Integer payload; equality, hashing and text
 * output all come from that one field.
 */
package app.ui.model;

import app.common.Event;

public final class HomeUiModel
{
  public final Event<Integer> needRemindInstallCount;
  
  public HomeUiModel()
  {
    // The no-argument form leaves the event null.
    this(null);
  }
  
  public HomeUiModel(Event<Integer> paramEvent)
  {
    needRemindInstallCount = paramEvent;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof HomeUiModel)) {
      return false;
    }
    HomeUiModel localHomeUiModel = (HomeUiModel)obj;
    return kotlin.jvm.internal.Intrinsics.areEqual(needRemindInstallCount, localHomeUiModel.needRemindInstallCount);
  }
  
  public final int hashCode()
  {
    Event localEvent = needRemindInstallCount;
    int i;
    // A null event hashes to 0, which agrees with the null-safe equals.
    if (localEvent == null) {
      i = 0;
    } else {
      i = localEvent.hashCode();
    }
    return i;
  }
  
  public final String toString()
  {
    return "HomeUiModel(needRemindInstallCount=" + needRemindInstallCount + ')';
  }
}
