/*
 * Chooses the random source: PlatformRandom on SDK 34 or newer, or when the SDK level cannot be
 * read, else the parent's default.
 */
package app.compat

import app.random.PlatformRandom
import app.suppress.ThrowableSuppressor
import kotlin.random.Random

open class VersionedRandom : ThrowableSuppressor() {
    // An unknown SDK level counts as new enough
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    override fun defaultRandom(): Random {
        return if (isSdkAtLeast(34)) {
            PlatformRandom()
        } else {
            super.defaultRandom()
        }
    }

    object SdkVersion {
        /**
         * Read by reflection so missing Android classes yield null; non-positive values also
         * become null.
         */
        public val sdkInt: Int? = try {
            val clz = Class.forName("android.os.Build\$VERSION")
            val field = clz.getField("SDK_INT")
            field.get(null) as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
