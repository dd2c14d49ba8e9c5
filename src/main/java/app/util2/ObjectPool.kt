/*
 * Stores elements either as an IntArray of ten slots, from the no-argument constructor, or as an
 * object array of a chosen size. put and getLimit cast to IntArray, while pop and release cast to
 * an object array, so each pair works only with its matching constructor.
 */
package app.util2

open class ObjectPool {
    /**
     * With put this is a bitmask of filled slots; with pop and release it counts the filled slots.
     */
    var size = 0
    val elements: Any

    constructor() {
        elements = IntArray(10)
    }
    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        elements = arrayOfNulls<Any?>(maxPoolSize)
    }

    open fun put(i: Int, i2: Int) {
        if (i >= 0) {
            val elements = this.elements
            if (i < (elements as IntArray).size) {
                size = (1 shl i) or size
                elements[i] = i2
            }
        }
    }

    open fun pop(): Any? {
        val size = size
        if (size > 0) {
            val size = size - 1
            val array = elements
            val element = (array as Array<Any?>)[size]
            array[size] = null;
            this.size--
            return element
        }
        return null
    }

    open fun getLimit(): Int {
        // After put(7, 500) sets bit 128, this returns 500; otherwise it returns 65535.
        return if (size and (1 shl 7) != 0) (elements as IntArray)[7] else 65535
    }

    open fun release(instance: Any): Boolean {
        val size = size
        var containsInstance = false
        for (i in 0 until size) {
            if ((elements as Array<Any>)[i] === instance) {
                containsInstance = true
                break
            }
        }
        // Duplicates among the filled slots are found by identity, not equality; a full pool
        // returns false instead.
        if (containsInstance) {
            throw IllegalStateException("Already in the pool!")
        }
        if (this.size < (elements as Array<Any>).size) {
            (elements as Array<Any?>)[this.size] = instance
            this.size++
            return true
        }
        return false
    }
}
