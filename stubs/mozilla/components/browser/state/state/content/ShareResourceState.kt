// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.content.ShareResourceState.
package mozilla.components.browser.state.state.content

/** A resource to be shared from a page. */
sealed class ShareResourceState {
    abstract val url: String
    abstract val contentType: String?

    data class InternetResource(
        override val url: String,
        override val contentType: String? = null,
        val userAgent: String? = null,
        val private: Boolean = false,
        val referrerUrl: String? = null,
        val response: mozilla.components.concept.fetch.Response? = null,
    ) : ShareResourceState()

    data class LocalResource(override val url: String, override val contentType: String? = null) : ShareResourceState()
}
