/*
 * Resolves a background GPS fix into the app's main address. startBackgroundLocationFetch checks a
 * feature flag, LocationStore.isSyncing, background permission and an AppConfig.timeoutMs
 * throttle, then asks the fused location provider for a current fix. Each fix is written to
 * preferences as a pending "lat;.;lng;.;time" string and handed to FetchAddress with
 * deliverResultToReceiver as the callback. A lookup that returns text clears that string, so
 * coordinates left by a failed lookup are retried on the next start. A changed address is saved as
 * the GPS-detected main address, and the main screen and ongoing notification are told.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.PermissionUtils
import android.content.Context
import android.location.Location
import app.ads4.AppConfig
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import com.weather.radar_maps.accurate.chanel.service.FetchAddress
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import config.PrefsStore

class BackgroundGPSHandler(val context: Context) {
    companion object {
        /**
         * Returns (lat, lng, save time in ms), or null for the empty value that clearLatLngPref
         * leaves; unparseable parts become 0, e.g. "1.5;.;abc;.;42" gives (1.5, 0.0, 42).
         */
        fun getLatLngFromPref(): Triple<Double, Double, Long>? {
            val latLngPref =
                PrefsStore.getString(
                    "KEY_PREF_BACKGROUND_GPS"
                )
            Logger.log(" getLatLngFromPref = $latLngPref")
            if (latLngPref.isEmpty()) {
                return null
            } else {
                val latLngPrefSplits = latLngPref.split(";.;")
                val lat = latLngPrefSplits[0].toDoubleOrNull() ?: 0.0
                val lng = latLngPrefSplits[1].toDoubleOrNull() ?: 0.0
                val time = latLngPrefSplits[2].toLongOrNull() ?: 0L
                return Triple(lat, lng, time)
            }
        }

        /**
         * The current time is stored as the third part so startBackgroundLocationFetch can tell
         * how old the pending coordinates are.
         */
        fun saveLatLngToPref(lat: Double, lng: Double) {
            PrefsStore.putString(
                "KEY_PREF_BACKGROUND_GPS",
                "${lat};.;${lng};.;${System.currentTimeMillis()}"
            )
        }

        fun clearLatLngPref() {
            PrefsStore.putString(
                "KEY_PREF_BACKGROUND_GPS",
                ""
            )
        }
    }

    /**
     * Only result code 0 with non-empty text is used; anything else is dropped and the pending
     * coordinates stay for a retry.
     */
    private fun deliverResultToReceiver(resultCode: Int, location: Location, resultData: String) {
        if (resultCode == 0) {
            if (resultData.isNotEmpty()) {

                val currentMain = LocationStore.getObjectAddress()
                var formattedAddresses = TextFormatter.removePlusCode(resultData)
                // The call time is recorded and the pending coordinates are cleared before the
                // duplicate check, so an unchanged address still counts as a finished lookup and
                // restarts the throttle.
                PrefsStore.putLong(
                    "LAST_RECORDED_GPS_CALL",
                    System.currentTimeMillis()
                )
                clearLatLngPref()
                Logger.log("deliverResultToReceiver = $formattedAddresses")
                if (formattedAddresses == currentMain?.formatted_address) {
                    return
                }

                val addressMain = AddressEntity()
                addressMain.formatted_address = formattedAddresses
                addressMain.geometry = Geometry(
                    com.weather.radar_maps.accurate.chanel.shared.models.location.Location(
                        location.latitude, location.longitude
                    )
                )
                addressMain.isDetectByGps = true
                addressMain.updatedTime = System.currentTimeMillis()
                LocationStore.saveObjectAddress(addressMain)
                LocationStore.state = 1
                PrefsStore.putLong(
                    "LAST_ONGOING_NOTI_RECORDED",
                    0L
                )

                // The main screen is only told about the new location while the app is in the
                // foreground.
                if (CommApplication.isAppInForeground()) {
                    MainActivity.activityRef.get()?.onUpdateDetectLocation()
                }
                if(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")){
                    NotificationCenter.enqueueWidgetOneTimeWork(context)
                }
            }
        }
    }

    fun startBackgroundLocationFetch() {
        if (!FeatureFlags.isEnabled("IS_ENABLE_BG_GPS")) {
            Logger.log("startBackgroundLocationFetch = isEnableBgGps = false")
            return
        }
        if (!LocationStore.isSyncing()) {
            Logger.log("startBackgroundLocationFetch = isGpsBackgroundNecessary = false")
            return
        }
        // Pending coordinates mean an earlier fix has no resolved address yet, so the lookup is
        // retried whatever their age; a new fix is skipped while they are younger than
        // AppConfig.timeoutMs.
        val savedGps = getLatLngFromPref()
        if (savedGps != null) {
            Logger.log("startBackgroundLocationFetch = [lat = ${savedGps.first}, lng = ${savedGps.second}]")
            val location = Location("").apply {
                latitude = savedGps.first
                longitude = savedGps.second
            }
            FetchAddress(context, location, this::deliverResultToReceiver)
            if ((System.currentTimeMillis() - savedGps.third) < AppConfig.timeoutMs) {
                Logger.log(" startBackgroundLocationFetch = time < 35 minutes")
                return
            }
        }
        if (PermissionUtils.canLocateInBackground(context)) {
            // A new fix is requested only once LAST_RECORDED_GPS_CALL is at least
            // AppConfig.timeoutMs old.
            if (System.currentTimeMillis() - PrefsStore.getLong(
                    "LAST_RECORDED_GPS_CALL"
                ) < AppConfig.timeoutMs
            ) {
                return
            }
            val priority: Int = 102
            val locationRequest = LocationServices.getFusedLocationProviderClient(context)
            val currentLocationTask = locationRequest.getCurrentLocation(
                priority,
                CancellationTokenSource().token
            )
            // A null location is ignored and failures are only logged; neither updates
            // LAST_RECORDED_GPS_CALL, so the next start may try again.
            currentLocationTask.addOnSuccessListener(
                object : OnSuccessListener<Location?> {
                    override fun onSuccess(location: Location?) {
                        location ?: return
                        Logger.log(" Current Location = [lat = ${location.latitude}, lng = ${location.longitude}]")

                        PrefsStore.putLong(
                            "LAST_RECORDED_GPS_CALL",
                            System.currentTimeMillis()
                        )

                        // Saving before the lookup leaves the coordinates pending if FetchAddress
                        // yields nothing usable.
                        saveLatLngToPref(location.latitude, location.longitude)
                        FetchAddress(context, location, this@BackgroundGPSHandler::deliverResultToReceiver)
                    }
                }
            )?.addOnFailureListener { exception: Exception ->
                Logger.log(" Current Location = [lat : ${exception.message}]")
            }
        }
    }
}
