package com.talvono.browser.oversea.base

/** The answer to a permission request: all granted, or not. */
enum class PermissionStatus {
    ALLOW,
    REJECT,
}
