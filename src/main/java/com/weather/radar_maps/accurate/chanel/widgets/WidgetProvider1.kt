/*
 * Draws the widget_view_1 layout from a WidgetData. updateWidget first localizes five titles when
 * a language preference is set and wires the refresh, previous and next taps. It then shows either
 * a location-not-found placeholder or the current conditions plus the hourly strip from
 * fillHourlyForecast. Last, it attaches the launch intent for SplashActivity and pushes the views.
 * fillHourlyForecast maps WidgetData's parallel hourly lists onto six slots and samples every
 * other entry when twelve exist.
 */
package com.weather.radar_maps.accurate.chanel.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import app.widget.BaseWidgetProvider
import app.widget.WidgetStateStore
import app.widget.WidgetUpdater

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity

import config.PrefsStore

import weather.UnitSettings

class WidgetProvider1 : BaseWidgetProvider() {


    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        data: WidgetData?
    ) {
        val views = RemoteViews(context.packageName, R.layout.widget_view_1)

        // An empty language key leaves the five titles as the layout sets them; otherwise each is
        // loaded for the chosen language.
        val langKey = PrefsStore.getString("KEY_LANGUAGE")
        if (langKey.isNotEmpty()){
            views.setTextViewText(R.id.txtv_uv_index_title, TextFormatter.getLocalizedText(context, R.string.lbl_index_uv, langKey))
            views.setTextViewText(R.id.txtv_humidity_title, TextFormatter.getLocalizedText(context, R.string.Humidity, langKey))
            views.setTextViewText(R.id.txtv_min_temperature_title, TextFormatter.getLocalizedText(context, R.string.min_temperature, langKey))
            views.setTextViewText(R.id.txtv_max_temperature_title, TextFormatter.getLocalizedText(context, R.string.max_temperature, langKey))
            views.setTextViewText(R.id.txtv_precipitation_title, TextFormatter.getLocalizedText(context, R.string.Precipitation, langKey))
        }

        applyLayoutDirection(views)

        // The refresh tap is wired before the branch below, so it works in the placeholder state
        // too.
        views.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider1::class.java
            )
        )

        // While this widget is marked as recently updated, previous and next get a null
        // PendingIntent, so taps on them do nothing; the same flag swaps the refresh icon for its
        // animation further down.
        if (WidgetStateStore.isRecentlyUpdated(appWidgetId)) {
            views.setOnClickPendingIntent(R.id.iv_previous_widget, null)
            views.setOnClickPendingIntent(R.id.iv_next_widget, null)
        } else {
            views.setOnClickPendingIntent(
                R.id.iv_previous_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_PREVIOUS",
                    WidgetProvider1::class.java
                )
            )
            views.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider1::class.java
                )
            )
        }

        val intentMain = Intent(context, SplashActivity::class.java)
        // PendingIntent treats intents that differ only in extras as equal. Using the widget id as
        // the action, together with the request code below, keeps one launch intent per widget.
        intentMain.setAction("" + appWidgetId)
        intentMain.putExtra("KEY_SPLASH_LOG", "widgetProvider1")

        // Null data and data without an address both lead to the placeholder. Because the safe
        // call yields null in either case, data is smart-cast to non-null in the else branch.
        if (data?.addressFormatted == null) {

            views.setViewVisibility(R.id.iv_previous_widget, View.GONE)
            views.setViewVisibility(R.id.iv_next_widget, View.GONE)

            views.setTextViewText(
                R.id.tv_address_widget,
                context.getString(R.string.msg_location_not_found)
            )
            views.setTextViewText(R.id.tv_summary_widget, "--")
            views.setImageViewResource(R.id.iv_weather_status_widget, WeatherUiUtils.getWeatherIcon(""))
            WeatherUiUtils.setLargeWidgetIcon(
                views,
                R.id.iv_default_background_widget,
                null,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            views.setTextViewText(R.id.tv_temperature_widget, "")
            views.setTextViewText(R.id.tv_day_widget, "")

            views.setTextViewText(R.id.min_temp, "--")
            views.setTextViewText(R.id.max_temp, "--")


            // With no data, refresh stays tappable and its animation stays hidden, whatever the
            // recently-updated flag says.
            views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
            views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)


        } else {
            val locations = LocationStore.loadAddressList(context)
            // Location switching is hidden when zero or one address is saved.
            if (locations.size <= 1) {
                views.setViewVisibility(R.id.iv_previous_widget, View.GONE)
                views.setViewVisibility(R.id.iv_next_widget, View.GONE)
            } else {
                views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE)
                views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE)
            }
            views.setTextViewText(R.id.tv_address_widget, data.addressFormatted)
            views.setTextViewText(R.id.tv_summary_widget, data.weatherSummary)
            views.setImageViewResource(R.id.iv_weather_status_widget, data.weatherIcon)
            WeatherUiUtils.setLargeWidgetIcon(views, R.id.iv_default_background_widget, data.icon,
                SunMoonUtils.isDaytimeForWidget(data))
            views.setTextViewText(R.id.tv_temperature_widget, data.temperatureText + "°")
            views.setTextViewText(R.id.tv_day_widget, data.currDay)

            // These reflective calls set up the clock view. It gets the fixed "GMT+h[:mm]" string
            // as its zone id and the same pattern for both 12- and 24-hour modes, so the app's
            // setting, not the system's, picks the format.
            views.setString(R.id.tv_date_time, "setTimeZone", data.timeZone)
            views.setCharSequence(R.id.tv_date_time, "setFormat12Hour", data.timeFormat)
            views.setCharSequence(R.id.tv_date_time, "setFormat24Hour", data.timeFormat)

            if (WidgetStateStore.isRecentlyUpdated(appWidgetId)) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }

            // This call also fills the detail fields (UV, humidity, precipitation, min and max),
            // which the placeholder branch leaves at "--" or unset.
            fillHourlyForecast(context, views, data)

            // Only the populated branch passes the widget id as an extra; the placeholder launch
            // carries just the log tag.
            intentMain.putExtra("KEY_APPWIDGET_ID", appWidgetId)
        }

        // NEW_TASK with CLEAR_TASK clears any existing task of the app, so SplashActivity starts
        // fresh.
        intentMain.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        // Request code appWidgetId + 1 differs per widget. API 31 and later require an explicit
        // mutability flag, and FLAG_UPDATE_CURRENT swaps in the latest extras.
        views.setOnClickPendingIntent(
            R.id.main_view, PendingIntent.getActivity(
                context, appWidgetId + 1, intentMain,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        )

        // Every setter above only records actions on the RemoteViews; nothing reaches the home
        // screen until this call.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }


    /**
     * Writes the detail values and the six hourly slots from data's parallel lists; updateWidget
     * calls it once data has an address.
     */
    fun fillHourlyForecast(context: Context, widgetViews: RemoteViews, data: WidgetData) {
        val uvIndex = data.uvIndex
        widgetViews.setTextViewText(R.id.uv_index, uvIndex)

        val hudimity = data.hudimity
        // A percent sign is appended to the stored humidity string here.
        widgetViews.setTextViewText(R.id.hudimity, "$hudimity%")

        widgetViews.setTextViewText(
            R.id.precipitation,
            UnitSettings.formatPrecipitation(data.precipitation)
        )

        val min_temp = data.min_temp
        widgetViews.setTextViewText(R.id.min_temp, min_temp)

        val max_temp = data.max_temp
        widgetViews.setTextViewText(R.id.max_temp, max_temp)

        // Each array holds six view ids, one per slot, so position i in every array belongs to
        // slot i.
        val imgRes = intArrayOf(
            R.id.img_1,
            R.id.img_2,
            R.id.img_3,
            R.id.img_4,
            R.id.img_5,
            R.id.img_6
        )
        val dataHourlyHourStringIds = intArrayOf(
            R.id.time_1,
            R.id.time_2,
            R.id.time_3,
            R.id.time_4,
            R.id.time_5,
            R.id.time_6
        )
        val dataHourlyAmPmStringIds = intArrayOf(
            R.id.time_1_ampm,
            R.id.time_2_ampm,
            R.id.time_3_ampm,
            R.id.time_4_ampm,
            R.id.time_5_ampm,
            R.id.time_6_ampm
        )
        val dataHourlyTempStringIds = intArrayOf(
            R.id.temp_1,
            R.id.temp_2,
            R.id.temp_3,
            R.id.temp_4,
            R.id.temp_5,
            R.id.temp_6
        )

        val imgPrecipTypeRes = intArrayOf(
            R.id.img_precip_1,
            R.id.img_precip_2,
            R.id.img_precip_3,
            R.id.img_precip_4,
            R.id.img_precip_5,
            R.id.img_precip_6
        )

        val dataHourlyPrecipChanceStringIds = intArrayOf(
            R.id.precip_chance_1,
            R.id.precip_chance_2,
            R.id.precip_chance_3,
            R.id.precip_chance_4,
            R.id.precip_chance_5,
            R.id.precip_chance_6
        )

        val dataHourlyHour = data.dataHourlyHourString
        val dataHourlyAmPm = data.dataHourlyAmPmString
        val dataHourlyTemp = data.dataHourlyTempString
        val dataHourlyWeather = data.dataHourlyIconString
        val dataHourlyPrecipChance = data.dataHourlyPrecipChanceString
        val dataHourlyPrecipType = data.dataHourlyPrecipTypeString
        val rainChosenColor = context.getColor(R.color.clr_rain_chance)
        val snowChosenColor = context.getColor(R.color.clr_snow_chance)

        // The number of slots filled is capped at six and at the number of hourly entries.
        val maxItem = 6
        for (i in 0 until maxItem) {

            if(i >= dataHourlyHour.size){
                break
            }
            // With twelve entries, the most WidgetData builds, slot i shows entry 2i, covering
            // entries 0, 2, 4, 6, 8 and 10. With fewer, the first entries are shown in a row: 9
            // entries give 0 to 5, and 4 entries fill four slots while slots 5 and 6 stay unset.
            val index = if (dataHourlyHour.size < 12) {
                i
            } else i * 2
            widgetViews.setTextViewText(
                dataHourlyHourStringIds[i],
                dataHourlyHour[index]
            )
            widgetViews.setTextViewText(
                dataHourlyAmPmStringIds[i],
                dataHourlyAmPm[index]
            )
            widgetViews.setTextViewText(
                dataHourlyTempStringIds[i],
                dataHourlyTemp[index]
            )

            val iconResId =
                WeatherUiUtils.getWeatherIcon(
                    dataHourlyWeather[index]
                )
            widgetViews.setImageViewResource(imgRes[i], iconResId)
            // Snow types tint the precipitation icon and chance text with the snow color; any
            // other type, including the empty string, uses the rain color.
            if (dataHourlyPrecipType[index].contains("snow", ignoreCase = true)) {
                widgetViews.setInt(imgPrecipTypeRes[i], "setColorFilter", snowChosenColor)
                widgetViews.setTextColor(
                    dataHourlyPrecipChanceStringIds[i], snowChosenColor
                )
            } else {
                widgetViews.setInt(imgPrecipTypeRes[i], "setColorFilter", rainChosenColor)
                widgetViews.setTextColor(
                    dataHourlyPrecipChanceStringIds[i], rainChosenColor
                )
            }
            widgetViews.setTextViewText(
                dataHourlyPrecipChanceStringIds[i],
                dataHourlyPrecipChance[index]
            )
        }
    }

}
