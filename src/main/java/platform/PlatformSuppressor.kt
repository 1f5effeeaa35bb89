package platform

import kotlin.random.Random

/**
 * The platform-dependent operations, in their most basic form; subclasses (ThrowableSuppressor,
 * VersionedRandom) use what the running SDK offers.
 */
open class PlatformSuppressor {

    /** Without Throwable.addSuppressed (before API 19) there is nowhere to attach it. */
    open fun addSuppressed(cause: Throwable, suppressed: Throwable) {}

    open fun defaultRandom(): Random = Random.Default
}
