/*
 * Renders one home-screen weather widget instance into RemoteViews and pushes it through
 * AppWidgetManager. updateWidget wires the refresh, previous and next buttons to action intents
 * addressed back to this provider. It then fills the layout with one of two states: a
 * location-not-found state when there is no formatted address, or the current conditions, clocks
 * and three hourly slots from populateHourlyForecast. WidgetStateStore's recently-updated flag for
 * the widget id switches off the previous and next clicks and swaps the refresh icon for its
 * animation. A tap anywhere on the widget opens SplashActivity.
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
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity

class WidgetProvider7() : BaseWidgetProvider() {

    /**
     * Builds a fresh RemoteViews on every call and hands it to updateAppWidget at the end, so
     * every view state the widget needs must be set here; a null widgetData takes the same path as
     * data without an address.
     */
    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        widgetData: WidgetData?
    ) {
        val views =
            RemoteViews(context.packageName, R.layout.widget_view_7)
        applyLayoutDirection(views)
        views.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider7::class.java
            )
        )
        // While the widget is marked as recently updated, the arrows get a null click intent, so
        // taps do nothing until a later update sets them again.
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
                    WidgetProvider7::class.java
                )
            )
            views.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider7::class.java
                )
            )
        }
        val config = Intent(context, SplashActivity::class.java)
        // Together with the appWidgetId + 1 request code below, this per-widget action keeps each
        // widget's PendingIntent distinct, so FLAG_UPDATE_CURRENT only replaces extras for the
        // same widget.
        config.action = appWidgetId.toString()
        config.putExtra("KEY_SPLASH_LOG", "widgetProvider7")
        // The safe call makes a null widgetData land here too; the arrows are hidden, a not-found
        // message is shown and the temperature and day texts are set empty.
        if (widgetData?.addressFormatted == null) {


            views.setViewVisibility(R.id.iv_previous_widget, View.GONE)
            views.setViewVisibility(R.id.iv_next_widget, View.GONE)

            views.setTextViewText(
                R.id.tv_address_widget,
                context.getString(R.string.msg_location_not_found)
            )
            views.setImageViewResource(
                R.id.iv_weather_status_widget,
                WeatherUiUtils.getWeatherIcon("")
            )
            WeatherUiUtils.setLargeWidgetIcon(
                views = views,
                resId = R.id.iv_default_background_widget,
                value = null,
                isDay = SunMoonUtils.isDaytimeForWidget(widgetData)
            )



            views.setTextViewText(
                R.id.tv_temperature_widget, ""
            )
            views.setTextViewText(
                R.id.tv_day_widget,
                ""
            )

        } else {


            val listAddresses =
                LocationStore.loadAddressList(context)
            // The previous arrow appears only when more than one saved address exists to step
            // through; the next arrow is hidden in both branches.
            if (listAddresses.size > 1) {
                views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE)
                views.setViewVisibility(R.id.iv_next_widget, View.GONE)
            } else {
                views.setViewVisibility(R.id.iv_previous_widget, View.GONE)
                views.setViewVisibility(R.id.iv_next_widget, View.GONE)
            }
            views.setTextViewText(
                R.id.tv_address_widget,
                widgetData.addressFormatted
            )
            views.setImageViewResource(
                R.id.iv_weather_status_widget,
                widgetData.weatherIcon
            )
            WeatherUiUtils.setLargeWidgetIcon(
                views = views,
                resId = R.id.iv_default_background_widget,
                value = widgetData.icon,
                isDay = SunMoonUtils.isDaytimeForWidget(widgetData)
            )
            // For example, a temperatureText of "21" is shown as "21°".
            val temperature = widgetData.temperatureText + "°"
            views.setTextViewText(
                R.id.tv_temperature_widget,
                temperature
            )
            views.setTextViewText(
                R.id.tv_day_widget,
                widgetData.currDay
            )

            // The clock view is configured through reflected setters so it ticks in the location's
            // time zone; the " a" marker is stripped from both formats, so "hh:mm a" shows as
            // "hh:mm" and AM/PM moves to its own view.
            views.setString(R.id.tv_date_time, "setTimeZone", widgetData.timeZone)
            views.setCharSequence(
                R.id.tv_date_time,
                "setFormat12Hour",
                widgetData.timeFormat.replace(" a", "")
            )
            views.setCharSequence(
                R.id.tv_date_time,
                "setFormat24Hour",
                widgetData.timeFormat.replace(" a", "")
            )

            // Only a format that contained " a" gets the separate marker-only clock in the same
            // time zone; otherwise that view is hidden.
            if (widgetData.timeFormat.contains(" a")) {
                views.setString(R.id.tv_date_time_ampm, "setTimeZone", widgetData.timeZone)
                views.setCharSequence(R.id.tv_date_time_ampm, "setFormat12Hour", "a")
                views.setCharSequence(R.id.tv_date_time_ampm, "setFormat24Hour", "a")

            }else{
                views.setViewVisibility(R.id.tv_date_time_ampm, View.GONE)
            }

            // The same recently-updated flag that disabled the arrows swaps the static refresh
            // icon for its animated one.
            if (WidgetStateStore.isRecentlyUpdated(appWidgetId)) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }


            populateHourlyForecast(context,views, widgetData)

            // The widget id extra is attached only when real data is shown; the not-found state
            // opens SplashActivity with just the log extra.
            config.putExtra("KEY_APPWIDGET_ID", appWidgetId)

        }
        config.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // FLAG_IMMUTABLE is added from Android 12 (S) on, where a PendingIntent must declare its
        // mutability.
        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId + 1,
            config,
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )

        views.setOnClickPendingIntent(R.id.ll_widget, pendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Fills min/max temperatures and up to three hourly slots; every slot reads the same index
     * from all the parallel dataHourly lists, so those lists must line up entry for entry with
     * timeHour.
     */
    fun populateHourlyForecast(context:Context,views: RemoteViews, widgetData: WidgetData) {
        views.setTextViewText(R.id.min_temp, widgetData.min_temp)
        views.setTextViewText(R.id.max_temp, widgetData.max_temp)
        val viewIds = intArrayOf(R.id.img_1, R.id.img_2, R.id.img_3)
        val timeIds = intArrayOf(R.id.time_1, R.id.time_2, R.id.time_3)
        val timeIds_ampm = intArrayOf(R.id.time_1_ampm, R.id.time_2_ampm, R.id.time_3_ampm)
        val tempIds = intArrayOf(R.id.temp_1, R.id.temp_2, R.id.temp_3)
        val imgPrecipIds = intArrayOf(R.id.img_precip_1, R.id.img_precip_2, R.id.img_precip_3)
        val percentTextIds =
            intArrayOf(R.id.precip_chance_1, R.id.precip_chance_2, R.id.precip_chance_3)
        val timeHour = widgetData.dataHourlyHourString
        val timeAmPm = widgetData.dataHourlyAmPmString
        val temp = widgetData.dataHourlyTempString
        val icon = widgetData.dataHourlyIconString
        val chance = widgetData.dataHourlyPrecipChanceString
        val precType = widgetData.dataHourlyPrecipTypeString

        val rainColor = context.getColor(R.color.clr_rain_chance)
        val snowColor = context.getColor(R.color.clr_snow_chance)
        for (i in 0..2) {
            if (i >= viewIds.size || i >= timeIds.size) continue
            // A slot with no matching entry keeps the layout's defaults, e.g. with two hourly
            // entries only slots 0 and 1 are filled.
            if (i < timeHour.size) {


                // Lists of 12 or more entries are sampled every other entry
                val index = if (timeHour.size < 12) i else i * 2
                // For example, 24 entries give indexes 0, 2 and 4, while 8 entries give 0, 1 and
                // 2.
                views.setTextViewText(timeIds[i], timeHour[index])
                views.setTextViewText(timeIds_ampm[i], timeAmPm[index])
                views.setTextViewText(tempIds[i], temp[index])
                views.setImageViewResource(viewIds[i], WeatherUiUtils.getWeatherIcon(icon[index]))
                // Snow, matched case-insensitively, tints the precipitation icon and percentage
                // with the snow color; every other type, including an empty one, uses the rain
                // color.
                if(precType[index].equals("snow", ignoreCase = true)){
                    views.setInt(imgPrecipIds[i], "setColorFilter", snowColor)
                    views.setTextColor(percentTextIds[i], snowColor)
                }else{
                    views.setInt(imgPrecipIds[i], "setColorFilter", rainColor)
                    views.setTextColor(percentTextIds[i], rainColor)
                }
                views.setTextViewText(percentTextIds[i], chance[index])
            }
        }
    }

}
