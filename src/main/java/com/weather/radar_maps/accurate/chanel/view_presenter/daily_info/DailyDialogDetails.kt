/*
 * Builds and at once shows a detail dialog for one DataDay. The constructor inflates the binding,
 * hides the main banner and, if a flag allows, loads a native ad. It then fills every text field
 * and calls show. The earlier banner state and the ad slot are captured when the dialog opens and
 * passed to handleDismiss on dismissal. handleDismiss destroys the ad and restores the banner only
 * if it was visible before.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BaseDialog
import app.binding.CalendarDetailsDialogBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import org.joda.time.DateTimeZone
import weather.UnitSettings

/**
 * Creating an instance is enough to display it. index decides whether the last detail row shows
 * the UV index or precipitation intensity.
 */
class DailyDialogDetails(
    context: Context,
    dataDay: DataDay,
    mWeatherEntity: WeatherEntity,
    index: Int,
    parentTag: String,
): BaseDialog(context)  {

    init {

        val binding = CalendarDetailsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyDialogStyle()

        // Banner visibility is read before hideBanner so that dismissal can restore it. With no
        // activity it stays null, and the banner is left alone on dismiss.
        var isBannerTemp: Boolean? = null
        val mActivityCurrent = MainActivity.activityRef.get()
        mActivityCurrent?.let { it ->
            isBannerTemp = it.isBannerVisible()
            it.hideBanner()
        }
        // Copied into a val so the dismiss listener captures a value fixed at this point, not the
        // mutable local.
        val isShownBanner = isBannerTemp

        if (FeatureFlags.isEnabled("IS_SHOW_DIALOG_DETAILS_CLOSE_BUTTON"))
        {
            binding.imgvCloseDialog.let { iv ->
                iv.visibility = View.VISIBLE
                iv.setThrottledClickLogListener(parentTag,"DailyDialogDetails", "CloseButton") {
                    dismiss()
                }
            }
        } else {
            binding.imgvCloseDialog.visibility = View.GONE
        }

        // Stays null when the flag is off, and handleDismiss then has no ad to destroy.
        var mNativeAd : NativeAdSlot? =null
        val llytDialogAds = findViewById<NativeTemplateView>(R.id.llyt_dialog_ads )
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_DAILY")){

            mNativeAd = NativeAds.createHourlyAd(llytDialogAds)
        } else {
            llytDialogAds.visibility =View.GONE
        }
        // The listener is registered before show, so any dismissal after show releases the ad and
        // settles the banner.
        setOnDismissListener { di ->
            handleDismiss(mNativeAd, isShownBanner, mActivityCurrent, di)
        }


        // A null precipType gives the rain label; any value containing snow, ignoring case, gives
        // the snow label.
        val precipText = if (dataDay.precipType?.contains("snow", ignoreCase = true) == true)
            TextFormatter.getLabel(context,R.string.chance_of_snow)
        else
            TextFormatter.getLabel(context,R.string.chance_of_rain)
        val precipValue = precipText + UnitSettings.formatPercent(dataDay.precipProbability)


        // --- Xử lý sunrise / sunset theo timezone và format ---
        val offset = mWeatherEntity.offsetInt
        // offset is in milliseconds, so -18000000 gives a -05:00 zone, and sunrise and sunset are
        // formatted in that fixed offset.
        val zone = DateTimeZone.forOffsetMillis(offset)

        val sunrise: String
        val sunset: String
        // The 24-hour HH:mm pattern is used unless the device is set to 12-hour time.
        if (!UnitSettings.isTwelveHourFormat(context)) {
            sunrise = DateFormatter.formatInZone(dataDay.sunriseTime * 1000, zone, "HH:mm")
            sunset = DateFormatter.formatInZone(dataDay.sunsetTime * 1000, zone, "HH:mm")
        } else {
            // Ngược lại → format 12h
            sunrise = DateFormatter.formatInZone(dataDay.sunriseTime * 1000, zone, "h:mm a")
            sunset = DateFormatter.formatInZone(dataDay.sunsetTime * 1000, zone, "h:mm a")
        }


        binding.imgvIcon.setImageResource(WeatherUiUtils.getWeatherIcon(dataDay.icon))
        binding.txtvDate.text = DateFormatter.formatFullDate(dataDay.time * 1000, offset)

        binding.txtvTempMin.text = UnitSettings.formatTemperature(dataDay.temperatureMin)
        binding.txtvTempMax.text = UnitSettings.formatTemperature(dataDay.temperatureMax)

        binding.txtvHumidity.text = TextFormatter.getLabel(context,R.string.Humidity) + UnitSettings.formatPercent(dataDay.humidity)

        binding.txtvPrecip.text = precipValue
        binding.txtvSunRise.text = TextFormatter.getLabel(context,R.string.details_sunrise) + sunrise
        binding.txtvSunSet.text = TextFormatter.getLabel(context,R.string.details_sunset) + sunset
        binding.txtvWindSpeed.text = TextFormatter.getLabel(context,R.string.lbl_wind_speed) + UnitSettings.formatWindSpeed(dataDay.windSpeed)
        binding.txtvDewPoint.text = TextFormatter.getLabel(context,R.string.dew_point) + UnitSettings.formatTemperature(dataDay.dewPoint)

        binding.txtvCloudCover.text = TextFormatter.getLabel(context,R.string.lbl_cloud_cover) + UnitSettings.formatPercent( dataDay.cloudCover)
        binding.txtvPressure.text = TextFormatter.getLabel(context,R.string.Pressure) + UnitSettings.formatPressure(dataDay.pressure)

        // Indexes 0 through 7 show the UV index. Negative indexes and 8 or more show precipitation
        // intensity in that row instead, so index 8 shows precipitation.
        if (index >= 0 && index < 8) {
            binding.txtvUvIndex.text = TextFormatter.getLabel(context,R.string.lbl_index_uv) + dataDay.uvIndex
        } else {
            binding.txtvUvIndex.text = TextFormatter.getLabel(context,R.string.details_weather_precipitation) + UnitSettings.formatPrecipitation(dataDay.precipIntensity)
        }
        binding.txtvWindDirection.text = TextFormatter.getLabel(context,R.string.wind_direction) + UnitSettings.getWindCompassPoint(dataDay.windBearing)

        // show comes last, so the dialog appears only after every field is set.
        show()
    }



    companion object{
        /**
         * Only an isShownBanner of exactly true refreshes the banner; false and null leave it
         * hidden. A null ad slot or activity is skipped.
         */
        @JvmStatic
        fun handleDismiss(element: NativeAdSlot?, isShownBanner: Boolean?, mActivityCurrent: MainActivity?, di: DialogInterface?) {
          element?.destroyAd()
            if (isShownBanner==true){
                mActivityCurrent?.refreshBanner()
            }
        }
    }


}
