// Stand-in for Mozilla Android Components concept-fetch: mozilla.components.concept.fetch.Request.
package mozilla.components.concept.fetch

import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

/** An HTTP request for a [Client]. */
data class Request(
    val url: String,
    val method: Method = Method.GET,
    val headers: MutableHeaders? = MutableHeaders(),
    val connectTimeout: Pair<Long, TimeUnit>? = null,
    val readTimeout: Pair<Long, TimeUnit>? = null,
    val body: Body? = null,
    val redirect: Redirect = Redirect.FOLLOW,
    val cookiePolicy: CookiePolicy = CookiePolicy.INCLUDE,
    val useCaches: Boolean = true,
    val private: Boolean = false,
) {
    /** A request body read from a stream. */
    class Body(private val stream: InputStream) : java.io.Closeable {
        fun <R> useStream(block: (InputStream) -> R): R = stream.use(block)

        override fun close() = stream.close()

        companion object {
            fun fromString(value: String) = Body(value.byteInputStream())
            fun fromFile(file: File) = Body(file.inputStream())
        }
    }

    enum class Method { GET, HEAD, POST, PUT, DELETE, CONNECT, OPTIONS, TRACE }

    enum class Redirect { FOLLOW, MANUAL }

    enum class CookiePolicy { INCLUDE, OMIT }
}
