/*
 * Density scope exposing view configuration and a suspend runner that returns its block's result.
 */
package app.pointer

import app.platform.ViewConfiguration
import app.unit.Density

interface PointerInputScope : Density {
    val viewConfiguration: ViewConfiguration

    suspend fun <T> withPointerScope(block: suspend PointerInputScope.() -> T): T
}
