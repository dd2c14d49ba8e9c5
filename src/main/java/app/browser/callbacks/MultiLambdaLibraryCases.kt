/*
 * Maps one argument by kind: kind 2 returns the id of the media resource at the given index of the
 * target list, and kinds 7 and 8 pass a sheet or action binder to its static bind. Other kinds
 * throw IllegalArgumentException.
 */
package app.browser.callbacks

import app.widget.binder.ActionBinder
import app.widget.binder.SheetBinder
import github.leavesczy.matisse.MediaResource

/** Library-internal cases of MultiLambda (Matisse, Compose); no caller constructs these kinds. */
class MultiLambdaLibraryCases(
    val kind: Int,
    val target: Any
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            2 -> {
                // An index outside the list throws IndexOutOfBoundsException.
                val index = value as Int
                // The cast to a list is unchecked, so a wrong element type fails only when the
                // element is read.
                val mediaList = target as List<MediaResource>
                return mediaList[index].id
            }

            7 -> {
                val binder = value as SheetBinder
                return SheetBinder.bind(binder, 55)
            }

            8 -> {
                val binder = value as ActionBinder
                return ActionBinder.bind(binder, 447)
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
