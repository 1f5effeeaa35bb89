/*
 * Builds an expanded bottom sheet for today's sun: a clock in the location's zone, sunrise and
 * sunset times, daylight length, and the sun's direction and altitude at sunrise, at sunset and
 * now. All sun details come from the first daily entry; without it, only the titles, date, clock,
 * address and ad are set. computeSunPosition converts a millisecond instant into an astronomy
 * Time, runs equator and then horizon, and returns a direction label, an azimuth that rotates the
 * arrow images, and an altitude shown to one decimal.
 */
package app.weather.sheet

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import config.FeatureFlags
import io.github.cosinekitty.astronomy.Aberration
import io.github.cosinekitty.astronomy.equator
import io.github.cosinekitty.astronomy.horizon
import io.github.cosinekitty.astronomy.Body
import io.github.cosinekitty.astronomy.EquatorEpoch
import io.github.cosinekitty.astronomy.Refraction
import app.ads4.NativeAds
import app.binding.SunRiseSetChartBinding
import io.github.cosinekitty.astronomy.Time
import io.github.cosinekitty.astronomy.Observer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import weather.UnitSettings
import base.BaseBottomSheetDialog

@Suppress("DEPRECATION")
class SunBottomSheet(context: Context, mAddressEntity: AddressEntity?, val mWeatherEntity: WeatherEntity) :
    BaseBottomSheetDialog(context) {

    val binding = SunRiseSetChartBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        (findViewById<View>(com.weather.radar_maps.accurate.chanel.R.id.design_bottom_sheet) as? FrameLayout)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        show()

        if (AppUtils.isSmallScreen(context)) {
            // On small screens the sun progress area is fixed at 160dp, converted to pixels.
            binding.flytSunProgress.layoutParams.height = AppUtils.dpToPx(context, 160f)
        }

        binding.txtvTitle.text = TextFormatter.stripColon(context.getString(R.string.details_sunrise))
        binding.txtvTitle2.text = TextFormatter.stripColon(context.getString(R.string.details_sunset))
        binding.txtvTitleSunrise.text = TextFormatter.stripColon(context.getString(R.string.details_sunrise))
        binding.txtvTitleSunset.text = TextFormatter.stripColon(context.getString(R.string.details_sunset))

        // 🌆 Timezone offset
        val offsetMillis = mWeatherEntity.offsetInt
        // A fixed-offset zone has no daylight-saving changes; for example, 3_600_000 gives +01:00
        // for every instant formatted with it.
        val zone = DateTimeZone.forOffsetMillis(offsetMillis)

        binding.txtvDateTime.text = DateFormatter.formatDateWithWeekDay(
            System.currentTimeMillis(),
            offsetMillis
        )

        // 🕒 Format time
        if (UnitSettings.isTwelveHourFormat()) {
            // Both TextClock patterns get the same value, so the app's 12/24-hour setting wins
            // over the system one.
            binding.txtvTimeAmpm.setFormat12Hour("a")
            binding.txtvTimeAmpm.setFormat24Hour("a")
            val timeFormat = "h:mm"
            binding.txtvTime.setFormat12Hour(timeFormat)
            binding.txtvTime.setFormat24Hour(timeFormat)
        } else {
            binding.txtvTimeAmpm.setFormat12Hour("")
            binding.txtvTimeAmpm.setFormat24Hour("")
            val timeFormat = "HH:mm"
            binding.txtvTime.setFormat12Hour(timeFormat)
            binding.txtvTime.setFormat24Hour(timeFormat)
        }

        binding.txtvTime.timeZone = mWeatherEntity.timezone
        binding.txtvTimeAmpm.timeZone = mWeatherEntity.timezone

        // Only the first daily entry is used. A null or empty list skips this whole block, and its
        // views keep their layout defaults.
        mWeatherEntity.daily?.data?.getOrNull(0)?.let { daily ->
            binding.sunProgress.updateProgress(daily, mWeatherEntity)

            // Without an address, positions are computed for latitude 0 and longitude 0.
            val lat = mAddressEntity?.lat ?: 0.0
            val lng = mAddressEntity?.lng ?: 0.0
            val sunriseTime = daily.sunriseTime * 1000
            val sunsetTime = daily.sunsetTime * 1000

            val currentTime = System.currentTimeMillis()
            val currentSunPos = computeSunPosition(currentTime, zone, lat, lng)
            val sunrisePos = computeSunPosition(sunriseTime, zone, lat, lng)
            val sunsetPos = computeSunPosition(sunsetTime, zone, lat, lng)

            val currentDir = currentSunPos.first
            val sunriseDir = sunrisePos.first
            val sunsetDir = sunsetPos.first

            // String.format uses the default locale, so the decimal separator follows the device's
            // language.
            binding.txtvSunriseAltitude.text = String.format("%.1f°", sunrisePos.third)
            binding.txtvSunsetAltitude.text = String.format("%.1f°", sunsetPos.third)

            binding.txtvSunriseDirection.text = sunriseDir
            // View rotation is in clockwise degrees, so each arrow turns by the raw azimuth value.
            binding.imgvSunriseDirection.rotation = sunrisePos.second.toFloat()
            binding.txtvSunsetDirection.text = sunsetDir
            binding.imgvSunsetDirection.rotation = sunsetPos.second.toFloat()

            // Current direction
            binding.sunCurrentAltitude.text = TextFormatter.getLabel(context, R.string.current_altitude) +
                    String.format("%.1f°", currentSunPos.third)

            binding.sunCurrentDirection.text = TextFormatter.getLabel(context, R.string.current_azimuth) + currentDir
            binding.imgvSunCurrentDirection.rotation = currentSunPos.second.toFloat()

            // 🌅 Sunrise/Sunset times
            if (!UnitSettings.isTwelveHourFormat(context)) {
                // Only the 12-hour branch fills the am/pm views; in 24-hour mode they keep their
                // previous text.
                val sunRise = DateFormatter.formatInZone(daily.sunriseTime * 1000, zone, "HH:mm")
                val sunSet = DateFormatter.formatInZone(daily.sunsetTime * 1000, zone, "HH:mm")
                binding.txtvSunRise.text = sunRise
                binding.txtvSunSet.text = sunSet
            } else {
                val sunRise = DateFormatter.formatInZone(daily.sunriseTime * 1000, zone, "h:mm")
                val sunSet = DateFormatter.formatInZone(daily.sunsetTime * 1000, zone, "h:mm")
                binding.txtvSunRise.text = sunRise
                binding.txtvSunSet.text = sunSet
                binding.txtvSunRiseAmpm.text = DateFormatter.formatInZone(daily.sunriseTime * 1000, zone, "a")
                binding.txtvSunSetAmpm.text = DateFormatter.formatInZone(daily.sunsetTime * 1000, zone, "a")
            }

            // ⏳ Daylight
            val daylightSec = (daily.sunsetTime - daily.sunriseTime).let { it - (it % 60) }
            val period = Period(daylightSec * 1000L)
            binding.txtvTotalDaylight.text = TextFormatter.getLabel(context, R.string.total_daylight) +
                    context.getString(R.string.txtid_hours_minutes, period.hours, period.minutes)
        }

        // 🏠 Address
        binding.txtvAddress.text = mAddressEntity?.formatted_address

        // Ad
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_BOTTOM_SHEETS")) {
            val ads = NativeAds.createHourlyAd(binding.llytNativeAds, binding.llytNativeAdsContainer)
            showNativeAd(ads)
        } else {
            binding.llytNativeAdsContainer.visibility = View.GONE
        }

        setOnDismissListener {
            releaseNativeAd()
        }
    }

    /**
     * Returns the sun's direction label, azimuth and altitude at the given time and place.
     */
    fun computeSunPosition(
        millis: Long,
        zone: DateTimeZone,
        lat: Double,
        lng: Double
    ): Triple<String, Double, Double> {
        // Provided offsetLong is the zone's offset in milliseconds, subtracting it and then
        // reading wall-clock fields in that zone yields the instant's UTC fields. For example,
        // with offset 3_600_000, a 13:00 local instant reads as 12:00.
        val correctedMillis = millis - mWeatherEntity.offsetLong
        val dt = DateTime(correctedMillis, zone)
        // Seconds are passed as a whole-number Double, so milliseconds are dropped.
        val time = Time(dt.year, dt.monthOfYear, dt.dayOfMonth, dt.hourOfDay, dt.minuteOfHour, dt.secondOfMinute.toDouble())
        // Computes equatorial coordinates of date without aberration for this observer; the
        // horizon calls below take the resulting right ascension and declination.
        val sunEquatorial = equator(
            Body.Sun,
            time,
            Observer(lat, lng, 0.0),
            EquatorEpoch.OfDate,
            Aberration.None
        )
        // Azimuth
        val azimuth = horizon(
            time,
            Observer(lat, lng, 1.0),
            sunEquatorial.ra,
            sunEquatorial.dec,
            Refraction.Normal
        ).azimuth
        // With Refraction.Normal, the altitude includes atmospheric refraction.
        val altitude = horizon(
            time,
            Observer(lat, lng, 1.0),
            sunEquatorial.ra,
            sunEquatorial.dec,
            Refraction.Normal
        ).altitude

        // The label is the azimuth to one decimal followed by the compass point that UnitSettings
        // gives for it, for example "90.0° " followed by that point.
        val direction = String.format("%.1f° ${UnitSettings.getWindCompassPoint(azimuth)}", azimuth)
        return Triple(direction, azimuth, altitude)
    }
}
