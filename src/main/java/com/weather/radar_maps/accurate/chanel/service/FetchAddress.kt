/*
 * Turns one Location into a readable address and passes it to a callback as (code, location,
 * text), where code 0 means an address was found and 1 means none was. Construction starts a
 * background thread that queries the platform Geocoder, retrying on empty or failed lookups. The
 * outcome is posted as a Message to a ResultHandler on the main looper, so the callback runs on
 * the main thread. That handler calls onHandleAddress, which either delivers and caches the fresh
 * names or falls back to a place cached under the same rounded coordinates.
 */
package com.weather.radar_maps.accurate.chanel.service

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.weather.radar_maps.accurate.chanel.shared.models.GeoPlace
import com.weather.radar_maps.accurate.chanel.utils.PlaceUtils
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class FetchAddress(
    private val context: Context,
    private val location: Location,
    private val callback: (Int, Location, String) -> Unit,
) {
    init {
        // Work starts as a side effect of construction, so creating the object is the whole API.
        startGeocoding(location, context, ResultHandler(::onHandleAddress))
    }

    private fun resolveAddress(location: Location) {
        // DecimalFormat("#.####") rounds to at most four decimals with the default locale's
        // symbols, e.g. 40.712776 becomes "40.7128"; deliverAddress saves with the same pattern,
        // so both use matching strings.
        val df: NumberFormat = DecimalFormat("#.####")
        val savedPlace = PlaceUtils.getGeoPlace(
            context,
            df.format(location.latitude), df.format(
                location.longitude
            )
        )

            if (savedPlace!=null) {
                // With GPS off a cached short name is preferred; otherwise the full name is sent,
                // or "" if none was cached, still with code 0.
                if(!AppUtils.isGpsEnabled(context) && !savedPlace.short_address_name.isNullOrEmpty()){
                    callback(0, location, savedPlace.short_address_name!!)
                }else{
                    callback(0, location, savedPlace.full_address_name ?: "")
                }

            } else {
                callback(1, location, "No address found")
            }

    }

    private fun deliverAddress(fullName: String, shortName: String) {
        // Set before each callback call, so an exception thrown by the callback or by the save
        // below does not cause a second delivery from the cache.
        var delivered = false
        try {
            val df: NumberFormat = DecimalFormat("#.####")
            // GPS off sends the short name, which is empty when the geocoder returned two or fewer
            // address lines.
            if(!AppUtils.isGpsEnabled(context)){
                delivered = true
                callback(0, location, shortName)
            }else{
                delivered = true
                callback(0, location, fullName)
            }

            // Caches both names under the rounded coordinates so a later failed lookup at the same
            // point can be answered by resolveAddress.
            var save = GeoPlace()
            save.latitude = df.format(location.latitude)
            save.longitude = df.format(location.longitude)
            save.full_address_name = fullName
            save.short_address_name = shortName
            PlaceUtils.savePlace(context, save)
        } catch (e: Exception) {
            if (!delivered) resolveAddress(location)
            Logger.log(" fatal $e")
        }

    }

    private fun onHandleAddress(fullName: String, shortName: String) {
        // An empty full name is how ResultHandler signals failure, so it routes to the cache.
        if (fullName.isEmpty()) resolveAddress(location) else deliverAddress(fullName, shortName)
    }

    companion object FetchAddressCompanion {
        /**
         * Retries chain by recursion with retryCount + 1, each on its own thread, so at most four
         * attempts run (0 to 3) and a failure is reported only by the last one.
         */
        private fun startGeocoding(
            location: Location,
            context: Context,
            handler: Handler,
            retryCount: Int = 0,
        ) {
            object : Thread() {
                override fun run() {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    var fullName: String? = null
                    var shortName: String? = null

                    try {
                        // Asks for at most one result; the call blocks and may throw IOException
                        // when the geocoding backend can't be reached.
                        val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        if (addresses.isNullOrEmpty()) {
                            // Up to three retries, 5 s apart, each on a new thread posted from the
                            // main looper. The early return still runs the finally block, which
                            // reports the failure once no retry follows.
                            if (retryCount < 3) {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    startGeocoding(location, context, handler, retryCount + 1)
                                }, 5000)
                            }
                            return
                        }

                        val address = addresses[0]
                        val fullAddressFragments = mutableListOf<String>()
                        val shortAddressFragments = mutableListOf<String>()
                        try {
                            // maxAddressLineIndex is -1 for an address with no lines, leaving
                            // fullName "" so the handler treats it as no address; an error while
                            // reading lines keeps the lines already collected.
                            val maxIndex = address.maxAddressLineIndex
                            if (maxIndex >= 0) {
                                for (i in 0..maxIndex) {
                                    fullAddressFragments.add(address.getAddressLine(i))
                                }
                            }
                        } catch (inner: java.lang.Exception) {
                        }

                        fullName = TextUtils.join(", ", fullAddressFragments)
                        // Example: lines ["1 Main St", "Springfield", "USA"] give full "1 Main St,
                        // Springfield, USA" and short "Springfield, USA"; with one or two lines
                        // shortName becomes "".
                        if (fullAddressFragments.size > 2) {
                            shortAddressFragments.add(fullAddressFragments[fullAddressFragments.size - 2])
                            shortAddressFragments.add(fullAddressFragments[fullAddressFragments.size - 1])
                        }

                        // The short name is made of the last two address lines
                                shortName = TextUtils.join(", ", shortAddressFragments)

                    } catch (ioException: IOException) {
                        // A Geocoder I/O failure retries on the same three-attempt budget. The
                        // finally block reports the failure once no retry follows.
                        if (retryCount < 3) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                startGeocoding(location, context, handler, retryCount + 1)
                            }, 5000)
                        }
                        Logger.log("Impossible to connect to Geocoder$ioException")
                    } finally {
                        // A null full name becomes what = 0, which falls back to the cached place.
                        if (fullName != null || retryCount >= 3) sendResult(fullName, shortName)
                    }
                }

                /**
                 * The target is the ResultHandler, so sendToTarget queues the message on the main
                 * thread; what 1 carries both names in a Bundle, what 0 carries none.
                 */
                private fun sendResult(fullName: String?, shortName: String?) {
                    val message = Message.obtain()
                    message.target = handler
                    if (fullName != null) {
                        message.what = 1
                        val bundle = Bundle()
                        bundle.putString("fullName", fullName)
                        bundle.putString("shortName", shortName)
                        message.data = bundle
                    } else {
                        message.what = 0
                    }
                    message.sendToTarget()
                }
            }.start()
        }
    }

    /**
     * Runs on the main thread. A missing or empty full name is passed on as "" (no address), and a
     * missing short name becomes "".
     */
    class ResultHandler(private val deliverResult: (String, String) -> Unit) :
        Handler(Looper.getMainLooper()) {
        /**
         * A what other than 0 or 1 produces no callback.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val bundle = msg.data
                    val fullName = bundle.getString("fullName")
                    val shortName = bundle.getString("shortName") ?: ""
                    if (fullName.isNullOrEmpty()) {
                        return deliverResult("", "")
                    }
                    deliverResult(fullName, shortName)
                }

                0 -> deliverResult("", "")
            }
        }
    }
}
