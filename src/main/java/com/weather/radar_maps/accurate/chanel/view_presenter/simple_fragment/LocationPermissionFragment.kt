/*
 * Runs the location-permission page of a pager. It asks for location access, falls back to an
 * IP-based location lookup, and leaves the page for the home screen once an open ad is ready or a
 * wait runs out. Button clicks, permission results and the GPS settings result all lead into
 * onRequestPermissionsResult, which starts LocationService and then either polls with tryForward
 * or calls forwardFragment directly. The IP lookup result is saved to LocationStore on a worker
 * thread, while locationFetched is set on the main thread. A static weak reference exposes the
 * live instance to other code, and only that same instance clears it.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ads2.AdManager
import app.ads4.BannerAds
import ads.AppOpenAdController
import banner.BannerRotation
import app.base.PagerFragment
import app.binding.LocationPermissionBinding
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.service.LocationService
import com.weather.radar_maps.accurate.chanel.shared.models.LocationNetwork
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.PlaceUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.worker.BackgroundGPSHandler
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.FeatureFlags
import config.PrefsStore
import weather.request.LocationFinder
import weather.request.WeatherCallback
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

class LocationPermissionFragment :
    PagerFragment<LocationPermissionBinding>(LocationPermissionBinding::inflate), WeatherCallback {

    /**
     * Set only through setPermissionGranted. When it is true, tryForward can forward early once an
     * ad is ready, and the notification result forwards at once.
     */
    private var permissionGranted: Boolean = false
    /**
     * Set on the main thread once an IP location response containing country_code arrives. The
     * decline button skips the wait when this is true and an open ad is ready.
     */
    private var locationFetched = false

    /**
     * Created only when the network is up and no address is stored yet. This fragment receives its
     * results through WeatherCallback.
     */
    private var locationHelper: LocationFinder? = null


    /**
     * Gives Gson the LocationNetwork type when parseLocationResponse converts the parsed
     * JsonObject.
     */
    class LocationNetworkTypeToken : TypeToken<LocationNetwork>()

    companion object {
        /**
         * Set in onViewCreated and cleared in onDestroy. Because it is weak, it does not keep a
         * destroyed fragment alive.
         */
        private var currentInstance = WeakReference<LocationPermissionFragment>(null)
        fun getInstance(): WeakReference<LocationPermissionFragment> = currentInstance

        /**
         * Runs on the executor started in onSuccess. It reuses the stored address or a new one,
         * marks it as not from GPS, and writes "city, country" plus coordinates; for example, city
         * Lyon and country France give "Lyon, France". When parsing yields null, the first !!
         * throws and the inner catch keeps any existing name or uses txt_current_location. The
         * address is still saved with state 1, but the second !! then throws inside the outer
         * catch, so local cities are not loaded.
         */
        private fun saveLocationFromResponse(
            response: String,
            fragmentNHLocation: LocationPermissionFragment,
        ) {
            try {
                Firebase.crashlytics.log("response $response")
                val locationNetwork: LocationNetwork? =
                    fragmentNHLocation.parseLocationResponse(response)
                val address1 = LocationStore.currentAddress
                val address = address1 ?: AddressEntity()
                address.isDetectByGps = false
                try {
                    address.formatted_address =
                        "${locationNetwork!!.city}, ${locationNetwork.country}"
                    address.geometry = Geometry(Location(locationNetwork.latitude, locationNetwork.longitude))
                } catch (e: Exception) {
                    if (address.formatted_address.isNullOrEmpty()) {
                        address.formatted_address = fragmentNHLocation.getString(R.string.txt_current_location)
                    }
                }

                BackgroundGPSHandler.clearLatLngPref()
                LocationStore.saveObjectAddress(address)
                LocationStore.state = 1
                PlaceUtils.loadLocalCitiesIfKnown(
                    fragmentNHLocation.context,
                    locationNetwork!!.country
                )
            } catch (_: Exception) {
            }
        }

        /**
         * Posted to the main thread by onSuccess. It forwards straight away when Decline was
         * already pressed, because the decline path waits only while no location has been fetched.
         */
        private fun onLocationReceived(fragmentNHLocation: LocationPermissionFragment) {
                fragmentNHLocation.locationFetched = true
                if (PrefsStore.getBoolean("KEY_DECLINE_ACCESS_LOCATION", false)) {
                    fragmentNHLocation.forwardFragment()
                }
        }
    }

    /**
     * Only IP-location responses that contain country_code are used. The save runs on a new
     * single-thread executor, which is shut down after its one task is queued.
     */
    override fun onSuccess(taskType: TaskType, response: String, mUnits: String) {
        if (taskType == TaskType.CURRENT_LOCATION_IP) {
            if (response.contains("country_code")) {
                val fragmentNHLocation = this
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    saveLocationFromResponse(response, fragmentNHLocation)
                }
                executor.shutdown()
                android.os.Handler(Looper.getMainLooper()).post {
                    onLocationReceived(fragmentNHLocation)
                }
            }
        }
    }

    /**
     * Lookup errors are ignored, so the page then relies on the buttons and the tryForward limit.
     */
    override fun onError(taskType: TaskType, errorCode: Int, s: String?) {

    }

    override fun onSaveInstanceState(bundle: Bundle) {}

    /**
     * Leaves this page. It logs the permission and widget analytics and hides the loading dialog.
     * It then pops the unit settings screen inclusively if that fragment still exists, or else
     * scrolls the pager to page one. Finally it starts banner rotation, shows an open ad, opens
     * the home screen and resets the four prompt counters to 1.
     */
    private fun forwardFragment() {
        // Returns early when isUnsafeToUpdate() is true. Delayed callbacks and dialog clicks repeat
        // the same check.
        if (isUnsafeToUpdate()) return

        AnalyticsHelper.getInstance().logNotificationPermission()
        AnalyticsHelper.getInstance().logLocationPermission()
        AnalyticsHelper.getInstance().logFullScreenIntentPermission()
        AnalyticsHelper.getInstance().logWidgetAccept("none")
        NotificationCenter.checkFcmTokenRegistration()

        (activity as BaseActivity).dismissLoading()
        // Failures while popping or scrolling are swallowed, so the banner, ad, home navigation
        // and counters still run.
        try {
            val settingsFragmentRef = UnitSettingsFragment.currentFragment.get()
            if (settingsFragmentRef != null) {
                MainActivity.activityFragmentManager?.popBackStack("UnitSettingsScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                scrollToFirstPage()
            }
        } catch (_: Exception) {}
        // The lambda refreshes the banner through the activity's weak reference, so it does
        // nothing once the activity is gone.
        BannerRotation.start(
            BannerAds.getAdUnitIds(), FeatureFlags.isEnabled("IS_ROTATING_AD_BANNER")
        ) {
            MainActivity.activityRef.get()?.refreshBanner()
        }
        // Uses AdManager's open ad when ready, otherwise AppOpenAdController. Either way
        // SuggestIapDialog follows in the callback, in the activity: this screen is gone by then.
        if (AdManager.isOpenAdReady) {
            AdManager.showAd(
                activity as BaseActivity, null, true, false,
                null
            ) {
                SuggestIapDialog.show(
                    MainActivity.activityRef.get() ?: return@showAd,
                    "LocationPermissionScreen"
                )
            }
        } else {
            AppOpenAdController.showAd(
                activity as BaseActivity
            ) {
                SuggestIapDialog.show(
                    MainActivity.activityRef.get() ?: return@showAd,
                    "LocationPermissionScreen"
                )
            }
        }
        FragmentNavigator.openHomesMain(true)
        PrefsStore.putLong("RATE_ME_COUNTER", 1L)
        PrefsStore.putLong("SUGGEST_IAP_COUNTER_AFTER_SPLASH", 1L)
        PrefsStore.putLong("SUGGEST_WIDGET_COUNTER", 1L)
        PrefsStore.putLong("SUGGEST_PIN_SHORTCUT_COUNTER", 1L)
    }

    /**
     * Polls once per second on the main looper. It forwards when permissionGranted is true and an
     * open ad is ready, or when count reaches 6. Starting from 0, counts 0 to 5 each post one
     * retry, so the wait lasts at most about six seconds.
     */
    private fun tryForward(count: Int) {
        if (isUnsafeToUpdate()) return

        if ((permissionGranted && AdManager.isOpenAdReady) || count == 6) {
            forwardFragment()
        } else {
            val fragmentNHLocation = this // Explicitly capture self
            Handler(Looper.getMainLooper()).postDelayed(
                { fragmentNHLocation.tryForwardNext(count + 1) },
                1000
            )
        }
    }

    /**
     * Called by the delayed lambda, it re-enters tryForward with the next count.
     */
    private fun LocationPermissionFragment.tryForwardNext(i: Int) {
        tryForward(i)
    }

    fun setPermissionGranted(granted: Boolean) {
        permissionGranted = granted
    }

    /**
     * Parses in two steps, first from text to JsonObject and then to LocationNetwork. Malformed
     * JSON or any Gson failure returns null, and saveLocationFromResponse handles that case.
     */
    private fun parseLocationResponse(json: String): LocationNetwork? {
        return try {
            val gson = Gson()
            val rootObject = gson.fromJson(json, JsonObject::class.java)
            val type = LocationNetworkTypeToken().type
            gson.fromJson<LocationNetwork>(rootObject, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Shown when location permission is granted but GPS is off.
     */
    private fun showGpsSettingsDialog() {
        if (isUnsafeToUpdate()) return
        val builder = Dialog(requireContext())
        builder.setContentView(R.layout.dialog_gps_not_enabled)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        builder.window!!.setBackgroundDrawable(ColorDrawable(0))
        val settingButton = builder.findViewById<TextView>(R.id.bttn_setting)
        val cancelButton = builder.findViewById<TextView>(R.id.bttn_cancel)
        settingButton.setThrottledClickLogListener("LocationPermissionScreen", "GPSSettingsNotEnabledDialog", "OpenSettingsButton") {
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            builder.dismiss()
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The result comes back to onActivityResult with 11542, which re-enters
            // onRequestPermissionsResult in the GPS branch.
            startActivityForResult(intent, 11542)
        }
        cancelButton.setThrottledClickLogListener("LocationPermissionScreen", "GPSSettingsNotEnabledDialog", "CancelButton") {
            builder.dismiss()
            // Cancelling skips location detection and leaves the page at once.
            forwardFragment()
        }
        builder.show()
    }

    private val PERMISSION_LOCATION: Int = 1004

    private val PERMISSION_NOTIFICATION: Int = 15034

    /**
     * Must match the literal 11542 passed to startActivityForResult in showGpsSettingsDialog.
     */
    private val REQUEST_CODE_GPS_PERMISSION_DIALOG_RESULT: Int = 11542

    /**
     * Only the notification request is passed on, with empty arrays, because the handler branches
     * on the request code alone.
     */
    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {
        if (requestCode == PERMISSION_NOTIFICATION) {
            onRequestPermissionsResult(requestCode, arrayOf<String>(), intArrayOf())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_GPS_PERMISSION_DIALOG_RESULT) {
            onRequestPermissionsResult(requestCode, arrayOf<String>(), intArrayOf())
        }
    }

    /**
     * Clears the static reference only if it still points here, so a newer instance registered in
     * onViewCreated is not dropped.
     */
    override fun onDestroy() {
        if (currentInstance.get() === this) currentInstance.clear()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // No branch reads permissions or grantResults, so the calls made with empty arrays behave
        // the same as real results.
        when (requestCode) {
            PERMISSION_LOCATION -> {
                // Coarse access is enough here; fine access is not checked.
                if (PermissionUtils.hasCoarseLocation(context)) {
                    PrefsStore.putBoolean("KEY_DECLINE_ACCESS_LOCATION", false)
                    if (AppUtils.isGpsEnabled(context)) {
                        LocationService.enqueueWork(
                            context,
                            Intent(context, LocationService::class.java)
                        )
                        (activity as BaseActivity).showLoading(getString(R.string.alert_detecting_data))
                        tryForward(0)
                    } else {
                        showGpsSettingsDialog()
                    }
                } else {
                    // When permission is refused, the refusal is handed to RequestAccessDialog for
                    // this request code.
                    RequestAccessDialog.create(
                        requireActivity(),
                        this@LocationPermissionFragment,
                        6,
                        PERMISSION_LOCATION,
                        "LocationPermissionScreen"
                    )
                }
            }

            // Reached after the GPS settings screen closes. It starts LocationService only if GPS
            // is now on, but shows loading and polls either way.
            REQUEST_CODE_GPS_PERMISSION_DIALOG_RESULT -> {
                if (AppUtils.isGpsEnabled(context)) {
                    LocationService.enqueueWork(
                        context,
                        Intent(context, LocationService::class.java)
                    )
                }
                (activity as BaseActivity).showLoading(getString(R.string.alert_detecting_data))
                tryForward(0)
            }

            // Reached through onPermissionsResult. It forwards at once when permissionGranted is
            // true, and otherwise waits for an ad through tryForward.
            PERMISSION_NOTIFICATION -> {
                if (permissionGranted) {
                    forwardFragment()
                } else {
                    (activity as BaseActivity).showLoading(getString(R.string.alert_detecting_data))
                    tryForward(0)
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again on every view creation, replacing any earlier instance.
        currentInstance = WeakReference(this)
        super.onViewCreated(view, savedInstanceState)
        binding.bttnAccept.setThrottledClickLogListener("LocationPermissionScreen", "AcceptButton") {
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                ), PERMISSION_LOCATION
            )
        }
        binding.bttnDecline.setThrottledClickLogListener("LocationPermissionScreen", "DeclineButton") {
            PrefsStore.putBoolean("KEY_DECLINE_ACCESS_LOCATION", true)
            // Waits with loading only when online and either no IP location has arrived or no open
            // ad is ready. For example, being online with a fetched location but no ad still
            // waits, while being offline forwards at once.
            if (AppUtils.isNetworkAvailable() && (!locationFetched || !AdManager.isOpenAdReady)) {
                (activity as BaseActivity).showLoading(
                    getString(R.string.alert_detecting_data)
                )
                tryForward(0)
            } else {
                forwardFragment()
            }
        }

        // The IP lookup runs only when online and only when LocationStore has no address. Its
        // result arrives in onSuccess.
        if (AppUtils.isNetworkAvailable()) {
            if (LocationStore.currentAddress == null) {
                locationHelper = LocationFinder(this)
                locationHelper!!.detectLocationByIp(context)
            }
        }
    }

}
