/*
 * Base for map entry-set views: contains and remove are final and forward to the abstract
 * containsEntry and removeEntry that subclasses implement.
 */
package app.collections

internal abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

}
