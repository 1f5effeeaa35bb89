@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.version

/**
 * Rethrows the stored exception unchanged. A success result returns without doing anything.
 */
fun Result<*>.throwOnFailure() {
    exceptionOrNull()?.let { throw it }
}

// No wrapping necessary for failure case
fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)
