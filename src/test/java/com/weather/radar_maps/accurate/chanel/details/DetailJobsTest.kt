/*
 * Drives the app's detail screens end to end from a returning user's home page, set up by
 * AppRun.home() with Paris as the saved place. Each test opens a screen by tapping visible text or
 * views. It then compares what is shown with the data the app itself cached from the server
 * (WeatherUtils, GetAqiDataHelper), formatted through the app's own UnitSettings, so the
 * expectations follow the server's data and the units chosen. Some tests also turn premium on,
 * stop the server or take the device offline to reach the paid, cached and failing paths.
 */
package com.weather.radar_maps.accurate.chanel.details

import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads4.PremiumManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import androidx.recyclerview.widget.RecyclerView
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDisplayHelper
import com.weather.radar_maps.accurate.chanel.network.GetAqiDataHelper
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import uv.UvIndexHelper
import weather.UnitSettings
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt

/** The detail screens, opened from the home page of a returning user's place. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DetailJobsTest {
    /**
     * Runs before each test and starts a fresh server on a free port. AppRunner gives every test
     * its own sandbox, so statics set in one test do not reach the next.
     */
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    /** The forecast the home page fetched from the server and cached. */
    private fun weather(): WeatherEntity = WeatherUtils.getWeatherData(AppRun.app, "keyWeatherCurrentAddress")!!

    /** The shown views with [id] in the screens and dialogs, in layout order. */
    private fun shown(main: MainActivity, id: Int): List<View> = AppRun.windows(main).flatMap { AppRun.all(it) }.filter { it.id == id && it.isShown }

    /** The shown views with [id] on the open screen [name] (a fragment, or a page inside one). */
    private fun shown(main: MainActivity, name: String, id: Int): List<View> {
        // Collects the given fragments, then all their descendants through each child fragment
        // manager. The `last` below therefore prefers a nested page over a top-level fragment with
        // the same name, and the later added one among equals.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        // Throws, failing the test right here, when no fragment has that name or the fragment has
        // no view.
        return AppRun.all(all(main.supportFragmentManager.fragments).last { it.javaClass.simpleName == name }.requireView()).filter { it.id == id && it.isShown }
    }

    /** Scrolls [v] into view and taps it. */
    private fun tap(v: View) {
        // The rectangle is in the view's own coordinates and covers all of it. Passing `true`
        // makes scrolling parents jump instead of animating, and the run afterwards lets layout
        // settle before AppRun.click checks onScreen.
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        AppRun.run(300)
        AppRun.click(v)
    }

    /**
     * Looks the id up inside a single row, cell or dialog, so the same id repeated in sibling rows
     * does not clash.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The time of day of [seconds] at the place, in the app's 12 or 24 hour format. */
    private fun clock(w: WeatherEntity, seconds: Long) = DateTimeFormatter.ofPattern(if (UnitSettings.isTwelveHourFormat()) "h:mm" else "HH:mm")
        .format(Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.ofTotalSeconds(w.offsetInt / 1000)))

    @Test
    fun hourlyShows24HoursOfTheServerAndAnHourOpensItsDialog() {
        val main = AppRun.home()
        // Rows are matched to these hours by adapter position, so the row at position 3 must show
        // hours[3].
        val hours = weather().hourly!!.data!!
        AppRun.click(main, "Hourly")
        assertTrue("HourlyInfoNewFragment" in AppRun.opened(main))
        val rows = shown(main, "HourlyInfoNewFragment", R.id.rv_hourly).single() as RecyclerView
        assertEquals(24, rows.adapter!!.itemCount)
        // Only laid-out children exist in a RecyclerView, so each one is mapped back to its hour
        // with getChildAdapterPosition instead of being assumed to start at 0.
        for (row in (0 until rows.childCount).map { rows.getChildAt(it) })
            assertEquals(UnitSettings.formatTemperature(hours[rows.getChildAdapterPosition(row)].temperature), text(row, R.id.txtv_temp))
        val header = shown(main, "HourlyInfoNewFragment", R.id.rv_hourly_header).single() as RecyclerView
        assertEquals(24, header.adapter!!.itemCount)
        // Header position 3 is the fourth hour. Its dialog must show hours[3]'s time in the
        // place's offset: clock divides offsetInt by 1000, so an offsetInt of 3600000 shows the
        // time at +01:00.
        tap(header.findViewHolderForAdapterPosition(3)!!.itemView.findViewById(R.id.ll_hour))
        val dialog = AppRun.dialog()!!
        assertEquals("HourlyDialogDetails", dialog.javaClass.simpleName)
        assertEquals(UnitSettings.formatTemperature(hours[3].temperature), dialog.findViewById<TextView>(R.id.txtv_temp).text.toString())
        assertEquals(clock(weather(), hours[3].time), dialog.findViewById<TextView>(R.id.txtv_hour).text.toString())
    }

    @Test
    fun theHomeStripsFirstHourOpensTheHourlyScreenWithThatHoursDialog() {
        val main = AppRun.home()
        val hours = weather().hourly!!.data!!
        // The home page's strip is the first shown view with this id in layout order.
        val strip = shown(main, R.id.rv_hourly_header).first() as RecyclerView
        tap(strip.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ll_hour))
        // Extra time is needed because the tap opens the hourly screen first and then its dialog.
        AppRun.run(1500)
        assertTrue("HourlyInfoNewFragment" in AppRun.opened(main))
        // Uses `single` rather than AppRun.dialog(), because other dialogs may be showing too.
        // Exactly one HourlyDialogDetails must be among them.
        val dialog = AppRun.dialogs().single { it.javaClass.simpleName == "HourlyDialogDetails" }
        assertEquals(UnitSettings.formatTemperature(hours[0].temperature), dialog.findViewById<TextView>(R.id.txtv_temp).text.toString())
    }

    @Test
    fun dailyWeekTabShowsTheForecastAndTheMonthTabTheThirtyDayFetchAndADayOpensItsDialog() {
        val main = AppRun.home()
        val days = weather().daily!!.data!!
        AppRun.click(main, "Daily")
        assertTrue("DailyInfoFragment" in AppRun.opened(main))
        AppRun.click(main, main.getString(R.string.txtid_week))
        AppRun.run(1000)
        // The week tab's header holds one item per cached forecast day.
        assertEquals(days.size, (shown(main, "DailyInfoWeeklyFragmentTab", R.id.rv_daily_header).single() as RecyclerView).adapter!!.itemCount)
        val chart = (shown(main, "DailyInfoWeeklyFragmentTab", R.id.temp_chart).single() as LineChart).data
        // Each chart line's values are formatted back through that line's own formatter. The
        // forecast's maxima, passed through UnitSettings.fahrenheitToCelsius with a degree sign,
        // must equal one line's label list in order.
        val labels = (0 until chart.dataSetCount).map { chart.getDataSetByIndex(it) as LineDataSet }
            .map { set -> set.values.map { set.valueFormatter.getFormattedValue(it.y, it, 0, null) } }
        assertTrue(labels.toString(), days.map { "${UnitSettings.fahrenheitToCelsius(it.temperatureMax)}°" } in labels)

        /** The month tab's cells that show a day's weather. */
        fun cells() = shown(main, "DailyInfoCalendarFragment", R.id.llyt_main_item).filter { it.findViewById<View>(R.id.llytWeatherData).isShown }
        AppRun.click(main, main.getString(R.string.txtid_month))
        // A free user gets no thirty-day fetch: the month shows the forecast's days only.
        assertEquals(null, WeatherUtils.get30DaysWeatherData(AppRun.app, LocationStore.currentLocation))
        // For a free user, the month tab shows exactly as many weather cells as the forecast has
        // days.
        assertEquals(days.size, cells().size)
        AppRun.back(main)
        // Premium is set after going back, so reopening Daily makes the month tab fetch again,
        // this time with the thirty-day request.
        PremiumManager.setProPurchased(true)
        AppRun.click(main, "Daily")
        AppRun.click(main, main.getString(R.string.txtid_month))
        // Gives the thirty-day fetch time to be answered and cached before it is read below.
        AppRun.run(3000)
        val month = WeatherUtils.get30DaysWeatherData(AppRun.app, LocationStore.currentLocation)!!.daily!!.data!!
        assertTrue(month.size >= 30)
        val cells = cells()
        assertTrue(cells.size >= 30)
        // The first and last forecast days still come from the forecast, and the later cells come
        // from the thirty-day data. For example, with 8 forecast days, cells 0 and 7 match days[0]
        // and days[7], and cells 8..29 match month[8..29].
        for (i in listOf(0, days.size - 1)) assertEquals(UnitSettings.formatTemperature(days[i].temperatureMax), text(cells[i], R.id.tmpMax))
        for (i in days.size until 30) assertEquals(UnitSettings.formatTemperature(month[i].temperatureMax), text(cells[i], R.id.tmpMax))
        // AppRun.click fails unless the cell is on screen unscrolled. It also waits until a second
        // has passed since the previous tap.
        AppRun.click(cells[2])
        val dialog = AppRun.dialog()!!
        assertEquals("DailyDialogDetails", dialog.javaClass.simpleName)
        assertEquals(UnitSettings.formatTemperature(days[2].temperatureMax), dialog.findViewById<TextView>(R.id.txtv_temp_max).text.toString())
    }

    /** The moon is computed on the device: its illumination and days to the next new moon follow the mean lunation within a day. */
    @Test
    fun moonPhaseShowsThePhaseOfNowAndTheMonthGrid() {
        val main = AppRun.home()
        AppRun.click(main, "Moon phase")
        assertTrue("MoonPhaseCalendarFragment" in AppRun.opened(main))
        // The mean length of a lunar month in days.
        val lunation = 29.530589
        val age = ((System.currentTimeMillis() - 947182440000L) / 86_400_000.0).mod(lunation) // days since the new moon of 2000-01-06 18:14 UTC
        val illumination = AppRun.text(main, R.id.txtv_illumination).removeSuffix("%").toDouble()
        // This models illumination as a cosine of the moon's age: age 0 gives 0%, a quarter
        // lunation (about 7.38 days) gives 50%, and half a lunation gives 100%. The shown value
        // may differ by 7 percentage points.
        assertEquals(50 * (1 - cos(2 * Math.PI * age / lunation)), illumination, 7.0)
        // Maps each event's title to the digits of its days text, so the check does not depend on
        // which of the two events is shown first.
        val next = (1..2).associate { AppRun.text(main, if (it == 1) R.id.txtv_title_next_moon_event_1 else R.id.txtv_title_next_moon_event_2) to
            AppRun.text(main, if (it == 1) R.id.txtv_next_moon_event_1 else R.id.txtv_next_moon_event_2).filter(Char::isDigit).toInt() }
        assertEquals(lunation - age, next.getValue(main.getString(R.string.next_new_moon)).toDouble(), 1.6)
        // A full moon falls at age lunation / 2. For example, at age 5 the next one is (44.30 − 5)
        // mod 29.53, which is 9.77 days away; at age 20 it is 24.30 days away.
        assertEquals((lunation * 1.5 - age).mod(lunation), next.getValue(main.getString(R.string.next_full_moon)).toDouble(), 1.6)
        // The month's first new and full moon after its first day, within a day of the mean lunation.
        val first = LocalDate.now().withDayOfMonth(1).atTime(12, 24).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // A shift of 0 finds new moons, and a shift of 0.5 finds full moons half a lunation later.
        for ((id, shift) in listOf(R.id.timeNewMoon to 0.0, R.id.timeFullMoon to 0.5)) {
            // Rounds the number of lunations from the reference new moon up to the next value of
            // the form whole + shift. For example, 301.2 lunations gives 302 for the new moon and
            // ceil(300.7) + 0.5 = 301.5 for the full moon. That value is then converted back to
            // epoch milliseconds.
            val mean = 947182440000L + ((ceil((first - 947182440000L) / 86_400_000.0 / lunation - shift) + shift) * lunation * 86_400_000).toLong()
            val shownDate = (shown(main, "MoonPhaseCalendarFragment", id).single() as TextView).text.toString()
            // The shown date is accepted if it equals the mean moment's formatted date, or the
            // date one day before or after.
            assertTrue(shownDate, (-1..1).any { DateFormatter.formatFullDate(mean + it * 86_400_000L) == shownDate })
        }
        val phases = shown(main, "MoonPhaseCalendarFragment", R.id.llyt_main_item).map { text(it, R.id.moonPhaseName) }.filter { it.isNotBlank() }
        // Over 20 named cells with at least four different phase names, so the grid is filled and
        // changes across the month.
        assertTrue(phases.toString(), phases.size > 20 && phases.toSet().size >= 4)
    }

    @Test
    fun chartSheetsShowTheServersCurrentValuesAndTheSunsRiseAndSet() {
        val main = AppRun.home()
        val w = weather()
        AppRun.click(main, "Wind speed")
        assertEquals("WindSheet", AppRun.dialog()!!.javaClass.simpleName)
        // The sheet must show the cached current wind speed as UnitSettings formats it.
        assertEquals(UnitSettings.formatWindSpeed(w.currently!!.windSpeed, false), AppRun.text(main, R.id.txtv_wind_speed))
        // Dismissing the sheet and letting the app run is needed because AppRun's text lookup
        // rejects views lying under a later drawn view with a background. Otherwise the home
        // page's "Sunrise" could not be found.
        AppRun.dialog()!!.dismiss()
        AppRun.run(300)
        AppRun.click(main, "Sunrise")
        assertEquals("SunBottomSheet", AppRun.dialog()!!.javaClass.simpleName)
        // Sunrise and sunset are taken from the first daily entry and shown in the place's own
        // offset.
        val today = w.daily!!.data!![0]
        assertEquals(clock(w, today.sunriseTime), AppRun.text(main, R.id.txtv_sun_rise))
        assertEquals(clock(w, today.sunsetTime), AppRun.text(main, R.id.txtv_sun_set))
    }

    @Test
    fun aqiShowsTheServersIndexItsPollutantsAndStationsTheThirdLockedForAFreeUser() {
        val main = AppRun.home()
        // Read before the screen opens, so the expectation is what the home page fetched and
        // cached.
        val aqi = GetAqiDataHelper(null).getCachedAqiData(AppRun.app, LocationStore.currentLocation!!)!!
        AppRun.click(main, "Air quality")
        assertTrue("AqiFragment" in AppRun.opened(main))
        // Dismisses every dialog the screen opened, so the values below are on screen. The run
        // then gives its own fetches time to finish.
        AppRun.dialogs().forEach { it.dismiss() }
        AppRun.run(6000)
        assertEquals(aqi.aqiIndex.toString(), AppRun.text(main, R.id.txtv_aqi_point))
        assertEquals(AqiDisplayHelper.getAqiLabel(main, aqi.aqiIndex), AppRun.text(main, R.id.txtv_aqi_class))
        val stations = GetAqiDataHelper.readCachedJson(AppRun.app, aqi.key)!!
        // Each pollutant shows the newest of its series, the first command: 'a'..'z' for 0..25, else "!n".
        val historic = stations.getJSONArray("historic").let { h -> (0 until h.length()).associate { h.getJSONObject(it).getString("n") to h.getJSONObject(it).getString("d") } }
        for ((name, id) in listOf("pm25" to R.id.txtBigSmallPm25Quantity, "pm10" to R.id.txtBigSmallPm10Quantity, "o3" to R.id.txtBigSmallO3Quantity,
            "no2" to R.id.txtBigSmallNo2Quantity, "so2" to R.id.txtBigSmallSo2Quantity, "co" to R.id.txtBigSmallCoQuantity)) {
            val d = historic.getValue(name)
            // A series starting with "c" must show 2 ('c' − 'a'), and one starting with "!37" must
            // show 37. The failure message names the pollutant.
            assertEquals(name, if (d[0] == '!') d.drop(1).takeWhile(Char::isDigit) else "${d[0] - 'a'}", text(shown(main, "AqiFragment", id).single(), R.id.txtv_big))
        }
        val rows = shown(main, "AqiFragment", R.id.clyt_station)
        val nearest = stations.getJSONArray("nearest")
        // Exactly one row for each nearest station in the cached answer.
        assertEquals(nearest.length(), rows.size)
        assertTrue(rows.size >= 3)
        // For a free user, the second station stays on AqiFragment, while the third opens
        // PremiumContentFragment on top.
        tap(rows[1])
        assertEquals("AqiFragment", AppRun.screens(main).last())
        tap(rows[2])
        assertEquals("PremiumContentFragment", AppRun.screens(main).last())
    }

    @Test
    fun uvShowsTheCurrentIndexAndItsLevel() {
        val main = AppRun.home()
        // roundToInt rounds to the nearest whole number, with halves going up, so a cached 4.5
        // must show as 5.
        val uv = weather().currently!!.uvIndex!!.toDouble().roundToInt()
        AppRun.click(main, "UV index")
        assertTrue("UvDetailsFragment" in AppRun.opened(main))
        assertEquals(uv.toString(), AppRun.text(main, R.id.txtv_uv_index))
        assertEquals(UvIndexHelper.getUvDescription(main, uv), AppRun.text(main, R.id.txtv_uv_summary))
    }

    @Test
    fun radarLoadsThePageOfThePlaceAndALayerButtonChangesTheOverlayAndIsSaved() {
        val main = AppRun.home()
        val place = LocationStore.currentLocation!!
        tap(shown(main, R.id.clyt_open_radar).first())
        assertTrue("RadarFragment" in AppRun.opened(main))
        val web = shown(main, "RadarFragment", R.id.webview_radar).single() as WebView
        // The expected prefix is built from the server's port and the place's coordinates, with
        // the temperature overlay. The metric parameter ends with the current temperature symbol.
        val page = "http://localhost:${AppRun.server.port()}/radar/en/apiv2/tohWeather.php?lat=${place.lat}&lng=${place.lng}&overlay=temp&metric="
        assertTrue(web.url, web.url!!.startsWith(page + UnitSettings.getTemperatureSymbol()))
        AppRun.click(main, "Rain")
        // Choosing a layer saves it under KEY_RADAR_TYPE and sends the web view a javascript: URL
        // naming the layer, instead of a new page.
        assertEquals("RAIN", PrefsStore.getString("KEY_RADAR_TYPE", ""))
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("javascript:") && "rain" in shadowOf(web).lastLoadedUrl)
    }

    /** Taps the [index]th day of the home page's daily tile: a later day opens its hours by time. */
    private fun openDay(main: MainActivity, index: Int) {
        Thread.sleep(2000) // the app lets the same screen open again only 2 s (its clock) after the last
        val days = shown(main, "HomesSubFragment", R.id.rv_daily_header).first() as RecyclerView
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list is
        // first scrolled to the day.
        days.scrollToPosition(index)
        AppRun.run(300)
        tap(days.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.ll_daily))
        // Gives the day's hour fetch time to be answered.
        AppRun.run(2000)
    }

    /** A later day's hours come from the time-machine fetch (type 9) once, then from its cache; they show no UV. */
    @Test
    fun aLaterDaysHoursComeFromTheTimeMachineFetchThenFromItsCache() {
        val main = AppRun.home()
        val day = weather().daily!!.data!![2]
        openDay(main, 2)
        assertTrue("HourlyInfoNewFragment" in AppRun.opened(main))
        // The hours are cached under the place and the day's time; if nothing was cached, the `!!`
        // fails the test here.
        val hours = WeatherUtils.getHourlyWeatherData(AppRun.app, LocationStore.currentLocation, day.time)!!.hourly!!.data!!
        val offset = ZoneOffset.ofTotalSeconds(weather().offsetInt / 1000)
        // The first hour is midnight of that day at the place's offset. For example, a day.time of
        // 10:00 at +02:00 expects 00:00 of the same date at +02:00.
        assertEquals(Instant.ofEpochSecond(day.time).atOffset(offset).toLocalDate().atStartOfDay().toEpochSecond(offset), hours[0].time)
        fun rows() = shown(main, "HourlyInfoNewFragment", R.id.rv_hourly).single() as RecyclerView
        // The first pass shows the fresh fetch. The second pass reopens the day with the server
        // stopped, so its rows can only come from the cache.
        for (cached in listOf(false, true)) {
            if (cached) {
                AppRun.back(main)
                AppRun.server.stop()
                openDay(main, 2)
            }
            assertEquals(24, rows().adapter!!.itemCount)
            for (row in (0 until rows().childCount).map { rows().getChildAt(it) }) {
                assertEquals(UnitSettings.formatTemperature(hours[rows().getChildAdapterPosition(row)].temperature), text(row, R.id.txtv_temp))
                // These hours carry no UV, so every row hides its UV index.
                assertEquals(View.GONE, row.findViewById<View>(R.id.txtv_uv_index).visibility)
            }
        }
    }

    /** With the server down the detail fetches fail, and offline none is sent: the screens say so. */
    @Test
    fun failedFetchesShowTheNetworkToastAndTheRadarItsError() {
        val main = AppRun.home()
        // Premium turns on the thirty-day fetch, which a free user does not make.
        PremiumManager.setProPurchased(true)
        AppRun.server.stop()
        val toast = main.getString(R.string.network_not_found)
        /** The toast shown, once the failed request's answer has come (within 5 s). */
        fun shownToast() = (1..20).firstNotNullOfOrNull { ShadowToast.getTextOfLatestToast() ?: null.also { AppRun.run(250) } }
        AppRun.click(main, "Daily") // the thirty-day fetch
        assertEquals(toast, shownToast())
        AppRun.back(main)
        for (offline in listOf(false, true)) {
            // Clears the earlier toast, so each pass must show its own.
            ShadowToast.reset()
            if (offline) AppRun.offline()
            openDay(main, 2 + (if (offline) 1 else 0)) // the time-machine fetch
            assertEquals(toast, shownToast())
            // A failed fetch leaves no loading text on the hourly screen.
            assertTrue(shown(main, "HourlyInfoNewFragment", R.id.txtv_loading).isEmpty())
            AppRun.back(main)
        }
        tap(shown(main, R.id.clyt_open_radar).first())
        AppRun.run(1000)
        // The radar shows exactly one error text, the same message as the toast.
        assertEquals(listOf(toast), shown(main, "RadarFragment", R.id.txtv_error).map { (it as TextView).text.toString() })
    }
}
