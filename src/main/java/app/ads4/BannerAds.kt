/*
 * Picks banner ad unit IDs from feature flags. The rotating-banner flag is checked before the
 * three-floor flag, and each gives three units. With neither flag on, a single unit is returned.
 */
package app.ads4

import config.FeatureFlags

internal object BannerAds {

    /**
     * Flags are read on every call, so the result follows the current flag values.
     */
    fun getAdUnitIds(): Array<String> = when {
        FeatureFlags.isEnabled("IS_ROTATING_AD_BANNER") -> arrayOf(
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003"
        )
        FeatureFlags.isEnabled("COMM_IS_THREE_FLOOR_AD") -> arrayOf(
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005",
            "ca-app-pub-0000000000000000/0000000006"
        )
        else -> arrayOf("ca-app-pub-0000000000000000/0000000007")
    }
}
