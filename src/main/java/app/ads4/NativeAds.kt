/*
 * Hands out native ads for each screen placement from pools held in this object, pairing each pool
 * with its ad unit IDs. The create methods pass a pool and its IDs to NativeAdPool.obtainAd. The
 * preload methods fill the same pools ahead of time through NativeAdPool.fillAds with the same
 * IDs. Hourly, weekly and tile placements keep a second pool, used when the template view reports
 * an alternate template. Feature flags pick some unit IDs, and the two tile layout flags are read
 * once and then cached.
 */
package app.ads4

import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import android.view.View
import app.ads3.NativeAdPool
import app.ads3.NativeAdSlot
import config.FeatureFlags

internal object NativeAds {

    /**
     * Pools are mutable lists that NativeAdPool reads and fills in place. This object only chooses
     * which list and which units go with each placement.
     */
    private var hourlyAds: ArrayList<NativeAdSlot> = ArrayList()
    /**
     * Alt pools serve views whose isAltTemplate() is true, so ads for the two template variants
     * are kept in separate lists.
     */
    private var hourlyAltAds: ArrayList<NativeAdSlot> = ArrayList()
    private var weeklyAds: ArrayList<NativeAdSlot> = ArrayList()
    private var weeklyAltAds: ArrayList<NativeAdSlot> = ArrayList()
    private var tileAds: ArrayList<NativeAdSlot> = ArrayList()
    private var tileAltAds: ArrayList<NativeAdSlot> = ArrayList()
    private var forecastAds: ArrayList<NativeAdSlot> = ArrayList()
    private var suggestAds: ArrayList<NativeAdSlot> = ArrayList()
    private var weatherHighlightAds: ArrayList<NativeAdSlot> = ArrayList()
    private var warningAds: ArrayList<NativeAdSlot> = ArrayList()
    /**
     * Null means not read yet. getAdUnitId fills both on its first call and keeps them for the
     * life of the process, unlike the flags read on every call elsewhere.
     */
    private var showCtaTopAd: Boolean? = null
    private var showAppIconAd: Boolean? = null


    // The ad unit depends on which layout variant of the tile ad is enabled
    fun getAdUnitId(): String {
        // Each flag is read only once, so a later remote change to either flag does not change the
        // unit returned.
        if (showCtaTopAd == null) {
            showCtaTopAd = FeatureFlags.isEnabled("IS_SHOW_CTA_TOP_NATIVE_AD_IN_TILE_MOONPHASE")
        }
        if (showAppIconAd == null) {
            showAppIconAd = FeatureFlags.isEnabled("IS_SHOW_APP_ICON_NATIVE_AD_IN_TILE_MOONPHASE")
        }

        // Both values are non-null here because the checks above have just assigned them.
        val showCTATop = showCtaTopAd!!
        val showIcon = showAppIconAd!!

        // Two flags give four units. For example, CTA top off with app icon on takes the second
        // branch, and both off falls to else.
        return when {
            showCTATop && showIcon -> "ca-app-pub-0000000000000000/0000000009"
            !showCTATop && showIcon -> "ca-app-pub-0000000000000000/0000000010"
            showCTATop && !showIcon -> "ca-app-pub-0000000000000000/0000000011"
            else -> "ca-app-pub-0000000000000000/0000000012"
        }
    }

