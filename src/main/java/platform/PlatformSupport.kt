package platform

import app.compat.VersionedRandom

/** The platform operations of the most capable implementation. */
object PlatformSupport {
    private val implementation: PlatformSuppressor = VersionedRandom()

    fun addSuppressed(cause: Throwable, suppressed: Throwable) = implementation.addSuppressed(cause, suppressed)
}
