// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.kotlinx.coroutines.flow
// (ifChanged, ifAnyChanged).
package mozilla.components.support.ktx.kotlinx.coroutines.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Passes on a value only when it differs from the last one passed on. */
fun <T> Flow<T>.ifChanged(): Flow<T> = ifChanged { it }

/** Passes on a value only when [transform] of it differs from that of the last one passed on. */
fun <T, R> Flow<T>.ifChanged(transform: (T) -> R): Flow<T> {
    val source = this
    return flow {
        var hasLast = false
        var last: R? = null
        source.collect { value ->
            val key = transform(value)
            if (!hasLast || key != last) {
                hasLast = true
                last = key
                emit(value)
            }
        }
    }
}

/** Passes on a value only when any element of [transform] of it differs from the last one passed on. */
fun <T, R> Flow<T>.ifAnyChanged(transform: (T) -> Array<R>): Flow<T> {
    val source = this
    return flow {
        var last: Array<R>? = null
        source.collect { value ->
            val keys = transform(value)
            val previous = last
            if (previous == null || !previous.contentEquals(keys)) {
                last = keys
                emit(value)
            }
        }
    }
}
