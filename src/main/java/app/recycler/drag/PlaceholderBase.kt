/*
 * Provides requirePosition, which throws NullPointerException on every call, whatever the
 * argument.
 */
package app.recycler.drag

open class PlaceholderBase {
    // 调用即抛出空指针异常
    fun requirePosition(position: Int) {
        throw NullPointerException()
    }
}
