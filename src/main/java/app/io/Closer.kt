/*
 * Closes a resource after a block ends. With no earlier failure, a close exception propagates;
 * otherwise it is caught and passed to cause.addSuppressedIfDifferent.
 */
package app.io

import app.version.addSuppressedIfDifferent
import java.io.Closeable

internal object Closer {

    fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> return
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeFailure: Throwable) {
                cause.addSuppressedIfDifferent(closeFailure)
            }
        }
    }
}
