// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.android.org.json (JSONArrayKt).
@file:JvmName("JSONArrayKt")

package mozilla.components.support.ktx.android.org.json

import org.json.JSONArray

/** The array's elements, in order, as a sequence. */
fun JSONArray.asSequence(): Sequence<Any> = (0 until length()).asSequence().map { get(it) }

/** A JSON array of the elements of this list. */
fun List<*>.toJSONArray(): JSONArray = JSONArray().also { array -> forEach { array.put(it) } }

/** The array's elements mapped with [getFromArray], dropping nulls. */
inline fun <T> JSONArray?.toList(getFromArray: JSONArray.(index: Int) -> T?): List<T> {
    if (this == null) return emptyList()
    return (0 until length()).mapNotNull { getFromArray(it) }
}
