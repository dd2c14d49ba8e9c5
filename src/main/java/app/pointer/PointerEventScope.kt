/*
 * Pointer-event reading scope that adds the current event, size and view configuration to Density.
 */
package app.pointer

import androidx.compose.ui.input.pointer.PointerEventPass
import app.platform.ViewConfiguration
import app.unit.Density

interface PointerEventScope : Density {
    val currentEvent: PointerEvent
    val size: Long
    val viewConfiguration: ViewConfiguration

    /**
     * The default ignores limit and runs block directly against this scope.
     */
    suspend fun <T> withScope(limit: Long, block: suspend PointerEventScope.() -> T): Any? {
        return block(this)
    }

    val extraTouchSlop: Long
        get() = 0L

    suspend fun awaitPointerEvent(pass: PointerEventPass): Any?
}
