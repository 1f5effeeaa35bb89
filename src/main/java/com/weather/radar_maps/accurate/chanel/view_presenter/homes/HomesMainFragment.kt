package com.weather.radar_maps.accurate.chanel.view_presenter.homes

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ads4.AppConfig
import app.base.PagerFragment
import app.binding.HomesBinding
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.service.LocationService
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.LocationNetwork
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.PrefsStore
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import weather.request.LocationFinder
import weather.request.WeatherCallback
import weather.request.WeatherRequest

/**
 * The home screen: one HomesSubFragment page per place of LocationStore.loadAddressList (the
 * current location among them when it is listed) and the manage-location page last, the page
 * indicator above the pages and the navigation drawer. Other screens reach the live instance and
 * the sub page shown last through the companion references.
 */
class HomesMainFragment : PagerFragment<HomesBinding>(HomesBinding::inflate), WeatherCallback {

    companion object {
        /** The home screen while it exists, else an empty reference. */
        var homesMainFragmentRef = WeakReference<HomesMainFragment>(null)
            private set

        /** The sub page that resumed last; HomesSubFragment.onResume sets it. */
        var homesSubFragmentRef: WeakReference<HomesSubFragment>? = null

        /** Request code of the notification permission asked for by the drawer's ongoing switch. */
        const val NOTIFICATION_REQUEST_CODE = 52521

        /** Changes made on the manage-location page reach the pages this long after the last one. */
        private const val SEARCH_REFRESH_DELAY_MS = 1500L

        /** Parses and stores current-weather responses off the main thread, one at a time. */
        private val weatherExecutor = Executors.newSingleThreadExecutor()

        /**
         * Shows page [index] of the live home screen. The index is clamped to the pages present,
         * so Int.MAX_VALUE shows the manage-location page and a negative one the first page.
         */
        fun selectPage(index: Int) {
            homesMainFragmentRef.get()?.showPage(index)
        }

        /**
         * Stamps the resume time: sub pages last updated before it reload, and the pages are
         * rebuilt once the home screen is on top again.
         */
        fun touchLastResume() {
            homesMainFragmentRef.get()?.resumeStamp = System.currentTimeMillis()
        }

        /** Rebuilds the pages, after a setting that changes what the tiles show. */
        fun requestRefresh() {
            homesMainFragmentRef.get()?.refreshAddresses()
        }

        /** The page [index] clamped to 0..count-1, or -1 when there is no page. */
        private fun clampPage(index: Int, count: Int): Int = if (count <= 0) -1 else index.coerceIn(0, count - 1)
    }

    /** The pages in order; the last one is LocationStore.manage. The indicator shows this list. */
    private val addresses = ArrayList<AddressEntity>()
    private var pagerAdapter: HomesPagerAdapter? = null
    private var indicatorAdapter: AdapterPagerWeatherIndicator? = null
    private var drawerManager: HomesNavigationDrawerManager? = null
    private val handler = Handler(Looper.getMainLooper())
    private var resumeStamp = System.currentTimeMillis()
    private var pagesBuiltTime = 0L
    private var lastStopTime = 0L
    private var pendingRefresh = false
    private var locationFinder: LocationFinder? = null

    /** The pages are rebuilt, the manage-location page too: its new instance shows the changed list (locationChanged). */
    private val refreshRunnable = Runnable { refreshAddresses() }

    val currentPageIndex: Int
        get() = bindingOrNull?.homePager?.currentItem ?: 0

    /** The place of the page shown; on the manage-location page, that of the sub page shown last. */
    val currentAddress: AddressEntity?
        get() = addresses.getOrNull(currentPageIndex)?.takeIf { !isOnManagePage() }
            ?: homesSubFragmentRef?.get()?.address

    val currentWeather: WeatherEntity?
        get() = homesSubFragmentRef?.get()?.weatherEntity

    val currentAqiData: AqiData?
        get() = homesSubFragmentRef?.get()?.aqiData

