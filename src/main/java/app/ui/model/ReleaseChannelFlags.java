/*
 * Works out once, when the class is initialized, whether ReleaseChannelHolder.channel is Debug or
 * Sandbox, and exposes the answer as a constant.
 */
package app.ui.model;

import com.talvono.browser.oversea.base.ReleaseChannel;

import app.update.ReleaseChannelHolder;

public final class ReleaseChannelFlags
{
  public static final boolean debugOrSandbox;
  
  static
  {
    boolean bool;
    // Any channel other than these two, null included, gives false.
    if ((ReleaseChannelHolder.channel != ReleaseChannel.Debug) && (ReleaseChannelHolder.channel != ReleaseChannel.Sandbox)) {
      bool = false;
    } else {
      bool = true;
    }
    debugOrSandbox = bool;
    ReleaseChannel localReleaseChannel = ReleaseChannel.Debug;
  }
}
