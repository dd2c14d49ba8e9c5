package interaction

/** A screen that the host may close on its own (by a swipe or an outside tap). */
interface Dismissible {
    fun isDismissible(): Boolean = true
}
