package com.talvono.browser.oversea.base

/** The build's release channel (see app.update.ReleaseChannelHolder). */
enum class ReleaseChannel {
    Debug,
    Sandbox,
    Release,
}
