/*
 * Binds one weather page's tiles from the owning fragment's weather entity, address and AQI data,
 * reading them each time a method runs. Most init methods apply the box alpha, fill their views
 * and wire throttled taps that, behind feature flags, may request an interstitial ad and then
 * navigate through FragmentNavigator or open a sheet. Public flags record which tiles were set up.
 * Timestamps limit radar loads to one per five minutes and moon phase rebuilds to one per fifteen,
 * and resetTileState clears them. The radar WebView, its timeout handler, the moon phase module
 * and the native ad are created lazily and released in onDestroy.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import app.ads.AdConfig
import app.ads4.InterstitialAds
import app.ads4.NativeAds
import app.ads4.PremiumManager
import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views_custom.AutoScrollViewPager
import android.animation.ValueAnimator
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDisplayHelper
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.utils.Constants
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.VersionUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MyWebView
import com.weather.radar_maps.accurate.chanel.view_presenter.daily_info.DailyChartsPresenter
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SmartDialogWarningList
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info.HourlyChartPresenter
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import app.binding.HomesSubPageBinding
import app.binding.OpenDetailCardBinding
import com.warkiz.widget.BubbleIndicatorView
import app.ads2.AdManager
import app.ads3.NativeAdSlot
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.weather.sheet.HourlyChartSheet
import app.weather.sheet.HumidityChartSheet
import app.weather.sheet.PressureChartDialog
import app.weather.sheet.RainChartSheet
import app.weather.sheet.SunBottomSheet
import app.weather.sheet.TemperatureSheet
import app.weather.sheet.WindSheet
import uv.UvIndexHelper
import weather.LayerUnitFormatter
import weather.UnitSettings
import java.util.ArrayList
import kotlin.math.roundToLong

/**
 * Holds no weather data of its own. Every method reads fragment.weatherEntity, address and aqiData
 * when it runs, so calling an init method again rebinds from whatever the fragment holds at that
 * moment. Views come from binding, except the radar tile, which is found by id after its stub is
 * inflated. Handlers made here post to the main looper, and all view work must stay on the main
 * thread as Android requires.
 */
