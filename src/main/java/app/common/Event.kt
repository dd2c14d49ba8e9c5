package app.common

/**
 * A value posted once through LiveData (a message, a navigation): the first reader takes it, later
 * readers (after a rotation, a second observer) get null.
 */
open class Event<out T>(val content: T) {

    /** True once the content was taken. */
    @JvmField
    var handled = false

    /** The content the first time, null afterwards. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    /** The content, whether or not it was taken. */
    fun peekContent(): T = content
}
