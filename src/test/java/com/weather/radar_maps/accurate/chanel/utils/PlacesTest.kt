/*
 * Exercises PlaceUtils' city lists from the assets, LocationStore's address list with its
 * current-location entry, and FetchAddress naming a GPS fix, on a CommApplication under
 * Robolectric. Settings go in through PrefsStore, and clearState resets LocationStore so the next
 * read rebuilds the list from them. FetchAddress answers through a callback, which fetchName waits
 * for by advancing the main looper.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.CommApplication
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.service.FetchAddress
import com.weather.radar_maps.accurate.chanel.shared.models.GeoPlace
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import config.PrefsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location as LatLng

/** City lists from the assets, the places store and naming a GPS fix. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class PlacesTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * A named entry with only a geometry set.
     */
    private fun place(name: String, lat: Double, lng: Double) =
        AddressEntity(name).apply { geometry = Geometry(LatLng(lat, lng)) }

    @Test
    fun cityListsComeFromTheAssets() {
        // Famous cities must be loaded before getFamousCities returns them, and Paris must appear
        // exactly once, near latitude 48.85.
        PlaceUtils.loadDefaultFamousCities(context)
        val paris = PlaceUtils.getFamousCities(context).single { it.city_name == "Paris" }
        assertEquals(48.85, paris.latitude, 0.01)
        // An unknown country loads nothing and leaves the local list empty. France yields more
        // than three cities, all French, one of them Lyon.
        PlaceUtils.loadLocalCitiesIfKnown(context, "Atlantis")
        assertTrue(PlaceUtils.getLocalCities(context).isEmpty())
        PlaceUtils.loadLocalCitiesIfKnown(context, "France")
        val local = PlaceUtils.getLocalCities(context)
        assertTrue(local.size > 3 && local.all { it.country_name == "France" })
        assertTrue(local.any { it.address_name == "Lyon, France" })
    }

    @Test
    fun currentLocationEntryFollowsTheSettings() {
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        LocationStore.clearState()
        // With current location off and nothing saved, the list is one current-address
        // placeholder, and isSyncing reports true.
        val current = LocationStore.loadAddressList(context).single()
        assertTrue(current.isCurrentAddress)
        assertTrue(LocationStore.isSyncing())

        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        // Saved places are listed in their saved order with no current entry, and syncing stops.
        LocationStore.saveWeatherList(context, listOf(place("Oslo", 59.91, 10.75), place("Rome", 41.9, 12.5)))
        assertEquals(listOf("Oslo", "Rome"), LocationStore.loadAddressList(context).map { it.formatted_address })
        assertFalse(LocationStore.isSyncing())

        // With current location on at position 1, the saved GPS place goes after Oslo, giving
        // Oslo, Here, Rome, and syncing reports true again.
        LocationStore.saveObjectAddress(place("Here", 1.0, 2.0).apply { isDetectByGps = true })
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", true)
        PrefsStore.putInt("KEY_CURRENT_LOCATION", 1)
        LocationStore.clearState()
        assertEquals(listOf("Oslo", "Here", "Rome"), LocationStore.loadAddressList(context).map { it.formatted_address })
        assertTrue(LocationStore.isSyncing())
    }

    @Test
    fun removingTheLastPlaceWithNoCurrentLocationListsItsPlaceholder() {
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        // No current address and Oslo as the only place: removing index 0 leaves a placeholder
        // entry instead of an empty list.
        LocationStore.currentAddress = null
        LocationStore.saveWeatherList(context, listOf(place("Oslo", 59.91, 10.75)))
        LocationStore.removeAddress(context, 0)
        assertTrue(LocationStore.loadAddressList(context).single().isCurrentAddress)
    }

    /**
     * Polls for up to 200 rounds. Each round idles the main looper for one simulated second and
     * sleeps 10 ms of real time. The callback's code and name return from inside repeat as soon as
     * they are set; otherwise the helper throws.
     */
    private fun fetchName(lat: Double, lng: Double): Pair<Int, String> {
        var answer: Pair<Int, String>? = null
        FetchAddress(context, Location("gps").apply { latitude = lat; longitude = lng }) { code, _, name -> answer = code to name }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            answer?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun gpsFixWithoutGeocoderResultFallsBackToTheCachedPlace() {
        // Robolectric's geocoder finds nothing: after its retries the place saved for the
        // coordinates is used, else code 1 sends LocationService to the web geocode
        assertEquals(1 to "No address found", fetchName(10.0, 20.0))
        val known = GeoPlace().apply { latitude = "39.8"; longitude = "-89.6"; full_address_name = "Saved"; short_address_name = "" }
        // GEO_PLACES maps a "lat,lng" key to a GeoPlace in JSON. The key matches the coordinates
        // fetched next, so the saved name comes back with code 0.
        PrefsStore.putString("GEO_PLACES", "{\"39.8,-89.6\":${Gson().toJson(known)}}")
        assertEquals(0 to "Saved", fetchName(39.8, -89.6))
    }
}
