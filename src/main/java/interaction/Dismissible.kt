package interaction

/**
 * A screen shown over another: whether it may be dismissed, whether it fills the screen and
 * whether a touch outside it cancels it.
 */
interface Dismissible {
    val isFullScreen: Boolean get() = false

    val isCancelOnTouch: Boolean get() = true

    fun isDismissible(): Boolean = !isFullScreen
}
