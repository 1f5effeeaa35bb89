/*
 * Drives the home screen's moon phase card. A horizontal strip of day items, each holding hourly
 * cells, scrolls under a fixed arrow, and the hour cell beneath the arrow sets the moment the card
 * describes. Scroll events feed updateSelectionFromScroll, which maps the arrow's screen position
 * to a day and hour and calls bindMoonFor. That method turns the pair into an instant, gets phase,
 * illumination, rise, set and the next new and full moon from the astronomy library, and writes
 * them into the binding. selectedMoonDay and selectedMoonHour are shared between these steps so an
 * unchanged cell is not rebound, while the initializer picks an ad or details button by feature
 * flag and wires clicks to the moon phase calendar.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.AdConfig
import app.ads2.AdManager
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BaseFragment
import app.binding.MoonPhaseBinding2

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase.EdgeSpacingDecoration
import com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase.MoonHourlyAdapter

import config.FeatureFlags

import io.github.cosinekitty.astronomy.Body
import io.github.cosinekitty.astronomy.Direction
import io.github.cosinekitty.astronomy.illumination
import io.github.cosinekitty.astronomy.libration
import io.github.cosinekitty.astronomy.searchMoonPhase
import io.github.cosinekitty.astronomy.searchRiseSet

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale

import io.github.cosinekitty.astronomy.Time
import io.github.cosinekitty.astronomy.Observer

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import weather.UnitSettings

/**
 * All wiring happens in the initializer, and the fragment must be attached because the context
 * comes from requireContext; afterwards callers use scrollToCurrentHour, refresh and stopTicker.
 */