    /**
     * The pool follows the view's template variant. The unit list repeats the choice made in
     * preloadHourlyAds and reads the three-floor flag on each call.
     */
    fun createHourlyAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View? = null): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer,
            nativeAdArray = if (nativeAdNativeTemplateView.isAltTemplate()) hourlyAltAds else hourlyAds,
            listAdsID = if (FeatureFlags.isEnabled("COMM_IS_THREE_FLOOR_AD"))
                arrayOf(
                    "ca-app-pub-0000000000000000/0000000017",
                    "ca-app-pub-0000000000000000/0000000018",
                    "ca-app-pub-0000000000000000/0000000019"
                )
            else arrayOf("ca-app-pub-0000000000000000/0000000020"))

    /**
     * Weekly ads take their single unit from getAdUnitId, so they follow the two cached tile
     * layout flags rather than a fixed unit.
     */
    fun createWeeklyAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer,
            nativeAdArray = if (nativeAdNativeTemplateView.isAltTemplate()) weeklyAltAds else weeklyAds,
            listAdsID = arrayOf(getAdUnitId()))

    /**
     * preloadTileAd fills only tileAltAds, never tileAds.
     */
    fun createTileAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View? = null): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer,
            nativeAdArray = if (nativeAdNativeTemplateView.isAltTemplate()) tileAltAds else tileAds,
            listAdsID = arrayOf("ca-app-pub-0000000000000000/0000000013"))

    /**
     * Forecast and suggest use one pool each, whatever the template variant.
     */
    fun createForecastAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer, nativeAdArray = forecastAds,
            listAdsID = arrayOf("ca-app-pub-0000000000000000/0000000014"))

    fun createSuggestAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer, nativeAdArray = suggestAds,
            listAdsID = arrayOf("ca-app-pub-0000000000000000/0000000015"))

    /**
     * This is the only placement that passes a placeholder container and sets stopShimmering.
     */
    fun createWeatherHighlightAd(
        nativeAdNativeTemplateView: NativeTemplateView,
        templateContainer: View? = null,
        placeHolderContainer: View? = null
    ): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer, placeHolderContainer,
            weatherHighlightAds,
            arrayOf("ca-app-pub-0000000000000000/0000000016"),
            adTag = "Weather_Highlight",
            stopShimmering = true)

    /**
     * adChoicesPlacement 0 matches the last argument of preloadWarningAd.
     */
    fun createWarningAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer, nativeAdArray = warningAds,
            listAdsID = arrayOf("ca-app-pub-0000000000000000/0000000021"),
            adChoicesPlacement = 0,
            adTag = "Warning")

    /**
     * Both hourly pools get the same unit list as createHourlyAd, with 2 as the second argument.
     * The last argument is 2 for the main pool and 1 for the alt pool.
     */
    fun preloadHourlyAds() {
        NativeAdPool.fillAds(hourlyAds, 2,
            if (FeatureFlags.isEnabled("COMM_IS_THREE_FLOOR_AD"))
                arrayOf(
                    "ca-app-pub-0000000000000000/0000000017",
                    "ca-app-pub-0000000000000000/0000000018",
                    "ca-app-pub-0000000000000000/0000000019"
                )
            else arrayOf("ca-app-pub-0000000000000000/0000000020"), 2)
        NativeAdPool.fillAds(hourlyAltAds, 2,
            if (FeatureFlags.isEnabled("COMM_IS_THREE_FLOOR_AD"))
                arrayOf(
                    "ca-app-pub-0000000000000000/0000000017",
                    "ca-app-pub-0000000000000000/0000000018",
                    "ca-app-pub-0000000000000000/0000000019"
                )
            else arrayOf("ca-app-pub-0000000000000000/0000000020"), 1)
    }

    /**
     * The tag matches the one both weather highlight create methods pass for this pool.
     */
    fun preloadWeatherHighlightAd() {
        NativeAdPool.fillAds(weatherHighlightAds, 1,
            arrayOf("ca-app-pub-0000000000000000/0000000016"), 1, "Weather_Highlight")
    }

    fun preloadTileAd() {
        NativeAdPool.fillAds(tileAltAds, 1,
            arrayOf("ca-app-pub-0000000000000000/0000000013"), 1)
    }

    fun preloadSuggestAd() {
        NativeAdPool.fillAds(suggestAds, 1,
            arrayOf("ca-app-pub-0000000000000000/0000000015"), 1)
    }

    /**
     * The last argument 0 matches adChoicesPlacement = 0 in createWarningAd.
     */
    fun preloadWarningAd() {
        NativeAdPool.fillAds(warningAds, 1,
            arrayOf("ca-app-pub-0000000000000000/0000000021"), 0, "Warning")
    }

    /**
     * The weather highlight dialogs' ad when their loading variant is on
     * (IS_NATIVE_AD_LOADING_IN_WEATHER_HIGHLIGHT): it shares the highlight pool and unit, and the
     * view shimmers until the ad arrives.
     */
    fun createWeatherHighlightLoadingAd(nativeAdNativeTemplateView: NativeTemplateView, templateContainer: View? = null): NativeAdSlot? =
        NativeAdPool.obtainAd(nativeAdNativeTemplateView, templateContainer, nativeAdArray = weatherHighlightAds,
            listAdsID = arrayOf("ca-app-pub-0000000000000000/0000000016"),
            adTag = "Weather_Highlight")

}
