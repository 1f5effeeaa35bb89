/*
 * A live values view over a MapBuilder: size, lookup, iteration, clear and removal by value go to
 * the builder, add and addAll throw UnsupportedOperationException, and bulk removal or retention
 * first runs the builder's mutability check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import kotlin.collections.builders.MapBuilder

internal class ValuesView<V>(private val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun remove(element: V): Boolean = backing.removeValue(element)

    /**
     * let drops the check's result so the function returns the inherited Boolean.
     */
    override fun removeAll(elements: Collection<V>) = backing.checkIsMutable().let { super.removeAll(elements) }

    override fun retainAll(elements: Collection<V>) = backing.checkIsMutable().let { super.retainAll(elements) }
}