class HomesSubMoonPhaseScrollableModule(
    private val fragment: BaseFragment,
    private val binding: MoonPhaseBinding2,
    private val weatherEntity: WeatherEntity,
    private val addressEntity: AddressEntity
) {

    /**
     * Offset of the location in milliseconds: it feeds DateTimeZone.forOffsetMillis here and is
     * divided by 1000 for the java.time ZoneOffset in bindMoonFor, so both zones are fixed offsets
     * with no daylight-saving changes.
     */
    private val utcOffset = weatherEntity.offsetInt
    private val tz = DateTimeZone.forOffsetMillis(utcOffset)
    private val lat = addressEntity.lat
    private val lon = addressEntity.lng
    /**
     * Adapter position of today's day item, because the strip starts three days back; bindMoonFor
     * uses it to detect the current hour and centerOnNowIndicator to find the now indicator.
     */
    private val nowIndex = 3
    /**
     * Used only to compute todayEnd.
     */
    private val totalDays = 17
    /**
     * Despite its name, holds local midnight three days before today; every day and hour index is
     * an offset from it.
     */
    private val todayStart: Long
    private val todayEnd: Long

    private val context = fragment.requireContext()
    private val hourlyRecyclerView: RecyclerView = binding.hourlyRecyclerView

    /**
     * Last day and hour passed to bindMoonFor, compared there so the same cell is not rebound on
     * every scrolled pixel.
     */
    private var selectedMoonDay = 0
    private var selectedMoonHour = 0

    private var nativeAd: NativeAdSlot? = null

    /**
     * False until the first bind that lands on the current hour; only later binds there vibrate.
     */
    private var isArrowHapticPlayed = false

    init {
        // Midnight three days back, truncated to whole minutes
        val dt = DateTime(System.currentTimeMillis(), tz)
        val startDateTime = dt.minusDays(3)
        // Subtracting minuteOfDay minutes lands on midnight but keeps seconds and milliseconds,
        // which the modulo then clears. Example: 14:35:12.500 minus 875 minutes gives
        // 00:00:12.500, and subtracting 12,500 ms gives 00:00:00.000.
        val startMillis = startDateTime.minusMinutes(startDateTime.minuteOfDay).millis
        todayStart = startMillis - startMillis % 60000L
        // With the start three days back, 17 days of milliseconds cover today plus 13 days ahead.
        todayEnd = todayStart + (totalDays * 24 * 60 * 60 * 1000L)

        // The card and the details text run the same handler: with the interstitial flag on, an ad
        // is shown and the IAP suggestion dialog appears when it is dismissed; the calendar opens
        // right away either way, but only while MainActivity.activityRef still holds an activity.
        binding.cardView.setThrottledClickLogListener(
            "HomesPageMoonPhase",
            "WholeLayout",
            950
        ) {
            MainActivity.activityRef.get()?.let { activity ->
                if (FeatureFlags.isEnabled(IS_INTER_AD_WHEN_SHOW_MOONPHASE)) {
                    AdManager.showAd(
                        activity = activity,
                        onDismiss = {
                            SuggestIapDialog.show(
                                activity,
                                "HomesPageMoonPhase"
                            )
                        }
                    )
                }
                FragmentNavigator.openMoonPhaseCalendar(addressEntity, weatherEntity)
            }
        }

        binding.viewDetailsText.setThrottledClickLogListener(
            "HomesPageMoonPhase",
            "ViewDetailsButton",
            950
        ) {
            MainActivity.activityRef.get()?.let { activity ->
                if (FeatureFlags.isEnabled(IS_INTER_AD_WHEN_SHOW_MOONPHASE)) {
                    AdManager.showAd(
                        activity = activity,
                        onDismiss = {
                            SuggestIapDialog.show(
                                activity,
                                "HomesPageMoonPhase"
                            )
                        }
                    )
                }
                FragmentNavigator.openMoonPhaseCalendar(addressEntity, weatherEntity)
            }
        }

        val featureFlags = FeatureFlags

        // A native ad replaces both details widgets only when this three-part condition holds;
        // otherwise the ad area is hidden and IS_SHOW_VIEW_DETAILS_BUTTON picks the text layout or
        // the image.
        if (!AdConfig.instance.adsAllowed && AdConfig.instance.isNativeAdsEnabled &&
            featureFlags.isEnabled(IS_NATIVE_AD_IN_TILE_MOONPHASE)
        ) {
            binding.adLayout.visibility = View.VISIBLE

            // Only one of the two templates is made visible, chosen by the CTA-top flag, and the
            // app icon flag applies to whichever one is picked.
            val templateView = if (featureFlags.isEnabled(IS_SHOW_CTA_TOP_NATIVE_AD_IN_TILE_MOONPHASE)) {
                binding.adTop
            } else {
                binding.adBottom
            }
            templateView.visibility = View.VISIBLE
            templateView.setShowAdIcon(featureFlags.isEnabled(IS_SHOW_APP_ICON_NATIVE_AD_IN_TILE_MOONPHASE))

            // Kept so stopTicker can destroy it; it stays null when the ad branch is not taken.
            nativeAd = NativeAds.createWeeklyAd(templateView, binding.adLayout)

            binding.viewDetailsLayout.visibility = View.GONE
            binding.viewDetailsImage.visibility = View.GONE
        } else {
            binding.adLayout.visibility = View.GONE
            if (featureFlags.isEnabled(IS_SHOW_VIEW_DETAILS_BUTTON)) {
                binding.viewDetailsLayout.visibility = View.VISIBLE
                binding.viewDetailsImage.visibility = View.GONE
            } else {
                binding.viewDetailsLayout.visibility = View.GONE
                binding.viewDetailsImage.visibility = View.VISIBLE
            }
        }

        // The adapter receives the same window start, end and offset that bindMoonFor counts its
        // day and hour indexes from.
        val adapter = MoonHourlyAdapter(
            context = context,
            firstDay = todayStart,
            lastDay = todayEnd,
            utcOffset = utcOffset,
            fromHome = true
        )
        hourlyRecyclerView.adapter = adapter
        hourlyRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        hourlyRecyclerView.addItemDecoration(EdgeSpacingDecoration())

        // Both callbacks call updateSelectionFromScroll, so the card follows the arrow while
        // dragging and is set once more when scrolling stops; the duplicate check in bindMoonFor
        // makes repeated calls for one cell return early.
        hourlyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectionFromScroll()
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateSelectionFromScroll()
            }
        })

        // This button is visible only while the arrow is off the current hour, as set in
        // bindMoonFor, and brings today's now indicator back under the arrow.
        binding.backToNowImage.setThrottledClickLogListener(
            "HomesPageMoonPhase",
            "ResetTimeButton"
        ) {
            scrollToCurrentHour()
        }

        bindMoonFor(0, 0)
        // Setting both to -1 means the next bindMoonFor call, for any cell including day 0 hour 0,
        // passes the duplicate check.
        selectedMoonDay = -1
        selectedMoonHour = -1
    }

    // Binds the hour cell that lies under the arrow indicator
    private fun updateSelectionFromScroll() {
        val arrowLocation = IntArray(2)
        binding.arrowDownImage.getLocationOnScreen(arrowLocation)
        // Screen coordinates are used for the arrow and every cell below, so their bounds can be
        // compared directly.
        val arrowCenterX = arrowLocation[0] + binding.arrowDownImage.width / 2

        var currentDay = 0
        var currentHour = 0
        var centeredChild: View? = null

        val lm = hourlyRecyclerView.layoutManager as LinearLayoutManager
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()

        if (first <= last) {
            // Scans visible day items left to right and stops at the first hour cell containing
            // the arrow, taking the child's index in the hourly layout as the hour; ranges include
            // both ends, so on a shared edge the left cell wins.
            for (dayPos in first..last) {
                val dayView = lm.findViewByPosition(dayPos) ?: continue
                val llyt = dayView.findViewById<LinearLayout>(R.id.llyt_moon_phase_hourly_item) ?: continue

                val mLoc = IntArray(2)
                llyt.getLocationOnScreen(mLoc)
                val mL = mLoc[0]
                val mR = mL + llyt.width

                if (arrowCenterX in mL..mR) {
                    for (h in 0 until llyt.childCount) {
                        val child = llyt.getChildAt(h) ?: continue
                        val cLoc = IntArray(2)
                        child.getLocationOnScreen(cLoc)
                        val cL = cLoc[0]
                        val cR = cL + child.width
                        if (arrowCenterX in cL..cR) {
                            currentDay = dayPos
                            currentHour = h
                            centeredChild = child
                            break
                        }
                    }
                }
                if (centeredChild != null) break
            }
        }

        // When no cell lies under the arrow, the selection clamps to hour 0 of day 0 if the first
        // item is visible, or to hour 23 of the last item if that one is visible; otherwise the
        // previous selection stays.
        if (centeredChild != null) {
            bindMoonFor(currentDay, currentHour)
        } else {
            if (first == 0) {
                bindMoonFor(0, 0)
            } else {
                if (last == hourlyRecyclerView.adapter!!.itemCount - 1) {
                    bindMoonFor(last, 23)
                }
            }
        }
    }

    /**
     * If today's item is laid out, scrolls by the gap between the now indicator's center and the
     * arrow's center, e.g. 900 px and 540 px give dx 360; otherwise it first scrolls to position 3
     * and after 400 ms (animated) or 300 ms lets centerOnNowIndicator do the same alignment. A
     * missing indicator ends it without scrolling.
     */
    fun scrollToCurrentHour(animated: Boolean = true) {
        val dayIndex = 3
        val arrowLocation = IntArray(2)
        binding.arrowDownImage.getLocationOnScreen(arrowLocation)
        val arrowCenterX = arrowLocation[0] + binding.arrowDownImage.width / 2

        val lm = hourlyRecyclerView.layoutManager as LinearLayoutManager
        val nowDay = lm.findViewByPosition(dayIndex)
        val lastDay = lm.findViewByPosition(17)

        if (nowDay != null) {
            val nowIndicator = nowDay.findViewById<LinearLayout>(R.id.view_now_indicator) ?: return

            val indicatorLocation = IntArray(2)
            nowIndicator.getLocationOnScreen(indicatorLocation)
            val indicatorCenterX = indicatorLocation[0] + nowIndicator.width / 2

            val dx = indicatorCenterX - arrowCenterX

            if (animated) hourlyRecyclerView.smoothScrollBy(dx, 0) else hourlyRecyclerView.scrollBy(dx, 0)
        } else {
            if (animated) hourlyRecyclerView.smoothScrollToPosition(dayIndex) else hourlyRecyclerView.scrollToPosition(dayIndex)
            Handler(Looper.getMainLooper()).postDelayed(
                { centerOnNowIndicator(lm, animated) },
                if (animated) 400L else 300L
            )
        }
    }

    /**
     * Runs from a delayed callback, so it rechecks the fragment first and returns silently if
     * today's item or its indicator is still not laid out.
     */
    private fun centerOnNowIndicator(lm: LinearLayoutManager, animated: Boolean) {
        if (fragment.isUnsafeToUpdate()) return

        val arrowLocation = IntArray(2)
        binding.arrowDownImage.getLocationOnScreen(arrowLocation)
        val arrowCenterX = arrowLocation[0] + binding.arrowDownImage.width / 2

        val dayView = lm.findViewByPosition(nowIndex) ?: return
        val nowIndicator = dayView.findViewById<LinearLayout>(R.id.view_now_indicator) ?: return

        val indicatorLocation = IntArray(2)
        nowIndicator.getLocationOnScreen(indicatorLocation)
        val indicatorCenterX = indicatorLocation[0] + nowIndicator.width / 2

        val dx = indicatorCenterX - arrowCenterX

        if (animated) hourlyRecyclerView.smoothScrollBy(dx, 0) else hourlyRecyclerView.scrollBy(dx, 0)
    }

    /**
     * Repeated calls for the current selection return early unless force is set.
     */
    fun bindMoonFor(dayIndex: Int, hourIndex: Int, force: Boolean = false) {
        if (fragment.isUnsafeToUpdate()) return

        if (!force && selectedMoonDay == dayIndex && selectedMoonHour == hourIndex) return
        selectedMoonDay = dayIndex
        selectedMoonHour = hourIndex

        // The time is floored to the cell's own start in the location's zone, also for offsets
        // such as +05:30.
        val hourMillis = todayStart + (dayIndex * 24 * 60 * 60 * 1000L) + (hourIndex * 60 * 60 * 1000L) + 1L
        // This removes the +1 ms above, since (hourMillis − todayStart) modulo one hour is 1.
        // Example: day 3, hour 14 gives todayStart + 259,200,000 + 50,400,000 = todayStart +
        // 309,600,000 ms.
        val alignedHourMillis = hourMillis - ((hourMillis - todayStart) % (60 * 60 * 1000L))

        val hourTime = Time.fromMillisecondsSince1970(alignedHourMillis)

        // Longitudes 0 and 180 mean new and full moon; each search looks up to 31 days past the
        // cell's instant, a null result becomes 0, and toDays truncates, so 2 days 23 hours counts
        // as 2.
        val nextNewMoonTime = searchMoonPhase(0.0, hourTime, 31.0)
        val nextNewMoonMillis = nextNewMoonTime?.toMillisecondsSince1970() ?: 0L
        val daysUntilNewMoon = Duration.between(
            Instant.ofEpochMilli(alignedHourMillis),
            Instant.ofEpochMilli(nextNewMoonMillis)
        ).toDays().toInt()

        val nextFullMoonTime = searchMoonPhase(180.0, hourTime, 31.0)
        val nextFullMoonMillis = nextFullMoonTime?.toMillisecondsSince1970() ?: 0L
        val daysUntilFullMoon = Duration.between(
            Instant.ofEpochMilli(alignedHourMillis),
            Instant.ofEpochMilli(nextFullMoonMillis)
        ).toDays().toInt()

        // Looks for the next rise and set within one day after the cell's start, for an observer
        // at the address at 1 m height; a miss leaves 0.
        val moonriseTime = searchRiseSet(Body.Moon, Observer(lat, lon, 1.0), Direction.Rise, hourTime, 1.0, 0.0)
        val moonriseMillis = moonriseTime?.toMillisecondsSince1970() ?: 0L
        val moonsetTime = searchRiseSet(Body.Moon, Observer(lat, lon, 1.0), Direction.Set, hourTime, 1.0, 0.0)
        val moonsetMillis = moonsetTime?.toMillisecondsSince1970() ?: 0L

        // The phase name and yScale come from the cell's calendar date in the location's offset,
        // while illumination and rotation use the exact instant.
        val moonPhase = SunMoonUtils.moonPhase(Instant.ofEpochMilli(alignedHourMillis).atZone(ZoneOffset.ofTotalSeconds(utcOffset / 1000)).toLocalDate())

        val phaseName = WeatherUiUtils.getMoonPhaseName(moonPhase.first)
        // phaseFraction runs from 0 to 1; e.g. 0.4567 becomes 45.67 and shows as 45.7%, formatted
        // in the default locale.
        val percentIllumination = illumination(Body.Moon,hourTime).phaseFraction.toFloat()*100f
        val percentStr = "%.1f%%".format(percentIllumination)

        val phaseAngle = libration(hourTime).diamDeg.toFloat()
        val yScale = moonPhase.third

        // Example of the rotation: a libration diamDeg of 0.52 gives (0.52 − 0.51535) × 720 ≈ 3.35
        // degrees.
        val snappedPhaseAngle = phaseAngle - 0.51535f

        val rotation = (snappedPhaseAngle) * 360f * 2f

        binding.moonPhaseIcon.rotation = rotation
        binding.moonPhaseIcon.setPhase(percentIllumination, yScale)

        val now = System.currentTimeMillis()
        // True only for an hour in today's item that contains the present moment; the start
        // comparison is strict, so the hour's first millisecond does not count.
        val isInCurrentHour = dayIndex == nowIndex && now > alignedHourMillis && (now - alignedHourMillis) < 60 * 60 * 1000L
        if (isInCurrentHour) {
            binding.arrowDownImage.setColorFilter(ThemeColors.getPrimaryColor(context))
            // Skips vibration on the first match and vibrates on each later bind into the current
            // hour, forced refreshes included.
            if (isArrowHapticPlayed) AppUtils.vibrate(context) else isArrowHapticPlayed = true
            binding.backToNowImage.visibility = View.GONE
        } else {
            binding.arrowDownImage.setColorFilter(context.getColor(R.color.clr_white))
            binding.backToNowImage.visibility = View.VISIBLE
        }

        // With neither event found the time shows -- and the title keeps its previous text;
        // otherwise a rise is shown when 1 ≤ rise < set or no set was found, else the set.
        // Example: rise at 21:10 and set at 09:40 the next morning shows the moonrise.
        if (moonriseMillis == 0L && moonsetMillis == 0L) {
            binding.moonriseTime.text = "--"
            binding.moonriseAmPm.text = ""
        } else if (moonriseMillis in 1..<moonsetMillis || moonsetMillis == 0L) {
            binding.moonriseTitle.text = context.getString(R.string.txtid_moonrise)
            if (!UnitSettings.isTwelveHourFormat(context)) {
                binding.moonriseTime.text = DateFormatter.formatInZone(moonriseMillis, tz, "HH:mm")
                binding.moonriseAmPm.text = ""
            } else {
                binding.moonriseTime.text = DateFormatter.formatInZone(moonriseMillis, tz, "hh:mm")
                binding.moonriseAmPm.text = DateFormatter.formatInZone(moonriseMillis, tz, "a")
            }
        } else {
            binding.moonriseTitle.text = context.getString(R.string.txtid_moonset)
            if (!UnitSettings.isTwelveHourFormat(context)) {
                binding.moonriseTime.text = DateFormatter.formatInZone(moonsetMillis, tz, "HH:mm")
                binding.moonriseAmPm.text = ""
            } else {
                binding.moonriseTime.text = DateFormatter.formatInZone(moonsetMillis, tz, "hh:mm")
                binding.moonriseAmPm.text = DateFormatter.formatInZone(moonsetMillis, tz, "a")
            }
        }

        // The nearer of the two events is shown; equal day counts show the full moon.
        if (daysUntilFullMoon > daysUntilNewMoon) {
            binding.nextMoonEventTitle.text = context.getString(R.string.next_new_moon)
            binding.nextMoonEvent.text = context.getString(R.string.txtid_days, daysUntilNewMoon)
        } else {
            binding.nextMoonEventTitle.text = context.getString(R.string.next_full_moon)
            binding.nextMoonEvent.text = context.getString(R.string.txtid_days, daysUntilFullMoon)
        }

        binding.moonPhaseName.text = context.getString(phaseName)

        // The date uses the default locale's medium style and the time follows the 12 or 24 hour
        // setting, both in the location's offset.
        val timeFormat = if (UnitSettings.isTwelveHourFormat(context)) "hh:mm a" else "HH:mm"
        val time = DateTime(alignedHourMillis, tz)
        val fmt = DateTimeFormat.mediumDate().withLocale(Locale.getDefault())
        binding.moonPhaseTime.text =  fmt.print(time) + " " + DateFormatter.formatInZone(alignedHourMillis, tz, timeFormat)
        binding.illuminationValue.text = percentStr
    }

    /**
     * Releases the native ad created in the initializer; does nothing when none was created.
     */
    fun stopTicker() {
        nativeAd?.destroyAd()
    }

    /**
     * Rebinds the current selection past the duplicate check, e.g. after the time format setting
     * changes or the current hour passes.
     */
    fun refresh() {
        bindMoonFor(selectedMoonDay, selectedMoonHour, force = true)
    }

    /**
     * Keys passed to FeatureFlags.isEnabled for the card's ad and button choices.
     */
    companion object {
        private const val IS_INTER_AD_WHEN_SHOW_MOONPHASE = "IS_INTER_AD_WHEN_SHOW_MOONPHASE"
        private const val IS_NATIVE_AD_IN_TILE_MOONPHASE = "IS_NATIVE_AD_IN_TILE_MOONPHASE"
        private const val IS_SHOW_CTA_TOP_NATIVE_AD_IN_TILE_MOONPHASE = "IS_SHOW_CTA_TOP_NATIVE_AD_IN_TILE_MOONPHASE"
        private const val IS_SHOW_APP_ICON_NATIVE_AD_IN_TILE_MOONPHASE = "IS_SHOW_APP_ICON_NATIVE_AD_IN_TILE_MOONPHASE"
        private const val IS_SHOW_VIEW_DETAILS_BUTTON = "IS_SHOW_VIEW_DETAILS_BUTTON"
    }
}
