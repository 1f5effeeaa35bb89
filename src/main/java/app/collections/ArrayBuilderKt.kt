/*
 * Treats an array slice, from offset for length elements, like a list for equality, hashing and
 * text, and also makes null-filled generic arrays and clears slots. The public functions forward
 * to the internal ones under other names.
 */
package app.collections

import java.util.Arrays

@Suppress("UNCHECKED_CAST")
internal fun <E> arrayOfNulls(size: Int): Array<E?> {
    // Negative sizes fail here; the cast is unchecked because E is erased, so the Array<Any?>
    // serves as Array<E?>.
    if (size < 0) throw IllegalArgumentException("capacity must be non-negative.")
    return kotlin.arrayOfNulls<Any?>(size) as Array<E?>
}

internal fun <T> Array<T>.rangeEquals(offset: Int, length: Int, other: List<*>): Boolean {
    if (length != other.size) return false
    for (index in 0 until length) {
        // offset + length must stay within the array or indexing throws.
        if (this[offset + index] != other[index]) return false
    }
    return true
}

internal fun <T> Array<T>.rangeHashCode(offset: Int, length: Int): Int {
    var result = 1
    for (index in 0 until length) {
        // Same formula as List.hashCode, so [1, 2] gives 31 * (31 * 1 + 1) + 2 = 994, and a null
        // element adds 0.
        result = 31 * result + this[offset + index].hashCode()
    }
    return result
}

internal fun <T> Array<T>.rangeToString(offset: Int, length: Int): String {
    val sb = StringBuilder(2 + (length * 3))
    sb.append('[')
    for (index in 0 until length) {
        if (index > 0) sb.append(", ")
        val element: T = this[offset + index]
        sb.append(element)
    }
    sb.append(']')
    return sb.toString()
}

fun <T> Array<T>.equalsRange(offset: Int, length: Int, other: List<*>) = rangeEquals(offset, length, other)

fun <T> Array<T>.hashCodeRange(offset: Int, length: Int): Int = rangeHashCode(offset, length)

fun <T> Array<T>.toStringRange(offset: Int, length: Int): String = rangeToString(offset, length)

fun <T> Array<T>.copyOf(newSize: Int): Array<T> = Arrays.copyOf(this, newSize)

@Suppress("UNCHECKED_CAST")
@JvmName("nullifyAt")
internal fun <E> Array<E?>.nullifyAt(index: Int) {
    this[index] = null as E?
}

@JvmName("nullifyRange")
internal fun <E> Array<E?>.nullifyRange(fromIndex: Int, toIndex: Int) {
    for (index in fromIndex until toIndex) {
        nullifyAt(index)
    }
}
