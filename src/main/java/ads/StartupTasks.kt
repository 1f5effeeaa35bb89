package ads

import app.ads4.InterstitialAds
import app.ads4.NativeAds

/**
 * The ad preloads that run once the splash is gone: the native ad pools of the hourly views, the
 * weather highlight, the suggestion dialogs and the warning tile, the action interstitial that
 * InterstitialAds shows, and the app-open ad for returns to the app. Each returns at once when ads
 * are removed or its remote flag is off.
 */
object StartupTasks {
    fun run() {
        NativeAds.preloadHourlyAds()
        NativeAds.preloadWeatherHighlightAd()
        NativeAds.preloadSuggestAd()
        NativeAds.preloadWarningAd()
        InterstitialAds.preload()
        AppOpenAdController.preload("ca-app-pub-0000000000000000/0000000022", false)
    }
}
