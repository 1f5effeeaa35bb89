/*
 * Builds and shows a detail dialog for one tapped calendar day, filling every view from the
 * constructor. It hides the main activity's banner while open and optionally shows a close button
 * and a native ad. On dismiss it destroys the ad and restores the banner only if the banner had
 * been visible. Rise and set times, directions and altitudes come from the MoonPhaseItem, while
 * the days to the next new and full moon and the Earth–Moon distance are computed with Astronomy
 * Engine from UTC midnight of the date. When the moonrise time is at or after the moonset time,
 * the two columns swap so the earlier event comes first.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BaseDialog
import app.binding.MoonCalendarDetailsBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.MoonPhaseItem
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import io.github.cosinekitty.astronomy.eclipticGeoMoon
import io.github.cosinekitty.astronomy.searchMoonPhase
import io.github.cosinekitty.astronomy.Time
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import weather.UnitSettings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class MoonPhaseDialogDetails(
    context: Context,
    offset: Int,
    moonPhaseItem: MoonPhaseItem,
    moonPhaseCalendarDate: MoonPhaseCalendarDate,
    parentTag: String
) : BaseDialog(context) {
    init {
        val binding = MoonCalendarDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyDialogStyle()
        val mainActivity: MainActivity? = MainActivity.activityRef.get()
        // Read before hideBanner is called; the dismiss listener acts on this captured value,
        // not on whatever the activity holds later.
        val wasSplashPending = mainActivity?.isBannerVisible()
        mainActivity?.hideBanner()

        val btnClose = binding.closeDialogImage
        if (FeatureFlags.isEnabled("IS_SHOW_DIALOG_DETAILS_CLOSE_BUTTON")) {
            btnClose.visibility = View.VISIBLE
            btnClose.setThrottledClickLogListener(parentTag, "MoonPhaseDetailsDialog", "CloseButton") {
                dismiss()
            }
        } else {
            btnClose.visibility = View.GONE
        }
        val binding2 = findViewById<NativeTemplateView>(R.id.llyt_dialog_ads)
        // The ad slot exists only under the flag; a null slot makes the dismiss listener skip ad
        // cleanup.
        val nativeAdSlot: NativeAdSlot? = if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_MOONPHASE_DIALOG")) {
            NativeAds.createHourlyAd(binding2)
        } else {
            binding2.visibility = View.GONE
            null
        }
        // Registered before show so that it is in place for any dismissal.
        setOnDismissListener {
            nativeAdSlot?.destroyAd()
            if (wasSplashPending == true) {
                mainActivity?.refreshBanner()
            }
        }
        show()

        // Use properties from moonPhaseItem
        val illumination_str = String.format("%.1f%%", moonPhaseItem.illumPercent)

        var moonrise_direction_str = "--"
        var moonrise_altitude_str = "--"
        // A direction of exactly 0.0 counts as missing, so both the direction and the altitude
        // stay "--"; otherwise 95.34 becomes "95.3°" followed by a space and the compass point
        // from UnitSettings.
        if (moonPhaseItem.moonriseDirection != 0.0) {
            moonrise_direction_str = String.format(
                "%.1f°" + " " + UnitSettings.getWindCompassPoint(
                    moonPhaseItem.moonriseDirection
                ), moonPhaseItem.moonriseDirection
            )
            moonrise_altitude_str = String.format("%.1f°", moonPhaseItem.moonriseAltitude)
        }

        var moonset_direction_str = "--"
        var moonset_altitude_str = "--"
        // Same rule as for moonrise, applied to the moonset fields.
        if (moonPhaseItem.moonsetDirection != 0.0) {
            moonset_direction_str = String.format(
                "%.1f°" + " " + UnitSettings.getWindCompassPoint(
                    moonPhaseItem.moonsetDirection
                ), moonPhaseItem.moonsetDirection
            )
            moonset_altitude_str = String.format("%.1f°", moonPhaseItem.moonsetAltitude)
        }

        // These targets and the 31-day limit are passed unchanged to searchMoonPhase below.
        var newMoonLong = 0.0 // New Moon
        var fullMoonLong = 180.0 // Full Moon
        // Astronomy Engine reads these components as UTC, so the search starts at UTC midnight of
        // the tapped date.
        val startDate =
            Time(
                moonPhaseCalendarDate.year,
                moonPhaseCalendarDate.month,
                moonPhaseCalendarDate.day,
                0,
                0,
                0.0
            )
        val limitDays = 31.0 // Search within 31 days

        // searchMoonPhase returns the first time from the start at which the Moon's longitude
        // relative to the Sun reaches the target, or null if none falls within the limit; a null
        // result becomes 0 here.
        val nextNewMoonTime = searchMoonPhase(newMoonLong, startDate, limitDays)
        val nextNewMoonDate: Long = nextNewMoonTime?.toMillisecondsSince1970() ?: (0)

        val nextFullMoonTime = searchMoonPhase(fullMoonLong, startDate, limitDays)
        val nextFullMoonDate: Long = nextFullMoonTime?.toMillisecondsSince1970() ?: (0)

        // For example, a new moon 3 days 20 hours after that midnight gives 3.
        val daysUntilNextNewMoon = daysBetween(
            nextNewMoonDate,
            moonPhaseCalendarDate.year,
            moonPhaseCalendarDate.month,
            moonPhaseCalendarDate.day
        )
        val daysUntilNextFullMoon = daysBetween(
            nextFullMoonDate,
            moonPhaseCalendarDate.year,
            moonPhaseCalendarDate.month,
            moonPhaseCalendarDate.day
        )


        // sunVector holds the Moon's geocentric ecliptic coordinates, and its dist is in
        // astronomical units.
        val sunVector = eclipticGeoMoon(
            Time(
                moonPhaseCalendarDate.year,
                moonPhaseCalendarDate.month,
                moonPhaseCalendarDate.day,
                0,
                0,
                0.0
            )
        )
        // Converts AU to kilometres, for example 0.00257 AU × 149,600,000 ≈ 384,500 km.
        val distanceKm = sunVector.dist * 149_600_000
        val localDate = LocalDate(
            moonPhaseCalendarDate.year,
            moonPhaseCalendarDate.month,
            moonPhaseCalendarDate.day
        )
        // Midnight in UTC, formatted below with offset 0, so the text shows the tapped cell's
        // date in any device zone.
        val dateTimeInMillis: Long =
            localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis

        binding.dateText.text =
            DateFormatter.formatFullDate(dateTimeInMillis, 0)
        binding.iconImage.setImageResource(moonPhaseItem.imageResId)
        binding.moonNameText.text = moonPhaseItem.txtMoonDay

        // True only when both times are at least 1 and rise is not earlier than set, for example a
        // rise at 22:10 and a set at 09:40; the first column is then retitled as moonset and the
        // second as moonrise.
        var reverseMoonrise =
            (moonPhaseItem.moonrise >= moonPhaseItem.moonset) && moonPhaseItem.moonrise >= 1 && moonPhaseItem.moonset >= 1

        if (reverseMoonrise) {
            binding.moonriseTitleText.text = context.getText(R.string.txtid_moonset)
            binding.moonriseTitleImage.setImageResource(R.drawable.svg_moonset)
            binding.moonsetTitleText.text = context.getText(R.string.txtid_moonrise)
            binding.moonsetTitleImage.setImageResource(R.drawable.svg_moonrise)
        }

        // Each lookup below swaps its view ID under the same condition, so moonrise values land in
        // whichever column now carries the moonrise title, and moonset values likewise.
        val txtv_moonrise: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonset
            else R.id.txtv_moonrise
        )

        val txtv_moonrise_ampm: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonset_ampm
            else R.id.txtv_moonrise_ampm
        )

        val txtv_moonset: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonrise
            else R.id.txtv_moonset
        )
        val txtv_moonset_ampm: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonrise_ampm
            else R.id.txtv_moonset_ampm
        )

        val txtv_moonrise_altitude: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonsetAltitude
            else R.id.txtv_moonriseAltitude
        )
        val imgv_moonrise_direction: ImageView? = findViewById<ImageView>(
            if (reverseMoonrise) R.id.imgv_moonsetDirection
            else R.id.imgv_moonriseDirection
        )
        val txtv_moonrise_direction: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonsetDirection
            else R.id.txtv_moonriseDirection
        )

        val txtv_moonset_altitude: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonriseAltitude
            else R.id.txtv_moonsetAltitude
        )
        val txtv_moonset_direction: TextView = findViewById<TextView>(
            if (reverseMoonrise) R.id.txtv_moonriseDirection
            else R.id.txtv_moonsetDirection
        )
        val imgv_moonset_direction: ImageView? = findViewById<ImageView>(
            if (reverseMoonrise) R.id.imgv_moonriseDirection
            else R.id.imgv_moonsetDirection
        )

        // Same fixed-offset zone as the calendar adapter, so the times show in the location's
        // offset rather than the device zone.
        val zoneId: DateTimeZone = DateTimeZone.forOffsetMillis(offset)
        // A time of 0 or below counts as absent and shows "--"; the 24-hour branch clears the
        // am/pm views, while the 12-hour branch fills them with the marker pattern "a".
        if (!UnitSettings.isTwelveHourFormat(context)) {
            if (moonPhaseItem.moonrise > 0) {
                txtv_moonrise.text =
                    DateFormatter.formatInZone(
                        moonPhaseItem.moonrise,
                        zoneId,
                        "HH:mm"
                    )
            } else {
                txtv_moonrise.text = "--"
            }

            if (moonPhaseItem.moonset > 0) {
                txtv_moonset.text = DateFormatter.formatInZone(
                    moonPhaseItem.moonset,
                    zoneId,
                    "HH:mm"
                )
            } else {
                txtv_moonset.text = "--"
            }
            txtv_moonrise_ampm.text = ""
            txtv_moonset_ampm.text = ""
        } else {
            if (moonPhaseItem.moonrise > 0) {
                txtv_moonrise.text =
                    DateFormatter.formatInZone(
                        moonPhaseItem.moonrise,
                        zoneId,
                        "hh:mm"
                    )
                txtv_moonrise_ampm.text =
                    DateFormatter.formatInZone(
                        moonPhaseItem.moonrise,
                        zoneId,
                        "a"
                    )
            } else {
                txtv_moonrise.text = "--"
                txtv_moonrise_ampm.text = ""
            }
            if (moonPhaseItem.moonset > 0) {
                txtv_moonset.text = DateFormatter.formatInZone(
                    moonPhaseItem.moonset,
                    zoneId,
                    "hh:mm"
                )
                txtv_moonset_ampm.text =
                    DateFormatter.formatInZone(moonPhaseItem.moonset, zoneId, "a")
            } else {
                txtv_moonset.text = "--"
                txtv_moonset_ampm.text = ""
            }
        }


        txtv_moonset_altitude.text = moonset_altitude_str
        txtv_moonrise_altitude.text = moonrise_altitude_str
        txtv_moonset_direction.text = moonset_direction_str
        // Arrows rotate clockwise by the direction in degrees, and each is hidden when its event
        // time is below 1.
        imgv_moonset_direction?.apply {
            rotation = moonPhaseItem.moonsetDirection.toFloat()
            if (moonPhaseItem.moonset < 1) visibility = View.GONE
        }
        txtv_moonrise_direction.text = moonrise_direction_str
        imgv_moonrise_direction?.apply {
            rotation = moonPhaseItem.moonriseDirection.toFloat()
            if (moonPhaseItem.moonrise < 1) visibility = View.GONE
        }

        binding.illuminationTitleText.text =
            TextFormatter.getLabel(context, R.string.txtid_illumination)
        binding.nextNewMoonTitleText.text =
            TextFormatter.getLabel(context, R.string.next_new_moon)
        binding.nextFullMoonTitleText.text =
            TextFormatter.getLabel(context, R.string.next_full_moon)

        binding.distanceTitleText.text =
            TextFormatter.getLabel(context, R.string.distance)
        binding.moonSignTitleText.text =
            TextFormatter.getLabel(context, R.string.moon_sign)



        binding.illuminationText.text = illumination_str
        // The Long day counts go into the txtid_days format string as Int, and -1 from a failed
        // parse is shown as it is.
        binding.nextNewMoonText.text =
            context.getString(R.string.txtid_days, daysUntilNextNewMoon.toInt())
        binding.nextFullMoonText.text =
            context.getString(R.string.txtid_days, daysUntilNextFullMoon.toInt())
        binding.distanceText.text = UnitSettings.formatDistanceRounded(distanceKm)
        binding.moonSignText.text = moonPhaseItem.moonSign
        show()
    }

    // Function to calculate the number of days between two dates
    fun daysBetween(
        fromMillis: Long,
        toYear: Int,
        toMonth: Int,
        toDay: Int
    ): Long {
        // 'Z' is a quoted literal, so the parser's zone is set to UTC to read the target date as
        // UTC midnight. Month and day aren't zero-padded; parsing still works because '-'
        // separates the fields.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Month and day are written without padding, so month 3 and day 7 give
        // "-3-7T00:00:00.000Z" after the year.
        val scheduledDateStr = "$toYear-$toMonth-${toDay}T00:00:00.000Z"
        try {
            // The Calendar only wraps fromMillis in a Date, so the device zone has no effect on
            // the difference.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = fromMillis
            val currentDate = calendar.time
            val scheduledDate = dateFormat.parse(scheduledDateStr) ?: return -1

            val diffInMillis = scheduledDate.time - currentDate.time
            // toDays truncates toward zero before abs, so an event 3 days 20 hours away counts as
            // 3 on either side of the date.
            return abs(TimeUnit.MILLISECONDS.toDays(diffInMillis))

        } catch (e: Exception) {
            // Any parse exception yields -1, the same value as a null parse result.
            return -1
        }
    }

    companion object
}
