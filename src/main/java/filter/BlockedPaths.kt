package filter

/**
 * Text-only mode: requests whose path ends with one of these image suffixes are answered with an
 * empty response (see SystemEngineViewWebClient.shouldInterceptRequest).
 */
object BlockedPaths {
    @JvmField
    val suffixes: List<String> = listOf(".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp", ".svg", ".ico", ".avif")
}
