/*
 * Immutable wrapper around one Event carrying a PendingAutomationDownloadContext. equals, hashCode
 * and toString all depend on that event alone.
 */
package app.ui.model;

import com.talvono.browser.oversea.browser.ext.PendingAutomationDownloadContext;

import app.common.Event;

public final class PendingAutomationDownloadContextUiModel
{
  public final Event<PendingAutomationDownloadContext> event;
  
  public PendingAutomationDownloadContextUiModel(Event<PendingAutomationDownloadContext> paramEvent)
  {
    event = paramEvent;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PendingAutomationDownloadContextUiModel)) {
      return false;
    }
    PendingAutomationDownloadContextUiModel localPendingAutomationDownloadContextUiModel = (PendingAutomationDownloadContextUiModel)obj;
    // Null-safe: two models that both hold a null event count as equal.
    return kotlin.jvm.internal.Intrinsics.areEqual(event, localPendingAutomationDownloadContextUiModel.event);
  }
  
  public final int hashCode()
  {
    Event localEvent = event;
    int i;
    // A null event hashes to 0, so equal models always share a hash.
    if (localEvent == null) {
      i = 0;
    } else {
      i = localEvent.hashCode();
    }
    return i;
  }
  
  public final String toString()
  {
    return "PendingAutomationDownloadContextUiModel(event=" + event + ')';
  }
}
