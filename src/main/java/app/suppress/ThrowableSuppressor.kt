/*
 * Attaches a suppressed throwable natively on SDK 19 or later, or when no SDK level can be read,
 * and otherwise falls back to the base implementation. The SDK level is read by reflection once,
 * and it becomes null if the lookup fails or the value is not positive.
 */
package app.suppress

import platform.PlatformSuppressor

open class ThrowableSuppressor : PlatformSuppressor() {
    override fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(suppressed)
        } else {
            super.addSuppressed(cause, suppressed)
        }
    }

    private fun isSdkAtLeast(expectedVersion: Int): Boolean {
        val sdkVersion = SdkVersion.sdkVersion
        return sdkVersion == null || sdkVersion >= expectedVersion
    }

    object SdkVersion {
        @JvmField
        public val sdkVersion: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        } catch (t: Throwable) {
            null
        }
    }
}
