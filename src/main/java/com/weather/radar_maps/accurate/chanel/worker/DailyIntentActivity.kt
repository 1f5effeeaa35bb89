/*
 * Shows a daily weather card that can appear over the lock screen. It takes the saved addresses
 * linked to the notification slot named in the launching intent, reads their cached weather and
 * shows each entry in an auto-scrolling pager whose background follows the visible page. When the
 * GPS flag is on, onCreate asks the fused provider for a fix, or falls back to IP detection, and
 * both paths save a new current address and request fresh weather. onSuccess handles the IP reply
 * and the weather reply on single-use executors, then posts view changes to the main looper.
 * Tapping a page opens SplashActivity and finishes this one.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.views_custom.AutoScrollViewPager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.service.FetchAddress
import com.weather.radar_maps.accurate.chanel.shared.models.LocationNetwork
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.PlaceUtils
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import config.FeatureFlags
import config.PrefsStore
import java.util.concurrent.Executors
import weather.request.LocationFinder
import weather.request.WeatherCallback
import weather.request.WeatherRequest

/**
 * onCreate sets no content view here, so initView returns early unless a layout holding
 * slider_view is already in place when it runs.
 */
abstract class DailyIntentActivity : BaseActivity(), WeatherCallback {

    // ── State ──

    var autoScrollPager: AutoScrollViewPager? = null
        private set
    /**
     * Both lists are replaced as a whole by loadWeatherList rather than edited in place. weathers
     * lines up with the pager pages, since it is the list handed to the adapter, and
     * SliderPageListener and showAppOnClick index it by page position.
     */
    var addresses: MutableList<AddressEntity> = mutableListOf()
        private set
    var weathers: MutableList<WeatherEntity> = mutableListOf()
        private set
    /**
     * Holds the raw intent extra and stays empty without it. Empty text makes loadWeatherList pick
     * the morning list and gives the adapter true.
     */
    private var notificationType: String = ""
    private var isNightSlot = false
    /**
     * Sent to logOpenAppFrom as the source of the tap, and switched only for the night slot.
     */
    var dialogKey: String = "dialog_daily"
        private set

    /**
     * Never assigned in this class; the background swaps made through it are skipped while it is
     * null.
     */
    var cardLayout: ConstraintLayout? = null

    /**
     * A preview skips the keyguard window flags and ignores taps on pages.
     */
    var isPreview: Boolean = false
        private set

    // ── Lifecycle ──

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window and inflated views pick
        // it up.
        setTheme(
            if (FeatureFlags.isEnabled("IS_PRIMARY_THEME_GREEN"))
                R.style.Theme_WeatherForecast_GreenDailyScreenNoCrash
            else
                R.style.Theme_WeatherForecast_BlueDailyScreenNoCrash
        )
        super.onCreate(savedInstanceState)