    fun getLastResumeTime(): Long = resumeStamp

    /** The weather the widgets are built from: that of the page shown. */
    fun getWidgetSource(): WeatherEntity =
        checkNotNull(currentWeather) { "No weather has been loaded on the home screen yet" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Home is the bottom screen, so its outer pager must not swipe it away.
        pager.pagingEnabled = false
        homesMainFragmentRef = WeakReference(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        addresses.clear()
        addresses.addAll(pageList())
        pagerAdapter = HomesPagerAdapter(childFragmentManager, ArrayList(addresses))
        pagesBuiltTime = System.currentTimeMillis()
        binding.viewpagerParent.visibility = View.GONE
        binding.homePager.visibility = View.VISIBLE
        binding.homePager.adapter = pagerAdapter
        binding.homePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePageIndicator()
                if (pendingRefresh && !isOnManagePage()) handler.post { refreshAddresses() }
            }
        })

        indicatorAdapter = AdapterPagerWeatherIndicator(R.layout.homes_page_indicator_itm, addresses, context, "HomesMainScreen")
        binding.rvPageIndicator.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPageIndicator.adapter = indicatorAdapter

        drawerManager = HomesNavigationDrawerManager(context, binding)
        binding.commAppBar.appbarButtonStart.setImageDrawable(DrawerArrowDrawable(context).apply { color = Color.WHITE })
        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("HomesMainScreen", "DrawerButton") {
            binding.drawerLayout.openDrawer(binding.navigationDrawer)
        }
        refreshRateBannerState()
        updatePageIndicator()
        // Offline, the network page covers home until the network is back; it then calls checkLocationSettings.
        if (!AppUtils.isNetworkAvailable(context)) FragmentNavigator.openNetworkUnavailable(true)
    }

    override fun onResume() {
        super.onResume()
        homesMainFragmentRef = WeakReference(this)
        refreshDrawerState()
    }

    override fun onVisible() {
        super.onVisible()
        refreshDrawerState()
        // A setting changed on a screen opened from here (touchLastResume) reaches the pages now.
        if (resumeStamp > pagesBuiltTime) refreshAddresses()
    }

    override fun onStop() {
        super.onStop()
        lastStopTime = System.currentTimeMillis()
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        drawerManager?.onDestroy()
        drawerManager = null
        pagerAdapter = null
        indicatorAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (homesMainFragmentRef.get() === this) homesMainFragmentRef = WeakReference(null)
    }

    /** The saved places (with the current location when listed) and the manage-location entry last. */
    private fun pageList(): List<AddressEntity> {
        val list = ArrayList(LocationStore.loadAddressList(requireContext()))
        LocationStore.manage?.let { list.add(it) }
        return list
    }

    /** The manage-location page is always the last one. */
    private fun isOnManagePage(): Boolean = addresses.isNotEmpty() && currentPageIndex == addresses.size - 1

    private fun showPage(index: Int) {
        if (isUnsafeToUpdate()) return
        if (pendingRefresh) refreshAddresses()
        val page = clampPage(index, pagerAdapter?.count ?: 0)
        if (page >= 0) binding.homePager.currentItem = page
    }

    /** Marks the page shown in the indicator, scrolls it into view and titles the app bar with it. */
    fun updatePageIndicator() {
        val b = bindingOrNull ?: return
        val adapter = indicatorAdapter ?: return
        val shown = addresses.getOrNull(b.homePager.currentItem)
        adapter.selectedEntity = shown
        adapter.notifyDataSetChanged()
        if (shown != null) b.rvPageIndicator.scrollToPosition(b.homePager.currentItem)
        b.commAppBar.appbarTextTitle.text =
            if (shown?.isCurrentAddress == true && shown.formatted_address.isNullOrEmpty()) getString(R.string.txt_current_location)
            else shown?.formatted_address
    }

    /** Rereads the places and rebuilds every page, staying on the place shown. */
    fun refreshAddresses() {
        handler.removeCallbacks(refreshRunnable)
        pendingRefresh = false
        if (isUnsafeToUpdate()) return
        val shown = addresses.getOrNull(currentPageIndex)
        val wasOnManagePage = isOnManagePage()
        addresses.clear()
        addresses.addAll(pageList())
        pagerAdapter?.updateEntities(ArrayList(addresses))
        pagerAdapter?.notifyDataSetChanged()
        pagesBuiltTime = System.currentTimeMillis()
        val index = if (wasOnManagePage) addresses.size - 1
        else addresses.indexOfFirst { it.formatted_address == shown?.formatted_address && it.isCurrentAddress == shown?.isCurrentAddress }
        val page = clampPage(index, addresses.size)
        if (page >= 0) binding.homePager.currentItem = page
        updatePageIndicator()
    }

    /** Refreshes the pages a moment after the last change made on the manage-location page. */
    fun scheduleSearchTimeoutRefresh() {
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, SEARCH_REFRESH_DELAY_MS)
    }

    /** Closes the drawer, or goes back to the first page; false when there is nothing to do. */
    fun handleBackPressed(): Boolean {
        val b = bindingOrNull ?: return false
        if (b.drawerLayout.isDrawerOpen(b.navigationDrawer)) {
            b.drawerLayout.closeDrawer(b.navigationDrawer)
            return true
        }
        if (b.homePager.currentItem != 0) {
            b.homePager.currentItem = 0
            return true
        }
        return false
    }

    /** True when the screen has been in the background longer than the app's timeout. */
    fun needsReload(): Boolean =
        lastStopTime != 0L && System.currentTimeMillis() - lastStopTime > AppConfig.timeoutMs

    /** Shows the drawer's rate row while IS_SHOW_RATE_SETTING is set. */
    fun refreshRateBannerState() {
        val b = bindingOrNull ?: return
        b.llytNavigationDrawer.rateMe.visibility =
            if (PrefsStore.getBoolean("IS_SHOW_RATE_SETTING")) View.VISIBLE else View.GONE
    }

    private fun refreshDrawerState() {
        val b = bindingOrNull ?: return
        refreshRateBannerState()
        b.llytNavigationDrawer.switchSetting.setCheckedImmediately(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING"))
    }

    /** Turns the ongoing notification on or off, with the drawer switch and the workers. */
    fun toggleOngoingNotification() {
        val enable = !PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", enable)
        LocationStore.clearState()
        bindingOrNull?.llytNavigationDrawer?.switchSetting?.setChecked(enable)
        if (enable) {
            NotificationCenter.scheduleWidgetWorkers(context)
        } else {
            NotificationCenter.cancelNotification(context)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onNotificationPermissionResult(requestCode)
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        super.onPermissionsResult(requestCode, permissions)
        onNotificationPermissionResult(requestCode)
    }

    /** The ongoing notification is switched on once notifications may be posted. */
    private fun onNotificationPermissionResult(requestCode: Int) {
        if (requestCode != NOTIFICATION_REQUEST_CODE) return
        if (PermissionUtils.canPostNotifications(context) && !PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            toggleOngoingNotification()
        }
    }

    /**
     * Once the network is back: with location permission the current location is detected by GPS,
     * or the GPS dialog shows when GPS is off; without permission the place is found from the IP.
     */
    fun checkLocationSettings() {
        if (isUnsafeToUpdate()) return
        if (addresses.none { it.isCurrentAddress }) return
        val context = requireContext()
        if (PermissionUtils.hasCoarseLocation(context)) {
            if (AppUtils.isGpsEnabled(context)) {
                LocationService.enqueueWork(context, Intent(context, LocationService::class.java))
            } else {
                showGpsDisabledDialog()
            }
        } else {
            startLocationDetection(false)
        }
    }

    /** Asks the user to turn on location, opening the system's location settings. */
    fun showGpsDisabledDialog() {
        if (isUnsafeToUpdate()) return
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_gps_not_enabled)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.findViewById<TextView>(R.id.bttn_setting).setThrottledClickLogListener("HomesMainScreen", "GPSSettingsNotEnabledDialog", "OpenSettingsButton") {
            dialog.dismiss()
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        dialog.findViewById<TextView>(R.id.bttn_cancel).setThrottledClickLogListener("HomesMainScreen", "GPSSettingsNotEnabledDialog", "CancelButton") {
            dialog.dismiss()
        }
        dialog.show()
    }

    /** Finds the current location from the device's IP; the result arrives in onSuccess. */
    fun startLocationDetection(showLoading: Boolean) {
        if (isUnsafeToUpdate() || !AppUtils.isNetworkAvailable(context)) return
        val finder = locationFinder ?: LocationFinder(this).also { locationFinder = it }
        if (finder.locating) return
        if (showLoading) (activity as? BaseActivity)?.showLoading(getString(R.string.alert_detecting_data))
        finder.detectLocationByIp(context)
    }

    /** A new current location was stored: the pages and the indicator follow it. */
    fun onUpdateDetectLocation() {
        if (isUnsafeToUpdate()) return
        (activity as? BaseActivity)?.dismissLoading()
        val fresh = pageList()
        if (fresh.size == addresses.size) {
            fresh.forEachIndexed { i, address -> addresses[i] = address }
            pagerAdapter?.updateEntities(ArrayList(addresses))
            updatePageIndicator()
        } else {
            refreshAddresses()
        }
    }

    /** Fetches the weather of the stored current location; the current-location pages show it. */
    fun requestCurrentWeather() {
        if (isUnsafeToUpdate()) return
        val current = LocationStore.loadAddressList(requireContext()).firstOrNull { it.isCurrentAddress } ?: return
        if (current.geometry?.location == null) return
        WeatherRequest(TaskType.WEATHER_CURRENT_REQUEST, this).requestWeather(current.lat, current.lng)
    }

    override fun onSuccess(taskType: TaskType, result: String, params: String) {
        val context = context ?: return
        if (taskType == TaskType.CURRENT_LOCATION_IP) {
            val network = try {
                Gson().fromJson(result, LocationNetwork::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            val address = LocationStore.currentAddress ?: AddressEntity()
            address.isDetectByGps = false
            address.formatted_address = listOf(network.city, network.country).filter { !it.isNullOrEmpty() }
                .joinToString(", ").ifEmpty { getString(R.string.txt_current_location) }
            address.geometry = Geometry(Location(network.latitude, network.longitude))
            address.updatedTime = System.currentTimeMillis()
            LocationStore.saveObjectAddress(address)
            LocationStore.state = 1
            onUpdateDetectLocation()
            requestCurrentWeather()
        } else if (taskType == TaskType.WEATHER_CURRENT_REQUEST) {
            weatherExecutor.execute {
                val entity = WeatherUtils.parseJsonData(result) ?: return@execute
                val current = LocationStore.currentLocation
                entity.addressFormatted = current?.formatted_address ?: ""
                entity.updatedTime = System.currentTimeMillis()
                WeatherUtils().saveWeatherData(context, "keyWeatherCurrentAddress", entity)
                handler.post {
                    if (isUnsafeToUpdate()) return@post
                    // The pages read the fresh cache; the current-location ones take the new place.
                    childFragmentManager.fragments.filterIsInstance<HomesSubFragment>()
                        .filter { it.address?.isCurrentAddress == true }
                        .forEach { page ->
                            if (current != null) page.address = current
                            page.refreshWeather()
                        }
                }
            }
        }
    }

    override fun onError(taskType: TaskType, error: Int, params: String?) {
        if (isUnsafeToUpdate()) return
        if (taskType == TaskType.CURRENT_LOCATION_IP) (activity as? BaseActivity)?.dismissLoading()
    }
}
