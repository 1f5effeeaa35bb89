/*
 * A live entry-set view over a MapBuilder: contains and remove reach the builder's entry-aware
 * methods through AbstractEntrySet's containsEntry and removeEntry hooks, containsAll goes to the
 * builder in one call, and add and addAll throw UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import kotlin.collections.builders.MapBuilder

internal class MapEntrySetView<K, V>(private val backing: MapBuilder<K, V>) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {
    /**
     * Returns the size of this set.
     */
    override val size: Int
        get() = backing.size

    /**
     * Returns an iterator over the elements of this set.
     */
    override fun iterator(): MutableIterator<Map.Entry<K, V>> = backing.entriesIterator()

    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun isEmpty(): Boolean = backing.isEmpty()


    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override fun containsEntry(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)

    @Suppress("UNCHECKED_CAST")
    override fun removeEntry(element: Map.Entry<*, *>): Boolean = backing.removeEntry(element as Map.Entry<K, V>)

    /**
     * Mutability is checked before the inherited bulk removal starts.
     */
    override fun removeAll(elements: Collection<Map.Entry<K, V>>) = backing.checkIsMutable().let { super.removeAll(elements) }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>) = backing.checkIsMutable().let { super.retainAll(elements) }
}
