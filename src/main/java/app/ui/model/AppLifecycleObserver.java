/*
 * Tracks whether the app is in the foreground by setting AppInstance.isForeground to true on
 * resume and false on pause. On pause, and only if ThirdPartyUtils reports agreement, it also asks
 * the shared analytics object to upload when idle. Both callbacks log their name at debug level.
 */
package app.ui.model;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.utils.ThirdPartyUtils;
import com.obtezo.browser.impl.AnalyticsImpl;

import app.analytics.AnalyticsHolder;
import mozilla.components.support.base.log.logger.Logger;

public final class AppLifecycleObserver
  implements DefaultLifecycleObserver
{
  public final Logger logger = new Logger("AppLifecycleObserver");
  
  public AppLifecycleObserver()
  {
  }
  
  public final void onPause(LifecycleOwner owner)
  {
    logger.debug("onPause", null);
    AppInstance.isForeground = false;
    // Without agreement, analytics is never touched on pause.
    if (ThirdPartyUtils.INSTANCE.isAgreed()) {
      AnalyticsImpl analytics = AnalyticsHolder.analytics;
      if (analytics == null) {
        // analytics has not been initialized yet
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("analytics");
        throw null;
      }
      analytics.uploadIfIdle();
    }
  }
  
  public final void onResume(LifecycleOwner owner)
  {
    // Throws if owner is null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
    logger.debug("onResume", null);
    AppInstance.isForeground = true;
  }
}
