/*
 * Drives LocationService and the background GPS work under Robolectric and checks which place
 * becomes the current one. BackgroundRig supplies the application, the waiting helpers, work
 * lookups and place or weather fixtures, and is stopped after each test. Fixes enter through the
 * shadowed LocationManager. The first test names two fixes through the service, then lets a queued
 * background GPS job name a third from the places already remembered. The second test opens the
 * morning lock-screen activity without location permission and expects a place found by IP on its
 * pager.
 */
package com.weather.radar_maps.accurate.chanel.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.work.testing.WorkManagerTestInitHelper
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.PlaceUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.worker.DailyHalfScreenIntentActivity
import com.weather.radar_maps.accurate.chanel.R
import android.widget.TextView
import com.weather.radar_maps.accurate.chanel.worker.BackgroundRig
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A location fix becomes the named current place; the background GPS worker. */
@RunWith(RobolectricTestRunner::class)
class CurrentLocationTest {
    /**
     * A new rig for each test instance; tearDown stops it.
     */
    private val rig = BackgroundRig()
    /**
     * Shadow of the app's LocationManager, through which the tests feed simulated and last-known
     * fixes.
     */
    private val locations = shadowOf(rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @After
    fun tearDown() = rig.stop()

    private fun fix(provider: String, lat: Double, lng: Double) =
        Location(provider).apply {
            // Both clocks are stamped with the present, so the fix is a complete, current Location
            // rather than one Android treats as incomplete.
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

    /**
     * Empty when no address is stored or it has no formatted_address, so the startsWith checks
     * fail instead of throwing.
     */
    private fun currentName() = LocationStore.getObjectAddress()?.formatted_address ?: ""

    /** One job of the service, as the job scheduler hands it over, and the fix that answers it. */
    private fun locate(service: LocationService, lat: Double, lng: Double, name: String) {
        // onHandleWork is found among the declared methods and made accessible, so one job runs
        // directly on the test thread with a bare intent naming the service.
        LocationService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent(rig.app, LocationService::class.java))
        // The condition is always true, so this waits only as long as waitFor takes for a met
        // condition. The job's location request gets that pass to register before the fix is
        // simulated, because a simulated fix reaches only listeners already registered.
        rig.waitFor("the location request") { true }
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, lat, lng))
        // the job ends when the name is also remembered for the next fix here
        rig.waitFor("$name named", ticking = true) { currentName().startsWith(name) && PlaceUtils.getGeoPlace(rig.app, "$lat", "$lng") != null }
    }

    @Test
    fun aFixBecomesTheNamedCurrentPlaceAndTheBackgroundWorkerMovesIt() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        locate(service, 48.8566, 2.3522, "Paris")
        locate(service, 52.52, 13.405, "Berlin")
        // Index 0 of the address list must be the current-location entry, now Berlin, with
        // latitude 52.52 within 1e-9.
        val current = LocationStore.loadAddressList(rig.app)[0]
        assertTrue(current.isCurrentAddress && current.formatted_address!!.startsWith("Berlin"))
        assertEquals(52.52, current.lat, 1e-9)

        // back in Paris: the ongoing run asks the background worker for a fix, named from the places known
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER))
            // Both providers report Paris, so the worker gets Paris whichever provider it asks for
            // a last known location.
            locations.setLastKnownLocation(provider, fix(provider, 48.8566, 2.3522))
        NotificationCenter.enqueueWidgetOneTimeFcmWork(rig.app)
        // The one-time widget work must first enqueue a job tagged send_background_gps_call.
        // single() fails if there is more than one.
        rig.waitFor("the background GPS work") { rig.workTagged("send_background_gps_call").isNotEmpty() }
        val work = rig.workTagged("send_background_gps_call").single().id
        // The constraints and the initial delay are marked as met, so WorkManager runs the job
        // now.
        WorkManagerTestInitHelper.getTestDriver(rig.app)!!.run { setAllConstraintsMet(work); setInitialDelayMet(work) }
        rig.waitFor("the background GPS work to end", ticking = true) { rig.workTagged("send_background_gps_call").single().state.isFinished }
        // Paris was remembered by the first locate call, which is the saved place this name can
        // come from.
        assertTrue(currentName().startsWith("Paris"))
    }

    @Test
    fun withoutLocationPermissionTheLockScreenLocatesByIp() {
        // No permission is granted in this test, so the place has to come from the IP lookup.
        val oslo = rig.place("Oslo", 59.91, 10.75)
        // the morning notification's places: Oslo and wherever the phone is
        LocationStore.saveAddressList(rig.app, "WEATHER_LIST_DAILY_MORNING", listOf(oslo, AddressEntity().apply { isCurrentAddress = true }))
        rig.savePlaces(oslo)
        rig.cacheWeather(oslo)
        val screen = Robolectric.buildActivity(DailyHalfScreenIntentActivity::class.java,
            Intent(rig.app, DailyHalfScreenIntentActivity::class.java).putExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT", "send_daily_one_time_1011")).setup().get()
        // The place counts as found once weather is stored under the current-address key.
        rig.waitFor("the place found by IP") { WeatherUtils.getWeatherData(rig.app, "keyWeatherCurrentAddress") != null }
        val here = LocationStore.getObjectAddress()!!
        // A name containing a comma, a non-zero latitude and isDetectByGps false mark a place
        // located by IP.
        assertTrue(here.formatted_address!!.contains(", ") && here.lat != 0.0 && !here.isDetectByGps)
        // Passes once any page of the auto-scroll pager shows that formatted address in its
        // address text view.
        rig.waitFor("the page of that place") {
            val pages = screen.autoScrollPager!!
            (0 until pages.childCount).any { pages.getChildAt(it).findViewById<TextView>(R.id.txtv_address).text == here.formatted_address }
        }
    }
}
