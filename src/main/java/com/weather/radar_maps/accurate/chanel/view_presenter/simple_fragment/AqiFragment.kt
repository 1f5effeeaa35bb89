/*
 * Shows the air-quality screen for one address: a gauge animated up to the main station's AQI,
 * text about the primary pollutant, a map with station markers, and a list of nearby stations.
 * onViewCreated reads the address and the main AqiData from the arguments, fills in the static
 * text, builds the animator and requests the map asynchronously. onMapReady then centres the map
 * and asks GetAqiDataHelper for the station list. The helper answers through onSuccess, which
 * parses on a worker thread and posts back, or through onError, which falls back to a cached JSON
 * copy. Both paths feed updateMarkers, which also rebuilds the station list, and
 * updatePollutantViews, which reads the pollutantValues filled by parseHistoric.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDialogGuide
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDisplayHelper
import com.weather.radar_maps.accurate.chanel.network.GetAqiDataHelper
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.BitmapUtils
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.StringCodec
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import config.FeatureFlags
import app.base.PagerFragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import weather.request.WeatherCallback
import app.ads4.PremiumManager
import weather.UnitSettings
import app.binding.AqiBinding
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.floor
import kotlin.math.log
import kotlin.math.roundToInt

/**
 * Acts as the map-ready callback and as the WeatherCallback handed to GetAqiDataHelper, so network
 * results arrive in onSuccess and onError.
 */
