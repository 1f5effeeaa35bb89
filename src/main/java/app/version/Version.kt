/*
 * Models a three-part version whose components must each fit in one byte, and packs them into one
 * Int. Equality, ordering and hashing all use that packed value. Out-of-range components fail when
 * the object is created.
 */
package app.version

/**
 * 版本工具类
 */
class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {

    private val packed: Int = pack(major, minor, patch)

    /**
     * 将Version压缩成整型数据 0.0.0 ~ 255.255.255
     * @param major
     * @param minor
     * @param patch
     */
    fun pack(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Example: 1.8.21 packs to 65536 + 2048 + 21 = 67605.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? Version)?.packed == packed
    }

    /**
     * Packed values stay within 0..16777215, so the subtraction cannot overflow.
     */
    override fun compareTo(other: Version) = this.packed - other.packed

    override fun hashCode(): Int {
        return packed
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        /**
         * 当前版本
         */
        @JvmField
        val current: Version = VersionConstants.currentVersion()
    }
}
