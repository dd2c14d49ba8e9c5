// Stand-in for HMS network-kit's HttpUtils (com.huawei.hms is not served): URL scheme checks.
package com.huawei.hms.network.base.util;

public final class HttpUtils {
    private HttpUtils() {
    }

    /** True for an http:// or https:// URL (scheme case ignored). */
    public static boolean isHttpUrl(String url) {
        return url != null
                && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }

    /** True for an http://, https:// or grs:// URL (scheme case ignored). */
    public static boolean isHttpOrGrsUrl(String url) {
        return isHttpUrl(url) || (url != null && url.regionMatches(true, 0, "grs://", 0, 6));
    }
}
