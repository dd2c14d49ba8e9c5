// Stand-in for HMS network-kit's CheckParamUtils (com.huawei.hms is not served): argument checks.
package com.huawei.hms.framework.common;

public final class CheckParamUtils {
    private CheckParamUtils() {
    }

    /** Returns the object, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
