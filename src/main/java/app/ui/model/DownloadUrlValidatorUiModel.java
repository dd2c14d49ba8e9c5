/*
 * Immutable value that wraps one Event carrying a DownloadUrlValidator paired with a Boolean.
 * equals, hashCode and toString all defer to that single event.
 */
package app.ui.model;

import com.talvono.browser.oversea.components.download.DownloadUrlValidator;

import app.common.Event;
import kotlin.Pair;

public final class DownloadUrlValidatorUiModel
{
  public final Event<Pair<DownloadUrlValidator, Boolean>> event;
  
  public DownloadUrlValidatorUiModel(Event<Pair<DownloadUrlValidator, Boolean>> paramEvent)
  {
    event = paramEvent;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DownloadUrlValidatorUiModel)) {
      return false;
    }
    DownloadUrlValidatorUiModel localDownloadUrlValidatorUiModel = (DownloadUrlValidatorUiModel)obj;
    // The comparison handles nulls, so two models whose events are both null are equal.
    return kotlin.jvm.internal.Intrinsics.areEqual(event, localDownloadUrlValidatorUiModel.event);
  }
  
  public final int hashCode()
  {
    Event localEvent = event;
    int i;
    // A null event hashes to 0, which matches equals treating two null events as equal.
    if (localEvent == null) {
      i = 0;
    } else {
      i = localEvent.hashCode();
    }
    return i;
  }
  
  public final String toString()
  {
    return "DownloadUrlValidatorUiModel(event=" + event + ')';
  }
}
