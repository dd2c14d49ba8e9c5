// Stand-in for Mozilla Android Components concept-fetch: mozilla.components.concept.fetch.Response
// (with Headers, MutableHeaders, Header and Client).
package mozilla.components.concept.fetch

import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/** An HTTP response; close it (or its body) when done. */
data class Response(
    val url: String,
    val status: Int,
    val headers: Headers,
    val body: Body,
) : Closeable {
    override fun close() = body.close()

    /** The response body, read once. */
    open class Body(val stream: InputStream, contentType: String? = null) : Closeable, AutoCloseable {
        private val charset: Charset = contentType?.let { type ->
            Regex("charset=([^;\\s]+)", RegexOption.IGNORE_CASE).find(type)?.groupValues?.get(1)?.let {
                try { Charset.forName(it) } catch (e: IllegalArgumentException) { null }
            }
        } ?: Charsets.UTF_8

        fun <R> useStream(block: (InputStream) -> R): R = use { block(stream) }

        fun <R> useBufferedReader(charset: Charset? = null, block: (BufferedReader) -> R): R =
            use { block(stream.bufferedReader(charset ?: this.charset)) }

        fun string(charset: Charset? = null): String = use { stream.bufferedReader(charset ?: this.charset).readText() }

        override fun close() {
            try { stream.close() } catch (e: IOException) { /* nothing to do */ }
        }

        companion object {
            fun empty() = Body("".byteInputStream())
        }
    }

    companion object {
        val SUCCESS_STATUS_RANGE = 200..299
        val CLIENT_ERROR_STATUS_RANGE = 400..499
    }
}

/** Whether the status is a 2xx one. */
val Response.isSuccess: Boolean get() = status in Response.SUCCESS_STATUS_RANGE

/** One header. */
data class Header(val name: String, val value: String)

/** Read access to headers. */
interface Headers : Iterable<Header> {
    val size: Int
    operator fun get(index: Int): Header
    operator fun get(name: String): String?
    fun getAll(name: String): List<String>
    operator fun contains(name: String): Boolean
}

/** Headers in order, names compared without case. */
class MutableHeaders(headers: List<Header>) : Headers, MutableIterable<Header> {
    private val headers = headers.toMutableList()

    constructor(vararg pairs: Pair<String, String>) : this(pairs.map { Header(it.first, it.second) })

    override val size: Int get() = headers.size
    override fun get(index: Int) = headers[index]
    override fun get(name: String): String? = headers.lastOrNull { it.name.equals(name, true) }?.value
    override fun getAll(name: String) = headers.filter { it.name.equals(name, true) }.map { it.value }
    override fun contains(name: String) = headers.any { it.name.equals(name, true) }
    override fun iterator(): MutableIterator<Header> = headers.iterator()

    /** Adds a header (keeping any of the same name). */
    fun append(name: String, value: String): MutableHeaders = apply { headers.add(Header(name, value)) }

    /** Replaces the headers of that name with one. */
    fun set(name: String, value: String): MutableHeaders = apply {
        headers.removeAll { it.name.equals(name, true) }
        headers.add(Header(name, value))
    }

    override fun equals(other: Any?) = other is MutableHeaders && other.headers == headers
    override fun hashCode() = headers.hashCode()
}

/** Performs HTTP requests. */
abstract class Client {
    /** Sends [request] and returns the response (whose body the caller closes). */
    @Throws(IOException::class)
    abstract fun fetch(request: Request): Response

    protected val defaultHeaders: Headers = MutableHeaders("Accept" to "*/*", "Accept-Language" to "en-US,en;q=0.5", "Accept-Encoding" to "gzip")
}
