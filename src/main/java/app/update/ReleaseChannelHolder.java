/*
 * Fixes the release channel to Release as a constant and exposes a single shared instance.
 */
package app.update;

import com.talvono.browser.oversea.base.ReleaseChannel;

public final class ReleaseChannelHolder {
    public static final ReleaseChannel channel = ReleaseChannel.Release;

    public static final ReleaseChannelHolder INSTANCE = new ReleaseChannelHolder();
}
