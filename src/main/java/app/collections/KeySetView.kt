/*
 * A live key-set view over a MapBuilder: size, lookup, iteration, clear and removal go to the
 * builder, while add and addAll throw UnsupportedOperationException. The file-level suppression is
 * what lets it call the builder's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import kotlin.collections.builders.MapBuilder

internal class KeySetView<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    /**
     * removeKey reports whether the key was there and is now removed.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element)

    /**
     * The builder's mutability check runs before the inherited bulk removal; let drops its result
     * and returns super's Boolean.
     */
    override fun removeAll(elements: Collection<E>) = backing.checkIsMutable().let { super.removeAll(elements) }

    override fun retainAll(elements: Collection<E>) = backing.checkIsMutable().let { super.retainAll(elements) }
}
