package mozilla.components.browser.engine.system

/**
 * Path endings of the subresource requests a session answers with an empty response while it is not kept
 * alive (see SystemEngineViewWebClient.shouldInterceptRequest): image files.
 */
internal object BlockedPaths {
    val suffixes = listOf(".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp", ".svg", ".ico")
}
