/*
 * Runs as a JobIntentService that gets one location fix and turns it into the app's saved detected
 * address. Each job reconnects a GoogleApiClient; once it is connected, a single fused-location
 * update is requested, and onLocationChanged hands the fix to FetchAddress. A found address is
 * stored through LocationStore, and the main activity, home fragment, ongoing notification and
 * widgets are refreshed. Otherwise a web geocode request is sent, and its JSON reply is handled on
 * a worker thread by handleAddressResponse, which saves and refreshes in the same way. A receiver
 * for location provider changes restarts the flow while the service is alive.
 */
package com.weather.radar_maps.accurate.chanel.service

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.PermissionUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.widget.WidgetUpdater
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.LocationSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.GeoPlace
import com.weather.radar_maps.accurate.chanel.shared.models.address.AddressLocation
import com.weather.radar_maps.accurate.chanel.shared.models.address.Components
import com.weather.radar_maps.accurate.chanel.shared.models.address.CurrentLocation
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.PlaceUtils
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.worker.BackgroundGPSHandler
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.PrefsStore
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import weather.request.RequestBuilder
import weather.request.WeatherCallback
import weather.request.WeatherUrls
import androidx.core.app.JobIntentService

class LocationService : JobIntentService(),
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationSource.OnLocationChangedListener, LocationListener,
    WeatherCallback, Response.ErrorListener, CoroutineScope by MainScope() {
    /**
     * Set only by onLocationChanged; requestLocationIfKnown reuses it when GPS is switched off.
     */
    var lastLocation: Location? = null

    /**
     * True from requestLocation until FetchAddress reports through deliverResultToReceiver; a
     * reconnect in between makes onConnected start the fetch again.
     */
    var locationRequested = false

    /**
     * Stays null when Google Play services is unavailable, and connectLocationClient then does
     * nothing.
     */
    var googleApiClient: GoogleApiClient? = null

    lateinit var context: Context


    companion object LocationServiceCompanion {
        /**
         * JobIntentService expects one job id per service class, so every call uses the same fixed
         * id; any failure, including a null context hitting !!, is printed and swallowed.
         */
        fun enqueueWork(context: Context?, workIntent: Intent) {
            try {
                JobIntentService.enqueueWork(
                    context!!,
                    LocationService::class.java,
                    104654,
                    workIntent
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleAddressResponse(response: String?) {
        // Unparseable JSON or an empty results list is reported to the activity on the main
        // thread, and nothing is saved.
        val currentLocation = parseCurrentLocation(response)
        if (currentLocation == null || currentLocation.results.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post {
                val mainActivity: MainActivity? = MainActivity.activityRef.get()
                mainActivity?.onUpdateDetectLocation()
            }
            return
        }

        try {
            // Only the first result is used; with GPS off it is replaced by the region name, e.g.
            // "Texas, United States" instead of a street address.
            var address: String? = (currentLocation.results!![0] as AddressLocation).formatted_address
            val region: String? =
                buildRegionName(currentLocation.results!![0] as AddressLocation)
            if (!AppUtils.isGpsEnabled(context)) {
                address = region
            }
            // A null region with GPS off leaves this null, and it is stored that way.
            val fullAddress: String?
            if (address != null) {
                fullAddress = TextFormatter.removePlusCode(address)
            } else {
                fullAddress = null
            }
            val addressEntity = AddressEntity()
            val geometry = Geometry(
                com.weather.radar_maps.accurate.chanel.shared.models.location.Location(
                    lastLocation!!.latitude,
                    lastLocation!!.longitude
                )
            )
            addressEntity.formatted_address = fullAddress
            addressEntity.geometry = geometry
            addressEntity.isDetectByGps = true
            addressEntity.updatedTime = System.currentTimeMillis()
            LocationStore.saveObjectAddress(addressEntity)
            // Mirrors the success branch of deliverResultToReceiver, except that
            // LAST_RECORDED_GPS_CALL is not written on this path.
            BackgroundGPSHandler.clearLatLngPref()
            LocationStore.state = 1

            // Rounds with the same pattern FetchAddress uses, so both save places under matching
            // coordinate strings, with the region as the short name.
            val df: NumberFormat = DecimalFormat("#.####")
            var save = GeoPlace()
            save.latitude = df.format(lastLocation!!.latitude)
            save.longitude = df.format(lastLocation!!.longitude)
            save.full_address_name = fullAddress
            save.short_address_name = region
            PlaceUtils.savePlace(context, save)


            // This method runs on an executor thread, so the activity, fragment, notification and
            // widget updates are posted back to the main looper.
            Handler(Looper.getMainLooper()).post(Runnable {
                var mainActivity: MainActivity? = MainActivity.activityRef.get()
                if (mainActivity != null){
                    mainActivity.onUpdateDetectLocation()
                }

                val fragment: HomesMainFragment? = HomesMainFragment.homesMainFragmentRef.get() as HomesMainFragment?
                if (fragment != null){
                    fragment.requestCurrentWeather()
                }
                updateOngoingNotification()
                WidgetUpdater.updateWidgets(context)
            })
        } catch (e: Exception) {
        }

    }

    /**
     * Parses the text to a JsonObject first and then to CurrentLocation; malformed input is caught
     * and gives null.
     */
    private fun parseCurrentLocation(response: String?): CurrentLocation? {
        return try {
            val gson = Gson()
            val jsonObject = gson.fromJson(
                response,
                JsonObject::class.java
            )
            val type: Type = object : TypeToken<CurrentLocation?>() {}.type
            gson.fromJson(jsonObject, type)
        } catch (e: java.lang.Exception) {
            null
        }
    }

    private fun requestAddressFromLatLng(latitude: Double, longitude: Double) {
        try {
            // Without a network nothing is sent, no reply follows, and the activity is not
            // notified on this path.
            if (AppUtils.isNetworkAvailable(this)) {
                val buildGeocodeUrl = WeatherUrls.buildGeocodeUrl(latitude, longitude)
                // This service is passed as the callback; replies tagged ADDRESS_DETAILS are
                // handled in onSuccess and onError.
                RequestBuilder().sendRequest(
                    buildGeocodeUrl,
                    "GET_ADDRESS_FROM_LAT_LNG",
                    true,
                    this,
                    TaskType.ADDRESS_DETAILS
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun startAddressFetch() {
        // With no fix there is nothing to geocode, so it returns quietly.
        val currentLocation = lastLocation ?: return
        try {
            // The constructor starts the lookup; the result comes back on the main thread through
            // deliverResultToReceiver.
            FetchAddress(this, currentLocation, ::deliverResultToReceiver)
        } catch (e: Exception) {
            Logger.log("startIntentService ignored $e")
        }
    }

    override fun onError(type: TaskType, errorCode: Int, errorMessage: String?) {
        if (type === TaskType.ADDRESS_DETAILS) {
            val mainActivity: MainActivity? = MainActivity.activityRef.get()
            mainActivity?.onUpdateDetectLocation()
        }
    }



    override fun onSuccess(type: TaskType, response: String, url: String) {
        if (type === TaskType.ADDRESS_DETAILS && !response.isNullOrEmpty()) {
            // Parsing and saving run off the calling thread; shutdown only refuses new tasks, so
            // the queued one still completes before the thread exits.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { handleAddressResponse(response) }
            executor.shutdown()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        val context = context ?: return
        try {
            if (PermissionUtils.hasCoarseLocation(context)) {
                // Requests a single update (setNumUpdates(1)) at priority 100 with a 10 s interval
                // and 1 s fastest interval; without coarse location permission nothing is
                // requested.
                val createWifi: LocationRequest = LocationRequest.create()
                    .setPriority(100).setInterval(10000).setFastestInterval(
                        1000
                    ).setNumUpdates(1)
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient!!,
                    createWifi,
                    this
                )
            }
            // Resumes an address fetch that was still pending when the client reconnected, using
            // lastLocation.
            if (locationRequested) {
                requestLocation()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        // Reconnects at once, and onConnected then requests a new update.
        googleApiClient!!.connect()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        disconnectLocationClient()
        val mainActivity: MainActivity? = MainActivity.activityRef.get()
        mainActivity?.onUpdateDetectLocation()
    }

    override fun onErrorResponse(error: VolleyError?) {
        onAddressRequestFailed()
    }

    fun onAddressRequestFailed() {
        val mainActivity: MainActivity? = MainActivity.activityRef.get()
        mainActivity?.onUpdateDetectLocation()
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        buildGoogleApiClient()
        // Listens for location provider changes while the service exists; onDestroy unregisters
        // it.
        registerReceiver(this.locationReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))
    }

    override fun onDestroy() {
        unregisterReceiver(this.locationReceiver)
        disconnectLocationClient()
        super.onDestroy()
    }

    override fun onHandleWork(intent: Intent) {
        // The intent's contents are ignored; every job just reconnects the client, which leads to
        // onConnected.
        connectLocationClient()
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
        requestLocation()
    }

    @Synchronized
    protected fun buildGoogleApiClient() {
        try {
            val isGooglePlayServicesAvailable: Int =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            // Any other availability result leaves googleApiClient null.
            if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
                googleApiClient =
                    GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).addApi(
                            LocationServices.API
                        ).build()
            }
        } catch (e: java.lang.Exception) {
            val mainActivity2: MainActivity? = MainActivity.activityRef.get()
            if (mainActivity2 != null) {
                mainActivity2.onUpdateDetectLocation()
            }
        }
    }

    private fun updateOngoingNotification() {
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            NotificationCenter.enqueueWidgetOneTimeWork(this)
        }
    }

    private fun connectLocationClient() {
        // Disconnecting first forces a fresh connect, so onConnected runs again and requests a new
        // fix for this job.
        disconnectLocationClient()
        if (googleApiClient == null) {
            buildGoogleApiClient()
        }
        if (googleApiClient != null) {
            googleApiClient!!.connect()
        }
    }

    private fun deliverResultToReceiver(
        resultCode: Int,
        location: Location,
        addressOutput: String
    ) {
        // Clearing the flag here stops onConnected from repeating a lookup that has already
        // reported.
        locationRequested = false
        // Code 0 with text is a geocoder or cached result; code 1 or an empty address falls back
        // to the web geocode request.
        if (resultCode == 0 && addressOutput.isNotEmpty()) {
            val addressEntity = AddressEntity()
            addressEntity.formatted_address = TextFormatter.removePlusCode(addressOutput)
            addressEntity.geometry = Geometry(
                com.weather.radar_maps.accurate.chanel.shared.models.location.Location(
                    location.latitude,
                    location.longitude
                )
            )
            addressEntity.isDetectByGps = true
            addressEntity.updatedTime = System.currentTimeMillis()
            LocationStore.saveObjectAddress(addressEntity)
            BackgroundGPSHandler.clearLatLngPref()
            LocationStore.state = 1
            var mainActivity: MainActivity? = MainActivity.activityRef.get()
            if (mainActivity != null){
                mainActivity.onUpdateDetectLocation()
            }
            val fragment: HomesMainFragment? = HomesMainFragment.homesMainFragmentRef.get() as HomesMainFragment?
            if (fragment != null){
                fragment.requestCurrentWeather()
            }
            updateOngoingNotification()
            WidgetUpdater.updateWidgets(context)
            PrefsStore.putLong("LAST_RECORDED_GPS_CALL", System.currentTimeMillis())
        } else {
            requestAddressFromLatLng(location.latitude, location.longitude)
        }
    }

    private fun disconnectLocationClient() {
        if (googleApiClient != null && googleApiClient!!.isConnected) {
            googleApiClient!!.disconnect()
        }
    }

    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With GPS on, a fresh fix is requested; with it off, the last known fix, if any, is
            // geocoded again.
            if (isGpsEnabled()) {
                connectLocationClient()
            } else {
                requestLocationIfKnown()
            }
        }
    }

    private fun requestLocation() {
        locationRequested = true
        startAddressFetch()
    }

    private fun requestLocationIfKnown() {
        if (lastLocation != null) {
            requestLocation()
        }
    }

    /**
     * Builds "state, country" from components typed administrative_area_level_1 and country, in
     * list order; e.g. "Austin", "Texas" (administrative_area_level_1) and "United States"
     * (country) give "Texas, United States". Null input gives "", and an exception such as a null
     * component list falls back to the formatted address.
     */
    fun buildRegionName(addressLocation: AddressLocation?): String? {
        if (addressLocation == null) {
            return ""
        }
        var regionName: String?
        try {
            val regionBuilder = StringBuilder()
            val addressComponents: ArrayList<Components> = addressLocation.address_components!!
            var i = 0
            val size = addressComponents.size
            while (i < size) {
                if (addressComponents[i].types!!.contains("administrative_area_level_1")) {
                    regionBuilder.append(addressComponents[i].long_name)
                }
                if (addressComponents[i].types!!.contains("country")) {
                    if (regionBuilder.isNotEmpty()) regionBuilder.append(", ")
                    regionBuilder.append(addressComponents[i].long_name)
                }
                i++
            }
            val charSequence = regionBuilder.toString()
            var length = charSequence.length - 1
            var startIndex = 0
            var startMatch = false
            // Trims characters up to and including space from both ends: "  Ohio, US " ends with
            // startIndex 2 and length 9, giving "Ohio, US"; an empty builder gives length -1,
            // skips the loop and returns "".
            while (startIndex <= length) {
                var skip =
                    charSequence[if (!startMatch) startIndex else length].compareTo(' ') <= 0
                if (!startMatch) {
                    if (!skip) {
                        startMatch = true
                    } else {
                        startIndex++
                    }
                } else if (!skip) {
                    break
                } else {
                    length--
                }
            }
            regionName = charSequence.subSequence(startIndex, length + 1).toString()
        } catch (e: Exception) {
            Logger.logException(e)
            regionName = addressLocation.formatted_address
        }
        return regionName
    }

    /**
     * Asks the "location" system service whether the "gps" provider is enabled; any exception
     * counts as disabled.
     */
    private fun isGpsEnabled(): Boolean {
        return try {
            (context.getSystemService("location") as LocationManager).isProviderEnabled("gps")
        } catch (unused: java.lang.Exception) {
            false
        }
    }

}
