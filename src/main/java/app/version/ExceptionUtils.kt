/*
 * Adds a suppressed throwable through PlatformSupport unless it is the receiver itself.
 */
package app.version

import platform.PlatformSupport

fun Throwable.addSuppressedIfDifferent(suppressed: Throwable) {
    if (this !== suppressed) PlatformSupport.addSuppressed(this, suppressed)
}
