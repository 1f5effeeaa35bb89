/*
 * Shows a monthly moon-phase calendar for one location, computed on the device with the Astronomy
 * Engine library. onViewCreated reads the address and weather entities from the arguments.
 * setupCalendarDates then gets a Monday-first grid of days from buildCalendarData, which calls
 * buildMoonPhaseItem for each day to get the phase, illumination, rise and set times, horizon
 * angles and zodiac sign. The previous and next buttons shift a shared month offset, rebuild both
 * lists and refresh the header and the month's new and full moon times. firstDayOffset is written
 * by buildCalendarData, so it must be read after that call.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import alvirix.module.common.utils.setThrottledClickLogListener

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.ads4.NativeAds
import app.base.PagerFragment
import app.ads3.NativeAdSlot
import app.binding.MoonPhaseCalendarBinding

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.MoonPhaseItem
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils

import config.FeatureFlags

import io.github.cosinekitty.astronomy.Aberration
import io.github.cosinekitty.astronomy.Body
import io.github.cosinekitty.astronomy.Direction
import io.github.cosinekitty.astronomy.EquatorEpoch
import io.github.cosinekitty.astronomy.Refraction
import io.github.cosinekitty.astronomy.eclipticGeoMoon
import io.github.cosinekitty.astronomy.equator
import io.github.cosinekitty.astronomy.horizon
import io.github.cosinekitty.astronomy.illumination
import io.github.cosinekitty.astronomy.searchMoonPhase
import io.github.cosinekitty.astronomy.searchRiseSet

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.floor

import io.github.cosinekitty.astronomy.Time
import io.github.cosinekitty.astronomy.Observer

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class MoonPhaseCalendarFragment : PagerFragment<MoonPhaseCalendarBinding>(MoonPhaseCalendarBinding::inflate) {
    private var addressEntity: AddressEntity? = null
    private var weatherEntity: WeatherEntity? = null
    /**
     * Created only when the native-ad feature flag is on, and released in onDestroyView.
     */
    private var nativeAd: NativeAdSlot? = null
    /**
     * Count of leading grid cells before the 1st of the month in a Monday-first week (Monday 0
     * through Sunday 6). It is set as a side effect of buildCalendarData and handed to the
     * adapter.
     */
    private var firstDayOffset = 0

    companion object {
        /**
         * The keys "address" and "weatherEntity" must match the reads in onViewCreated. Either
         * argument may be null here, but onViewCreated and the builders dereference both with !!.
         */
        fun newInstance(addressEntity: AddressEntity?, weatherEntity: WeatherEntity?): MoonPhaseCalendarFragment {
            val fragment = MoonPhaseCalendarFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("address", addressEntity)
                putParcelable("weatherEntity", weatherEntity)
            }
            return fragment
        }
    }

    /**
     * Splits the Moon's geocentric ecliptic longitude into twelve 30° signs, starting from Aries
     * at 0°. The string is empty when the fragment has no context.
     */
    private fun getZodiacName(observationTime: Time): String {
        val longitude = eclipticGeoMoon(observationTime).lon
        val zodiacList = listOf(
            R.string.txtid_aries, R.string.txtid_taurus, R.string.txtid_gemini, R.string.txtid_cancer,
            R.string.txtid_leo, R.string.txtid_virgo, R.string.txtid_libra, R.string.txtid_scorpio,
            R.string.txtid_sagittarius, R.string.txtid_capricorn, R.string.txtid_aquarius, R.string.txtid_pisces
        )
        // Adding 360 before the modulo keeps the index in 0..11 for negative longitudes. For
        // example, 95° gives index 3 (Cancer), and -10° becomes 350° and gives index 11 (Pisces).
        return context?.getString(zodiacList[floor(((longitude + 360) % 360) / 30).toInt()
        ]).orEmpty()
    }

    /**
     * Builds one day's cell data for the location. It takes local midnight, shifts it to UTC for
     * the Astronomy Engine times, searches for moonrise and moonset within the following day, and
     * adds one hour to both when isDaylightSaving applies.
     */
    private fun buildMoonPhaseItem(date: LocalDate): MoonPhaseItem {
        // Converts the offset from hours to milliseconds. For example, 5.5 h becomes 19800000 ms.
        val offsetMillis = (weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
        val (phaseName, phaseValue) = SunMoonUtils.moonPhase(date)
        val (phaseDrawable, phaseNameRes) = WeatherUiUtils.getMoonPhaseIcon(phaseName) to WeatherUiUtils.getMoonPhaseName(phaseName)

        val millisOffset = weatherEntity!!.offsetLong
        // Local midnight minus the offset gives the same moment in UTC. For example, with +7 h,
        // 2024-05-10 00:00 becomes 2024-05-09 17:00, and those UTC fields build observationTime.
        val utcInstant = date.atStartOfDay()
            .minusHours(millisOffset / 3600000)
            .minusMinutes((millisOffset % 3600000) / 60000)

        val year = utcInstant.year
        val month = utcInstant.monthValue
        val dayOfMonth = utcInstant.dayOfMonth
        val hour = utcInstant.hour
        val minute = utcInstant.minute
        val second = utcInstant.second

        // Local noon of the date is expressed as an epoch instant and formatted with the "EEE"
        // pattern.
        val formattedDate = DateFormatter.formatWithPattern(date.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli() - offsetMillis, offsetMillis, "EEE")
        val time = Time(year, month, dayOfMonth, 12, 24, 0.0)

        val observationTime = Time(year, month, dayOfMonth, hour, minute, second.toDouble())
        // phaseFraction is the lit fraction in 0..1, so this yields a percentage.
        val illumination = illumination(Body.Moon, observationTime).phaseFraction * 100

        val addressLat = addressEntity!!.lat
        val addressLng = addressEntity!!.lng

        val observerForMoonData = Observer(addressLat, addressLng, 1.0)
        // The search starts at local midnight and spans 1 day with 0 m above ground. It returns
        // null when the Moon does not rise or set in that window, and that null is stored as 0L
        // below.
        val moonRise = searchRiseSet(Body.Moon, observerForMoonData, Direction.Rise, observationTime, 1.0, 0.0)
        val moonSet = searchRiseSet(Body.Moon, observerForMoonData, Direction.Set, observationTime, 1.0, 0.0)

        var moonRiseLong = moonRise?.toMillisecondsSince1970()
        var moonSetLong = moonSet?.toMillisecondsSince1970()

        val formattedAddress = addressEntity?.formatted_address
        if (isDaylightSaving(formattedAddress.orEmpty(), date)) {
            moonRiseLong = moonRiseLong?.plus(3600000L)
            moonSetLong = moonSetLong?.plus(3600000L)
        }

        // Equatorial coordinates of date without aberration, which horizon() converts to local
        // azimuth and altitude.
        fun moonPos(time: Time) = equator(
            Body.Moon,
            time,
            Observer(addressLat, addressLng, 0.0),
            EquatorEpoch.OfDate,
            Aberration.None
        )

        // Returns azimuth first and altitude second, with refraction applied. A missing rise or
        // set time gives 0.0 for both.
        fun horizonAngles(moonTime: Time?): Pair<Double, Double> {
            return if (moonTime != null) {
                val pos = moonPos(moonTime)
                val azPointHigh = horizon(moonTime, Observer(addressLat, addressLng, 1.0), pos.ra, pos.dec, Refraction.Normal).azimuth
                val azPointLow = horizon(moonTime, Observer(addressLat, addressLng, 1.0), pos.ra, pos.dec, Refraction.Normal).altitude
                azPointHigh to azPointLow
            } else {
                0.0 to 0.0
            }
        }

        val (riseAzHigh, riseAzLow) = horizonAngles(moonRise)
        val (setAzHigh, setAzLow) = horizonAngles(moonSet)

        return MoonPhaseItem(
            formattedDate,
            requireContext().getString(phaseNameRes),
            phaseDrawable,
            phaseValue,
            illumination,
            moonRiseLong ?: 0L,
            moonSetLong ?: 0L,
            getZodiacName(observationTime),
            riseAzHigh,
            setAzHigh,
            riseAzLow,
            setAzLow
        )
    }

    /**
     * Counts Sundays from the 1st of the given month, in the year of date. The loop steps one day
     * past the nth Sunday, so the final minusDays(1) returns it. For example, in March 2024 the
     * 1st is a Friday, and nth = 2 returns March 10.
     */
    private fun getNthSunday(date: LocalDate, month: Month, nth: Int): LocalDate {
        var current = date.withMonth(month.value).withDayOfMonth(1)
        var sundayCount = 0

        while (sundayCount < nth) {
            if (current.dayOfWeek == DayOfWeek.SUNDAY) sundayCount++
            current = current.plusDays(1)
        }

        return current.minusDays(1)
    }

    /**
     * Returns parallel lists of grid dates and moon data. The grid covers the leading days from
     * the previous month plus every day of the target month, and stops at the next month's 1st, so
     * the last week is not padded.
     */
    private fun buildCalendarData(offset: Int): Pair<List<MoonPhaseCalendarDate>, List<MoonPhaseItem>> {
        val moonData = mutableListOf<MoonPhaseItem>()
        val timeOffset = (weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
        // Hours and minutes share the sign of the offset, as ZoneOffset requires. For example,
        // -3.5 h gives -3 h and -30 min.
        val zoneOffset = ZoneOffset.ofHoursMinutes(timeOffset / 3600000, ((timeOffset % 3600000) / 60000).toInt())

        val calendarDays = mutableListOf<MoonPhaseCalendarDate>()

        val startCal = Calendar.getInstance(TimeZone.getTimeZone(zoneOffset)).apply {
            get(Calendar.DATE)
            // Moves the current date by offset months before snapping to the 1st.
            add(Calendar.MONTH, offset)
            set(Calendar.DAY_OF_MONTH, 1)

            // Giả định tuần bắt đầu từ thứ Hai
            val dayOfWeek = this.get(Calendar.DAY_OF_WEEK)

            firstDayOffset = when (dayOfWeek) {
                Calendar.MONDAY -> 0     // tuần bắt đầu từ thứ Hai
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6     // dịch chuyển Sunday xuống cuối tuần
                else -> -1
            }

            // Remembered before walking back, so the loop below can tell the target month from the
            // leading days.
            val currentMonth = get(Calendar.MONTH)

            // Lùi lại về thứ Hai gần nhất nếu ngày không phải thứ Hai
            while (get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                add(Calendar.DATE, -1)
            }

            val startMonth = get(Calendar.MONTH)

            // Example: if the 1st is a Wednesday, the walk back lands on Monday of the previous
            // month. The loop then adds 2 leading days plus every day of the month, and stops on
            // the next month's 1st.
            while (currentMonth == get(Calendar.MONTH) || startMonth == get(Calendar.MONTH)) {
                calendarDays.add(
                    MoonPhaseCalendarDate(
                        get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DATE)
                    )
                )
                // Reads the local date in the same fixed offset as the Calendar, so it matches the
                // YEAR/MONTH/DATE fields just stored.
                moonData.add(buildMoonPhaseItem(this.toInstant().atOffset(zoneOffset).toLocalDate()))
                add(Calendar.DATE, 1)
            }
        }

        return calendarDays to moonData
    }

    /**
     * Applies only when the formatted address begins with "USA" (case-insensitive). It is true
     * only for dates strictly after the second Sunday of March and strictly before the first
     * Sunday of November, in the date's own year.
     */
    private fun isDaylightSaving(addressText: String, dateTime: LocalDate): Boolean {
        if (addressText.length < 3) return false

        val address = addressEntity?.formatted_address?.take(3)
        if (!"USA".equals(address, true)) return false

        val startDate = getNthSunday(dateTime, Month.MARCH, 2)
        val endDate = getNthSunday(dateTime, Month.NOVEMBER, 1)

        return dateTime.isAfter(startDate) && dateTime.isBefore(endDate)
    }

    /**
     * Searches from 12:24 UTC on the 1st of the month (in the device zone) for up to 31 days.
     * Ecliptic longitude 0° is the new moon and 180° the full moon. A missing result is formatted
     * from 0L, and any exception shows "--" for both.
     */
    private fun updateMoonPhaseTimes(dateTimeInMillis: Long) {
        try {
            val localDate = Instant.ofEpochMilli(dateTimeInMillis).atZone(ZoneId.systemDefault()).toLocalDate()
            val time = Time(localDate.year, localDate.monthValue, 1, 12, 24, 0.0)

            val newMoonMillis = searchMoonPhase(0.0, time, 31.0)?.toMillisecondsSince1970() ?: 0L
            val fullMoonMillis = searchMoonPhase(180.0, time, 31.0)?.toMillisecondsSince1970() ?: 0L

            binding.timeNewMoon.text = DateFormatter.formatFullDate(newMoonMillis)
            binding.timeFullMoon.text = DateFormatter.formatFullDate(fullMoonMillis)
        } catch (error: Exception) {
            binding.timeNewMoon.text = "--"
            binding.timeFullMoon.text = "--"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nativeAd?.destroyAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both entities are needed before the setup below, which dereferences them and
        // weatherEntity.offset with !!.
        addressEntity = arguments?.getParcelable("address")
        weatherEntity = arguments?.getParcelable("weatherEntity")
        super.onViewCreated(view, savedInstanceState)
        if (!FeatureFlags.isEnabled("IS_NATIVE_AD_IN_MOONPHASE")) {
            binding.llytAdsMoonPhaseCalendar.visibility = View.GONE
        } else {
            nativeAd = NativeAds.createHourlyAd(binding.llytDialogAds, binding.llytAdsMoonPhaseCalendar)
        }

        val timeOffsetMillis = (weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()

        binding.txtvDateTime.text = DateFormatter.formatWithPattern(System.currentTimeMillis(), timeOffsetMillis, "MMMM yyyy").replaceFirstChar { it.uppercase() }
        updateMoonPhaseTimes(System.currentTimeMillis())

        val dateTime = DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis(timeOffsetMillis))
        val dayOfWeekNumber = dateTime.dayOfWeek + 1 // 2=Monday ... 8=Sunday
        firstDayOffset = when (dayOfWeekNumber) {
            Calendar.MONDAY -> 0     // bắt đầu tuần bằng thứ Hai
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> -1
        }

        val weekday = DateFormatter.getWeekDayNames()
        // The label views expect getWeekDayNames to list Sunday at index 0 through Saturday at
        // index 6.
        binding.textSunday.text = weekday[0]
        binding.textMonday.text = weekday[1]
        binding.textTuesday.text = weekday[2]
        binding.textWednesday.text = weekday[3]
        binding.textThursday.text = weekday[4]
        binding.textFriday.text = weekday[5]
        binding.textSaturday.text = weekday[6]

        binding.moonphaseBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()
        binding.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()
        binding.adsBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()

        setupCalendarDates()

        // Receives the fragment, placeholder view, offset in milliseconds and the location's
        // coordinates.
        MoonPhasePresenter(
            this,
            binding.llPlaceholder,
            timeOffsetMillis,
            addressEntity!!.lat,
            addressEntity!!.lng
        )

        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("MoonPhaseCalendarScreen","BackButton") { scrollToFirstPage() }

        if (addressEntity != null) {
            binding.commAppBar.appbarTextTitle.text = addressEntity?.formatted_address
            binding.commAppBar.appbarLayoutTitle.setOnClickListener { selectView(it) }
        }
    }

    /**
     * monthOffset and currentDateTime are captured by both button handlers, so each click moves
     * one month from the last shown month rather than from today.
     */
    private fun setupCalendarDates() {
        var monthOffset = 0

        // Lấy dữ liệu lịch và tạo adapter
        val (calendarDays, moonPhaseList) = buildCalendarData(monthOffset)
        val recyclerView = bindingOrNull?.moonPhaseRecyclerView
        // The adapter is built once and reused; the button handlers only swap its data.
        val moonPhaseAdapter = MoonPhaseCalendarAdapter(requireContext(), weatherEntity!!, calendarDays, moonPhaseList,firstDayOffset)

        // Cấu hình RecyclerView
        recyclerView?.adapter = moonPhaseAdapter
        // Seven columns form one row per week, which matches the Monday-first layout of the day
        // list.
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 7)

        // Ngày hiện tại để hiển thị theo tháng
        var currentDateTime = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate()

        val timeOffsetMillis = (weatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
        val dateTimeZone = DateTimeZone.forOffsetMillis(timeOffsetMillis)

        // Xử lý nút quay lại tháng
        bindingOrNull?.backCalendar?.setThrottledClickLogListener("MoonPhaseCalendarScreen", "PreviousMonthButton", 150) {
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            monthOffset -= 1

            val (days, moonPhases) = buildCalendarData(monthOffset)
            // Must come after buildCalendarData, which refreshes firstDayOffset for the new month.
            moonPhaseAdapter.updateData(days, moonPhases,firstDayOffset)

            currentDateTime = currentDateTime.minusMonths(abs(1).toLong())

            // Start of the shown month's day in the device zone; it drives both the new/full moon
            // search and the header text.
            val nextEpoch = currentDateTime.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

            updateMoonPhaseTimes(nextEpoch)

            // Formats the header as month and year in the location's fixed offset, then
            // capitalises the first letter.
            binding.txtvDateTime.text = DateFormatter.formatInZone(nextEpoch, dateTimeZone, "MMMM yyyy").replaceFirstChar { it.uppercase() }
        }

        // Xử lý nút chuyển tháng tiếp theo
        bindingOrNull?.nextCalendar?.setThrottledClickLogListener("MoonPhaseCalendarScreen", "NextMonthButton", 150) {
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener

            monthOffset += 1

            val (days, moonPhases) = buildCalendarData(monthOffset)
            // Called after buildCalendarData for the same reason as in the previous-month handler.
            moonPhaseAdapter.updateData(days, moonPhases,firstDayOffset)

            currentDateTime = currentDateTime.plusMonths(1)

            val nextEpoch = currentDateTime.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

            updateMoonPhaseTimes(nextEpoch)

            binding.txtvDateTime.text = DateFormatter.formatInZone(nextEpoch, dateTimeZone, "MMMM yyyy").replaceFirstChar { it.uppercase() }
        }
    }

    private fun selectView(view: View) {
        view.isSelected = true
    }

}
