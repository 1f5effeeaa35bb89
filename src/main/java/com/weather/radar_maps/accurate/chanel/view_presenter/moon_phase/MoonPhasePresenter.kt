/*
 * Drives a moon screen made of a horizontal strip of 61 days around today, an arrow fixed over the
 * strip, and a panel of moon data for the hour under the arrow. The constructor computes the day
 * range, wires the adapter, edge decoration and scroll listener, and then scrolls today's now
 * marker under the arrow. Each scroll event maps the arrow's screen x to a day row and an hour
 * cell. bindMoonData then computes distance, phase, rise and set, sky position and the next new
 * and full moon for that hour with the astronomy library and writes them into the binding.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import alvirix.module.common.utils.AppUtils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseFragment
import app.binding.MoonPhaseBinding

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils

import io.github.cosinekitty.astronomy.Aberration
import io.github.cosinekitty.astronomy.Body
import io.github.cosinekitty.astronomy.Direction
import io.github.cosinekitty.astronomy.EquatorEpoch
import io.github.cosinekitty.astronomy.Observer
import io.github.cosinekitty.astronomy.Refraction
import io.github.cosinekitty.astronomy.Time
import io.github.cosinekitty.astronomy.eclipticGeoMoon
import io.github.cosinekitty.astronomy.equator
import io.github.cosinekitty.astronomy.geoMoon
import io.github.cosinekitty.astronomy.horizon
import io.github.cosinekitty.astronomy.illumination
import io.github.cosinekitty.astronomy.libration
import io.github.cosinekitty.astronomy.searchMoonPhase
import io.github.cosinekitty.astronomy.searchRiseSet

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

import weather.UnitSettings

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class MoonPhasePresenter(
    private val fragment: BaseFragment,
    private val binding: MoonPhaseBinding,
    private val utcOffset: Int,
    private val latitude: Double,
    private val longitude: Double
) {
    private var hintShown = false
    private val zone = DateTimeZone.forOffsetMillis(utcOffset)
    /**
     * Today's row index. The range starts 30 days before now, so the 61 days leave 30 days on each
     * side of today.
     */
    private val todayPosition = 30
    private val totalDays = 61

    private val context = fragment.requireContext()
    private val recyclerView = binding.hourlyRecyclerView
    private val rangeStart: Long
    private val rangeEnd: Long

    init {
        val startDate = DateTime(
            System.currentTimeMillis(), zone
        ).minusDays(todayPosition)
        // Subtracting the minute of day still leaves seconds and milliseconds, and the modulo on
        // the next line drops them. For example, 14:37:12.500 minus 877 minutes gives
        // 00:00:12.500, which then becomes 00:00:00.000 in the fixed zone.
        val startMidnight = startDate.minusMinutes(startDate.minuteOfDay).millis
        rangeStart = startMidnight - startMidnight % 60000L
        // Exactly 61 days after rangeStart, which the adapter turns back into 61 rows.
        rangeEnd = rangeStart + (totalDays.toLong() * 24L * 60L * 60L * 1000L)
        recyclerView.adapter = MoonHourlyAdapter(
            context,
            rangeStart,
            rangeEnd,
            utcOffset
        )
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(EdgeSpacingDecoration())
        // Each scroll step and the final idle state re-evaluate the cell under the arrow. Repeated
        // hits on the same cell are filtered out in bindMoonData.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrollUpdate()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollUpdate()
                }
            }
        })
        binding.backToNow.setOnClickListener { v ->
            onNowClicked(v)
        }
        // Runs while the list may not be laid out yet. In that case centerOnToday falls back to
        // scrolling to the position and correcting after a delay.
        centerOnToday(false)
    }

    // Reset after the initial scroll so the first selection is always bound
    private var selectedDay = -1
    private var selectedHour = -1

    fun onNowClicked(v: View) {
        // Taps that AppUtils.isThrottled flags are ignored.
        if (AppUtils.isThrottled()) {
            return
        }
        centerOnToday()
    }

    /**
     * Second pass of centerOnToday, run after a delay once today's row should exist. It scrolls so
     * the centre of the now marker lines up with the centre of the arrow, and returns quietly if
     * the fragment reports it cannot be updated or the row or marker is still absent.
     */
    private fun centerOnNowIndicator(layoutManager: LinearLayoutManager, smooth: Boolean) {
        if (fragment.isUnsafeToUpdate()) {
            return
        }
        val location = IntArray(2)
        binding.arrowDown.getLocationOnScreen(location)
        val arrowCenterX = location[0] + binding.arrowDown.width / 2
        val todayView = layoutManager.findViewByPosition(todayPosition) ?: return
        val nowIndicator = todayView.findViewById<LinearLayout>(R.id.view_now_indicator) ?: return

        val indicatorLocation = IntArray(2)
        nowIndicator.getLocationOnScreen(indicatorLocation)
        val centerX = indicatorLocation[0] + nowIndicator.width / 2
        // A positive delta means the marker is right of the arrow, so scrolling by it moves the
        // content left. For example, a marker at 620 px and an arrow at 540 px give a scroll of 80
        // px.
        val delta = centerX - arrowCenterX

        if (smooth) {
            recyclerView.smoothScrollBy(delta, 0)
        } else {
            recyclerView.scrollBy(delta, 0)
        }
    }

    /**
     * Maps the arrow's centre x to a (day, hour) pair. It first finds the visible row whose hourly
     * container spans that x, then the container child under it, and takes that child's index as
     * the hour.
     */
    private fun selectItemUnderIndicator() {
        val indicatorLocation = IntArray(2)
        binding.arrowDown.getLocationOnScreen(indicatorLocation)
        val arrowCenterX = indicatorLocation[0] + binding.arrowDown.width / 2
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        var foundDay = 0
        var foundHour = 0
        var foundView: View? = null

        for (i in firstVisible..lastVisible) {
            val view = layoutManager.findViewByPosition(i) ?: continue
            val linearLayout = view.findViewById<LinearLayout>(R.id.llyt_moon_phase_hourly_item) ?: continue

            val linearLocation = IntArray(2)
            linearLayout.getLocationOnScreen(linearLocation)
            val left = linearLocation[0]
            val right = left + linearLayout.width
            if (left > arrowCenterX || arrowCenterX > right) {
                continue
            }

            for (j in 0 until linearLayout.childCount) {
                val child = linearLayout.getChildAt(j) ?: continue

                val childLocation = IntArray(2)
                child.getLocationOnScreen(childLocation)
                val childLeft = childLocation[0]
                val childRight = childLeft + child.width
                if (childLeft <= arrowCenterX && arrowCenterX <= childRight) {
                    foundDay = i
                    foundHour = j
                    foundView = child
                    break
                }
            }
            if (foundView != null) break
        }

        // When no cell lies under the arrow, the first hour of day 0 is bound if the strip is at
        // its start, or hour 23 of the last visible day if it is at its end. Otherwise the
        // previous selection stays.
        if (foundView != null) {
            bindMoonData(foundDay, foundHour)
        } else if (firstVisible == 0) {
            bindMoonData(0, 0)
        } else if (lastVisible == recyclerView.adapter!!.itemCount - 1) {
            bindMoonData(lastVisible, 23)
        }
    }

    /**
     * Scrolls today's now marker under the arrow, smoothly by default.
     */
    fun centerOnToday(smooth: Boolean = true) {
        val location = IntArray(2)
        binding.arrowDown.getLocationOnScreen(location)
        val arrowCenterX = location[0] + binding.arrowDown.width / 2
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val todayView = layoutManager.findViewByPosition(todayPosition)
        val lastDayView = layoutManager.findViewByPosition(totalDays)

        if (todayView != null) {
            val nowIndicator = todayView.findViewById<LinearLayout>(R.id.view_now_indicator) ?: return

            val indicatorLocation = IntArray(2)
            nowIndicator.getLocationOnScreen(indicatorLocation)
            val indicatorCenterX = indicatorLocation[0] + nowIndicator.width / 2
            val delta = indicatorCenterX - arrowCenterX

            if (smooth) {
                recyclerView.smoothScrollBy(delta, 0)
            } else {
                recyclerView.scrollBy(delta, 0)
            }
        } else {
            // Today's row is not laid out, so it is scrolled into view first and measured later.
            // The delay of 400 ms when smooth or 300 ms when instant gives the scroll time to lay
            // the row out before centerOnNowIndicator measures it.
            if (smooth) {
                recyclerView.smoothScrollToPosition(todayPosition)
            } else {
                recyclerView.scrollToPosition(todayPosition)
            }
            val handler = Handler(Looper.getMainLooper())

            val centerDelay = if (smooth) 400L else 300L
            handler.postDelayed({
                centerOnNowIndicator(layoutManager, smooth)
            }, centerDelay)
        }
    }

    /**
     * Computes and shows moon data for one hour cell. It skips all work if the fragment cannot be
     * updated or the same cell is already shown, unless forceRefresh is set.
     */
    fun bindMoonData(dayIndex: Int, hourIndex: Int, forceRefresh: Boolean = false) {
        if (fragment.isUnsafeToUpdate()) {
            return
        }
        if (!forceRefresh && selectedDay == dayIndex && selectedHour == hourIndex) {
            return
        }
        selectedDay = dayIndex
        selectedHour = hourIndex

        // Adds the day and hour offsets to rangeStart, plus 1 ms. The alignment on the next line
        // subtracts the remainder modulo one hour, which removes that 1 ms, so day 30, hour 14
        // gives exactly rangeStart + 30 days + 14 h.
        val targetTimeMillis = rangeStart + (dayIndex * 24L * 60L * 60L * 1000L) + hourIndex * 60L * 60L * 1000L + 1L
        val hourAligned = targetTimeMillis - ((targetTimeMillis - rangeStart) % 3600000L)
        val targetAstroTime = Time.fromMillisecondsSince1970(hourAligned)
        
        // geoMoon gives the geocentric moon vector in astronomical units, and multiplying its
        // length by about 149.6 million converts it to kilometres.
        val distanceKm = geoMoon(targetAstroTime).length() * 149600000

        // Phase 0° is new moon and 180° is full moon, each searched up to 31 days ahead. A null
        // result becomes epoch 0, which makes the day count negative. toDays truncates, so 2.9
        // days shows as 2.
        val nextNewMoonTime = searchMoonPhase(0.0, targetAstroTime, 31.0)?.toMillisecondsSince1970() ?: 0L
        val newMoonDays = Duration.between(
            Instant.ofEpochMilli(hourAligned),
            Instant.ofEpochMilli(nextNewMoonTime)
        ).toDays().toInt()

        val nextFullMoonTime = searchMoonPhase(180.0, targetAstroTime, 31.0)?.toMillisecondsSince1970() ?: 0L
        val fullMoonDays = Duration.between(
            Instant.ofEpochMilli(hourAligned),
            Instant.ofEpochMilli(nextFullMoonTime)
        ).toDays().toInt()

        val observer = Observer(latitude, longitude, 1.0)
        // Searches up to one day after the selected hour for the next rise or set. A null result
        // becomes 0, which hasMoonrise and hasMoonset treat as no event.
        val nextMoonriseTime = searchRiseSet(Body.Moon, observer, Direction.Rise, targetAstroTime, 1.0, 0.0)?.toMillisecondsSince1970() ?: 0L
        val nextMoonsetTime = searchRiseSet(Body.Moon, observer, Direction.Set, targetAstroTime, 1.0, 0.0)?.toMillisecondsSince1970() ?: 0L

        // Equatorial coordinates of date are converted to azimuth and altitude for the observer,
        // with normal atmospheric refraction applied.
        val eq = equator(Body.Moon, targetAstroTime, Observer(latitude, longitude, 0.0), EquatorEpoch.OfDate, Aberration.None)
        val hor = horizon(targetAstroTime, Observer(latitude, longitude, 1.0), eq.ra, eq.dec, Refraction.Normal)
        val moonAzimuth = hor.azimuth
        val moonAltitude = hor.altitude
        
        // utcOffset is in milliseconds, while ZoneOffset.ofTotalSeconds takes seconds.
        val localDate = Instant.ofEpochMilli(hourAligned).atZone(ZoneOffset.ofTotalSeconds(utcOffset / 1000)).toLocalDate()
        val (moonPhaseName, _, isWaxing) = SunMoonUtils.moonPhase(localDate)
        val phaseStringRes = WeatherUiUtils.getMoonPhaseName(moonPhaseName)
        val illum = illumination(Body.Moon, targetAstroTime)
        val illuminationPercent = illum.phaseFraction.toFloat() * 100f
        val moonEclipticLongitude = libration(targetAstroTime).diamDeg.toFloat()
        binding.moonPhaseCanvas.setRotation((moonEclipticLongitude - 0.51535f) * 720f)

        binding.moonPhaseCanvas.setPhase(illuminationPercent, isWaxing)

        val currentTimeMillis = System.currentTimeMillis()
        // Counts as now only on today's row and only while the current time lies within the
        // selected hour, so at 14:20 only the 14:00 cell matches. The first match just sets
        // hintShown, so the initial centring does not vibrate; later matches vibrate.
        if (dayIndex == todayPosition && currentTimeMillis > hourAligned && currentTimeMillis - hourAligned < 3600000L) {
            binding.arrowDown.setColorFilter(ThemeColors.getPrimaryColor(context))
            if (hintShown) {
                AppUtils.vibrate(context)
            } else {
                hintShown = true
            }
            binding.backToNow.setVisibility(View.GONE)
        } else {
            binding.arrowDown.setColorFilter(context.getColor(R.color.clr_white))
            binding.backToNow.setVisibility(View.VISIBLE)
        }

        val percentText = String.format("%.1f%%", illuminationPercent)
        // An event counts only if it falls before the end of the selected day, so for day 30 it
        // must come before rangeStart + 31 days. Otherwise its slot shows --.
        val hasMoonrise = nextMoonriseTime > 0L && nextMoonriseTime < rangeStart + (dayIndex + 1) * 24L * 60L * 60L * 1000L
        val hasMoonset = nextMoonsetTime > 0L && nextMoonsetTime < rangeStart + (dayIndex + 1) * 24L * 60L * 60L * 1000L

        // Moonset takes the first slot when it comes before the next moonrise and either falls
        // within the day or there is no moonrise that day.
        val isMoonsetFirst = (nextMoonriseTime > nextMoonsetTime && (hasMoonset || !hasMoonrise))
        val firstEventTitle: TextView
        val secondEventTitle: TextView
        val firstEventTime: TextView
        val secondEventTime: TextView
        val firstEventAmPm: TextView
        val secondEventAmPm: TextView

        if (isMoonsetFirst) {
            firstEventTitle = binding.moonsetTitle
            secondEventTitle = binding.moonriseTitle
            firstEventTime = binding.moonsetTime
            secondEventTime = binding.moonriseTime
            firstEventAmPm = binding.moonsetAmpm
            secondEventAmPm = binding.moonriseAmpm
        } else {
            firstEventTitle = binding.moonriseTitle
            secondEventTitle = binding.moonsetTitle
            firstEventTime = binding.moonriseTime
            secondEventTime = binding.moonsetTime
            firstEventAmPm = binding.moonriseAmpm
            secondEventAmPm = binding.moonsetAmpm
        }

        firstEventTitle.setText(R.string.txtid_moonrise)
        secondEventTitle.setText(R.string.txtid_moonset)
        
        setRiseSetText(firstEventTime, firstEventAmPm, nextMoonriseTime, hasMoonrise)
        setRiseSetText(secondEventTime, secondEventAmPm, nextMoonsetTime, hasMoonset)

        // The event with fewer days remaining is listed first, and new moon goes first on a tie.
        if (fullMoonDays > newMoonDays) {
            binding.titleNextMoonEvent1.setText(context.getString(R.string.next_new_moon))
            binding.nextMoonEvent1.setText(context.getString(R.string.txtid_days, newMoonDays))
            binding.titleNextMoonEvent2.setText(context.getString(R.string.next_full_moon))
            binding.nextMoonEvent2.setText(context.getString(R.string.txtid_days, fullMoonDays))
        } else {
            binding.titleNextMoonEvent1.setText(context.getString(R.string.next_full_moon))
            binding.nextMoonEvent1.setText(context.getString(R.string.txtid_days, fullMoonDays))
            binding.titleNextMoonEvent2.setText(context.getString(R.string.next_new_moon))
            binding.nextMoonEvent2.setText(context.getString(R.string.txtid_days, newMoonDays))
        }

        binding.moonPhaseName.setText(context.getString(phaseStringRes))
        // In twelve-hour mode the am/pm marker is added to the combined date and time line.
        val formatPattern = if (UnitSettings.isTwelveHourFormat(context)) "hh:mm a" else "HH:mm"
        binding.moonPhaseTime.setText(
            DateFormatter.formatFullDate(hourAligned, utcOffset) + " " + DateFormatter.formatInZone(hourAligned, zone, formatPattern)
        )
        binding.illumination.setText(percentText)
        binding.distance.setText(UnitSettings.formatDistance(distanceKm))
        binding.moonAltitude.setText(java.lang.String.format("%.1f°", moonAltitude))
        
        val azimuthText = java.lang.String.format("%.1f°", moonAzimuth) + " " + UnitSettings.getWindCompassPoint(moonAzimuth)
        binding.moonDirectionText.setText(azimuthText)
        binding.moonDirection.setRotation(moonAzimuth.toFloat())
    }

    /**
     * Writes an event time in the screen's fixed zone. In twelve-hour mode the hours and the am/pm
     * marker go into two separate views; an absent event shows -- with an empty am/pm field.
     */
    private fun setRiseSetText(timeView: TextView, amPmView: TextView, epoch: Long, showTime: Boolean) {
        if (showTime) {
            val timePattern = if (UnitSettings.isTwelveHourFormat(context)) "hh:mm" else "HH:mm"
            timeView.setText(DateFormatter.formatInZone(epoch, zone, timePattern))
            if (UnitSettings.isTwelveHourFormat(context)) {
                amPmView.setText(DateFormatter.formatInZone(epoch, zone, "a"))
            } else {
                amPmView.setText("")
            }
        } else {
            timeView.setText("--")
            amPmView.setText("")
        }
    }

    private fun onScrollUpdate() {
        selectItemUnderIndicator()
    }
}
