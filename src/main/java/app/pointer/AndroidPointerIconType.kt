/*
 * Wraps an integer icon type as a DecreaseElement whose equality, hash and text depend only on
 * that integer.
 */
package app.pointer

class AndroidPointerIconType(@JvmField val type: Int) : DecreaseElement {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class comparison, so an instance of a subclass never equals this one.
        if (AndroidPointerIconType::class.java != other?.javaClass) {
            return false
        }
        other as AndroidPointerIconType
        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=" + type + ')'
    }
}