        // These two calls exist from API 27 and run even for a preview, unlike the window flags
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }

        // Any missing or different value, including a non-string one, leaves isPreview false.
        val previewFlag = intent?.extras?.get("KEY_FULLSCREEN_ACTIVITY_INTENT")
        isPreview = previewFlag == "FULLSCREEN_ACTIVITY_INTENT_PREVIEW"
        if (!isPreview) {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }

        if (intent.hasExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT")) {
            // If the extra is not a string, getString yields null and toString turns it into the
            // text null, which matches no slot code.
            notificationType = intent.extras?.getString("KEY_DAILY_NOTIFICATION_TYPE_INTENT").toString()
            // "1013" marks the night notification, which shows tomorrow's forecast
            isNightSlot = notificationType.contains("1013")
            if (isNightSlot) {
                dialogKey = "dialog_tomorrow"
            }
        }

        // requestCurrentLocation returns false only when coarse location permission is missing, so
        // IP detection runs only then. A granted request whose fix later fails or comes back null
        // gets no fallback.
        if (FeatureFlags.isEnabled("IS_ENABLE_FULLSCREEN_INTENT_GPS")) {
            val requested = requestCurrentLocation()
            if (!requested) {
                LocationFinder(this).detectLocationByIp(getContext())
            }
        }
    }

    override fun onSuccess(type: TaskType, response: String, url: String) {
        // The IP reply is used only if its body contains country_code. The current address is
        // rewritten only when it has no geometry or its coordinates differ from the reply. For
        // example, a saved 10.0/20.0 against a reply of 10.0/20.0 skips straight to loading local
        // cities, with no new weather request.
        if (type == TaskType.CURRENT_LOCATION_IP && response?.contains("country_code") == true) {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                try {
                    val locationNetwork = parseLocationResponse(response)
                    val address = LocationStore.currentAddress ?: AddressEntity()
                    if (address.geometry == null || address.lat != locationNetwork!!.latitude
                        || address.lng != locationNetwork.longitude
                    ) {
                        address.isDetectByGps = false
                        try {
                            // An empty city gives the country alone and an empty country gives the
                            // city alone; otherwise city "Lyon" and country "France" give "Lyon,
                            // France".
                            if (locationNetwork!!.city.isNullOrEmpty()) {
                                address.formatted_address = locationNetwork.country
                            } else {
                                address.formatted_address =
                                    if (locationNetwork.country.isNullOrEmpty()) locationNetwork.city
                                    else locationNetwork.city + ", " + locationNetwork.country
                            }
                            address.geometry = Geometry(Location(locationNetwork.latitude, locationNetwork.longitude))
                        } catch (e: Exception) {
                            // If building the address throws, a generic label is used only when no
                            // text exists yet, and the old geometry may remain.
                            if (address.formatted_address.isNullOrEmpty()) {
                                address.formatted_address = getString(R.string.txt_current_location)
                            }
                        }
                        // Clears the GPS-stored coordinates because this address came from IP. The
                        // weather reply then re-enters onSuccess as WEATHER_CURRENT_REQUEST.
                        BackgroundGPSHandler.clearLatLngPref()
                        LocationStore.saveObjectAddress(address)
                        LocationStore.state = 1
                        WeatherRequest(TaskType.WEATHER_CURRENT_REQUEST, this@DailyIntentActivity).requestWeather(
                            address.lat,
                            address.lng
                        )
                    }
                    // Runs whether or not the position changed.
                    PlaceUtils.loadLocalCitiesIfKnown(getContext(), locationNetwork!!.country)
                } catch (e: Exception) {
                }
            }
            // shutdown lets the queued task finish and then ends the thread, so each reply gets
            // its own short-lived executor.
            executor.shutdown()
        } else if (type == TaskType.WEATHER_CURRENT_REQUEST) {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                val weather = WeatherUtils.parseJsonData(response)
                // A reply that does not parse ends the task silently, with nothing saved and no
                // refresh.
                weather ?: return@execute
                val address = LocationStore.getObjectAddress()
                weather.updatedTime = System.currentTimeMillis()
                if (address != null) {
                    weather.addressFormatted = address.formatted_address
                    try {
                        // Must match the key scheme in loadWeatherList. The current address uses a
                        // fixed key and any other address uses lat,lng, e.g. 48.85 and 2.35 give
                        // "48.85,2.35".
                        val key = if (address.isCurrentAddress) "keyWeatherCurrentAddress"
                        else address.lat.toString() + "," + address.lng
                        WeatherUtils().saveWeatherData(getContext(), key, weather)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                NotificationCenter.enqueueWidgetOneTimeWork(getContext())

                // The lists are rebuilt on this worker thread; only the adapter swap is posted to
                // the main thread, where a finishing activity is left alone.
                loadWeatherList()
                Handler(Looper.getMainLooper()).post {
                    if (isFinishingOrDestroyed) return@post
                    autoScrollPager?.setAdapter(
                        DailyHalfScreenPagerAdapter(
                            getContext(),
                            weathers,
                            !notificationType.contains("1013"),
                            ::showAppOnClick,
                            "DailyIntentActivity"
                        )
                    )
                }
            }
            executor.shutdown()
        }
    }

    /**
     * Errors are ignored, so the pager keeps showing cached data.
     */
    override fun onError(type: TaskType, errorCode: Int, error: String?) {}

    private fun deliverResultToReceiver(
        resultCode: Int,
        location: android.location.Location,
        addressOutput: String
    ) {
        // Any other result code or an empty address text saves nothing and requests no weather.
        if (resultCode == 0 && addressOutput.isNotEmpty()) {
            val addr = TextFormatter.removePlusCode(addressOutput)

            PrefsStore.putLong("LAST_RECORDED_GPS_CALL", System.currentTimeMillis())

            BackgroundGPSHandler.clearLatLngPref()
            Logger.log("deliverResultToReceiver = $addr")

            // Each fix builds a fresh entity marked as GPS-detected, replacing the stored current
            // address.
            val addressSaved = AddressEntity()
            addressSaved.formatted_address = addr
            addressSaved.geometry = Geometry(Location(location.latitude, location.longitude))
            addressSaved.isDetectByGps = true
            addressSaved.updatedTime = System.currentTimeMillis()

            LocationStore.saveObjectAddress(addressSaved)
            LocationStore.state = 1
            // Resets this stamp to 0, and queues widget work only when the ongoing-notification
            // preference is set.
            PrefsStore.putLong("LAST_ONGOING_NOTI_RECORDED", 0L)
            if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
                NotificationCenter.enqueueWidgetOneTimeWork(getContext())
            }

            WeatherRequest(TaskType.WEATHER_CURRENT_REQUEST, this).requestWeather(
                addressSaved.lat,
                addressSaved.lng
            )
        }
    }

    /**
     * Returns true as soon as the request is issued, not when a fix arrives, because the listeners
     * run later and asynchronously.
     */
    fun requestCurrentLocation(): Boolean {
        var isSuccess = false
        if (PermissionUtils.hasCoarseLocation(getContext())) {
            val locationRequest = LocationServices.getFusedLocationProviderClient(getContext())
            val currentLocationTask: Task<android.location.Location> = locationRequest.getCurrentLocation(
                102, CancellationTokenSource().token
            )

            currentLocationTask
                .addOnSuccessListener { updatedLocation: android.location.Location? ->
                    updatedLocation?.let {
                        Logger.log(" Current Location = [lat : ${it.latitude}, lng : ${it.longitude}]")
                        PrefsStore.putLong(
                            "LAST_RECORDED_GPS_CALL",
                            System.currentTimeMillis()
                        )
                        // Coordinates are stored before reverse geocoding; FetchAddress then hands
                        // its result to deliverResultToReceiver.
                        BackgroundGPSHandler.saveLatLngToPref(it.latitude, it.longitude)
                        FetchAddress(
                            getContext(),
                            it,
                            ::deliverResultToReceiver
                        )
                    }

                }
                .addOnFailureListener { e: Exception ->
                    Logger.log(" Current Location = [lat : ${e.message}]")
                }
            isSuccess = true
        }
        return isSuccess
    }

    /**
     * Recolors during scrolling rather than on selection, so it fires repeatedly while a page
     * moves and uses ViewPager's position, the leftmost visible page.
     */
    class SliderPageListener(private val activity: DailyIntentActivity) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (position < activity.weathers.size) {
                activity.weathers[position].currently?.icon?.let {
                    if (activity.isFinishingOrDestroyed) return@let

                    val res = WeatherUiUtils.getMainBackground(
                        it, SunMoonUtils.isDaytime(activity.weathers[position])
                    )
                    Glide.with(activity).load(res)
                        .into(activity.findViewById<ImageView>(R.id.imgv_background))

                    // Only the clear-day background gets the green card; every other background
                    // gets the blue outlined gradient.
                    if (res == R.drawable.bg_main_clearday) {
                        activity.cardLayout?.setBackgroundResource(R.drawable.comm_ripple_rect_bg_green)
                    } else {
                        activity.cardLayout?.setBackgroundResource(R.drawable.comm_ripple_rect_bg_blue_outlined_gradient_grey)
                    }
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    // ── Data loading ──

    private fun refreshAndInit(handler: Handler) {
        // The lists are complete before initView is posted, so the adapter sees the new data.
        loadWeatherList()
        handler.post { initView() }
    }

    /**
     * Each call uses its own executor, which shuts down after its single task.
     */
    open fun loadInBackground() {
        val bg = Executors.newSingleThreadExecutor()
        val ui = Handler(Looper.getMainLooper())
        bg.execute {
            refreshAndInit(ui)
        }
        bg.shutdown()
    }

    open fun loadWeatherList() {
        val addresses = mutableListOf<AddressEntity>()
        val weathers = mutableListOf<WeatherEntity>()
        val addressList = LocationStore.loadAddressList(getContext())

        // The checks run in order, so a type containing both 1012 and 1013 maps to the afternoon
        // list.
        val listKey = when {
            notificationType.contains("1012") -> "WEATHER_LIST_DAILY_AFTERNOON"
            notificationType.contains("1013") -> "WEATHER_LIST_DAILY_NIGHT"
            else -> "WEATHER_LIST_DAILY_MORNING"
        }
        // Each slot entry is matched against the saved list by address text, or by both being the
        // current address. The saved entity from the first match is kept, so a duplicate slot
        // entry adds it twice.
        for (item in LocationStore.getAddressesByKey(getContext(), listKey)) {
            for (id in addressList.indices) {
                if (item.formatted_address == addressList[id].formatted_address
                    || (item.isCurrentAddress && addressList[id].isCurrentAddress)
                ) {
                    addressList[id]?.let { addresses.add(it) }
                    break
                }
            }
        }
        // With no matches, the first saved address is shown alone; an empty saved list leaves both
        // lists empty.
        if (addresses.isEmpty()) {
            addressList.firstOrNull()?.let { addresses.add(it) }
        }
        for (entity in addresses) {
            // Addresses without a location or without cached weather are skipped, so weathers can
            // be shorter than addresses.
            entity.geometry?.location ?: continue
            val key = if (entity.isCurrentAddress) {
                "keyWeatherCurrentAddress"
            } else {
                entity.lat.toString() + "," + entity.lng
            }

            val weather = WeatherUtils.getWeatherData(getContext(), key) ?: continue
            weather.apply {
                addressFormatted = entity.formatted_address
            }
            weathers.add(weather)
        }
        // Assigned only at the end, so readers never see a half-built list.
        this.addresses = addresses
        this.weathers = weathers
    }

    // ── View setup ──

    protected open fun initView() {
        if (isFinishingOrDestroyed) return
        // Without the pager view, autoScrollPager stays null and no listener or background is set.
        val pager = findViewById<AutoScrollViewPager>(R.id.slider_view) ?: return
        autoScrollPager = pager
        pager.setAdapter(
            DailyHalfScreenPagerAdapter(
                getContext(),
                weathers,
                !notificationType.contains("1013"),
                ::showAppOnClick,
                "DailyIntentActivity"
            )
        )

        val indicator = findViewById<TabLayout?>(R.id.slider_indicator_layout)

        // The page indicator shows only when there is more than one page.
        if (weathers.size > 1) {
            indicator?.setupWithViewPager(pager, true)
        } else {
            indicator?.visibility = View.GONE
        }

        // Right-to-left locales scroll the other way and mirror the indicator to match.
        if (AppUtils.isDefaultLocaleRtl) {
            pager.direction = AutoScrollViewPager.Direction.LEFT
            indicator?.setScaleX(-1f)
        } else {
            pager.direction = AutoScrollViewPager.Direction.RIGHT
        }

        pager.isCycle = true
        pager.setBorderAnimation(true)
        pager.prepareAutoScroll()
        pager.startAutoScroll()

        pager.setInterval(8000)
        pager.offscreenPageLimit = 1
        pager.addOnPageChangeListener(SliderPageListener(this))

        // Sets the first page's background the same way the listener does, since no scroll has
        // happened yet.
        try {
            if (weathers.size > 0) {
                weathers[0].currently?.icon?.let {
                    val res = WeatherUiUtils.getMainBackground(
                        it, SunMoonUtils.isDaytime(weathers[0])
                    )
                    Glide.with(CommApplication.getAppContext()).load(res)
                        .into(findViewById<ImageView>(R.id.imgv_background))

                    if (res == R.drawable.bg_main_clearday) {
                        cardLayout?.setBackgroundResource(R.drawable.comm_ripple_rect_bg_green)
                    } else {
                        cardLayout?.setBackgroundResource(R.drawable.comm_ripple_rect_bg_blue_outlined_gradient_grey)
                    }

                }
            }
            // With no cached weather at all, the activity closes itself after the empty adapter is
            // set.
            if (weathers.size == 0) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A subclass captures the generic type so Gson can deserialize into LocationNetwork.
     */
    class LocationNetworkTypeToken : TypeToken<LocationNetwork>()

    /**
     * Returns null on malformed input. The !! in onSuccess then throws, and its empty catch
     * absorbs the exception, so nothing is saved.
     */
    fun parseLocationResponse(str: String?): LocationNetwork? {
        var locationNetwork: LocationNetwork? = null
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(str, JsonObject::class.java)
            locationNetwork = gson.fromJson(jsonObject, LocationNetworkTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return locationNetwork
    }

    /**
     * The address of the visible page is passed on; with three pages and currentItem 2, the
     * address of weathers[2] is sent. A null pager falls back to page 0, and animations are
     * suppressed both on open and on finish.
     */
    fun showAppOnClick(view: View?) {
        if(isPreview){
            return
        }
        AnalyticsHelper.getInstance().logOpenAppFrom(dialogKey)
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        if (weathers.size > 0) {
            val pos = autoScrollPager?.currentItem ?: 0
            intent.putExtra("KEY_ADDRESS_FORMATTED", weathers[pos].addressFormatted ?: "")
        }
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    companion object
}
