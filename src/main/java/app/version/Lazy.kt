package app.version

/**
 * Represents a value with lazy initialization.
 */
interface Lazy<out T> {
    /**
     * Gets the lazily initialized value of the current Lazy instance.
     */
    val value: T

    /**
     * Returns `true` if a value for this Lazy instance has already been initialized, and `false` otherwise.
     */
    fun isInitialized(): Boolean
}
