package app.pointer

/**
 * Pointer icon element that holds no icon; every instance compares equal to every other.
 */
class EmptyAndroidPointerIcon : DecreaseElement {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match, so a subclass instance never compares equal.
        if (EmptyAndroidPointerIcon::class.java != other?.javaClass) {
            return false
        }
        // The icon is always null here, so two instances are always equal.
        return true
    }

    override fun hashCode(): Int {
        return EmptyAndroidPointerIcon::class.java.hashCode()
    }

    override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=null)"
    }
}
