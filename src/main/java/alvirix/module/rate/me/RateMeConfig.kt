package alvirix.module.rate.me

object RateMeConfig {
    /**
     * Threshold value for the rate-me flow, 2 by default.
     */
    var threshold: Long = 2
}
