/*
 * Shows the weather for one address as a scrolling page: a header with current conditions, tiles
 * driven by a HomesSubTileController, header buttons and a pull-to-refresh spinner. onCreateView
 * reads the cached WeatherEntity on a worker thread and posts it to updateUI. setupContent then
 * wires the page and calls refreshWeather, which either serves fresh cache or starts a
 * WeatherRequest whose onSuccess and onError callbacks parse on worker threads and post results
 * back to the main thread. AQI data takes a parallel route through GetAqiDataHelper into aqiData,
 * nearestStations, aqiTime and the AQI tile. Scroll position drives updateParallax, and a stopped
 * scroll triggers lazy tile setup. Because binding is nulled in onDestroyView while workers and
 * posted callbacks can still run, nearly every entry point first checks isUnsafeToUpdate() and
 * binding.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.ConnectionState
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.toColorInt
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ads.AdConfig
import app.ads2.AdManager
import app.ads3.NativeAdSlot
import app.ads4.AppConfig
import app.ads4.PremiumManager
import app.base.BaseFragment
import app.binding.HomesSubPageBinding
import app.widget.WidgetUpdater
import weather.request.WeatherCallback
import weather.request.WeatherRequest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.GetAqiDataHelper
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.service.LocationService
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MyNestedScrollView
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SmartDialogWeatherHighlight
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestPinShortcutDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestWidgetDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import weather.UnitSettings.formatPercent
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter

import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore

import java.lang.ref.WeakReference
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONObject

import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own coroutine scope, so launch and async inside this class run on MainScope's main
 * dispatcher. It is also the WeatherCallback given to WeatherRequest and GetAqiDataHelper, and it
 * becomes the swipe refresh listener once setupContent runs.
 */
class HomesSubFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, WeatherCallback, CoroutineScope {
    /**
     * Lives as long as the fragment object, not its view: onDestroyView cancels only its children,
     * so a recreated view can launch again.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        /**
         * Static reference to the first pager page. newInstance sets it and onDestroyView clears
         * it only if it still points to the instance being destroyed. captureScreenshot and
         * onResume read it.
         */
        var currentFragment: HomesSubFragment? = null
        /**
         * Last captured bitmap of the first page's rootFrame, shared by all instances. It is reset
         * to null when a capture throws, and onResume schedules a new capture while it is null.
         */
        var screenshot: Bitmap? = null

        /**
         * Returns the cached bitmap unchanged when there is no first page, in lite mode, while the
         * app is in the background, or when isUnsafeToUpdate() is true. Any exception clears the
         * cache and returns null.
         */
        fun captureScreenshot(): Bitmap? {
            if (currentFragment == null || BuildFlags.isLiteMode() || !CommApplication.isAppInForeground() || currentFragment?.isUnsafeToUpdate() == true)
                return screenshot

            return try {
                val v = currentFragment!!.binding!!.rootFrame
                // The drawing cache is enabled just long enough to read it and disabled again
                // afterwards; a null cache leaves the previously stored screenshot in place.
                v.isDrawingCacheEnabled = true
                val drawingCache = v.drawingCache
                if (drawingCache != null) {
                    screenshot = Bitmap.createBitmap(drawingCache)
                }
                v.isDrawingCacheEnabled = false
                screenshot
            } catch (e: Exception) {
                screenshot = null
                screenshot
            }
        }

