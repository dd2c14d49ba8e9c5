/*
 * Immutable value wrapping one Event with a String payload; equals, hashCode and toString use only
 * that event.
 */
package app.ui.model;

import app.common.Event;

public final class UpdateDownloadStatusUiModel
{
  public final Event<String> event;
  
  public UpdateDownloadStatusUiModel(Event<String> paramEvent)
  {
    event = paramEvent;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UpdateDownloadStatusUiModel)) {
      return false;
    }
    UpdateDownloadStatusUiModel localUpdateDownloadStatusUiModel = (UpdateDownloadStatusUiModel)obj;
    // Two models with null events compare equal.
    return kotlin.jvm.internal.Intrinsics.areEqual(event, localUpdateDownloadStatusUiModel.event);
  }
  
  public final int hashCode()
  {
    Event localEvent = event;
    int i;
    // A null event hashes to 0, which keeps hashing consistent with equals.
    if (localEvent == null) {
      i = 0;
    } else {
      i = localEvent.hashCode();
    }
    return i;
  }
  
  public final String toString()
  {
    return "UpdateDownloadStatusUiModel(event=" + event + ')';
  }
}
