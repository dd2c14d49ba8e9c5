/*
 * Immutable value that holds one Event whose payload is a Triple of a File, a DownloadEntity and
 * an AppAnalytics.StartInstallFrom. equals, hashCode and toString use only that event.
 */
package app.ui.model;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import java.io.File;

import app.common.Event;
import kotlin.Triple;

public final class InstallAppByPackageInstallerUiModel
{
  public final Event<Triple<File, DownloadEntity, AppAnalytics.StartInstallFrom>> event;
  
  public InstallAppByPackageInstallerUiModel(Event<? extends Triple<? extends File, DownloadEntity, ? extends AppAnalytics.StartInstallFrom>> paramEvent)
  {
    // Accepts wildcard-typed events and casts through the raw Event type; the cast is unchecked,
    // so the element types are not verified at runtime.
    event = (Event<Triple<File, DownloadEntity, AppAnalytics.StartInstallFrom>>) (Event) paramEvent;
  }
  
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof InstallAppByPackageInstallerUiModel)) {
      return false;
    }
    InstallAppByPackageInstallerUiModel localInstallAppByPackageInstallerUiModel = (InstallAppByPackageInstallerUiModel)obj;
    // The null-safe comparison makes two models with null events equal.
    return kotlin.jvm.internal.Intrinsics.areEqual(event, localInstallAppByPackageInstallerUiModel.event);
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
    return "InstallAppByPackageInstallerUiModel(event=" + event + ')';
  }
}
