/*
 * Supplies the fixed Version 1.8.21 that Version.current is built from.
 */
package app.version

/**
 * 版本常量
 **/
object VersionConstants {

    /**
     * 在[Version.current]中初始化使用
     **/
    @JvmStatic
    fun currentVersion(): Version {
        return Version(1, 8, 21)
    }
}
