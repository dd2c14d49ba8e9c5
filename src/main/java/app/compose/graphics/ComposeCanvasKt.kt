/*
 * Keeps one shared Android Canvas and unwraps a receiver's Canvas by casting.
 */
package app.compose.graphics

import Q0.b_2
import Q0.n_2
import android.graphics.Canvas

val sharedCanvas = Canvas()

fun n_2.asAndroidCanvas(): Canvas {
    return (this as b_2).a
}
