/*
 * Drives the manage-locations screen and the first-run location and network screens through whole
 * user flows under Robolectric, checking the saved address list, the home pager's page count and
 * which screen is on top. The location tests seed a returning user in Paris with openLocations,
 * then type into the search box, click by visible text or view id and advance time with AppRun.run
 * before asserting. The permission tests walk a first run up to LocationPermissionFragment through
 * toPermissionScreen and answer the system requests. The steps share state through LocationStore,
 * PrefsStore and ManageLocationFragmentPage.instance, so each assertion reads what the screens
 * wrote.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.view_presenter.manage_location.AdapterManageLocation
import com.weather.radar_maps.accurate.chanel.view_presenter.manage_location.ManageLocationFragmentPage
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Manage locations and the location permission and network screens. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LocationJobsTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    private val paris = "Paris, Île-de-France, France"

    /**
     * Reads the saved list in stored order and replaces the current-location entry with "*". A
     * list such as ["*", "London, United Kingdom"] then states both the order and which row is the
     * device's own place, whatever address was found for it.
     */
    private fun places() = LocationStore.loadAddressList(AppRun.app).map { if (it.isCurrentAddress) "*" else it.formatted_address }

    /**
     * Searches the window's whole view tree for the ViewPager with id home_pager; first throws if
     * it is not attached, so call this only while home's views exist. The tests expect one page
     * more than saved places: 3 for two places, 2 for one.
     */
    private fun homePages(main: MainActivity) = AppRun.all(main.window.decorView).filterIsInstance<ViewPager>().first { it.id == R.id.home_pager }.adapter!!.count

    /**
     * The extra address is added before launch, so it is already saved when the app starts and the
     * list opens with two places. Six seconds of run time let the start finish before the drawer
     * is used; the last click opens the search.
     */
    private fun openLocations(extra: AddressEntity? = null): MainActivity {
        AppRun.returningUser("Paris")
        extra?.let { LocationStore.addAddress(AppRun.app, it) }
        val main = AppRun.launch().also { AppRun.run(6000) }
        AppRun.drawerRow(main, "Manage locations")
        AppRun.click(AppRun.view(main, R.id.llyt_search)!!)
        return main
    }

    /**
     * Setting the text directly fires the field's text listeners without key events; the run time
     * that follows lets the search answer, and the fruitless and server-only searches pass 3000 ms
     * instead of 500.
     */
    private fun type(text: String, ms: Long = 500) {
        // The !! throws if no manage-locations page has been created, so type and rows work only
        // after openLocations.
        ManageLocationFragmentPage.instance!!.requireView().findViewById<EditText>(R.id.et_search_location).setText(text)
        AppRun.run(ms)
    }

    private fun rows() = ManageLocationFragmentPage.instance!!.requireView().findViewById<RecyclerView>(R.id.rv_my_location)

    /**
     * Searches "Lond", previews London, adds it after the current location, drags it to the top
     * and deletes it, checking the saved list and the home page count at each step.
     */
    @Test
    fun placeFoundIsPreviewedAddedReorderedAndDeleted() {
        val main = openLocations()
        assertNotNull(AppRun.view(main, "Tokyo"))
        type("Lond")
        AppRun.click(main, "London")
        assertEquals("ManageLocationDemoFragment", AppRun.screens(main).last())
        assertEquals("London, United Kingdom", AppRun.text(main, R.id.txtv_title))
        AppRun.click(main, "Add location")
        // The add is checked only after 1500 ms and then 500 ms more have run.
        AppRun.run(1500)
        AppRun.run(500)
        assertEquals(listOf("*", "London, United Kingdom"), places())
        assertEquals(3, homePages(main))
        assertNotNull(AppRun.view(main, "United Kingdom"))

        // London dragged above the current location: the order is kept and the home pages follow it.
        val adapter = rows().adapter as AdapterManageLocation
        // Row 0 holds the current location and row 1 London; the !! fails if either row is not
        // laid out.
        val (first, second) = (0..1).map { rows().findViewHolderForAdapterPosition(it)!! }
        // Start, moving and end are called in that order, as a touch drag would call them, moving
        // holder 0 over holder 1; the saved order is read only after the end call and the run
        // time.
        adapter.draggableModule.onItemDragStart(first)
        adapter.draggableModule.onItemDragMoving(first, second)
        adapter.draggableModule.onItemDragEnd(first)
        AppRun.run(1500)
        AppRun.run(500)
        assertEquals(listOf("London, United Kingdom", "*"), places())
        AppRun.drawerRow(main, "Home")
        // Home now opens on London, the first place of the new order.
        assertEquals("London, United Kingdom", AppRun.text(main, R.id.txtv_appbar_title))

        AppRun.drawerRow(main, "Manage locations")
        // Row 0 is London after the drag, so the confirmed delete leaves only the current location
        // and one page fewer.
        AppRun.click(rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivDelete))
        AppRun.click(main, "Delete")
        assertEquals(listOf("*"), places())
        assertEquals(2, homePages(main))
    }

    @Test
    fun emptyAndFruitlessSearchesTheLocationLimitAndTheLastPlace() {
        // A saved address with coordinates 51.5074, -0.1278; handed to openLocations so the list
        // starts as the current location plus London, two places.
        val london = AddressEntity("London, United Kingdom").apply { geometry = Geometry(Location(51.5074, -0.1278)) }
        val main = openLocations(london)
        type("Lond")
        // Emptying the field brings the suggestions back (Tokyo shown) and removes the result
        // list.
        type("")
        assertNotNull(AppRun.view(main, "Tokyo"))
        assertNull(AppRun.view(main, R.id.lv_search_location))
        // 3000 ms give the search time to answer before the latest toast is read.
        type("Qxzwv", 3000)
        assertEquals(AppRun.app.getString(R.string.lbl_no_result_found), ShadowToast.getTextOfLatestToast())

        // Found only by the server; a third place is past the free limit: the premium screen, nothing added.
        type("Reykjav", 3000)
        AppRun.click(main, "Reykjavik, Capital Region")
        AppRun.click(main, "Add location")
        assertEquals("PremiumContentFragment", AppRun.screens(main).last())
        assertEquals(listOf("*", "London, United Kingdom"), places())
        // Two backs, each followed by run time, and the close button return the test to the saved
        // rows used below.
        main.onBackPressed()
        AppRun.run(500)
        main.onBackPressed()
        AppRun.run(500)
        AppRun.click(AppRun.view(main, R.id.iv_close)!!)

        // The current location may go while another place stays; the last place stays.
        AppRun.click(AppRun.view(main, R.id.llyt_current_location)!!)
        AppRun.run(1500)
        AppRun.run(500)
        assertEquals(listOf("London, United Kingdom"), places())
        AppRun.click(rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivDelete))
        assertEquals(AppRun.app.getString(R.string.need_at_least_1_location), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("London, United Kingdom"), places())
    }

    /** First run up to the permission screen, the notification question of the units screen allowed. */
    private fun toPermissionScreen(): MainActivity {
        // Picks English (US) on the language screen, goes on with the app bar's end button, allows
        // the notification request asked on the units screen and confirms the units with Done.
        val main = AppRun.launch()
        AppRun.click(main, "English (US)")
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_end)!!)
        AppRun.answerPermissions(main, allow = true)
        AppRun.click(main, "Done")
        assertEquals("LocationPermissionFragment", AppRun.screens(main).last())
        return main
    }

    /**
     * Allow leads to the system request, which is refused; the rationale dialog that follows is
     * matched by the start of its body text and cancelled, then Not now stores the decline and
     * home opens on the address LocationStore holds as current.
     */
    @Test
    fun refusedThenDeclinedLocationStartsHomeAtTheIpPlace() {
        val main = toPermissionScreen()
        AppRun.click(main, "Allow")
        AppRun.answerPermissions(main, allow = false)
        val body = AppRun.app.getString(R.string.new_txtid_request_access_location_body)
        assertTrue(AppRun.texts(main).any { it.startsWith(body) })
        AppRun.click(main, "Cancel")
        assertEquals("LocationPermissionFragment", AppRun.screens(main).last())
        AppRun.click(main, "Not now")
        AppRun.run(7000)
        assertTrue(PrefsStore.getBoolean("KEY_DECLINE_ACCESS_LOCATION"))
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        val place = LocationStore.currentAddress!!.formatted_address!!
        assertEquals(place, AppRun.text(main, R.id.txtv_appbar_title))
    }

    @Test
    fun allowedWithLocationOffGoesThroughItsSettingsToHome() {
        // GPS is turned off before launch, so granting the permission leads to the Settings prompt
        // instead of straight to home.
        shadowOf(AppRun.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val main = toPermissionScreen()
        AppRun.click(main, "Allow")
        AppRun.answerPermissions(main, allow = true)
        AppRun.click(main, "Settings")
        // The settings intent the app started for a result; handing back RESULT_CANCELED acts as
        // the user leaving settings without a change, and home still opens after seven seconds.
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.action)
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, Intent())
        AppRun.run(7000)
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
    }

    @Test
    fun networkPageCoversHomeUntilTheNetworkIsBack() {
        // The active network is kept for restoring later, then cleared so the app finds no
        // connection from launch on.
        val connectivity = shadowOf(AppRun.app.getSystemService(ConnectivityManager::class.java))
        val network = AppRun.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val main = AppRun.home()
        assertEquals("NetworkUnavailableFragment", AppRun.screens(main).last())
        AppRun.click(main, "Try again")
        // Back does not leave the network page while offline: a toast is shown and the page stays
        // on top.
        main.onBackPressed()
        assertEquals(AppRun.app.getString(R.string.network_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals("NetworkUnavailableFragment", AppRun.screens(main).last())
        connectivity.setActiveNetworkInfo(network)
        AppRun.click(main, "Try again")
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
    }

    /** The limited-tracking page, which FragmentNavigator opens (no screen of the first commit calls it): back leaves it, upgrade swaps it for the offers. */
    @Test
    fun limitedTrackingWarningGoesBackOrOnToTheOffers() {
        AppRun.returningUser("Paris")
        val main = AppRun.launch()
        FragmentNavigator.openLimitedTrackingWarning()
        AppRun.run(1000)
        assertEquals("LimitedTrackingWarning", AppRun.screens(main).last())
        AppRun.click(AppRun.view(main, R.id.llyt_back)!!)
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        Thread.sleep(2000) // the navigator takes one open of a screen in two seconds
        FragmentNavigator.openLimitedTrackingWarning()
        AppRun.run(1000)
        assertEquals("LimitedTrackingWarning", AppRun.screens(main).last())
        AppRun.click(AppRun.view(main, R.id.bttn_upgrade)!!)
        assertEquals(listOf("HomesMainFragment", "PremiumContentFragment"), AppRun.screens(main))
    }
}