        /**
         * Only address and isFromPager go into the arguments bundle; onCreateView reads them back
         * with requireArguments. isFirstPage has no effect beyond currentFragment.
         */
        fun newInstance(address: AddressEntity?, isFromPager: Boolean, isFirstPage: Boolean = false): HomesSubFragment {
            val fragment = HomesSubFragment()
            if (isFirstPage) {
                currentFragment = fragment
            }
            val args = Bundle()
            args.putParcelable("address", address)
            args.putBoolean("isFromPager", isFromPager)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by pendingRunnable when it fires while the app is in the background; onResume clears it
     * and replays the same tile setup.
     */
    private var pendingResume = false
    var address: AddressEntity? = null
    internal var isFromPager = false
    /**
     * Both ad slots are released with destroyAd in onDestroyView.
     */
    internal var updateJob: NativeAdSlot? = null
    private var loadJob: NativeAdSlot? = null
    internal var interAdShown: Boolean = false
    /**
     * The entity currently on screen, or null before the first load. It is written by updateUI and
     * by the posted block in handleWeatherResponse, and its null state decides whether loading,
     * refresh and ad paths run.
     */
    var weatherEntity: WeatherEntity? = null
    /**
     * Stamped in onCreateView and whenever onResume switches address; onResume compares it with
     * HomesMainFragment.getLastResumeTime() to decide whether to reload.
     */
    private var lastUpdateTime: Long = 0
    internal lateinit var tileController: HomesSubTileController
    /**
     * True while a user or resume refresh is in progress. refreshWeather then delays showing fresh
     * cache by a random delay instead of stopping the spinner at once.
     */
    private var refreshing: Boolean = false
    /**
     * False from onCreateView until setupContent runs. onRefresh requests weather only after this
     * is set, and onResume calls setupContent while it is still false.
     */
    private var initialized: Boolean = false
    /**
     * Read and cleared by the block that onCreateView posts: a pager page runs setupContent at
     * creation only if this was set and the page is not yet initialized.
     */
    var shouldRefresh: Boolean = false
    /**
     * Written on worker threads by refreshAqi and loadAqiData and on the calling thread by
     * refreshWeather; the AQI tile reads it after a posted initAqiTile.
     */
    var aqiData: AqiData? = null
        private set
    var nearestStations: ArrayList<AqiData>? = null
        private set
    /**
     * Starts from the station list's "time" field and is raised to the newest t of any station
     * whose aqiIndex is at least zero.
     */
    var aqiTime: Long = 0L
        private set
    /**
     * Non-null only between onCreateView and onDestroyView. Code that runs later than that must go
     * through binding?. or an explicit null check.
     */
    var binding: HomesSubPageBinding? = null
        private set

    /**
     * Header buttons in the order setupScroll adds them; a button's index sets where it fades in
     * updateParallax.
     */
    private val buttonViews = mutableListOf<View>()
    internal var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built in init, so it exists before any view. It captures the fragment itself and rereads
     * binding and address each time it runs.
     */
    internal var pendingRunnable: Runnable? = null
    /**
     * Stays -1 until refreshWeather sends its first network request; handleWeatherResponse passes
     * it to updateBackground as millisChangeTimeStamp.
     */
    private var lastRequestTime: Long = -1
    /**
     * Matched in onRequestPermissionsResult and handed to RequestAccessDialog, so both permission
     * routes report under the same code.
     */
    private var locationRequestCode = 1069
    /**
     * Both helpers are created with the fragment instance before any view exists. Their callbacks
     * can therefore arrive after the view is gone, which is why onSuccess and onError start with
     * the guards.
     */
    private var weatherPresenter = WeatherRequest(this)
    private var aqiHelper = GetAqiDataHelper(this)

    init {
        // Replays every tile initializer, but only when the page is still usable and has a
        // binding. In the background it only raises pendingResume.
        pendingRunnable = Runnable {
            if (!isUnsafeToUpdate() && binding != null) {
                // While the app is in the background the update waits for the next onResume
                if (!CommApplication.isAppInForeground()) {
                    pendingResume = true
                    return@Runnable
                }
                if (BuildFlags.isDebugBuild()) {
                    Logger.log("${address?.formatted_address} | ${DateFormatter.formatFullDateTime(weatherEntity!!.checkUpdatedTime, weatherEntity!!.offsetInt)} ")
                }
                // The launch belongs to this fragment's MainScope, so the tile calls run on the
                // main thread after the runnable returns, and onDestroyView's cancelChildren
                // cancels them if they have not started.
                launch {
                    tileController.apply {
                        initDailyTile()
                        initAqiTile()
                        loadRadarTile()
                        initStatsTile()
                        initTileWidget()
                        initHumidityTile()
                        initPrecipIntensityTile()
                        initPrecipChanceTile()
                        updateMoonPhaseTile()
                        initTileUvIndexList()
                    }
                }
            }
        }
    }

    /**
     * Called from setupContent. It sets each header button's visibility from feature flags,
     * premium state, address and pager origin, installs their click handlers and rebuilds
     * buttonViews. Because buttonViews is cleared first and listeners are replaced, calling it
     * again does not duplicate entries.
     */
    fun setupScroll() {
        binding!!.llytRadar.setThrottledClickLogListener("HomesPage", "RadarIconButton") {
            val mainActivity = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_RADAR")) {
                // openRadar below runs right after showAd returns; it is not called from the ad's
                // completion lambda.
                AdManager.showAd(mainActivity) { HomesSubFragmentSetupScroll1Iap(mainActivity)() }
            }
            // Without an address the click ends here and no radar screen opens.
            FragmentNavigator.openRadar(address ?: return@setThrottledClickLogListener)
        }

        binding!!.llytThumbsUp.setThrottledClickLogListener("HomesPage", "RateMeButton") { HomesSubFragmentSetupScroll2(it) }

        if (FeatureFlags.isEnabled("IS_ENABLE_GIFT_AD")) {
            binding!!.flytGiftAd.visibility = View.VISIBLE
            binding!!.flytGiftAd.setThrottledClickLogListener("HomesPage", "GiftAdButton") { HomesSubFragmentSetupScroll3(it) }
        } else {
            binding!!.flytGiftAd.visibility = View.GONE
        }

        if (address?.isCurrentAddress == true) {
            // Button detect location
            binding!!.imgvGpsDetection.visibility = View.VISIBLE
            binding!!.imgvGpsDetection.setThrottledClickLogListener("HomesPage", "GpsDetectButton") {
                // With location permission and GPS on, the location service is queued and the
                // spinner runs. With GPS off the main fragment shows its dialog. Without
                // permission, fine and coarse access are requested and the answer arrives in
                // onRequestPermissionsResult.
                if (PermissionUtils.hasCoarseLocation(context)) {
                    if (AppUtils.isGpsEnabled(context)) {
                        LocationService.enqueueWork(context, Intent(context, LocationService::class.java))
                        binding!!.swipeRefreshLayout.isRefreshing = true
                        // The spinner is stopped by this timer, not by a location result;
                        // binding?. covers a view destroyed before the delay ends.
                        Handler(Looper.getMainLooper()).postDelayed({
                            refreshing = false
                            binding?.swipeRefreshLayout?.isRefreshing = false
                        }, WeatherUiUtils.getRandomDelay())
                    } else {
                        val fragment = HomesMainFragment.homesMainFragmentRef.get()
                        fragment?.showGpsDisabledDialog()
                    }
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                        locationRequestCode
                    )
                }
            }
        } else {
            binding!!.imgvGpsDetection.visibility = View.GONE
        }


        // Button suggest widget
        if (isFromPager) {
            binding!!.imgvOpenSuggestWidgetDialog.visibility = View.VISIBLE
            binding!!.imgvOpenSuggestWidgetDialog.setThrottledClickLogListener("HomesPage", "SuggestWidgetButton") {
                // updateParallax can leave a button partly faded but still VISIBLE; taps on a
                // button below 0.3 alpha are ignored.
                if (it.alpha < 0.3f) return@setThrottledClickLogListener
                val mainActivity = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
                SuggestWidgetDialog(mainActivity, this@HomesSubFragment, "HomesPage")
            }
        } else {
            binding!!.imgvOpenSuggestWidgetDialog.visibility = View.GONE
        }

        // Button weather highlight
        if (FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_SHOW_HOME_ICON")) {
            binding!!.imgvOpenWeatherHighlightSmartDialog.visibility = View.VISIBLE
            binding!!.imgvOpenWeatherHighlightSmartDialog.setThrottledClickLogListener("HomesPage", "WeatherHighlightButton") {
                if (it.alpha < 0.3f) return@setThrottledClickLogListener
                val mainActivity = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
                val addressLocal = address ?: return@setThrottledClickLogListener
                val weatherEntityLocal = weatherEntity ?: return@setThrottledClickLogListener
                SmartDialogWeatherHighlight.show(addressLocal, weatherEntityLocal, mainActivity.getMainFragmentManager(), "HomesPage")
            }
        } else {
            binding!!.imgvOpenWeatherHighlightSmartDialog.visibility = View.GONE
        }