class HomesSubTileController(
    internal val fragment: HomesSubFragment,
    private val binding: HomesSubPageBinding
) {

    /**
     * Guards initTileWarning so the pager, blink animation, listeners and native ad are set up
     * once per controller. Unlike isWidgetInitialized, resetTileState does not clear it.
     */
    private var warningInitialized = false
    /**
     * These public flags are set to true at the top of their init methods, before any data check.
     * A tile that returned early because data was missing still counts as initialized.
     */
    var hourlyInitialized = false
    var dailyInitialized = false
    var aqiInitialized = false
    private var precipIntensityInitialized = false
    private var precipChanceInitialized = false
    /**
     * Guards initTileWidget. It is set before the weather entity is checked, so a call made
     * without data still blocks later calls until resetTileState clears it.
     */
    var isWidgetInitialized = false
    var statsInitialized = false
    var humidityInitialized = false
    private var animateHumidity = false
    var uvInitialized = false

    /**
     * Wall-clock millis of the last radar load. loadRadarTile skips calls within 300000 ms (five
     * minutes) of it. The timeout runnable and resetTileState set it back to 0, so the next call
     * loads at once.
     */
    private var lastRadarLoadTime: Long = 0L
    /**
     * Last time updateMoonPhaseTile rebuilt or notified the moon list. Calls within 900000 ms
     * (fifteen minutes) of it only refresh the module.
     */
    private var lastMoonPhaseUpdateTime: Long = 0
    /**
     * Set once by scheduleMoonPhaseRefresh and never cleared. A moon module created after that
     * point scrolls to the current hour immediately instead of waiting for the delayed post.
     */
    private var moonPhaseScheduled = false
    private var lastDailyUpdateTime: Long = 0L
    private var lastHourlyUpdateTime: Long = 0L

    /**
     * Created lazily on the main looper by loadRadarTile and then reused, so at most one timeout
     * runnable is pending at a time.
     */
    private var radarTimeoutHandler: Handler? = null
    /**
     * One WebView is reused across radar loads and attached to the tile frame only once. onDestroy
     * blanks it, destroys it and sets it to null.
     */
    private var radarWebView: MyWebView? = null
    /**
     * Built by the first updateMoonPhaseTile call that has both weather data and an address; later
     * calls only refresh it. onDestroy stops its ticker.
     */
    private var moonPhaseModule: HomesSubMoonPhaseScrollableModule? = null

    /**
     * Set only when initTileWarning creates a native ad, and destroyed in onDestroy.
     */
    private var nativeAdHandle: NativeAdSlot? = null

    /**
     * These are fields so that each animation's end listener can start the other one.
     * animationCount is shared by both listeners and counts down the remaining runs.
     */
    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null
    private var animationCount = 0

    // Stops a radar page that has not finished loading in time.
    private val radarTimeoutRunnable = Runnable {
        // Acts only while radarWebView exists, so once onDestroy has set it to null a timeout that
        // is still pending does nothing. Resetting lastRadarLoadTime lets the next loadRadarTile
        // call retry at once instead of waiting out the five-minute window.
        radarWebView?.let { view ->
            view.loadUrl("about:blank")
            view.clearCache(true)
            binding.scrollviewContent.root.findViewById<View>(R.id.progress_bar_radar)?.visibility = View.GONE
            lastRadarLoadTime = 0L
        }
    }

    /**
     * Falls back to the application context while the fragment is detached, so formatting,
     * inflation and sheet creation still get a context. Click lambdas read this when the tap
     * happens, not when the listener was set.
     */
    val context: Context
        get() = fragment.context ?: CommApplication.getAppContext()

    /**
     * Releases the radar WebView, the moon phase ticker and the native ad. The radar timeout
     * runnable is not removed here, but it checks radarWebView, which is null after this.
     */
    fun onDestroy() {
        radarWebView?.let {
            it.loadUrl("about:blank")
            it.destroy()
            radarWebView = null
        }
        moonPhaseModule?.stopTicker()
        nativeAdHandle?.destroyAd()
    }

    fun scheduleMoonPhaseRefresh() {
        // This runs at most once per controller. The 500 ms post is never cancelled, so
        // isUnsafeToUpdate() is checked when it fires.
        if (moonPhaseScheduled) return
        moonPhaseScheduled = true
        val h = Handler(Looper.getMainLooper())
        h.postDelayed({
            if (fragment.isUnsafeToUpdate()) return@postDelayed
            // moonPhaseModule may still be null after 500 ms. updateMoonPhaseTile covers that
            // case: when it creates the module and finds moonPhaseScheduled set, it scrolls right
            // away.
            moonPhaseModule?.scrollToCurrentHour()
        }, 500)
    }

    val isMoonPhaseScheduled: Boolean get() = moonPhaseScheduled

    /**
     * Clears the refresh timestamps and the widget tile flag.
     */
    fun resetTileState() {
        // Now minus 0 is larger than either window, so the next loadRadarTile and
        // updateMoonPhaseTile calls do the full work. warningInitialized, moonPhaseScheduled and
        // the other init flags stay as they are.
        lastRadarLoadTime       = 0L
        lastMoonPhaseUpdateTime = 0L
        lastDailyUpdateTime     = 0L
        lastHourlyUpdateTime    = 0L
        isWidgetInitialized     = false
    }

    /**
     * Binds current conditions and today's sunrise and sunset into the stats grid, and wires each
     * cell to a detail sheet. The box alpha is applied even when there is no entity. Once an
     * entity exists, daily.data needs at least one entry and currently must be non-null.
     */
    fun initStatsTile() {
        statsInitialized = true

        val root = binding.scrollviewContent
        root.viewBoxAlphaStats.alpha = WeatherUiUtils.getBoxAlpha()
        val data = fragment.weatherEntity ?: return
        // Today's row supplies sunrise and sunset. The double-bang throws if the daily list or
        // currently is missing.
        val dataDay = data.daily!!.data!![0]
        val currently = data.currently!!
        // offsetInt is used as milliseconds here, giving the location's fixed UTC offset for all
        // time formatting below.
        val tz = DateTimeZone.forOffsetMillis(data.offsetInt)
        root.imgvStatsWeatherIcon.setImageResource(WeatherUiUtils.getWeatherIcon(currently.icon))
        UnitSettings.getPrecipitationUnit()
        val stats = root.tileStats

        stats.tvWindSpeed.text = UnitSettings.formatWindSpeed(currently.windSpeed, false)
        stats.tvWindSpeedUnit.text = UnitSettings.getWindSpeedUnitLabel()
        stats.tvFeelsLike.text = UnitSettings.formatTemperature(currently.apparentTemperature)
        stats.tvCloudCover.text = UnitSettings.formatPercent(currently.cloudCover)
        stats.tvPressure.text = UnitSettings.formatPressure(currently.pressure, false)
        stats.tvPressureUnit.text = UnitSettings.getPressureUnitLabel()
        // Times arrive in seconds and are multiplied by 1000 to get millis. In 24-hour mode the
        // AM/PM views are cleared. In 12-hour mode the hour and the day-period marker are
        // formatted separately, e.g. a local sunrise at 06:12 shows "6:12" next to the locale's AM
        // marker.
        if (!UnitSettings.isTwelveHourFormat(context)) {
            val sunrise = DateFormatter.formatInZone(dataDay.sunriseTime * 1000L, tz, "HH:mm")
            val sunset = DateFormatter.formatInZone(dataDay.sunsetTime * 1000L, tz, "HH:mm")
            stats.tvSunrise.text = sunrise
            stats.tvSunriseAmPm.text = ""
            stats.tvSunset.text = sunset
            stats.tvSunsetAmPm.text = ""
        } else {
            val sunrise = DateFormatter.formatInZone(dataDay.sunriseTime * 1000L, tz, "h:mm").replace("\\.".toRegex(), "")
            val sunriseAmPm = DateFormatter.formatInZone(dataDay.sunriseTime * 1000L, tz, "a")
            val sunset  = DateFormatter.formatInZone(dataDay.sunsetTime * 1000L, tz, "h:mm")
            val sunsetAmPm  = DateFormatter.formatInZone(dataDay.sunsetTime * 1000L, tz, "a")
            stats.tvSunrise.text = sunrise
            stats.tvSunriseAmPm.text = sunriseAmPm
            stats.tvSunset.text = sunset
            stats.tvSunsetAmPm.text = sunsetAmPm
        }
        //Label
        stats.lblWindSpeed.text=TextFormatter.stripColon(stats.lblWindSpeed.text.toString())
        stats.lblWindDirection.text=TextFormatter.stripColon(stats.lblWindDirection.text.toString())
        stats.lblFeelLikes.text=TextFormatter.stripColon(stats.lblFeelLikes.text.toString())
        stats.lblCloudCover.text=TextFormatter.stripColon(stats.lblCloudCover.text.toString())
        stats.lblPressure.text=TextFormatter.stripColon(stats.lblPressure.text.toString())
        stats.lblSunrise.text=TextFormatter.stripColon(stats.lblSunrise.text.toString())
        stats.lblSunset.text=TextFormatter.stripColon(stats.lblSunset.text.toString())

        //Wind Compass Point
        stats.tvWindDirection.text=UnitSettings.getWindCompassPoint(currently.windBearing)

        // Each cell opens a sheet built from the data captured when this method ran, not from a
        // later entity. Wind speed and wind direction share the wind sheet, and sunrise and sunset
        // share the sun sheet. The isUnsafeToUpdate check drops taps once the fragment can no
        // longer be updated.
        stats.llytStatsWindSpeed.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "WindSpeedLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            WindSheet(context, fragment.address, data)
        }
        stats.llytStatsWindDirection.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "WindDirectionLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            WindSheet(context, fragment.address, data)
        }
        stats.llytStatsFeelsLike.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "FeelsLikeLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            TemperatureSheet(context, fragment.address, data)
        }
        stats.llytStatsCloudCover.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "CloudCoverLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            HourlyChartSheet(context, fragment.address, data)
        }
        stats.llytStatsPressure.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "PressureLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            PressureChartDialog(context, fragment.address, data)
        }
        stats.llytStatsSunrise.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "SunriseLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            SunBottomSheet(context, fragment.address, data)
        }
        stats.llytStatsSunset.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileStats",
            elementName = "SunsetLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            SunBottomSheet(context, fragment.address, data)
        }
    }

    /**
     * Shows up to 24 hourly UV entries in a horizontal list. Taps on an item, on the card and on
     * the details button all lead to the UV details screen.
     */
    fun initTileUvIndexList() {
        uvInitialized = true

        val uvTile = binding.scrollviewContent.titleUvIndex
        uvTile.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()

        val uvIndexList = uvTile.uvIndexChartRecyclerView
        uvIndexList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // buildHourlyItems requires weatherEntity.offset to be non-null and skips hours past the
        // end of the hourly list.
        val uvItems = buildHourlyItems(numberOfHours = 24)

        val uvAdapter = UvIndexAdapter(uvItems) {
            // The adapter callback has no throttled listener, so item taps return early whenever
            // AppUtils.isThrottledShort reports true.
            if (AppUtils.isThrottledShort) return@UvIndexAdapter
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_UV")) {
                    // With the flag on, the ad is requested with a callback that runs
                    // TileUvAdapterIapClick, and navigation follows straight after. A missing
                    // address or entity skips only the navigation, because return@let leaves just
                    // the let block.
                    AdManager.showAd(mainActivity) { TileUvAdapterIapClick(mainActivity)() }
                }
                FragmentNavigator.openUvDetails(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
            }
        }
        uvIndexList.setAdapter(uvAdapter)

        uvTile.moonPhaseCard.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileUv",
            elementName = "WholeLayout",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_UV")) {
                    AdManager.showAd(mainActivity) { TileUvIapClick1(mainActivity)() }
                }
                FragmentNavigator.openUvDetails(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
            }
        }
        uvTile.llytOpenUvIndex.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileUv",
            elementName = "ViewDetailsButton",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_UV")) {
                    AdManager.showAd(mainActivity) { TileUvIapClick2(mainActivity)() }
                }
                FragmentNavigator.openUvDetails(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
            }
        }
        // The flag chooses between the labeled details button and the plain image. The same switch
        // appears on the radar, AQI, daily and hourly tiles.
        if (FeatureFlags.isEnabled("IS_SHOW_VIEW_DETAILS_BUTTON")) {
            uvTile.llytOpenUvIndex.visibility = View.VISIBLE
            uvTile.imgvViewDetails.visibility = View.GONE
        } else {
            uvTile.llytOpenUvIndex.visibility = View.GONE
            uvTile.imgvViewDetails.visibility = View.VISIBLE
        }
    }

    /**
     * The box alpha is reapplied on every call; everything after the guard runs once per
     * controller.
     */
    fun initTileWarning() {
        val warningCard = binding.scrollviewContent.tileWarning
        warningCard.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()

        if (warningInitialized) return
        warningInitialized = true

        // Blinking is off in debug builds and whenever the flag is off; the outline then keeps its
        // layout alpha.
        if (!BuildFlags.isDebugBuild() &&
            FeatureFlags.isEnabled("IS_TILE_WARNING_ANIMATE")) {
            warningCard.viewBoxOutline.alpha = 0.8f
            val outlineView = warningCard.viewBoxOutline
            // The outline blinks by alternating fade-out and fade-in until the count runs out.
            val outAnimationListener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    animationCount--
                    if (animationCount > 0) {
                        outlineView.startAnimation(fadeInAnimation)
                    }
                }
                override fun onAnimationRepeat(animation: Animation) {}
            }

            val inAnimationListener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    animationCount--
                    if (animationCount > 0) {
                        outlineView.startAnimation(fadeOutAnimation)
                    }
                }
                override fun onAnimationRepeat(animation: Animation) {}
            }

            // The setDuration calls below override whatever durations the animation resources
            // declare.
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
            fadeInAnimation?.setAnimationListener(inAnimationListener)
            fadeInAnimation?.setDuration(3000)
            fadeOutAnimation?.setAnimationListener(outAnimationListener)
            fadeOutAnimation?.setDuration(3000)

            // With a count of 9 there are nine runs of 3000 ms each, about 27 seconds, alternating
            // and ending on a fade-out. The first end leaves 8 and starts a fade-in. The ninth end
            // leaves 0, and nothing is started after it.
            animationCount = 9
            outlineView.startAnimation(fadeOutAnimation)
        }

        // The pager cycles, uses an 8000 ms interval and keeps an offscreen page limit of 3.
        // stopAutoScroll right after prepareAutoScroll leaves it still until something restarts
        // it.
        val pager = warningCard.sliderTextView
        val adapter = HomesSubWarningPagerAdapter(context, fragment)
        pager.adapter = adapter
        pager.isCycle = true
        pager.setBorderAnimation(true)
        pager.prepareAutoScroll()
        pager.stopAutoScroll()
        pager.setInterval(8000)
        pager.setOffscreenPageLimit(3)
        adapter.notifyDataSetChanged()
        pager.addOnPageChangeListener(PageSelectionVisibilityListener(warningCard))

        // This starting state matches page 0, the UV page.
        warningCard.backgroundOpenUvFocusing.visibility = View.VISIBLE
        warningCard.backgroundOpenUvUnfocused.visibility = View.GONE
        warningCard.backgroundOpenAqiFocusing.visibility = View.GONE
        warningCard.backgroundOpenAqiUnfocused.visibility = View.VISIBLE
        warningCard.backgroundOpenRadarFocusing.visibility = View.GONE
        warningCard.backgroundOpenRadarUnfocused.visibility = View.VISIBLE

        warningCard.llytWarningHeader.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWarning",
            elementName = "WarningHeaderLayout"
        ) {
            // The warning list needs address, weather entity and AQI data together. If any of them
            // is missing, the tap does nothing.
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            val mainActivity = MainActivity.activityRef?.get() ?: return@setThrottledClickLogListener
            SmartDialogWarningList.show(
                fragment.address ?: return@setThrottledClickLogListener,
                fragment.weatherEntity ?: return@setThrottledClickLogListener,
                fragment.aqiData ?: return@setThrottledClickLogListener,
                mainActivity.getMainFragmentManager(),
                "HomesPage",
            )
        }

        warningCard.flytOpenUvDetail.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWarning",
            elementName = "UvDetailsButton",
            throttleMs = 650
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_UV")) {
                    AdManager.showAd(mainActivity) { TileWarningIapClick3(mainActivity)() }
                }
                FragmentNavigator.openUvDetails(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
            }
        }
        warningCard.flytOpenAqiDetail.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWarning",
            elementName = "AqiDetailsButton",
            throttleMs = 650
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                val isEnableAqiGuideDialog = FeatureFlags.getInt("IS_ENABLE_AQI_GUIDE_DIALOG")
                val showAqiGuideDialog = isEnableAqiGuideDialog == 2 ||
                    (isEnableAqiGuideDialog == 3 && !PrefsStore.getBoolean("SELF_RANDOM_SHOW_AQI_GUIDE"))
                if (showAqiGuideDialog && FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_AQI")) {
                    InterstitialAds.show(mainActivity) { TileWarningIapClick4(mainActivity)() }
                }

                FragmentNavigator.openAqi(fragment.address ?: return@let, fragment.aqiData ?: return@let)
            }
        }
        warningCard.flytOpenRadarDetail.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWarning",
            elementName = "RadarDetailsButton",
            throttleMs = 650
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_RADAR")) {
                    AdManager.showAd(mainActivity) { TileWarningIapClick5(mainActivity)() }
                }
                // The radar screen needs only the address, so AQI or weather data being absent
                // does not block it.
                FragmentNavigator.openRadar(fragment.address ?: return@let)
            }
        }

        // The ad container starts hidden in both branches. Only the first branch creates the
        // native ad, passing it the container views, and keeps the handle for onDestroy.
        if (!AdConfig.instance.adsAllowed &&
            AdConfig.instance.isNativeAdsEnabled &&
            FeatureFlags.isEnabled("IS_NATIVE_AD_IN_TILE_WARNING")) {
            warningCard.llytViewAd.visibility = View.GONE
            nativeAdHandle = NativeAds.createWarningAd(warningCard.viewTileAd, warningCard.llytViewAd)
        } else {
            warningCard.llytViewAd.visibility = View.GONE
        }
    }

    /**
     * Builds the widget preview slider once. The adapter receives the current entity, the main
     * fragment's page index (0 when that fragment is gone), this fragment and
     * TileWidgetAdapterAction.
     */
    fun initTileWidget() {
        if (isWidgetInitialized) return
        isWidgetInitialized = true

        val widgetCard = binding.scrollviewContent.tileWidget
        widgetCard.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()
        val widgetPager = widgetCard.sliderView
        val tabLayout = widgetCard.sliderIndicatorLayout
        val mainFrag = HomesMainFragment.homesMainFragmentRef?.get()
        // Returns without setting an adapter when the entity is null. The flag is already set by
        // then, so a retry needs resetTileState first.
        val adapter =
            HomesSubWidgetPagerAdapter(context, fragment.weatherEntity ?: return, mainFrag?.currentPageIndex ?: 0, fragment, TileWidgetAdapterAction)
        widgetPager.adapter = adapter
        tabLayout.setupWithViewPager(widgetPager, true)
        // In right-to-left locales the pager scrolls left and the indicator is mirrored with
        // scaleX -1.
        if (AppUtils.isDefaultLocaleRtl) {
            widgetPager.setDirection(AutoScrollViewPager.Direction.LEFT)
            tabLayout.setScaleX(-1f)
        } else {
            widgetPager.setDirection(AutoScrollViewPager.Direction.RIGHT)
        }
        widgetPager.isCycle = true
        widgetPager.setBorderAnimation(true)
        widgetPager.prepareAutoScroll()
        widgetPager.stopAutoScroll()
        widgetPager.setInterval(8000)
        widgetPager.setOffscreenPageLimit(1)
        // The card and the More button both open the customize screen at the main fragment's page
        // index, read at tap time. The activity check only stops the tap when the activity
        // reference is gone.
        widgetCard.clytSliderContent.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWidget",
            elementName = "WholeLayout",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get() ?: return@setThrottledClickLogListener
            val navigator = HomesMainFragment.homesMainFragmentRef?.get() ?: return@setThrottledClickLogListener
            FragmentNavigator.openCustomize(fragment.address ?: return@setThrottledClickLogListener, fragment.weatherEntity ?: return@setThrottledClickLogListener, navigator.currentPageIndex)
        }
        widgetCard.bttnMore.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWidget",
            elementName = "MoreWidgetButton",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get() ?: return@setThrottledClickLogListener
            val navigator = HomesMainFragment.homesMainFragmentRef?.get() ?: return@setThrottledClickLogListener
            FragmentNavigator.openCustomize(fragment.address ?: return@setThrottledClickLogListener, fragment.weatherEntity ?: return@setThrottledClickLogListener, navigator.currentPageIndex)
        }
        widgetCard.bttnAdd.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileWidget",
            elementName = "AddWidgetButton"
            ) {
          if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
          // Hands the adapter, the pager and this controller to TileWidgetClick3, then calls it
          // with the tapped view.
          TileWidgetClick3(adapter, widgetPager, this)(it)
        }
    }

    /**
     * refresh runs on every call, but the adapter update or module creation below runs at most
     * once per 900000 ms. For example, with calls at t=0 and t=600000 ms both refresh, and only
     * the first passes the time check.
     */
    fun updateMoonPhaseTile() {
        moonPhaseModule?.refresh()

        if (System.currentTimeMillis() - lastMoonPhaseUpdateTime < 900000L) {
            return
        }
        lastMoonPhaseUpdateTime = System.currentTimeMillis()

        val moonCard = binding.scrollviewContent.tileMoonphaseScrollable
        moonCard.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()

        // If a module exists, only its list adapter is notified. Otherwise a module is built,
        // which needs both the entity and the address, and the method returns early if either is
        // missing.
        if (moonPhaseModule != null) {
            val adapter = moonCard.hourlyRecyclerView.adapter
            adapter?.notifyDataSetChanged()
        } else {
            moonPhaseModule = HomesSubMoonPhaseScrollableModule(
                fragment,
                moonCard,
                fragment.weatherEntity ?: return,
                fragment.address ?: return
            )
            // If the one-time delayed scroll fired before the module existed, this scroll makes up
            // for it.
            if (moonPhaseScheduled) {
                moonPhaseModule?.scrollToCurrentHour()
            }
        }
    }

    /**
     * Loads the radar page for the fragment's address into the tile, at most once per five
     * minutes. It does nothing when there is no address or when AppUtils.isCookieSupported is
     * false.
     */
    fun loadRadarTile() {
        val address = fragment.address ?: return
        if (!AppUtils.isCookieSupported) return

        val now = System.currentTimeMillis()
        if (now - lastRadarLoadTime < 300000L) return

        // The radar tile is inflated from one of two stubs on first use: flag value 0 picks the
        // middle stub and any other value the bottom one. Once inflated, the tile is found by id
        // directly, so the choice is made once per view tree. The inflated layout must carry
        // R.id.tileRadar, or the double-bang below throws.
        var tileView: View? = binding.scrollviewContent.root.findViewById(R.id.tileRadar)
        if (tileView == null) {
            val radarTileType =  FeatureFlags.getInt("HOMES_TILE_RADAR_POSITION")
            if(radarTileType == 0){
                binding.scrollviewContent.stubTileRadarMiddle.visibility = View.VISIBLE
                tileView = binding.scrollviewContent.root.findViewById(R.id.tileRadar)
            }else {
                binding.scrollviewContent.stubTileRadarBottom.visibility = View.VISIBLE
                tileView = binding.scrollviewContent.root.findViewById(R.id.tileRadar)
            }
        }
        val tileRadar = tileView!!
        val progressBarRadar = tileRadar.findViewById<View>(R.id.progress_bar_radar)
        val txtvError = tileRadar.findViewById<TextView>(R.id.txtv_error)
        // The timestamp is taken before loading, so a load still in progress also blocks new calls
        // for five minutes, unless the timeout resets it.
        lastRadarLoadTime = now
        tileRadar.findViewById<View>(R.id.view_box_alpha).alpha = WeatherUiUtils.getBoxAlpha()

        // These listeners are set again on each load and replace the earlier ones on the same
        // views.
        tileRadar.findViewById<View>(R.id.llytViewDetails).setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileRadar",
            elementName = "ViewDetailsButton",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_RADAR")) {
                    AdManager.showAd(mainActivity) { TileRadarIapClick1(mainActivity)() }
                }
                FragmentNavigator.openRadar(fragment.address ?: return@let)
            }
        }
        tileRadar.findViewById<View>(R.id.clyt_open_radar).setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileRadar",
            elementName = "WholeLayout",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_RADAR")) {
                    AdManager.showAd(mainActivity) { TileRadarIapClick2(mainActivity)() }
                }
                FragmentNavigator.openRadar(fragment.address ?: return@let)
            }
        }
        tileRadar.findViewById<View>(R.id.view_web_mask).setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileRadar",
            elementName = "WebViewRadarLayout",
            throttleMs = 950
        ) {
            MainActivity.activityRef?.get()?.let { mainActivity ->
                if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_RADAR")) {
                    AdManager.showAd(mainActivity) { TileRadarIapClick3(mainActivity)() }
                }
                FragmentNavigator.openRadar(fragment.address ?: return@let)
            }
        }

        txtvError.visibility = View.GONE

        // The WebView is added to the tile frame only when it is first created; it stays attached
        // across reloads.
        if (radarWebView == null) {
            val webView = MyWebView(context)
            webView.isScrollContainer = false
            webView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            tileRadar.findViewById<FrameLayout>(R.id.web_radar_address).addView(webView)
            radarWebView = webView
        }

        // INVISIBLE keeps the WebView laid out while the spinner shows. onPageFinished makes it
        // visible unless an error was flagged.
        radarWebView?.visibility = View.INVISIBLE
        progressBarRadar.visibility = View.VISIBLE

        val lat      = address.lat
        val lng      = address.lng
        val tempType = UnitSettings.getTemperatureSymbol()
        // The layer defaults to "TEMPERATURE" when nothing is stored. The base URL comes from the
        // API_RADAR flag, and the layer query name and any extra metric parameters come from
        // LayerUnitFormatter.
        val safeKeyRadarType = PrefsStore.getString("KEY_RADAR_TYPE","TEMPERATURE")!!
        val radarUrl = FeatureFlags.getString("API_RADAR") +
                "en/apiv2/tohWeather.php?lat=$lat&lng=$lng" +
                "&overlay=" + LayerUnitFormatter.getLayerQueryName(safeKeyRadarType) +
                "&metric=$tempType" +
                LayerUnitFormatter.buildMetricQuery(context, safeKeyRadarType)

        // Removing before posting keeps a single 15000 ms timeout, for the latest load only.
        // onPageFinished cancels it.
        if (radarTimeoutHandler == null) {
            radarTimeoutHandler = Handler(Looper.getMainLooper())
        }
        radarTimeoutHandler?.removeCallbacks(radarTimeoutRunnable)
        radarTimeoutHandler?.postDelayed(radarTimeoutRunnable, 15000)

        radarWebView?.let { webView ->
            webView.settings.javaScriptEnabled = true
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView.settings.allowContentAccess = false
            webView.settings.setSupportZoom(false)
            webView.settings.builtInZoomControls = false
            webView.loadUrl(radarUrl)
        }

        radarWebView?.webChromeClient = ProgressWebChromeClient()
        // One-element arrays serve as mutable holders shared by the client callbacks and the retry
        // lambda. Each loadRadarTile call makes fresh ones, so the retry count restarts per load,
        // and the new client replaces the one from the previous call.
        val isFailure = booleanArrayOf(false)
        val retryCount = intArrayOf(1)
        radarWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                radarTimeoutHandler?.removeCallbacks(radarTimeoutRunnable)
                // After an error, page-finished leaves the spinner or error text as it is. The
                // retry clears the flag before it reloads.
                if (isFailure[0]) return
                progressBarRadar.visibility = View.GONE
                txtvError.visibility = View.GONE
                radarWebView?.visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                isFailure[0] = true
                // The error text appears only when there is no network; with a network the spinner
                // stays up while the retry runs.
                if (!AppUtils.isNetworkAvailable()) {
                    tileRadar.findViewById<View>(R.id.progress_bar_radar).visibility = View.GONE
                    radarWebView?.visibility = View.GONE
                    txtvError.visibility = View.VISIBLE
                    txtvError.setText(R.string.network_not_found)
                }
                // Reloads up to four more times, waiting one second longer each time.
                val handler = Handler(Looper.getMainLooper())
                // retryCount starts at 1. The first error waits 1000 ms, bumps the count to 2 and
                // reloads; the next errors wait 2000, 3000 and 4000 ms. The fifth error waits 5000
                // ms and bumps the count to 6, which fails the check, so nothing reloads. A
                // fragment that can no longer be updated also ends the chain.
                handler.postDelayed({
                    if (++retryCount[0] < 6 && !fragment.isUnsafeToUpdate()) {
                        isFailure[0] = false
                        radarWebView?.loadUrl(radarUrl)
                    }
                }, retryCount[0] * 1000L)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }

        if (FeatureFlags.isEnabled("IS_SHOW_VIEW_DETAILS_BUTTON")) {
            tileRadar.findViewById<View>(R.id.llytViewDetails).visibility = View.VISIBLE
            tileRadar.findViewById<View>(R.id.imgv_view_details).visibility = View.GONE
        } else {
            tileRadar.findViewById<View>(R.id.llytViewDetails).visibility = View.GONE
            tileRadar.findViewById<View>(R.id.imgv_view_details).visibility = View.VISIBLE
        }
    }


    /**
     * Builds up to numberOfHours UV items from the start of the hourly list, formatting each hour
     * in the entity's fixed offset.
     */
    private fun buildHourlyItems(numberOfHours: Int): List<UvIndexAdapter.UvIndexItem> {
        // offset is in hours and may be fractional: 5.5 gives 5.5 × 3600000 = 19800000 ms. This
        // throws if the entity or its offset is null.
        val tzOffset     = (fragment.weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
        val tz           = DateTimeZone.forOffsetMillis(tzOffset)
        // Epoch millis do not depend on the zone, so this equals the current system time.
        val nowMillis    = DateTime(System.currentTimeMillis(), tz).millis
        val result = ArrayList<UvIndexAdapter.UvIndexItem>()

        for (i in 0 until numberOfHours) {
            // Missing hours are skipped, so an hourly list of 10 entries yields 10 items, not 24.
            val hour = fragment.weatherEntity?.hourly?.data?.getOrNull(i) ?: continue

            // Rounds to the nearest whole index: 4.5 becomes 5 and 4.4 becomes 4. A null index
            // counts as 0.
            val uvIndex = hour.uvIndex?.toDouble()?.roundToLong()?.toInt() ?: 0
            val dateTime = DateTime(hour.time * 1000L, DateTimeZone.forOffsetMillis(tzOffset))
            var subLabel = ""
            val pattern: String
            val amPm: String
            if (!UnitSettings.isTwelveHourFormat(context)) {
                pattern = "HH:mm"
                amPm = ""
            } else {
                amPm = DateTimeFormat.forPattern("a").print(dateTime)
                pattern = "h:mm"
            }
            var label = DateTimeFormat.forPattern(pattern).print(dateTime)
            // An hour whose start lies within the past hour is labeled with the now string and
            // gets no AM/PM. For an hour starting at 14:00, at 14:25 the gap is 1500000 ms, under
            // 3600000. An hour starting exactly now or later keeps its time and AM/PM.
            if (nowMillis > hour.time * 1000L && nowMillis - hour.time * 1000L < 3600000L) {
                label = context.getString(R.string.time_now)
            }else{
                subLabel = amPm
            }

            val imageResId = UvIndexHelper.getUvRateIcon(uvIndex)
            val uvLabel = UvIndexHelper.getUvLabel(context, uvIndex)
            result.add(
                if (i == 0) {
                    UvIndexAdapter.UvIndexItem(label, subLabel, uvLabel, imageResId)
                } else {
                    UvIndexAdapter.UvIndexItem(label, subLabel, uvLabel, imageResId)
                }
            )
        }

        return result
    }

    /**
     * Shows the main station's AQI, up to two further stations and a compressed slider. When no
     * AQI data has arrived, it shows a progress or error state instead.
     */
    fun initAqiTile() {
        aqiInitialized = true
        val aqiCard = binding.scrollviewContent.tileAqi
        aqiCard.alphaBoxView.alpha = WeatherUiUtils.getBoxAlpha()
        aqiCard.contentRoot.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileAqi",
            elementName = "WholeLayout",
            throttleMs = 950
        ) {
            // Taps made before AQI data arrives only show a loading toast. Afterwards they follow
            // the same ad rule as the warning tile's AQI button.
            if (fragment.aqiData == null) {
                AppUtils.showToast(context, context.getString(R.string.new_txtid_loading))
            } else {
                MainActivity.activityRef?.get()?.let { mainActivity ->
                    val isEnableAqiGuideDialog = FeatureFlags.getInt("IS_ENABLE_AQI_GUIDE_DIALOG")
                    val showAqiGuideDialog = isEnableAqiGuideDialog == 2 ||
                        (isEnableAqiGuideDialog == 3 && !PrefsStore.getBoolean("SELF_RANDOM_SHOW_AQI_GUIDE"))
                    if (showAqiGuideDialog && FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_AQI")) {
                        InterstitialAds.show(mainActivity) { TileAqiIapClick1(mainActivity)() }
                    }
                    FragmentNavigator.openAqi(
                        fragment.address ?: return@let, fragment.aqiData ?: return@let)
                }
            }
        }
        aqiCard.viewDetailsLayout.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileAqi",
            elementName = "ViewDetailsButton",
            throttleMs = 950
        ) {
            if (fragment.aqiData == null) {
                AppUtils.showToast(context, context.getString(R.string.new_txtid_loading))
            } else {
                MainActivity.activityRef?.get()?.let { mainActivity ->
                    val isEnableAqiGuideDialog = FeatureFlags.getInt("IS_ENABLE_AQI_GUIDE_DIALOG")
                    val showAqiGuideDialog = isEnableAqiGuideDialog == 2 ||
                        (isEnableAqiGuideDialog == 3 && !PrefsStore.getBoolean("SELF_RANDOM_SHOW_AQI_GUIDE"))
                    if (showAqiGuideDialog && FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_AQI")) {
                        InterstitialAds.show(mainActivity) { TileAqiIapClick2(mainActivity)() }
                    }
                    FragmentNavigator.openAqi(
                        fragment.address ?: return@let, fragment.aqiData ?: return@let)
                }
            }
        }
        aqiCard.lockContentLayout.visibility = View.INVISIBLE

        if (fragment.aqiData != null) {
            aqiCard.contentLayout.visibility = View.VISIBLE
            aqiCard.reloadContentLayout.visibility = View.INVISIBLE
            val data = fragment.aqiData!!
            // A missing address returns here, after the content is shown but before the stations,
            // the slider and the details button switch are filled.
            val currentLocation = fragment.address ?: return
            val aqi = data.aqiIndex
            // Straight-line distance in kilometres between the address and the main station,
            // computed by UnitSettings.haversineKm.
            val d = UnitSettings.haversineKm(
                currentLocation.lat, currentLocation.lng, data.latitude, data.longitude)
            aqiCard.aqiStationMain.stationLayout.visibility = View.VISIBLE
            Glide.with(context)
                .load(
                    AqiDisplayHelper.createMarkerBitmap(
                        context, data.aqiIndex, true)
                )
                .into(aqiCard.aqiStationMain.stationIcon)
            aqiCard.aqiStationMain.stationName.text = fragment.aqiData!!.nlo
            aqiCard.aqiStationMain.stationDistance.text =
                UnitSettings.formatDistanceRounded(d) + "\n(" + context.getString(R.string.nearest) + ')'
            aqiCard.aqiStation1.stationLayout.visibility = View.INVISIBLE
            aqiCard.aqiStation2.stationLayout.visibility = View.INVISIBLE
            val lockPremium = FeatureFlags.isEnabled("IS_PREMIUM_LOCK_CONTENT")
            // A copy, so later changes to the fragment's list do not affect this loop.
            val nearestStations = fragment.nearestStations?.let { ArrayList(it) }
            // Fills the two extra station slots with nearby, recent stations other than the main one.
            if (nearestStations != null) {
                for (station in nearestStations) {
                    if (station != null && station.aqiIndex >= 0) {
                        // Keeps stations whose t is at most 5.0 after dividing the gap to aqiTime
                        // by 3600, or that share the main station's name. A gap of 18000 gives 5.0
                        // and passes, 18001 fails, and a station newer than aqiTime gives a
                        // negative gap and passes. The coordinate check then drops the main
                        // station itself.
                        if ((fragment.aqiTime - station.t).toDouble() / 3600 <= 5.0 || data.nlo == station.nlo) {
                            if (station.latitude != data.latitude || station.longitude != data.longitude) {
                                val distanceKm = UnitSettings.haversineKm(
                                    currentLocation.lat, currentLocation.lng, station.latitude, station.longitude)
                                // Stations beyond 500 km are left out. The first match fills slot
                                // 1; the second fills slot 2 and ends the loop.
                                if (distanceKm <= 500) {
                                    if (aqiCard.aqiStation1.stationLayout.visibility != View.VISIBLE) {
                                        aqiCard.aqiStation1.stationLayout.visibility = View.VISIBLE
                                        Glide.with(context)
                                            .load(
                                                AqiDisplayHelper.createMarkerBitmap(context, station.aqiIndex, true))
                                            .into(aqiCard.aqiStation1.stationIcon)
                                        aqiCard.aqiStation1.stationName.text = station.nlo
                                        aqiCard.aqiStation1.stationDistance.text =
                                            UnitSettings.formatDistanceRounded(distanceKm)
                                    } else if (aqiCard.aqiStation2.stationLayout.visibility != View.VISIBLE) {
                                        aqiCard.aqiStation2.stationLayout.visibility = View.VISIBLE
                                        aqiCard.aqiStation2.stationName.text = station.nlo
                                        aqiCard.aqiStation2.stationDistance.text =
                                            UnitSettings.formatDistanceRounded(distanceKm)
                                        // For users without pro status, and with the lock flag on,
                                        // the second marker is built with an extra false argument.
                                        if (lockPremium && !PremiumManager.isProUser()) {
                                            Glide.with(context)
                                                .load(
                                                    AqiDisplayHelper.createMarkerBitmap(
                                                        context, station.aqiIndex, true, false))
                                                .into(aqiCard.aqiStation2.stationIcon)
                                        } else {
                                            Glide.with(context)
                                                .load(
                                                    AqiDisplayHelper.createMarkerBitmap(context, station.aqiIndex, true))
                                                .into(aqiCard.aqiStation2.stationIcon)
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }

            val seekBar = aqiCard.aqiSliderBar.seekBar
            seekBar.setUserSeekAble(false)
            // Compresses AQI 200-500 onto the 200-300 part of the slider.
            var f = data.aqiIndex.toFloat()
            // AQI 250 becomes (250 − 200) / 2 + 200 = 225, and AQI 400 becomes (400 − 300) / 4 +
            // 250 = 275. AQI 500 lands on 300, and higher values are capped there by coerceIn. A
            // value between 299 and 300, such as 299.5, matches neither branch and is left as is.
            if (200f <= f && f <= 299f) {
                f = (f - 200f) / 2 + 200f
            } else if (300f <= f) {
                f = (f - 300f) / 4 + 250f
            }
            seekBar.setProgress(f.coerceIn(0f, 300f))

            // There are seven tick texts. Position 250 stands for AQI 300 and position 300 for AQI
            // 500, matching the compression above.
            seekBar.customTickTexts(arrayOf("0", "50", "100", "150", "200", "300", "500"))

            // The bubble shows the AQI value that the slider position stands for, not the raw
            // position.
            seekBar.setValueFormatter { progress: Float -> formatAqiLabel(progress) }
            val aqiColor = AqiDisplayHelper.getAqiColor(aqi)
            seekBar.thumbColor(aqiColor)
            (seekBar.getIndicator().getContentView() as? BubbleIndicatorView)?.setBubbleColor(aqiColor)
            aqiCard.aqiIndexView.text = "$aqi - "+AqiDisplayHelper.getAqiLabel(context, aqi)
            aqiCard.aqiIndexView.setTextColor(aqiColor)
        } else {
            aqiCard.contentLayout.visibility = View.INVISIBLE
            aqiCard.reloadContentLayout.visibility = View.VISIBLE
            // With a network, the reload area shows a progress indicator while data is awaited;
            // without one, it shows the error view.
            if (AppUtils.isNetworkAvailable()) {
                aqiCard.errorView.visibility = View.GONE
                aqiCard.progressIndicator.visibility = View.VISIBLE
            } else {
                aqiCard.errorView.visibility = View.VISIBLE
                aqiCard.progressIndicator.visibility = View.GONE
            }

        }

        if (FeatureFlags.isEnabled("IS_SHOW_VIEW_DETAILS_BUTTON")) {
            aqiCard.viewDetailsLayout.visibility = View.VISIBLE
            aqiCard.viewDetailsImage.visibility = View.GONE
        } else {
            aqiCard.viewDetailsLayout.visibility = View.GONE
            aqiCard.viewDetailsImage.visibility = View.VISIBLE
        }
    }

    /**
     * Does its binding only for a non-empty daily list. It then copies indices 0 to 7 directly, so
     * the list must hold at least eight days, or get throws.
     */
    fun initDailyTile() {
        dailyInitialized = true
        val dailyCard = binding.scrollviewContent.tileDaily
        dailyCard.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()
        val dailyDatas = fragment.weatherEntity?.daily?.data
        if (dailyDatas != null && dailyDatas.size > 0) {
            dailyCard.llytViewDetails.setThrottledClickLogListener(
                screenName = "HomesPageTiles_TileDaily",
                elementName = "ViewDetailsButton",
                throttleMs = 950
            ) {
                MainActivity.activityRef?.get()?.let { mainActivity ->
                    if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_DAILY")) {
                        AdManager.showAd(mainActivity) { TileDailyIapClick1(mainActivity)() }
                    }
                    FragmentNavigator.openDailyInfo(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
                }
            }
            dailyCard.cardView.setThrottledClickLogListener(
                screenName = "HomesPageTiles_TileDaily",
                elementName = "WholeLayout",
                throttleMs = 950
            ){
                MainActivity.activityRef?.get()?.let { mainActivity ->
                    if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_DAILY")) {
                        AdManager.showAd(mainActivity) { TileDailyIapClick2(mainActivity)() }
                    }
                    FragmentNavigator.openDailyInfo(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
                }
            }

            val dailyListData: ArrayList<DataDay> = ArrayList<DataDay>()
            for (i in 0..7) {
                dailyListData.add(dailyDatas.get(i))
            }
            // A missing address returns here, leaving the charts unbound and skipping the details
            // button switch at the end.
            val adapterDailyList = AdapterHomesSubDaily(R.layout.daily_itm, dailyListData, fragment.address ?: return, fragment.weatherEntity, false, "HomesPageTiles_TileDaily")
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            dailyCard.dailyChart.rvDailyHeader.setLayoutManager(layoutManager)
            dailyCard.dailyChart.rvDailyHeader.setItemAnimator(DefaultItemAnimator())
            dailyCard.dailyChart.rvDailyHeader.setAdapter(adapterDailyList)

            // The same eight days feed both the header row and the temperature, rain and snow
            // charts.
            val dailyChartPresenter = DailyChartsPresenter(
                context,
                dailyCard.dailyChart.tempChart,
                dailyCard.dailyChart.rainChart,
                dailyCard.dailyChart.snowChart,
                dailyCard.dailyChart.flytPrecipChart,
                true
            )
            dailyChartPresenter.bindDays(dailyListData)
            // With this flag on, taps on the chart area also open daily details.
            if (FeatureFlags.isEnabled("IS_VIEW_DETAILS_ON_TOUCH")) {
                dailyCard.dailyChart.llytTouchArea.setThrottledClickLogListener(
                    screenName = "HomesPageTiles_TileDaily",
                    elementName = "DailyChart",
                    throttleMs = 950) {
                    MainActivity.activityRef?.get()?.let { mainActivity ->
                        if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_DAILY")) {
                            AdManager.showAd(mainActivity) { TileDailyIapClick3(mainActivity)() }
                        }
                        FragmentNavigator.openDailyInfo(fragment.address ?: return@let, fragment.weatherEntity ?: return@let)
                    }
                }
            }
        }
        if (FeatureFlags.isEnabled("IS_SHOW_VIEW_DETAILS_BUTTON")) {
            dailyCard.llytViewDetails.visibility = View.VISIBLE
            dailyCard.imgvViewDetails.visibility = View.GONE
        } else {
            dailyCard.llytViewDetails.visibility = View.GONE
            dailyCard.imgvViewDetails.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors initDailyTile for the first 24 hours; every tap passes -1 as the last argument of
     * openHourlyInfo.
     */
    fun initHourlyTile() {
        hourlyInitialized = true
        val hourlyCard = binding.scrollviewContent.tileHourly
        hourlyCard.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()
        val hourDatas = fragment.weatherEntity?.hourly?.data

        if (hourDatas != null && hourDatas.size > 0) {
            hourlyCard.llytViewDetails.setThrottledClickLogListener(
                screenName = "HomesPageTiles_TileHourly",
                elementName = "ViewDetailsButton",
                throttleMs = 950
            ) {
                MainActivity.activityRef?.get()?.let { mainActivity ->
                    if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY")) {
                        AdManager.showAd(mainActivity) { TileHourlyIapClick1(mainActivity)() }
                    }
                    FragmentNavigator.openHourlyInfo(fragment.address ?: return@let, fragment.weatherEntity ?: return@let, -1)
                }
            }
            hourlyCard.cardView.setThrottledClickLogListener(
                screenName = "HomesPageTiles_TileHourly",
                elementName = "WholeLayout",
                throttleMs = 950
            ) {
                MainActivity.activityRef?.get()?.let { mainActivity ->
                    if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY")) {
                        AdManager.showAd(mainActivity) { TileHourlyIapClick2(mainActivity)() }
                    }
                    FragmentNavigator.openHourlyInfo(fragment.address ?: return@let, fragment.weatherEntity ?: return@let, -1)
                }
            }

            // Indices 0 to 23 are read directly, so the hourly list must hold at least 24 entries.
            val hourDataList: ArrayList<DataHour> = ArrayList<DataHour>()
            for (i in 0 until 24) {
                hourDataList.add(hourDatas[i])
            }
            val adapterHourlyList = AdapterHomesSubHourly(R.layout.hourly_itm, hourDataList, fragment.address, fragment.weatherEntity ?: return, null, "HomesPageTiles_TileHourly")

            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            hourlyCard.hourlyChart.rvHourlyHeader.setLayoutManager(layoutManager)
            hourlyCard.hourlyChart.rvHourlyHeader.setItemAnimator(DefaultItemAnimator())
            hourlyCard.hourlyChart.rvHourlyHeader.setAdapter(adapterHourlyList)
            val hourlyChartPresenter = HourlyChartPresenter(
                context,
                hourlyCard.hourlyChart.tempChart,
                hourlyCard.hourlyChart.rainChart,
                hourlyCard.hourlyChart.snowChart
            )
            hourlyChartPresenter.bindHourlyData(hourDataList)
            if (FeatureFlags.isEnabled("IS_VIEW_DETAILS_ON_TOUCH")) {
                hourlyCard.hourlyChart.llytTouchArea.setThrottledClickLogListener(
                    throttleMs = 950,
                    screenName = "HomesPageTiles_TileHourly",
                    elementName = "HourlyChart"
                ) {
                    MainActivity.activityRef?.get()?.let { mainActivity ->
                        if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY")) {
                            AdManager.showAd(mainActivity) { TileHourlyIapClick3(mainActivity)() }
                        }
                        FragmentNavigator.openHourlyInfo(fragment.address ?: return@let, fragment.weatherEntity ?: return@let, -1)
                    }
                }
            }
        }

        if (FeatureFlags.isEnabled("IS_SHOW_VIEW_DETAILS_BUTTON")) {
            hourlyCard.llytViewDetails.visibility = View.VISIBLE
            hourlyCard.imgvViewDetails.visibility = View.GONE
        } else {
            hourlyCard.llytViewDetails.visibility = View.GONE
            hourlyCard.imgvViewDetails.visibility = View.VISIBLE
        }
    }

    fun initHumidityTile() {
        val humidityCard = binding.scrollviewContent.tileHumid
        // The listener is attached before the data check, so the card responds even without an
        // entity; the tap reads the entity when it happens.
        humidityCard.main.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TileHumid",
            elementName = "WholeLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            val data = fragment.weatherEntity ?: return@setThrottledClickLogListener

            HumidityChartSheet(context, fragment.address,data)
        }

        humidityInitialized = true

        val data = fragment.weatherEntity ?: return
        val currently = data.currently!!
        humidityCard.txtvDewPointSummary.text =
            fragment.getString(R.string.dew_point_summary, UnitSettings.toDisplayTemperature(currently.dewPoint))

        // The animation counts from 0 up to the current humidity. At its midpoint the text shows
        // half of it, e.g. 0.4 for a humidity of 0.8.
        if (animateHumidity) {
            val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            valueAnimator.setDuration(context.resources.getInteger(R.integer.animation_duration).toLong())
            valueAnimator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                humidityCard.txtvHumidIndex.text = UnitSettings.formatPercent(value * currently.humidity)
            }
            valueAnimator.start()
        } else {
            humidityCard.txtvHumidIndex.text = UnitSettings.formatPercent(currently.humidity)
        }
    }

    /**
     * Shows the larger of the current intensity and the current hour's intensity: a current value
     * of 0.1 and an hourly value of 0.4 shows 0.4.
     */
    fun initPrecipIntensityTile() {
        precipIntensityInitialized = true

        val data = fragment.weatherEntity ?: return
        val currently = data.currently!!
        var precipIntensity = currently.precipIntensity
        // Any exception in the lookup, such as a missing hourly list reached through the
        // double-bangs, is swallowed and the current value is kept. An index outside the list,
        // e.g. -1, also keeps it.
        try {
            val index = WeatherUtils.findCurrentHourIndex(data)
            if (index in 0..<data.hourly!!.data!!.size &&
                data.hourly!!.data!![index].precipIntensity > currently.precipIntensity
            ) {
                precipIntensity = data.hourly!!.data!![index].precipIntensity
            }
        } catch (_: Exception) {}

        val intensityCard = binding.scrollviewContent.tilePrecipIntensity
        intensityCard.txtvPrecipIntensity.text = UnitSettings.formatPrecipitation(precipIntensity, isSuffix = false)
        intensityCard.txtvPrecipIntensityUnit.text = UnitSettings.getPrecipitationUnitLabel()

        // The rain sheet gets the entity captured when this method ran, unlike the precipitation
        // chance tile, which reads it at tap time.
        intensityCard.rainOverview.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TilePrecipIntensity",
            elementName = "WholeLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            RainChartSheet(context, fragment.address, data)
        }
    }

    fun initPrecipChanceTile() {
        precipChanceInitialized = true

        val chanceCard =binding.scrollviewContent.tilePrecipChance
        val data = fragment.weatherEntity ?: return
        val currently = data.currently!!

        // Any precipType containing "snow" in any letter case, e.g. "Snow", selects the snow image
        // and title. Null or any other text selects rain.
        if (currently.precipType?.contains("snow", ignoreCase = true) == true) {
            chanceCard.imgvRainPrecip.visibility = View.GONE
            chanceCard.imgvSnowPrecip.visibility = View.VISIBLE
            chanceCard.txtvTitlePrecip.setText(R.string.chance_of_snow_new)
        } else {
            chanceCard.imgvRainPrecip.visibility = View.VISIBLE
            chanceCard.imgvSnowPrecip.visibility = View.GONE
            chanceCard.txtvTitlePrecip.setText(R.string.chance_of_rain_new)
        }

        chanceCard.precipContent.setThrottledClickLogListener(
            screenName = "HomesPageTiles_TilePrecipChance",
            elementName = "WholeLayout"
        ) {
            if (fragment.isUnsafeToUpdate()) return@setThrottledClickLogListener
            val entity = fragment.weatherEntity ?: return@setThrottledClickLogListener
            RainChartSheet(context, fragment.address, entity)
        }

        // Unlike the intensity tile, the current hour's probability replaces the current one
        // whenever the index is valid, even if it is lower. Failures keep the current value.
        var probability = currently.precipProbability
        try {
            val index = WeatherUtils.findCurrentHourIndex(data)
            if (index in 0..<data.hourly!!.data!!.size) {
                probability = data.hourly!!.data!![index].precipProbability
            }
        } catch (_: Exception) {}

        chanceCard.txtvPrecipChance.text = UnitSettings.formatPercent(probability)
    }

    companion object {
        // Maps a slider position back to the AQI value it stands for.
        private fun formatAqiLabel(progress: Float): String {
            // Reverses the compression in initAqiTile. Position 225 gives 200 + 25 × 2 = 250,
            // position 275 gives 300 + 25 × 4 = 400, and position 150 stays 150. Results are
            // truncated to whole numbers.
            return when {
                progress < 200f -> progress.toInt().toString()
                progress in 200.0..250.0 -> (200 + (progress - 200) * 2).toInt().toString()
                else -> (300 + (progress - 250) * 4).toInt().toString()
            }
        }
    }
}
