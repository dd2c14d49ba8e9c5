package app.common

/**
 * A value for one-shot LiveData events (a toast, a dialog): observers take the content once, and
 * later reads of the same event get null.
 */
open class Event<out T>(private val content: T) {

    @JvmField
    var hasBeenHandled = false

    /** The content on the first call, null on every later one. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }

    val handledContent: T?
        get() = getContentIfNotHandled()
}
