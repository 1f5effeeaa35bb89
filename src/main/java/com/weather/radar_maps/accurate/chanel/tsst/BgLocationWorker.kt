/*
 * A WorkManager coroutine worker that, when coarse location permission is granted, asks the fused
 * location provider for one balanced-power fix and turns it into a saved, GPS-detected address.
 * doWork suspends until the success listener, the failure listener or the FetchAddress callback
 * resumes it. FetchAddress passes its result to deliverResultToReceiver, which saves an
 * AddressEntity through LocationStore. It then updates the foreground activity and enqueues widget
 * work when the ongoing-notification preference is set. The worker reports failure only when
 * permission is missing.
 */
package com.weather.radar_maps.accurate.chanel.tsst

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.Logger

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.weather.radar_maps.accurate.chanel.service.FetchAddress
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter

import config.PrefsStore
import androidx.core.content.ContextCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BgLocationWorker(context: Context, param: WorkerParameters) :
    CoroutineWorker(context, param) {

    /**
     * Kept so that the FetchAddress call and the widget enqueue use the context the worker was
     * built with.
     */
    private val appContext = context
    private val locationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Lint is silenced because the coarse-location check below runs before the fused client is
     * queried.
     */
    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result {
        Logger.log("BgLocationWorker doWork")
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without coarse permission no location request is made and the work is marked as
            // failed.
            return Result.failure()
        } else {
            Logger.log("BgLocationWorker doWork 2")
            // The request is asynchronous. doWork waits until these listeners finish, and the
            // result only shows that the request was issued.
            suspendCancellableCoroutine<Unit> { cont ->
            locationClient.getCurrentLocation(
                Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                CancellationTokenSource().token,
            ).addOnSuccessListener { location: Location? ->
                Logger.log("BgLocationWorker doWork 3 $location")
                if (location != null) {
                    Logger.log("BackgroundLocationWork Current Location = [lat : ${location.latitude}, lng : ${location.longitude}]")
                    // FetchAddress turns the fix into address text and calls back with a result
                    // code. On this path the wait ends only after that callback has run.
                    FetchAddress(
                        getAppContext(),
                        location
                    ) { resultCode: Int, locationFetched: Location, resolvedAddress: String ->
                        deliverResultToReceiver(
                            resultCode,
                            locationFetched,
                            resolvedAddress
                        )
                        // Resumes only while the continuation is still active, so a callback that
                        // arrives after the worker was cancelled is ignored.
                        if (cont.isActive) cont.resume(Unit)
                    }
                } else {
                    // When no fix is available, the wait ends at once and nothing is saved.
                    cont.resume(Unit)
                }
            }.addOnFailureListener { ex: Exception ->
                Logger.log("BackgroundLocationWork Current Location = [lat : ${ex.message}]")
                cont.resume(Unit)
            }
            }
            // Reached after the listeners finish. A failed or empty lookup is still reported as
            // success.
            Logger.log(" BgLocationWorker doWork 4")
            return Result.success()
        }

    }

    /**
     * Stores the address only when resultCode is 0 and the text is non-empty. Any other outcome is
     * dropped without logging.
     */
    private fun deliverResultToReceiver(resultCode: Int, location: Location, address: String) {
        if (resultCode == 0 && address.isNotEmpty()) {
            val addressEntity = AddressEntity()
            addressEntity.formatted_address = TextFormatter.removePlusCode(address)
            addressEntity.geometry = Geometry(
                com.weather.radar_maps.accurate.chanel.shared.models.location.Location(
                    location.latitude,
                    location.longitude
                )
            )
            // The entity is marked as GPS-detected and stamped with the current time before it is
            // saved.
            addressEntity.isDetectByGps = true
            addressEntity.updatedTime = System.currentTimeMillis()
            LocationStore.saveObjectAddress(addressEntity)
            LocationStore.state = 1
            // The activity is updated only when the app is in the foreground and its weak
            // reference still holds an instance.
            if (CommApplication.isAppInForeground()) {
                MainActivity.activityRef.get()?.onUpdateDetectLocation()
            }
            refreshNotificationIfOngoing()
            // Records when the last successful GPS lookup finished.
            PrefsStore.putLong("LAST_RECORDED_GPS_CALL", System.currentTimeMillis())
            Logger.log("${addressEntity.formatted_address}")
        }
    }

    /**
     * Enqueues one-time widget work only when the ongoing-notification preference is true.
     */
    fun refreshNotificationIfOngoing() {
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            Logger.log("checkAndRefreshViews")
            NotificationCenter.enqueueWidgetOneTimeWork(appContext)
        }
    }

    fun getAppContext(): Context {
        return appContext
    }

    companion object
}