        // Button iap
        if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_SHOW_HOME_ICON") &&
            !PremiumManager.isProUser()
        ) {
            binding!!.imgvOpenIapDialog.visibility = View.VISIBLE
            binding!!.imgvOpenIapDialog.setThrottledClickLogListener("HomesPage", "IapButton") { HomesSubFragmentSetupScroll7(it) }
        } else {
            binding!!.imgvOpenIapDialog.visibility = View.GONE
        }

        // Button suggest shortcut
        if (FeatureFlags.isEnabled("IS_SUGGEST_SHORTCUT_SHOW_HOME_ICON")) {
            binding!!.imgvOpenShortcutDialog.visibility = View.VISIBLE
            binding!!.imgvOpenShortcutDialog.setThrottledClickLogListener("HomesPage", "ShortcutButton") {
                if (it.alpha < 0.3f) return@setThrottledClickLogListener
                val mainActivity = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
                SuggestPinShortcutDialog(mainActivity, this@HomesSubFragment, "HomesPage")
            }
        } else {
            binding!!.imgvOpenShortcutDialog.visibility = View.GONE
        }

        // Filled in this order: GPS, suggest widget, weather highlight, IAP, shortcut. Entries
        // matched by HomesSubFragmentSetupScroll9 are then dropped before the count limit applies.
        buttonViews.clear()
        buttonViews.add(binding!!.imgvGpsDetection)
        buttonViews.add(binding!!.imgvOpenSuggestWidgetDialog)
        buttonViews.add(binding!!.imgvOpenWeatherHighlightSmartDialog)
        buttonViews.add(binding!!.imgvOpenIapDialog)
        buttonViews.add(binding!!.imgvOpenShortcutDialog)
        buttonViews.removeAll(HomesSubFragmentSetupScroll9)

        // At most four buttons are shown
        if (buttonViews.size > 4) {
            // For example, if five entries remain, index 4 (the last one in the list) is set to
            // GONE. buttonViews is filtered again by HomesSubFragmentSetupScroll10 before
            // updateParallax uses it.
            for (i in 4..<buttonViews.size) {
                buttonViews[i].visibility = View.GONE
            }
        }

        buttonViews.removeAll(HomesSubFragmentSetupScroll10)
        // Shared by every scroll event of this page: updateParallax fills fs[0] with the header
        // height and fs[1] with the forecast list height the first time each reads as zero.
        val fs : FloatArray = floatArrayOf(0f, 0f)
        val fragment = this
        binding!!.scrollviewContent.scrollerLayout.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (HomesMainFragment.homesMainFragmentRef.get() == null) return@OnScrollChangeListener

                val translationY = scrollY.toFloat()
                fragment.updateParallax(fs, translationY)
            })

        // Returning false leaves the touch to the scroll view. startScrollCheck on finger lift
        // pairs with the scroll-stopped listener below, which runs updateTiles.
        binding!!.scrollviewContent.scrollerLayout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                binding!!.scrollviewContent.scrollerLayout.startScrollCheck()
            }
            false
        }
        binding!!.scrollviewContent.scrollerLayout.setOnScrollStoppedListener(object : MyNestedScrollView.OnScrollStoppedListener {
            override fun onScrollStopped() {
                fragment.updateTiles()
            }
        })
    }

    /**
     * A null message shows the overlay without touching the progress bar or the text.
     */
    fun showLoading(message: String?) {
        if (isUnsafeToUpdate() || binding == null) return
        binding?.llytLoading?.visibility = View.VISIBLE
        if (message != null) {
            binding?.layoutLoading?.googleProgressBar?.isIndeterminate = true
            binding?.layoutLoading?.txtvLoading?.text = message
        }
    }

    /**
     * Maps translationY linearly onto alpha between fadeStart (alpha 1) and fadeEnd (alpha 0),
     * then clamps it. For example, with start 0.7, end 1 and 0.85: 1 - 0.15/0.3 = 0.5. Passing
     * fadeStart greater than fadeEnd fades in instead: with 1, 0.8 and 0.9 the result is 0.5. The
     * clamped value is returned so callers can hide a view at 0.
     */
    fun fadeView(view: View, translationY: Float, fadeStart: Float, fadeEnd: Float): Float {
        val alpha = 1 - (translationY - fadeStart) / (fadeEnd - fadeStart)
        val constrainedAlpha = alpha.coerceIn(0f, 1f)
        view.alpha = constrainedAlpha
        return constrainedAlpha
    }

    fun updateRateButtons() {
        if (isUnsafeToUpdate()) return

        // Stars 1 to 3 always hide the rate button. Star 4 shows it only while the 4-star flag is
        // on. Star 5 shows it until RATE_ME_OK_CLICKED is true. Any other stored value shows it.
        val rateMeChose = PrefsStore.getInt("RATE_ME_STAR_CHOSE")
        val shouldShowRateButton =
            rateMeChose !in 1..3 &&
                    (rateMeChose != 4 || FeatureFlags.isEnabled("IS_4STARS_SHOW_STAR_ICON")) &&
                    (rateMeChose != 5 || !PrefsStore.getBoolean("RATE_ME_OK_CLICKED"))

        // The radar and rate buttons are never both made visible here. When the rate button is
        // hidden, the radar button appears only if AppUtils.isCookieSupported.
        if (shouldShowRateButton) {
            binding!!.llytRadar.visibility = View.GONE
            binding!!.llytThumbsUp.visibility = View.VISIBLE
        } else {
            if (AppUtils.isCookieSupported) {
                binding!!.llytRadar.visibility = View.VISIBLE
            } else {
                binding!!.llytRadar.visibility = View.GONE
            }
            binding!!.llytThumbsUp.visibility = View.GONE
        }
    }

    internal fun updateTiles() {
        // Both lazy tiles are set up at most once per tile state, so later scroll stops return
        // here immediately.
        if (tileController.isWidgetInitialized && tileController.isMoonPhaseScheduled) return
        if (isUnsafeToUpdate()) return
        if (binding == null) return

        val scrollBounds = Rect()
        binding!!.scrollviewContent.scrollerLayout.getHitRect(scrollBounds)

        // A tile is set up only once weather exists and getLocalVisibleRect reports part of its
        // root on screen. This delays the widget and moon phase tiles until the user scrolls to
        // them.
        if (this.weatherEntity != null) {
            // Check visibility of content before initializing
            if (!tileController.isWidgetInitialized && binding!!.scrollviewContent.tileWidget.root.getLocalVisibleRect(scrollBounds)) {
                tileController.initTileWidget()
            }
            if (!tileController.isMoonPhaseScheduled && binding!!.scrollviewContent.tileMoonphaseScrollable.root.getLocalVisibleRect(scrollBounds)) {
                tileController.scheduleMoonPhaseRefresh()
            }
        }
    }

    /**
     * Lite mode shows the gift button without starting its animation.
     */
    fun updateGiftAd() {
        if (!FeatureFlags.isEnabled("IS_ENABLE_GIFT_AD")) return
        if (isUnsafeToUpdate()) return
        binding?.flytGiftAd?.visibility = View.VISIBLE
        if (!BuildFlags.isLiteMode()) {
            binding?.giftAnimationView?.playAnimation()
        }
    }

    // <editor-fold desc="Event handlers">

    override fun onRefresh() {
        // Marked first so refreshWeather, if it runs, holds fresh cache behind the random delay
        // instead of ending the spinner at once.
        refreshing = true
        // A pager page adopts the main fragment's current address when it has none or the
        // formatted addresses differ.
        if (isFromPager) {
            if (HomesMainFragment.homesMainFragmentRef.get() != null) {
                val homesMainFragment = HomesMainFragment.homesMainFragmentRef.get()
                val addr = homesMainFragment?.currentAddress
                if (addr != null && (this.address == null || addr.formatted_address != this.address?.formatted_address)) {
                    address = addr
                }
            }
        }
        // A current-location page with permission and GPS queues the location service and lets a
        // timer stop the spinner. Other pages refresh weather only once setupContent has run.
        if (this.address?.isCurrentAddress == true && PermissionUtils.hasCoarseLocation(context) && AppUtils.isGpsEnabled(context)) {
            LocationService.enqueueWork(context, Intent(context, LocationService::class.java))
            val fragment = this
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.refreshing = false
                fragment.binding?.swipeRefreshLayout?.isRefreshing = false
            }, WeatherUiUtils.getRandomDelay())
        } else if (initialized) {
            refreshWeather()
        }

        val mainActivity = MainActivity.activityRef.get()
        val currentWeather = weatherEntity
        val icon = currentWeather?.currently?.icon
        if (mainActivity != null && icon != null) {
            mainActivity.updateBackground(iconValue = icon, isDay = SunMoonUtils.isDaytime(currentWeather))
        }

        if (this.address?.isCurrentAddress == true) {
            binding!!.imgvGpsDetection.visibility = View.VISIBLE
        } else {
            binding!!.imgvGpsDetection.visibility = View.GONE
        }

        // The connection state only adds a toast; it does not stop the refresh started above.
        if (BuildFlags.getConnectionState() == ConnectionState.DISCONNECTED) {
            AppUtils.showToastReplacing(context, context?.getString(R.string.network_not_found).orEmpty())
        } else if (BuildFlags.getConnectionState() == ConnectionState.SLOW) {
            AppUtils.showToastReplacing(context, context?.getString(R.string.alert_loading_data).orEmpty())
        }
    }

    override fun onError(taskType: TaskType, code: Int, errorMessage: String?) {
        if (isUnsafeToUpdate() || binding == null) return

        // Weather failures end both loading indicators and the spinner; a non-empty message is
        // shown as a toast.
        if (taskType == TaskType.WEATHER_REQUEST) {
            (activity as BaseActivity).dismissLoading()
            hideLoading()
            binding?.swipeRefreshLayout?.setRefreshing(false)
            Logger.log("onError: ${address?.formatted_address}")
            binding?.swipeRefreshLayout?.setRefreshing(false)
            if (errorMessage!!.isNotEmpty()) {
                AppUtils.showToast(context, errorMessage)
            }
        } else if (taskType == TaskType.AQI_REQUEST) {
            // An AQI failure falls back to cached AQI and station data through loadAqiData. Each
            // task gets its own single-thread executor; shutdown right after execute still lets
            // the queued task finish, and then the thread ends.
            val fragment = this
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fragment.loadAqiData() }
            executor.shutdown()
        }
    }

    private fun hideLoading() {
        if (isUnsafeToUpdate() || binding == null) return
        binding?.llytLoading?.visibility = View.GONE
    }

    override fun onSuccess(taskType: TaskType, response: String, url: String) {
        if (isUnsafeToUpdate()) return
        if (binding == null) return // Avoid binding is null

        // Loading indicators stop on the main thread before parsing; the parse and the cache
        // writes run off it.
        if (taskType == TaskType.WEATHER_REQUEST) {
            if (activity != null) {
                (activity as BaseActivity).dismissLoading()
            }
            hideLoading()
            binding?.swipeRefreshLayout?.setRefreshing(false)

            val fragment = this
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fragment.handleWeatherResponse(response) }
            executor.shutdown()
        } else if (taskType == TaskType.AQI_REQUEST) {
            val fragment = this
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fragment.refreshAqi() }
            executor.shutdown()
        } else if (taskType == TaskType.AQI_STATION_LIST_REQUEST) {
            val fragment = this
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fragment.parseAqiStations(response) }
            executor.shutdown()
        }
    }

    private fun handleWeatherResponse(response: String?) {
        val entity = WeatherUtils.parseJsonData(response)
        // Runs on a worker thread. weatherEntity is replaced on the main thread only when parsing
        // succeeds, and nothing further happens otherwise.
        if (entity != null) {
            // The response carries no address, so the page's formatted address and the receive
            // time are stamped onto the entity before saving.
            entity.addressFormatted = address?.formatted_address ?: ""
            entity.updatedTime = System.currentTimeMillis()
            if (address != null) {
                try {
                    // Same key scheme as refreshWeather and onCreateView, so the next cache read
                    // finds this entity: "keyWeatherCurrentAddress" for the current location,
                    // otherwise lat and lng joined by a comma, e.g. "48.85,2.35".
                    val key = if (address!!.isCurrentAddress) "keyWeatherCurrentAddress" else "${address!!.lat},${address!!.lng}"
                    WeatherUtils().saveWeatherData(context, key, entity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            WidgetUpdater.updateWidgets(context)
            if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
                // A null context returns from handleWeatherResponse itself, so the main-thread
                // update below is skipped as well.
                val ongoingAddress = LocationStore.getAddressByKey(context ?: return, "KEY_NOTIFICATION_ONGOING_LOCATION")
                // && binds tighter than ||, so the one-time notification work is queued when the
                // saved ongoing address matches this page or, regardless of that, when this page
                // is the current location.
                if (ongoingAddress != null && ongoingAddress.formatted_address == address!!.formatted_address || address!!.isCurrentAddress) {
                    NotificationCenter.enqueueWidgetOneTimeWork(context)
                }
            }
            Handler(Looper.getMainLooper()).post {
                // Assigned before the unsafe check, so a page that cannot draw still keeps the
                // newest entity for its next resume.
                weatherEntity = entity
                if (isUnsafeToUpdate()) return@post
                updateUI(entity, false)
                val mainActivity = MainActivity.activityRef.get() ?: return@post
                val icon = entity.currently?.icon
                if (icon != null) {
                    mainActivity.updateBackground(
                        iconValue = icon,
                        isDay = SunMoonUtils.isDaytime(entity),
                        millisChangeTimeStamp = lastRequestTime
                    )
                }
            }
        }
    }

    private fun refreshAqi() {
        // Runs on a worker thread after a successful AQI request. With no address, the earlier
        // aqiData is kept and reused below.
        val currentAddress = address
        if (currentAddress != null) {
            aqiData = aqiHelper.getCachedAqiData(context ?: return, currentAddress)
        }
        val data = aqiData
        if (data != null) {
            // Any null among context, key and address returns before the AQI tile refresh is
            // posted.
            aqiHelper.fetchStationList(context ?: return, data.key ?: return, address ?: return)
            Handler(Looper.getMainLooper()).post { tileController.initAqiTile() }
        }
    }

    private fun loadAqiData() {
        // Fallback after an AQI request error: cached AQI and, keyed by its key, the cached
        // station list JSON with a "time" field and a "nearest" array.
        aqiData = aqiHelper.getCachedAqiData(context ?: return, address ?: return)
        if (aqiData != null && !isUnsafeToUpdate()) {
            try {
                val stationList = GetAqiDataHelper.readCachedJson(context, aqiData!!.key)
                if (stationList != null) {
                    aqiTime = stationList.getLong("time")
                    val jsonArray = stationList.getJSONArray("nearest")
                    val list = ArrayList<AqiData>()
                    for (i in 0 until jsonArray.length()) {
                        val type = HomesSubFragmentOnErrorType().type
                        // Each array element is converted back to JSON text and read by Gson with
                        // the type from HomesSubFragmentOnErrorType.
                        list.add(Gson().fromJson(jsonArray.get(i).toString(), type))
                    }
                    nearestStations = list
                    @Suppress("UNCHECKED_CAST")
                    for (data in list.clone() as ArrayList<AqiData>) {
                        // Example: time 100 with stations (aqiIndex 20, t 150) and (aqiIndex -1, t
                        // 200) gives 150, because negative indexes are skipped.
                        if (data.aqiIndex >= 0 && aqiTime < data.t) {
                            aqiTime = data.t
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.log("errr $e")
            }
            // Posted outside the try, so the AQI tile refreshes with cached aqiData even when the
            // station list fails to parse.
            Handler(Looper.getMainLooper()).post { tileController.initAqiTile() }
        }
    }

    private fun parseAqiStations(response: String?) {
        try {
            // Parses a fresh station list response in the same "time" plus "nearest" shape as the
            // cached one.
            val json = JSONObject(response)
            aqiTime = json.getLong("time")
            val jsonArray = json.getJSONArray("nearest")
            val list = ArrayList<AqiData>()
            for (i in 0 until jsonArray.length()) {
                val type = HomesSubFragmentOnSuccessType().type
                list.add(Gson().fromJson(jsonArray.get(i).toString(), type))
            }
            // The newest measurement of a valid station sets the AQI time
            for (data in list) {
                if (data.aqiIndex >= 0 && aqiTime < data.t) {
                    aqiTime = data.t
                }
            }
            // nearestStations and the tile refresh change only after every element parsed; any
            // exception is logged and ends the method.
            nearestStations = list
            Handler(Looper.getMainLooper()).post { tileController.initAqiTile() }
        } catch (e: Exception) {
            Logger.log("errr $e")
        }
    }

    /**
     * setupScroll, the refresh listener and the first refreshWeather run in that order once the
     * view exists; initialized is set first so onRefresh and onResume treat the page as set up
     * from here on.
     */
    fun setupContent() {
        if (isUnsafeToUpdate() || binding == null) return

        initialized = true
        setupScroll()
        binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        refreshWeather()
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_HOME")) {
            val adConfig = AdConfig.instance
            // The two home native-ad containers are made visible only when adsAllowed is false,
            // native ads are enabled and lite mode is off.
            if (!adConfig.adsAllowed && adConfig.isNativeAdsEnabled && !BuildFlags.isLiteMode()) {
                binding?.scrollviewContent?.stubViewHomeAd0Container?.visibility = View.VISIBLE
                binding?.scrollviewContent?.stubViewHomeAd1Container?.visibility = View.VISIBLE
            }
        }
    }

    fun refreshWeather() {
        if (isUnsafeToUpdate()) return
        val currentAddress = address ?: return
        // A page whose address has no geometry location never loads weather or AQI here.
        if (currentAddress.geometry?.location == null) return

        val lng = currentAddress.lng
        val lat = currentAddress.lat
        val executor = Executors.newSingleThreadExecutor()
        // The cache is read on a worker thread; every decision that touches views is posted to the
        // main thread.
        executor.execute {
            try {
                val key = if (currentAddress.isCurrentAddress) "keyWeatherCurrentAddress" else "$lat,$lng"
                var handled = false
                val cached: WeatherEntity? = WeatherUtils.getWeatherData(context, key)
                Handler(Looper.getMainLooper()).post {
                    if (isUnsafeToUpdate()) return@post
                    // Age is measured from checkUpdatedTime. Cache younger than
                    // AppConfig.updateIntervalMs is used as is and no request is sent.
                    if (cached != null && System.currentTimeMillis() - cached.checkUpdatedTime < AppConfig.updateIntervalMs) {
                        if (refreshing) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (isUnsafeToUpdate()) return@postDelayed
                                refreshing = false
                                updateUI(cached, false)
                                binding!!.swipeRefreshLayout.isRefreshing = false
                            }, WeatherUiUtils.getRandomDelay())
                        } else {
                            updateUI(cached, false)
                            binding!!.swipeRefreshLayout.isRefreshing = false
                        }
                        handled = true
                        val mainActivity = MainActivity.activityRef.get()
                        val icon = cached.currently?.icon
                        if (mainActivity != null && icon != null) {
                            mainActivity.updateBackground(iconValue = icon, isDay = SunMoonUtils.isDaytime(cached))
                        }
                    }
                    // Stale or missing cache: when online, a request starts (its result arrives in
                    // onSuccess or onError). When offline, the spinner stops and any cache is
                    // shown with a toast.
                    if (!handled) {
                        if (AppUtils.isNetworkAvailable()) {
                            lastRequestTime = System.currentTimeMillis()
                            weatherPresenter.requestWeather(lat, lng)
                            // Cached data younger than two days is shown while the request runs
                            if (cached != null && System.currentTimeMillis() - cached.checkUpdatedTime < 172800000L) {
                                updateUI(cached, false)
                                binding!!.swipeRefreshLayout.isRefreshing = false
                                val mainActivity = MainActivity.activityRef.get()
                                val icon = cached.currently?.icon
                                if (mainActivity != null && icon != null) {
                                    mainActivity.updateBackground(iconValue = icon, isDay = SunMoonUtils.isDaytime(cached))
                                }
                            }
                            // The loading overlay appears only when the page has nothing on screen
                            // yet.
                            if (weatherEntity == null) {
                                showLoading(requireContext().getString(R.string.alert_loading_data))
                            }
                        } else {
                            binding!!.swipeRefreshLayout.isRefreshing = false
                            if (cached != null) {
                                AppUtils.showToastReplacing(
                                    context,
                                    requireContext().getString(R.string.network_not_found_showing_last_fetched_data)
                                )
                                updateUI(cached, false)
                                binding!!.swipeRefreshLayout.isRefreshing = false
                            } else {
                                AppUtils.showToastReplacing(context, requireContext().getString(R.string.network_not_found))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        executor.shutdown()
        // Runs on the calling thread right after the cache task is queued. AQI is loaded for the
        // same address, and a null key returns before the station list request.
        val data = aqiHelper.getAqiData(requireContext(), currentAddress)
        aqiData = data
        if (data != null) {
            aqiHelper.fetchStationList(requireContext(), data.key ?: return, currentAddress)
        }
    }
    // </editor-fold>

    // <editor-fold desc="Lifecycle methods">

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are read before super.onCreateView so the address is set before any other
        // setup.
        address = requireArguments().getParcelable("address")
        isFromPager = requireArguments().getBoolean("isFromPager")
        super.onCreateView(inflater, container, savedInstanceState)

        binding = HomesSubPageBinding.inflate(inflater, container, false)
        // tileController is created here, so its lateinit field is ready only from onCreateView
        // on.
        tileController = HomesSubTileController(this, binding!!)

        // A recreated view starts uninitialized, so setupContent runs again for it.
        initialized = false
        lastUpdateTime = System.currentTimeMillis()

        val fragment = this
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                // A null address throws inside the try and is only printed; the page then shows
                // nothing until later setup.
                val lng: Double = fragment.address!!.lng
                val lat: Double = fragment.address!!.lat
                val key: String =
                    if (fragment.address!!.isCurrentAddress) "keyWeatherCurrentAddress" else "$lat,$lng"
                val cached: WeatherEntity? = WeatherUtils.getWeatherData(fragment.context, key)
                Handler(Looper.getMainLooper()).post {
                    if (fragment.isUnsafeToUpdate()) return@post
                    // Cached data is drawn as a simple load, which shows the offline source icon.
                    if (cached != null) fragment.updateUI(cached, true)
                    // The shared background follows this page only for a non-pager page or one
                    // flagged to refresh.
                    if (fragment.shouldRefresh || !fragment.isFromPager) {
                        val mainActivity = MainActivity.activityRef.get()
                        if (mainActivity != null && cached != null) {
                            val icon = cached.currently?.icon
                            if (icon != null) {
                                mainActivity.updateBackground(iconValue = icon, isDay = SunMoonUtils.isDaytime(cached))
                            }
                        }
                    }
                    // Non-pager pages and flagged pager pages set up content right after the cache
                    // read; other pager pages wait for onResume.
                    if ((!fragment.initialized && fragment.shouldRefresh) || !fragment.isFromPager) {
                        fragment.shouldRefresh = false
                        fragment.setupContent()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        executor.shutdown()

        return binding!!.root
    }

    override fun onDestroyView() {
        // The identity check keeps a newer first page that has replaced this one as
        // currentFragment.
        if (currentFragment === this) {
            currentFragment = null
        }
        tileController.onDestroy()
        super.onDestroyView()

        // Runs before binding is cleared, so the slider can still be reached.
        binding?.scrollviewContent?.tileWidget?.sliderView?.stopAutoScroll()
        // cancelChildren() stops the fragment's running coroutines and keeps the scope usable for
        // a recreated view. binding is then nulled, so late worker and
        // posted callbacks return at their binding null checks.
        coroutineContext.cancelChildren()
        binding = null
        updateJob?.destroyAd()
        loadJob?.destroyAd()
    }

    override fun onPause() {
        super.onPause()
        binding?.scrollviewContent?.tileWidget?.sliderView?.stopAutoScroll()
        if (!BuildFlags.isLiteMode()) {
            binding?.giftAnimationView?.pauseAnimation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With permission and GPS, the decline flag is cleared, the location service queued and a
        // loading dialog shown; without permission the access dialog is shown instead.
        if (requestCode == locationRequestCode) {
            if (PermissionUtils.hasCoarseLocation(context)) {
                if (AppUtils.isGpsEnabled(context)) {
                    PrefsStore.putBoolean("KEY_DECLINE_ACCESS_LOCATION", false)
                    LocationService.enqueueWork(context, Intent(context, LocationService::class.java))
                    (activity as BaseActivity).showLoading(getString(R.string.alert_detecting_data))
                } else {
                    val fragment = HomesMainFragment.homesMainFragmentRef.get()
                    fragment?.showGpsDisabledDialog()
                }
            } else {
                RequestAccessDialog.create(activity ?: return, this, 6, locationRequestCode, "HomesPage")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (isUnsafeToUpdate()) return

        // The shared background is redrawn from this page's entity each time it comes to the
        // front.
        val mainActivity = MainActivity.activityRef.get()
        val currentWeather = weatherEntity
        val icon = currentWeather?.currently?.icon
        if (mainActivity != null && icon != null) {
            mainActivity.updateBackground(iconValue = icon, isDay = SunMoonUtils.isDaytime(currentWeather))
        }

        // The gift button is tied to a ready interstitial here, unlike updateGiftAd, which checks
        // only the feature flag.
        if (AdManager.isInterstitialReady && FeatureFlags.isEnabled("IS_ENABLE_GIFT_AD")) {
            binding?.flytGiftAd?.visibility = View.VISIBLE
            if (!BuildFlags.isLiteMode()) {
                binding?.giftAnimationView?.playAnimation()
            }
        } else {
            binding?.flytGiftAd?.visibility = View.GONE
            if (!BuildFlags.isLiteMode()) {
                binding?.giftAnimationView?.pauseAnimation()
            }
        }

        // Replays the tile setup skipped while the app was in the background; the Deferred that
        // async returns is not used.
        if (pendingResume) {
            pendingResume = false
            async {
                tileController.apply {
                    initDailyTile()
                    initAqiTile()
                    loadRadarTile()
                    initStatsTile()
                    initTileWidget()
                    initHumidityTile()
                    initPrecipIntensityTile()
                    initPrecipChanceTile()
                    updateMoonPhaseTile()
                    initTileUvIndexList()
                }
            }
        }

        // Only the first page captures, 500 ms after resuming, and only while no screenshot
        // exists.
        if (screenshot == null && currentFragment === this) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (screenshot == null) {
                    captureScreenshot()
                }
            }, 500L)
        }

        if (isFromPager) {
            val homesMainFragment = HomesMainFragment.homesMainFragmentRef.get()
            if (homesMainFragment != null) {
                homesMainFragment.updatePageIndicator()
            }
            // A pager page registers itself with the main fragment each time it resumes.
            HomesMainFragment.homesSubFragmentRef = WeakReference(this)
        }

        if (binding == null) return
        if (!initialized) {
            setupContent()
        } else if (isFromPager) {
            // A pager page with no data yet refreshes with the spinner visible.
            if (weatherEntity == null) {
                refreshing = true
                binding!!.swipeRefreshLayout.isRefreshing = true
                refreshWeather()
            } else {
                val current = HomesMainFragment.homesMainFragmentRef.get()
                if (current != null) {
                    val addr = current.currentAddress
                    // Reload when the main page switched to another address since the last update
                    if (addr != null && !(address != null && lastUpdateTime >= current.getLastResumeTime() &&
                                (address?.formatted_address == addr.formatted_address || addr.formatted_address == null))
                    ) {
                        lastUpdateTime = System.currentTimeMillis()
                        tileController.resetTileState()
                        address = addr
                        binding?.imgvGpsDetection?.visibility = if (addr.isCurrentAddress) View.VISIBLE else View.GONE
                        refreshWeather()
                    }
                }
                // Independently of the address switch, data whose checkUpdatedTime is older than
                // AppConfig.updateIntervalMs is refreshed with the spinner.
                if (weatherEntity != null && System.currentTimeMillis() - weatherEntity!!.checkUpdatedTime > AppConfig.updateIntervalMs) {
                    refreshing = true
                    binding!!.swipeRefreshLayout.isRefreshing = true
                    refreshWeather()
                }
            }

            // A main item left INVISIBLE while data exists is drawn again from the stored entity.
            if (binding?.itmMain?.root?.visibility == View.INVISIBLE && weatherEntity != null) {
                updateUI(weatherEntity!!, false)
            }
        }

        val scrollY = binding?.scrollviewContent?.scrollerLayout?.getScrollY()?.toDouble() ?: 0.0
        // Passing a new zeroed array makes updateParallax reread both heights before restoring the
        // scrolled state.
        if (binding?.scrollviewContent?.scrollerLayout?.getScrollY() != 0) {
            updateParallax(floatArrayOf(0f, 0f), scrollY.toFloat())
        }

        binding?.scrollviewContent?.tileWidget?.sliderView?.startAutoScroll()

        if (context != null && this.address?.isCurrentAddress == true) {
            if (PermissionUtils.hasCoarseLocation(context)) {
                // Location is detected again at most once per AppConfig.retryIntervalMs: through
                // GPS with permission, otherwise through the main fragment, timed by
                // LAST_RECORDED_IP_LOCATION_CALL.
                if (System.currentTimeMillis() - PrefsStore.getLong("LAST_RECORDED_GPS_CALL", 0) > AppConfig.retryIntervalMs && AppUtils.isGpsEnabled(context)) {
                    LocationService.enqueueWork(context, Intent(context, LocationService::class.java))
                }
            } else if (System.currentTimeMillis() - PrefsStore.getLong("LAST_RECORDED_IP_LOCATION_CALL") > AppConfig.retryIntervalMs) {
                val fragment = HomesMainFragment.homesMainFragmentRef.get()
                fragment?.startLocationDetection(false)
            }
        }

        updateRateButtons()
    }

    override fun onStop() {
        super.onStop()
        binding?.scrollviewContent?.tileWidget?.sliderView?.stopAutoScroll()
        if (!BuildFlags.isLiteMode()) {
            binding?.giftAnimationView?.pauseAnimation()
        }
    }

    /**
     * Runs on the calling thread, which must be the main thread because it touches views; every
     * caller either runs there already or posts there first. The inner launch belongs to the
     * runBlocking scope, so all view updates finish before updateUI returns. isSimpleLoad picks
     * the offline or network source icon, and updateUi skips the tile setup for it.
     */
    fun updateUI(weatherEntity: WeatherEntity, isSimpleLoad: Boolean) {
        runBlocking {
            if (isUnsafeToUpdate() || context == null) return@runBlocking
            if (binding == null) return@runBlocking
            // Stored before the inner launch so other readers see the new entity even if drawing
            // fails later.
            this@HomesSubFragment.weatherEntity = weatherEntity
            hideLoading()

            launch {
                if (isUnsafeToUpdate() || context == null || binding == null) return@launch

                // The daily tile is built once; later calls only notify its adapter.
                if (!tileController.dailyInitialized) {
                    tileController.initDailyTile()
                }

                if (weatherEntity.daily?.data != null && tileController.dailyInitialized) {
                    binding?.itmMain?.forecastList?.adapter?.notifyDataSetChanged()
                }

                binding?.itmMain?.dataSourceIcon?.setImageResource(if (isSimpleLoad) R.drawable.ic_offline else R.drawable.ic_network)
                // From here on the entity must carry currently with a non-null icon; a missing
                // one throws inside the block.
                binding?.itmMain?.txtvTempMain?.text = (formatTempC(context, weatherEntity.currently!!.temperature!!))
                binding?.itmMain?.txtvTempMain?.contentDescription =
                    endWithLetterOrPoint(context?.getString(R.string.current_temperature)).plus(" ")
                        .plus(formatCelsius(context, weatherEntity.currently!!.temperature!!)).contentDescription()
                // Wind chill is truncated toward zero before formatting, so -3.7 is shown as -3.
                binding?.itmMain?.windChillText?.text = (formatTempC(context, weatherEntity.currently!!.windChill!!.toInt().toDouble()))
                binding?.itmMain?.windChillText?.contentDescription =
                    endWithLetterOrPoint(context?.getString(R.string.wind_chill)).plus(" ")
                        .plus(formatCelsius(context, weatherEntity.currently!!.windChill!!.toInt().toDouble())).contentDescription()
                binding?.itmMain?.txtvFeelsLike?.text = (formatTempC(context, weatherEntity.currently!!.apparentTemperature))
                binding?.itmMain?.txtvFeelsLike?.contentDescription = endWithLetterOrPoint(context?.getString(
                        R.string.feel_like
                    )).plus(" ")
                        .plus(formatCelsius(context, weatherEntity.currently!!.apparentTemperature)).contentDescription()
                binding?.itmMain?.conditionText?.text = (getWeatherCondition(context, weatherEntity.currently!!.icon!!))
                binding?.itmMain?.conditionText?.contentDescription = endWithLetterOrPoint(context?.getString(
                        R.string.weather_condition
                    )).plus(" ")
                        .plus(getWeatherCondition(context, weatherEntity.currently!!.icon!!))
                        .contentDescription()
                // The visible text is the label only; the percentage appears only in the content
                // description.
                binding?.itmMain?.txtvPrecipChance?.text = (getString(R.string.chance_of_rain))
                binding?.itmMain?.txtvPrecipChance?.contentDescription = endWithLetterOrPoint(context?.getString(
                        R.string.chance_of_rain
                    )).plus(" ")
                        .plus(formatPercent(weatherEntity.currently!!.precipProbability!!)).contentDescription()
                binding?.itmMain?.txtvTempMain?.setTextColor(getColorTemp(context, weatherEntity.currently!!.temperature!!))
                binding?.itmMain?.windChillText?.setTextColor(getColorTemp(context, weatherEntity.currently!!.windChill!!.toDouble()))
                binding?.itmMain?.txtvFeelsLike?.setTextColor(getColorTemp(context, weatherEntity.currently!!.apparentTemperature))
                binding?.itmMain?.timezoneText?.text = (getTimeZone(weatherEntity.timezone))
                binding?.llytWeatherShort?.visibility = View.VISIBLE
                binding?.llytWeatherShort?.setBackgroundWithCorners(
                    "#B3000000".toColorInt(),
                    floatArrayOf(0f, 0f, 0f, 0f, 16f, 16f, 16f, 16f)
                )
                // The main item becomes VISIBLE here, which is what onResume checks when it
                // decides to redraw an INVISIBLE one.
                binding?.itmMain?.root?.visibility = View.VISIBLE

                // Weather short
                binding?.itmMain?.txtvSummary?.text = (weatherEntity.currently!!.summary)
                binding?.itmMain?.txtvSummary?.contentDescription =
                    endWithLetterOrPoint(weatherEntity.currently!!.summary)
                binding?.itmMain?.txtvSummary?.setTextColor(getForegroundColor(weatherEntity.currently!!.icon))
                updateUi(weatherEntity, isSimpleLoad)
            }

        }
    }

    /**
     * ratio is scroll offset over header height; for example a 500 px header scrolled 400 px gives
     * 0.8. At 0 every header text is opaque and the short bar hidden; above 1 the reverse.
     */
    fun updateParallax(fs : FloatArray, translationY: Float) {
        if (fs[0] == 0.0f) {
            fs[0] = binding!!.scrollviewContent.headerSpace.height.toFloat()
        }

        val ratio = translationY / fs[0]

        if (ratio == 0.0f) {
            binding!!.itmMain.conditionText.alpha = 1f
            binding!!.itmMain.txtvFeelsLike.alpha = 1f
            binding!!.itmMain.windChillText.alpha = 1f
            binding!!.itmMain.txtvSummary.alpha = 1f
            binding!!.itmMain.txtvPrecipChance.alpha = 1f
            binding!!.itmMain.timezoneText.alpha = 1f
            binding!!.llytWeatherShort.alpha = 0f
        } else if (ratio > 1.0f) {
            binding!!.itmMain.conditionText.alpha = 0f
            binding!!.itmMain.txtvFeelsLike.alpha = 0f
            binding!!.itmMain.windChillText.alpha = 0f
            binding!!.itmMain.txtvSummary.alpha = 0f
            binding!!.itmMain.txtvPrecipChance.alpha = 0f
            binding!!.itmMain.timezoneText.alpha = 0f
            binding!!.llytWeatherShort.alpha = 1f
        } else {
            // Within the middle band: the short bar fades in from 0.8 to 1, condition and
            // feels-like fade out from 0.7 to 1, wind chill from 0.5 to 0.7, summary from 0.4 to
            // 0.5 and timezone from 0 to 0.2. Precip chance keeps its alpha. At 0.8 the condition
            // alpha is 1 - 0.1/0.3 ≈ 0.67.
            if (ratio > 0.8) {
                fadeView(binding!!.llytWeatherShort, ratio, 1f, 0.8f)
            } else {
                binding!!.llytWeatherShort.alpha = 0f
            }

            if (ratio > 0.7) {
                fadeView(binding!!.itmMain.conditionText, ratio, 0.7f, 1f)
                fadeView(binding!!.itmMain.txtvFeelsLike, ratio, 0.7f, 1f)
            } else {
                binding!!.itmMain.conditionText.alpha = 1f
                binding!!.itmMain.txtvFeelsLike.alpha = 1f
            }

            if (ratio > 0.5) {
                fadeView(binding!!.itmMain.windChillText, ratio, 0.5f, 0.7f)
            } else {
                binding!!.itmMain.windChillText.alpha = 1f
            }

            if (ratio > 0.4) {
                fadeView(binding!!.itmMain.txtvSummary, ratio, 0.4f, 0.5f)
            } else {
                binding!!.itmMain.txtvSummary.alpha = 1f
            }

            if (ratio > 0.0) {
                fadeView(binding!!.itmMain.timezoneText, ratio, 0.0f, 0.2f)
            } else {
                binding!!.itmMain.timezoneText.alpha = 1f
            }
        }

        // The summary container slides up by ratio times forecast height, e.g. 0.5 × 300 px = -150
        // px. Beyond 1 it keeps the last offset set.
        if (ratio in 0.0..1.0) {
            if (fs[1] == 0.0f) {
                fs[1] = binding!!.itmMain.forecastList.height.toFloat()
            }
            binding!!.itmMain.llytSummaryContainer.translationY = -(ratio * fs[1])
        }

        // The first button stays visible; each further one fades out earlier than the one before it
        buttonViews.forEachIndexed { index, view ->
            if (index != 0) {
                val position = index - 1
                // Index 1 fades from 0.8 to 1.0, index 2 from 0.6 to 0.8, index 3 from 0.4 to 0.6
                // and index 4 from 0.2 to 0.4. A button whose alpha reaches 0 becomes GONE.
                val startFade = (4 - position) * 0.2f
                val endFade = (5 - position) * 0.2f
                if (ratio > startFade) {
                    if (fadeView(view, ratio, startFade, endFade) == 0f) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                    }
                } else {
                    view.visibility = View.VISIBLE
                    view.alpha = 1f
                }
            }
        }
    }
    // </editor-fold>

    /**
     * Called by MainActivity once its ads have loaded: the gift button can show, and
     * updateUiDelayed fills the home native-ad slots and rebuilds the tiles.
     */
    fun onNativeAdsLoaded() {
        // Does nothing until the page has a view and weather, so ads never fill an empty page.
        if (isUnsafeToUpdate() || binding == null || weatherEntity == null) return
        updateGiftAd()
        updateUiDelayed(this)
    }

    /** The widget data of this page's weather, or null before any weather has loaded. */
    fun getWidgetData(): WidgetData? = weatherEntity?.let { WidgetData(context, it) }
}