class AqiFragment : PagerFragment<AqiBinding>(AqiBinding::inflate),
    OnMapReadyCallback,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMyLocationButtonClickListener,
    WeatherCallback {
    /**
     * Read once, when the fragment is constructed. When it is true and the user is not a pro user,
     * stations after the first ones are shown without their AQI value.
     */
    val premiumLocked = FeatureFlags.isEnabled("IS_PREMIUM_LOCK_CONTENT")
    /**
     * Set from the fragment arguments in onViewCreated, before super.onViewCreated runs. Every
     * other method reads it without a check and assumes that has already happened.
     */
    lateinit var address: AddressEntity
    lateinit var aqiData: AqiData
    /**
     * Null until onMapReady succeeds. Marker and camera calls go through ?., so they do nothing
     * before then.
     */
    var map: GoogleMap? = null
    /**
     * Marker of the main station. updateMarkers removes it, and moveToLocation replaces it.
     */
    var selectedMarker: Marker? = null
    /**
     * Marker at the centred position. It is removed before a new one is added, so at most one
     * exists at a time.
     */
    private var locationMarker: Marker? = null
    /**
     * Index i of pollutantValues holds the latest value for pollutants[i], and -1 means no value.
     * The two arrays must keep the same order and length, because parseHistoric and
     * updatePollutantViews both rely on it.
     */
    val pollutants: Array<String> = arrayOf("pm25", "pm10", "o3", "no2", "so2", "co")
    val pollutantValues: Array<Int> = Array(6) { -1 }
    lateinit var aqiDataHelper: GetAqiDataHelper
    /**
     * AQI of the main station. It is the end value of the gauge animation and also sets the
     * animation's duration.
     */
    var currentAqi: Int = 0
    var animator: ValueAnimator? = null
    /**
     * Becomes true once an animation frame reports exactly currentAqi. From then on startAnimation
     * returns at once.
     */
    var reachedTarget = false
    /**
     * Set only when the guide dialog was actually returned, so the guide is not shown again after
     * that.
     */
    var guideShown = false

    /**
     * Reads the "historic" array, where each element names a pollutant in "n" and carries encoded
     * data in "d". Only names listed in pollutants are used, and the first segment from
     * StringCodec.parseSegments gives the value, rounded to an Int. An element that is not an
     * object, or that lacks "n" or "d", throws; the callers catch this, so values stored before
     * the failure are kept.
     */
    @Throws(JSONException::class)
    fun parseHistoric(jsonArray: JSONArray) {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray[i] as JSONObject
            val pol = obj.getString("n")
            if (!pollutants.contains(pol)) continue

            val dataStr = obj.getString("d")
            val timeSlices = StringCodec.parseSegments(dataStr)
            // getOrNull turns an empty or null segment list into a null value instead of throwing.
            // A null value, or a negative one, leaves the existing entry untouched.
            val dslice = timeSlices?.getOrNull(0)
            val value = dslice?.second?.roundToInt()

            value?.takeIf { it >= 0 }?.let {
                // Each branch writes to the index that matches the pollutant's position in
                // pollutants.
                when (pol) {
                    "pm25" -> pollutantValues[0] = it
                    "pm10" -> pollutantValues[1] = it
                    "o3" -> pollutantValues[2] = it
                    "no2" -> pollutantValues[3] = it
                    "so2" -> pollutantValues[4] = it
                    "co" -> pollutantValues[5] = it
                }
            }
        }
    }

    /**
     * Removes the main-station marker, adds one marker per usable station, then rebuilds the
     * station list using the same reference time. A station is skipped when its aqiIndex is
     * outside 0..500, or when it is more than 5 hours older than the reference and its nlo differs
     * from the main station's. Only selectedMarker is removed here; the markers added by this
     * method stay on the map.
     */
    fun updateMarkers(aqiDataItems: ArrayList<AqiData>, referenceTime: Long) {
        // The reference time becomes the newest t among stations with a non-negative index, or the
        // passed time if that is later. For example, a passed time of 1000 and stations at 900 and
        // 4600 give 4600. An empty list keeps the passed value.
        val referenceTime = aqiDataItems.maxOfOrNull { if (it.aqiIndex >= 0) maxOf(it.t, referenceTime) else referenceTime } ?: referenceTime

        selectedMarker?.remove()
        selectedMarker = null
        var ptr = 0
        aqiDataItems.forEach {
            if (it.aqiIndex < 0 || it.aqiIndex > 500) return@forEach // invalid data

            // Times are treated as seconds, so a reference of 10800 and a t of 3600 give 2.0
            // hours. For stations that pass the index check the result is never negative, because
            // the reference is at least their t.
            val ageHours = (referenceTime - it.t) / 3600.0
            val distKm = UnitSettings.haversineKm(address.lat, address.lng, it.latitude, it.longitude)
            if (ageHours > 5 && aqiData.nlo != it.nlo) return@forEach // too old, unless it is the main station

            // Exactly 0 hours gives the "few minutes" text. Under one hour gives whole minutes, so
            // 0.5 h becomes 30. Exactly 1.0 gives "an hour". Anything else gives whole hours
            // rounded down, so 2.7 h becomes 2.
            val snippet = when {
                ageHours == 0.0 -> {
                    getString(R.string.updated_few_min_ago)
                }

                ageHours < 1.0 -> {
                    getString(R.string.updated_x_min_ago, floor(ageHours * 60).toLong())
                }

                ageHours == 1.0 -> {
                    getString(R.string.updated_an_hour_ago)
                }

                else -> {
                    getString(R.string.updated_x_hour_ago, floor(ageHours).toLong())
                }
            }
            // ptr counts the markers added so far. Under the lock, the first two usable stations
            // keep their AQI; later ones get "--" and the bitmap built with the extra false
            // argument.
            if (premiumLocked && !PremiumManager.isProUser() && ptr > 1) {
                map?.addMarker(
                    MarkerOptions()
                        .position(LatLng(it.latitude, it.longitude))
                        .title(it.nlo + " (" + UnitSettings.formatDistance(distKm) + ")")
                        .snippet("-- AQI $snippet")
                        .icon(BitmapDescriptorFactory.fromBitmap(AqiDisplayHelper.createMarkerBitmap(requireContext(), it.aqiIndex, true, false)))
                )
            } else {

                map?.addMarker(
                    MarkerOptions()
                        .position(LatLng(it.latitude, it.longitude))
                        .title(it.nlo + " (" + UnitSettings.formatDistance(distKm) + ")")
                        .snippet(it.aqiIndex.toString() + " AQI $snippet")
                        .icon(BitmapDescriptorFactory.fromBitmap(AqiDisplayHelper.createMarkerBitmap(requireContext(), it.aqiIndex, true)))
                )
            }
            // Only stations that got a marker are counted, since skipped ones return before this
            // line.
            ptr++
        }
        addStationViews(aqiDataItems, referenceTime)
    }

    /**
     * Places the location marker at the given point, moves the camera there, and re-adds the
     * main-station marker. The zoom is chosen from the distance to the main station in metres via
     * zoomForRadius, minus one, capped at 11. For example, 4 km gives 16 - log2(8) = 13, minus 1
     * is 12, capped to 11. With a distance of 0 the log is negative infinity, and toInt clamps the
     * result, so the cap still yields 11.
     */
    fun moveToLocation(lat: Double, lon: Double, zoom: Boolean = false) {
        // Returns without touching the map or resources when the fragment is detached or its
        // activity is destroyed.
        val act = activity ?: return
        if (act.isDestroyed) {
            return
        }

        val location = LatLng(lat, lon)
        val newLocationMarker = MarkerOptions()
        newLocationMarker.position(location)
        newLocationMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.decodeResource(context, R.drawable.svg_ic_location_marker)))
        locationMarker?.remove()
        locationMarker = map?.addMarker(newLocationMarker)
        val dist = UnitSettings.haversineKm(lat, lon, aqiData.latitude, aqiData.longitude)
        var zoomLevel = (zoomForRadius(dist * 1000) - 1).toFloat()
        if (zoomLevel > 11f) {
            zoomLevel = 11f
        }

        // When zoom is true the camera change is animated; otherwise it is applied instantly.
        if (zoom) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel))
        } else {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel))
        }

        if (aqiData != null) {
            // This title's distance is measured from the address, not from the lat/lon passed in.
            val distKm = UnitSettings.haversineKm(address.lat, address.lng, aqiData.latitude, aqiData.longitude)
            val markerOpts = MarkerOptions()
                .position(LatLng(aqiData.latitude, aqiData.longitude))
                .title(aqiData.nlo + " (" + UnitSettings.formatDistance(distKm) + ")")
                .snippet("${aqiData.aqiIndex} AQI")
                .icon(BitmapDescriptorFactory.fromBitmap(AqiDisplayHelper.createMarkerBitmap(requireContext(), aqiData.aqiIndex, true)))
            selectedMarker?.remove()
            selectedMarker = map?.addMarker(markerOpts)
        }
    }

    /**
     * Hides the whole pollutant grid when no entry has a value. Otherwise it writes each value
     * into its tile, showing "--" and hiding the small label for a missing entry. Tiles are chosen
     * by the name at the same index in pollutants.
     */
    fun updatePollutantViews() {
        val hasAny = pollutantValues.any { it >= 0 }
        binding.aqiPollutantInfo.pollutantGrid.visibility = if (hasAny) View.VISIBLE else View.GONE
        if (!hasAny) return
        for (i in pollutantValues.indices) {
            val value = pollutantValues[i]
            when (pollutants[i]) {
                "pm25" -> {
                    binding.aqiPollutantInfo.pm25Item.txtvBig.text = if (value >= 0) "$value" else "--"
                    binding.aqiPollutantInfo.pm25Item.txtvSmall.visibility = if (value >= 0) View.VISIBLE else View.GONE
                }

                "pm10" -> {
                    binding.aqiPollutantInfo.pm10Item.txtvBig.text = if (value >= 0) "$value" else "--"
                    binding.aqiPollutantInfo.pm10Item.txtvSmall.visibility = if (value >= 0) View.VISIBLE else View.GONE
                }

                "o3" -> {
                    binding.aqiPollutantInfo.o3Item.txtvBig.text = if (value >= 0) "$value" else "--"
                    binding.aqiPollutantInfo.o3Item.txtvSmall.visibility = if (value >= 0) View.VISIBLE else View.GONE
                }

                "no2" -> {
                    binding.aqiPollutantInfo.no2Item.txtvBig.text = if (value >= 0) "$value" else "--"
                    binding.aqiPollutantInfo.no2Item.txtvSmall.visibility = if (value >= 0) View.VISIBLE else View.GONE
                }

                "so2" -> {
                    binding.aqiPollutantInfo.so2Item.txtvBig.text = if (value >= 0) "$value" else "--"
                    binding.aqiPollutantInfo.so2Item.txtvSmall.visibility = if (value >= 0) View.VISIBLE else View.GONE
                }

                "co" -> {
                    binding.aqiPollutantInfo.coItem.txtvBig.text = if (value >= 0) "$value" else "--"
                    binding.aqiPollutantInfo.coItem.txtvSmall.visibility = if (value >= 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Rebuilds the station list from scratch: first a row for the main station from aqiData, then
     * one row per nearby station. onViewCreated calls it with null to show only the main row
     * before data arrives; updateMarkers calls it with the full list. Tapping an unlocked row
     * animates the map to that station at zoom 11.
     */
    fun addStationViews(aqiDataItems: ArrayList<AqiData>?, referenceTime: Long) {
        // Clearing first keeps repeated calls from piling up rows.
        binding.llytStationList.removeAllViews()
        var ptr = 0
        if (aqiData != null) {
            // Requires an attached activity, because a null inflate result fails the non-null
            // cast.
            val v = activity?.layoutInflater?.inflate(R.layout.aqi_station_main, null, true) as ConstraintLayout
            val distKm = UnitSettings.haversineKm(address.lat, address.lng, aqiData.latitude, aqiData.longitude)
            Glide.with(requireContext())
                .load(AqiDisplayHelper.createMarkerBitmap(requireContext(), aqiData.aqiIndex, true))
                .into(v.findViewById<ImageView>(R.id.imgv_aqi_index))
            v.findViewById<TextView>(R.id.txtv_station_name).text = aqiData.nlo
            v.findViewById<TextView>(R.id.txtv_station_dist).text = UnitSettings.formatDistance(distKm)
            binding.llytStationList.addView(v)
            val itemLayout = v.findViewById<ConstraintLayout>(R.id.clyt_station)
            itemLayout.setBackgroundResource(R.drawable.comm_ripple_rect_bg_trans)
            itemLayout.setOnClickListener { clicked ->
                if (AppUtils.isThrottled()) return@setOnClickListener
                if (map == null || aqiData == null) return@setOnClickListener
                AnalyticsHelper.getInstance().logClickEvent("AQIStation_" + itemLayout.resources.getResourceEntryName(clicked.id))
                val location = LatLng(aqiData.latitude, aqiData.longitude)
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 11f))
                // Scrolls only when the map card's top is above the current scroll position, so a
                // tap never scrolls down.
                if (bindingOrNull != null && binding.cardViewMap.top < binding.scollViewMain.scrollY) {
                    binding.scollViewMain.smoothScrollTo(0, binding.cardViewMap.top)
                }
            }
        }
        if (aqiDataItems == null) {
            return
        }
        aqiDataItems.forEach {
            // Skips stations with a negative index and any station at exactly the main station's
            // coordinates, since that station already has its own row.
            if (it.aqiIndex < 0 || (it.latitude == aqiData.latitude && it.longitude == aqiData.longitude)) return@forEach  // broken or same station

            val distKm = UnitSettings.haversineKm(address.lat, address.lng, it.latitude, it.longitude)
            if (distKm > 500) return@forEach // too far, ignore
            val ageHours = (referenceTime - it.t) / 3600.0
            if (ageHours > 5 && it.nlo != aqiData.nlo) return@forEach // too old and not the main station

            val v = activity?.layoutInflater?.inflate(R.layout.aqi_station, null, true) as ConstraintLayout
            v.findViewById<TextView>(R.id.txtv_station_name).text = it.nlo
            v.findViewById<TextView>(R.id.txtv_station_dist).text = UnitSettings.formatDistance(distKm)
            // Under the lock, ptr != 0 means only the first listed nearby station keeps its value
            // and map tap. Later rows open the premium screen instead.
            if (premiumLocked && !PremiumManager.isProUser() && ptr != 0) {
                Glide.with(requireContext())
                    .load(AqiDisplayHelper.createMarkerBitmap(requireContext(), it.aqiIndex, true, false))
                    .into(v.findViewById<ImageView>(R.id.imgv_aqi_index))
                val itemLayout = v.findViewById<ConstraintLayout>(R.id.clyt_station)
                itemLayout.setBackgroundResource(R.drawable.comm_ripple_rect_bg_trans)
                itemLayout.setOnClickListener {
                    if (AppUtils.isThrottled()) return@setOnClickListener
                    FragmentNavigator.openPremiumContent()
                }
            } else {
                Glide.with(requireContext())
                    .load(AqiDisplayHelper.createMarkerBitmap(requireContext(), it.aqiIndex, true))
                    .into(v.findViewById<ImageView>(R.id.imgv_aqi_index))
                val itemLayout = v.findViewById<ConstraintLayout>(R.id.clyt_station)
                itemLayout.setBackgroundResource(R.drawable.comm_ripple_rect_bg_trans)
                itemLayout.setOnClickListener { clicked ->
                    if (AppUtils.isThrottled()) return@setOnClickListener
                    if (map == null) return@setOnClickListener
                    AnalyticsHelper.getInstance().logClickEvent("AQIStation_" + itemLayout.resources.getResourceEntryName(clicked.id))
                    val location = LatLng(it.latitude, it.longitude)
                    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 11f))
                    if (bindingOrNull != null && binding.cardViewMap.top < binding.scollViewMain.scrollY) {
                        binding.scollViewMain.smoothScrollTo(0, binding.cardViewMap.top)
                    }
                }
            }
            // Counted only for rows that are actually added.
            ptr += 1
            binding.llytStationList.addView(v)
        }
    }

    /**
     * Falls back to the cached JSON stored under the main station's key. A missing cache (null is
     * turned into an exception) and a read error both give null, and then nothing is updated.
     */
    override fun onError(typeTask: TaskType, responseCode: Int, msg: String?) {
        if (isUnsafeToUpdate()) {
            return
        }
        // The cache is read with the same keys as the live response: "time", "nearest" and
        // "historic".
        val backupData = try {
            GetAqiDataHelper.readCachedJson(context, aqiData.key)
                ?: throw Exception()
        } catch (e: Exception) {
            Logger.log("errr $e")
            null
        }

        var data: ArrayList<AqiData>? = null
        // Stays 0 if the cache has no usable "time". In that case updateMarkers takes the newest
        // station time as the reference.
        var referenceTime: Long = 0
        if (backupData != null) {
            try {
                referenceTime = backupData.getLong("time")
                val allAqiArr = backupData.getJSONArray("nearest")
                // A failure after this line still leaves data non-null, so the stations parsed so
                // far are shown. A failure on "time" or "nearest" leaves data null and shows
                // nothing.
                data = ArrayList()
                for (i in 0 until allAqiArr.length()) {
                    val type = object : TypeToken<AqiData?>() {}.type
                    data.add(Gson().fromJson(allAqiArr[i].toString(), type))
                }
                parseHistoric(backupData.getJSONArray("historic"))
            } catch (e: Exception) {
                Logger.log("errr $e")
            }
        }

        if (backupData != null && data != null) {
            updateMarkers(data, referenceTime)
            updatePollutantViews()
        }
    }

    /**
     * Parses the response on a single-use background executor, then posts updateMarkers and
     * updatePollutantViews to the main looper. The body must be a JSON object with "time",
     * "nearest" (an array of station objects) and "historic". As in onError, a failure after
     * "nearest" is read still shows the stations, while an earlier failure shows nothing.
     * parseHistoric writes pollutantValues on the worker thread.
     */
    override fun onSuccess(typeTask: TaskType, data: String, additionalInfo: String) {
        if (isUnsafeToUpdate()) {
            return
        }
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            var relayTime = 0L
            var relayAqiData: ArrayList<AqiData>? = null
            var all: JSONObject? = null
            try {
                all = JSONObject(data!!)
                relayTime = all.getLong("time")
                val allAqiArr = all.getJSONArray("nearest")
                relayAqiData = ArrayList()
                for (i in 0 until allAqiArr.length()) {
                    val type = object : TypeToken<AqiData?>() {}.type
                    relayAqiData.add(Gson().fromJson(allAqiArr[i].toString(), type))
                }
                parseHistoric(all.getJSONArray("historic"))
            } catch (e: Exception) {
                Logger.log("errr $e")
            }

            val items = relayAqiData
            if (all != null && items != null) {
                // The state is checked again inside the post, because the fragment may have left
                // the screen while parsing ran.
                Handler(Looper.getMainLooper()).post {
                    if (isUnsafeToUpdate()) {
                        return@post
                    }
                    updateMarkers(items, relayTime)
                    updatePollutantViews()
                }
            }
        }
        // shutdown lets the submitted task finish and then ends the thread; it does not wait for
        // it.
        executor.shutdown()
    }

    /**
     * Skips setup when the view is gone or the map card was hidden in onViewCreated. Otherwise it
     * stores the map, configures it, and centres it on the address. Only then does it start the
     * station request, so the map field is already set when results arrive.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (bindingOrNull == null) return
        if (binding.clytViewMap.visibility == View.GONE) {
            return
        }
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        try {
            MapsInitializer.initialize(requireContext())
            map = googleMap
            // keep the scroll view from stealing gestures meant for the map
            binding.transparentImage.setOnTouchListener { _, event ->
                when (event.action) {
                    // DOWN falls through to the final false, like MOVE, so neither is consumed.
                    // Both stop the scroll view from intercepting; UP gives interception back, and
                    // UP and all other actions are consumed.
                    MotionEvent.ACTION_DOWN -> binding.scollViewMain.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_MOVE -> {
                        binding.scollViewMain.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener false
                    }
                    MotionEvent.ACTION_UP -> {
                        binding.scollViewMain.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                    else -> return@setOnTouchListener true
                }
                false
            }
            map?.mapType = GoogleMap.MAP_TYPE_NORMAL
            map?.setOnMyLocationButtonClickListener(this)
            map?.uiSettings?.isMyLocationButtonEnabled = false
            map?.uiSettings?.isScrollGesturesEnabledDuringRotateOrZoom = false
            binding.mapAqi.onResume()
            moveToLocation(address.lat, address.lng)
            // This is the only place in this class that starts the station request.
            aqiDataHelper.fetchStationList(requireContext(), aqiData.key, address)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Cancels the gauge animation. A cancelled run does not set reachedTarget, so the next
     * onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        animator?.cancel()
        bindingOrNull?.mapAqi?.onPause()
    }

    /**
     * Forwards destroy to the MapView before super.onDestroyView runs.
     */
    override fun onDestroyView() {
        bindingOrNull?.mapAqi?.onDestroy()
        super.onDestroyView()
    }

    /**
     * When AqiDialogGuide.show returns a dialog, the animation waits for that dialog to be
     * dismissed. Otherwise it starts after 300 ms. A null result leaves guideShown false, so the
     * guide is tried again on the next resume.
     */
    override fun onResume() {
        super.onResume()
        bindingOrNull?.mapAqi?.onResume()
        if (isUnsafeToUpdate()) {
            return
        }
        val alertDialog = if (!guideShown) {
            AqiDialogGuide.show(address, aqiData, childFragmentManager, "AqiScreen")
        } else null
        if (alertDialog == null) {
            Handler(Looper.getMainLooper()).postDelayed({ startAnimation() }, 300)
        } else {
            guideShown = true
            alertDialog.setOnDismissCallback {
                startAnimation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both arguments must have been put in by newInstance; otherwise the !! throws. They are
        // read first because everything below uses them.
        address = requireArguments().getParcelable<AddressEntity>("address")!!
        aqiData = requireArguments().getParcelable<AqiData>("aqiData")!!

        aqiDataHelper = GetAqiDataHelper(this)
        super.onViewCreated(view, savedInstanceState)
        binding.viewBoxAlpha1.alpha = WeatherUiUtils.getBoxAlpha()
        binding.viewBoxAlpha2.alpha = WeatherUiUtils.getBoxAlpha()
        binding.viewBoxAlpha3.alpha = WeatherUiUtils.getBoxAlpha()
        binding.viewBoxAlpha4.alpha = WeatherUiUtils.getBoxAlpha()
        binding.viewBoxAlpha5.alpha = WeatherUiUtils.getBoxAlpha()
        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("AqiScreen", "BackButton") { scrollToFirstPage() }
        binding.txtvAddress.text = address.formatted_address
        binding.txtvAqiContributor.text = getString(R.string.aqi_provided_by, aqiData.nlo)
        currentAqi = aqiData.aqiIndex
        // Runs from 0 to the AQI. Its duration and update listener are set in startAnimation.
        animator = ValueAnimator.ofFloat(0f, currentAqi.toFloat())
        animator?.interpolator = DecelerateInterpolator()
        binding.txtvAqiDescription.text = AqiDisplayHelper.getAqiDescription(context, currentAqi)
        binding.llytAqiChart.visibility = View.GONE
        binding.llytAqiChart.setThrottledClickLogListener("AqiScreen", "HideAqiLegendButton") {
            binding.llytAqiChart.visibility = View.GONE
        }
        binding.llytOpenAqiCharter.setThrottledClickLogListener("AqiScreen", "ShowAqiLegendButton") {
            binding.llytAqiChart.visibility = View.VISIBLE
        }
        // An empty statement hides the view instead of showing blank text.
        val cautionaryStatement = AqiDisplayHelper.getCautionaryStatement(context, currentAqi)
        if (cautionaryStatement.isNotEmpty()) {
            binding.txtvAqiCautionaryStatement.text = cautionaryStatement
        } else {
            binding.txtvAqiCautionaryStatement.visibility = View.GONE
        }
        binding.aqiPollutantInfo.pollutantGrid.visibility = View.GONE
        // Unknown or null pollutant names fall back to the PM2.5 texts.
        when (aqiData.pol?.lowercase(Locale.getDefault())) {
            "pm10" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.pm10_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.pm10_info)
            }

            "no2" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.no2_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.no2_info)
            }

            "so2" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.so2_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.so2_info)
            }

            "o3" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.o3_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.o3_info)
            }

            "co" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.co_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.co_info)
            }

            "nh3" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.nh3_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.nh3_info)
            }

            "pb" -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.pb_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.pb_info)
            }

            else -> {
                binding.txtvPrimaryPollutantName.text = requireContext().getString(R.string.pm25_name)
                binding.txtvPrimaryPollutantInfo.text = requireContext().getString(R.string.pm25_info)
            }
        }
        // The MapView lifecycle is driven by hand: it is created without saved state, resumed, and
        // then the map is requested. onMapReady arrives later.
        binding.mapAqi.onCreate(null)
        binding.mapAqi.onResume()
        binding.mapAqi.getMapAsync(this)
        binding.llytMyLocation.setThrottledClickLogListener("AqiScreen", "AqiMapMyLocationButton") {
            map ?: return@setThrottledClickLogListener
            moveToLocation(address.lat, address.lng, true)
        }
        // With an empty maps key the map card is hidden. That makes onMapReady return early, so no
        // station request is made.
        if (getString(R.string.google_maps_key).isEmpty()) {
            binding.clytViewMap.visibility = View.GONE
        }
        // Shows the main-station row right away, before any network data.
        addStationViews(null, 0)
    }

    override fun onMapClick(latLng: LatLng) {
    }

    /**
     * Returning false keeps the default behaviour of the my-location button.
     */
    override fun onMyLocationButtonClick(): Boolean = false

    /**
     * Back first closes an open AQI legend; only a second press goes on to the pager's handling.
     */
    override fun scrollToFirstPage() {
        if (binding.llytAqiChart.visibility == View.VISIBLE) {
            binding.llytAqiChart.visibility = View.GONE
            return
        }

        super.scrollToFirstPage()
    }

    /**
     * Runs the gauge from 0 to currentAqi over 1000 ms plus 15 ms per AQI point, so an AQI of 100
     * takes 2500 ms. The needle is reset to 0 before the run starts.
     */
    fun startAnimation() {
        if (isUnsafeToUpdate() || reachedTarget) return
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        binding.viewAqiGaugeNew.needleImage.rotation = 0f
        animator?.duration = 1000 + currentAqi * 15L
        animator?.addUpdateListener {
            if (isUnsafeToUpdate()) {
                animator?.cancel()
                return@addUpdateListener
            }
            val valuePerc = it.animatedValue as Float
            // Maps the AQI onto a 0..300 gauge scale: linear below 200, half rate from 200 up to 300,
            // quarter rate from 250 upward for 300 and above. E.g. 150 -> 150, 250 -> 225, 400 ->
            // 275, 500 -> 300.
            val progressPerc = if (valuePerc >= 200f && valuePerc < 300f) {
                200 + (valuePerc - 200) / 2
            } else if (valuePerc < 300) {
                valuePerc
            } else {
                250 + (valuePerc - 300) / 4
            }.coerceIn(0f, 300f)
            val binding = bindingOrNull
            if (binding != null) {
                // The needle turns 0 to 180 degrees across the 0..300 scale; for example, 225
                // turns it 135 degrees.
                binding.viewAqiGaugeNew.needleImage.rotation = 180 * (progressPerc / 300)
                binding.viewAqiGaugeNew.aqiValueText.text = valuePerc.roundToInt().toString()
                // The number, its color and the level label all follow the rounded animated value,
                // not the final AQI.
                binding.viewAqiGaugeNew.aqiValueText.setTextColor(AqiDisplayHelper.getAqiColor(valuePerc.roundToInt()))
                binding.viewAqiGaugeNew.aqiLevelText.text = AqiDisplayHelper.getAqiLabel(context, valuePerc.roundToInt())
                binding.viewAqiGaugeNew.aqiLevelText.setTextColor(AqiDisplayHelper.getAqiColor(valuePerc.roundToInt()))
            }
            // The last frame of a complete run normally reports the end value, so this is met only
            // when the animation is not cancelled early.
            if (valuePerc == currentAqi.toFloat()) {
                reachedTarget = true
            }
        }
        animator?.start()
    }

    /**
     * Zoom 16 fits a 500 m radius, and each doubling of the radius lowers it by one. The result is
     * truncated toward zero, so 3000 m gives 16 - 2.58 = 13.42, which becomes 13. Radii under 500
     * m give levels above 16.
     */
    fun zoomForRadius(radius: Double): Int {
        val value = 16 - log(radius / 500, 2.0)
        return value.toInt()
    }

    companion object {
        /**
         * Stores both Parcelables under the keys that onViewCreated reads back; a fragment created
         * any other way lacks them.
         */
        fun newInstance(addressEntity: AddressEntity, aqiData: AqiData): AqiFragment {
            val fragment = AqiFragment()
            val bundle = Bundle()
            bundle.putParcelable("address", addressEntity)
            bundle.putParcelable("aqiData", aqiData)
            fragment.arguments = bundle
            return fragment
        }
    }

}
