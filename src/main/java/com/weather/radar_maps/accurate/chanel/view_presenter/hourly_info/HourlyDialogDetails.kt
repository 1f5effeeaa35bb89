/*
 * Dialog showing the detailed forecast for one hour, which displays itself as soon as it is
 * constructed. While it is open it hides the main activity's banner and remembers whether the
 * banner was showing. On dismiss it destroys the native ad, if one was created, and refreshes the
 * banner only if it was visible before. The close button and the native ad each appear only when
 * their feature flag is on. The rest of the constructor fills the header time, icon, date and
 * temperature, then builds each detail line as a label followed by a value formatted by
 * UnitSettings.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info

import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.base.BaseDialog
import app.binding.HourlyDetailsDialogBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import weather.UnitSettings
import kotlin.math.roundToInt

/**
 * parentTag is used only to tag the close button's click logging.
 */
class HourlyDialogDetails(
    context: Context,
    dataHour: DataHour,
    mWeatherEntity: WeatherEntity,
    isHourDataByTime: Boolean,
    val parentTag: String
) : BaseDialog(context) {

    companion object {}

    init {

        val views = HourlyDetailsDialogBinding.inflate(
            layoutInflater
        )
        setContentView(views.root)

        // Assigned in exactly one branch below and read later by the dismiss listener.
        val adSlot: NativeAdSlot?

        applyDialogStyle()
        val activity = MainActivity.activityRef.get()
        // Null when the activity reference is gone; only an explicit true triggers the banner
        // refresh on dismiss.
        val isMainSplashShowed = activity?.isBannerVisible()
        activity?.hideBanner()
        val imgvCloseDialog = views.imgvCloseDialog
        if (FeatureFlags.isEnabled("IS_SHOW_DIALOG_DETAILS_CLOSE_BUTTON")) {
            imgvCloseDialog.visibility = View.VISIBLE
            imgvCloseDialog.setThrottledClickLogListener(
                parentTag, "HourlyDetailsDialog", "CloseButton"
            ) {
                dismiss()
            }
        } else
            imgvCloseDialog.visibility = View.GONE

        // Native ad
        val llytDialogAds = findViewById<NativeTemplateView>(R.id.llyt_dialog_ads)
        if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_HOURLY_DIALOG")){
            adSlot = NativeAds.createHourlyAd(llytDialogAds)
        } else {
            llytDialogAds.visibility = View.GONE
            adSlot = null
        }

        // Undoes the setup on every dismissal, whether it comes from the close button or
        // elsewhere.
        setOnDismissListener {
            adSlot?.destroyAd()

            if (isMainSplashShowed == true)
                activity?.refreshBanner()
        }

        // offset is in hours and may be fractional, so 5.5 becomes 19,800,000 ms.
        val timeZoneOffsetMillis = (mWeatherEntity.offset!!.toFloat() * 3600000L).toInt()
        val DTZ = DateTimeZone.forOffsetMillis(timeZoneOffsetMillis)
        val now = DateTime(System.currentTimeMillis(), DTZ)

        // An hour that started less than an hour ago is the current one and is labelled as now. An
        // hour starting exactly now or later gets a clock time instead.
        if (now.millis > (dataHour.time * 1000) && (now.millis - (dataHour.time * 1000)) < 3600000){
            views.txtvHour.text = context.getString(R.string.time_now)
            views.txtvHourAmpm.text = ""

        } else {
            val hour = DateTime(dataHour.time * 1000, DTZ)
            // In 24-hour mode the AM/PM view is never set here and keeps its layout text.
            val timeFormat = if (UnitSettings.isTwelveHourFormat(context)) "h:mm" else "HH:mm"
            views.txtvHour.text = hour.toString(DateTimeFormat.forPattern(timeFormat))
            if (timeFormat == "h:mm")
                views.txtvHourAmpm.text = hour.toString(DateTimeFormat.forPattern("a"))
        }
        // forecast icon
        val weatherIcon: ImageView? = findViewById(R.id.imgv_icon)

        // The lookup may return null, in which case no icon is set.
        weatherIcon?.let {
            it.setImageResource(WeatherUiUtils.getWeatherIcon(dataHour.icon))
        }

        // date
        views.txtvDate.text =
            DateFormatter.formatFullDate(dataHour.time * 1000, timeZoneOffsetMillis)

        // forecast temperature
        views.txtvTemp.text =UnitSettings.formatTemperature(dataHour.temperature)

        val humidity =
            TextFormatter.getLabel(context, R.string.Humidity) + UnitSettings.formatPercent(dataHour.humidity);
        val precip =
            TextFormatter.getLabel(context, R.string.details_weather_precipitation) + UnitSettings.formatPrecipitation(
                dataHour.precipIntensity
            );
        // Uses the snow label only when precipType equals snow, ignoring case; null or any other
        // type shows the rain label. A probability of 0.37 is shown as 37%.
        val precipChance =
            TextFormatter.getLabel(
                context,
                if (dataHour.precipType?.equals("snow", ignoreCase = true) == true) R.string.chance_of_snow else R.string.chance_of_rain
            ) + " " + (dataHour.precipProbability * 100).roundToInt() + "%";
        val feelsLike =
            TextFormatter.getLabel(context, R.string.feels_like) + UnitSettings.formatTemperature(dataHour.apparentTemperature);
        val windSpeed =
            TextFormatter.getLabel(context, R.string.lbl_wind_speed) + UnitSettings.formatWindSpeed(dataHour.windSpeed);
        val dewPoint =
            TextFormatter.getLabel(context, R.string.dew_point) + UnitSettings.formatTemperature(dataHour.dewPoint);
        val cloudCover =
            TextFormatter.getLabel(context, R.string.lbl_cloud_cover) + UnitSettings.formatPercent(dataHour.cloudCover);
        val pressure =
            TextFormatter.getLabel(context, R.string.Pressure) + UnitSettings.formatPressure(dataHour.pressure);
        val windDirection =
            TextFormatter.getLabel(context, R.string.wind_direction) + UnitSettings.getWindCompassPoint(
                dataHour.windBearing
            );

        // Hidden when isHourDataByTime is true, though its text is still filled in below.
        if (isHourDataByTime)
            views.txtvUvIndex.visibility = View.GONE
        val uvIndex = TextFormatter.getLabel(context, R.string.lbl_index_uv) + dataHour.uvIndex;


        views.txtvHumidity.text = humidity
        views.txtvPrecip.text = precip
        views.txtvChanceOfRain.text = precipChance
        views.txtvFeelsLike.text = feelsLike
        views.txtvWindSpeed.text = windSpeed
        views.txtvDewPoint.text = dewPoint
        views.txtvCloudCover.text = cloudCover
        views.txtvPressure.text = pressure
        views.txtvUvIndex.text = uvIndex
        views.txtvWindDirection.text = windDirection

        // Shows the dialog from the constructor, so callers only need to create it.
        show()
    }
}
