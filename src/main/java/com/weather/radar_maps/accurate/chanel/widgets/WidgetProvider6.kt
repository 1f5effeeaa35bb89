/*
 * Renders one widget_view_6 weather widget. Besides the address, icon, temperature, day and clock,
 * it fills a minimum temperature, a maximum temperature and a summary through bindTempAndSummary.
 * Each updateWidget call builds new RemoteViews, attaches WidgetUpdater actions for refresh,
 * previous and next, and then takes the not-found branch or the WidgetData branch.
 * WidgetStateStore.isRecentlyUpdated is read twice for one widget id, to gate the arrows and to
 * choose the static or animated refresh view. The SplashActivity launch intent is attached to the
 * body before AppWidgetManager receives the views.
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

/**
 * Has no fields. Output depends only on the call arguments, LocationStore and WidgetStateStore.
 */
class WidgetProvider6 : BaseWidgetProvider() {

    /**
     * Accepts a null data, which renders the same not-found state as data lacking an address.
     */
    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        data: WidgetData?
    ) {

        // Because a fresh RemoteViews is built per call, anything not set below shows its layout
        // default.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_view_6).apply {
            applyLayoutDirection(this)
        }

        // The refresh action is attached on every render, whatever the update state.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider6::class.java
            )
        )

        val _isUpdated = WidgetStateStore
        // Not recently updated: the arrows send WIDGET_PREVIOUS and WIDGET_NEXT for this widget
        // id.
        if (!_isUpdated.isRecentlyUpdated(appWidgetId)) {
            remoteViews.setOnClickPendingIntent(
                R.id.iv_previous_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_PREVIOUS",
                    WidgetProvider6::class.java
                )
            )

            remoteViews.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider6::class.java
                )
            )
        } else {
            // Recently updated: both arrow handlers are cleared, so taps do nothing until a later
            // render restores them.
            remoteViews.setOnClickPendingIntent(R.id.iv_previous_widget, null)
            remoteViews.setOnClickPendingIntent(R.id.iv_next_widget, null)
        }

        val intent = Intent(context, SplashActivity::class.java)
        // Setting the action to the id, for example "9", separates each widget's launch Intent,
        // because PendingIntent equality checks the action but not extras.
        intent.action = appWidgetId.toString()
        // Records "widgetProvider6" as the launch source.
        intent.putExtra("KEY_SPLASH_LOG", "widgetProvider6")

        // True for a null data or a null addressFormatted. Either case shows the not-found
        // message.
        if (data?.addressFormatted == null) {
            // The arrows are hidden in the not-found state regardless of the saved addresses.
            remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE)
            remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            remoteViews.setTextViewText(
                R.id.tv_address_widget,
                context.getString(R.string.msg_location_not_found)
            )
            remoteViews.setImageViewResource(
                R.id.iv_weather_status_widget,
                WeatherUiUtils.getWeatherIcon("")
            )
            // A null icon is passed, and the day flag is computed from data that may be null here.
            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                null,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            // Temperature and day are set to empty strings.
            remoteViews.setTextViewText(R.id.tv_temperature_widget, "")
            remoteViews.setTextViewText(R.id.tv_day_widget, "")
        } else {
            // Fewer than two saved addresses hides both arrows. For example, a size of 0 or 1
            // hides them.
            if (LocationStore.loadAddressList(context).size <= 1) {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            }

            remoteViews.setTextViewText(R.id.tv_address_widget, data.addressFormatted)

            remoteViews.setImageViewResource(R.id.iv_weather_status_widget, data.weatherIcon)
            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                data.icon,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            // A degree sign is appended, so "12" becomes "12°".
            remoteViews.setTextViewText(
                R.id.tv_temperature_widget,
                data.temperatureText + "\u00b0"
            )
            remoteViews.setTextViewText(R.id.tv_day_widget, data.currDay)
            // This call is made by name, so tv_date_time needs remotable setTimeZone and format
            // setters, as TextClock has. It then shows the location's time.
            remoteViews.setString(
                R.id.tv_date_time,
                "setTimeZone", data.timeZone
            )
            // The same pattern for 12-hour and 24-hour mode makes the device's time setting
            // irrelevant to the output.
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat12Hour", data.timeFormat)
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat24Hour", data.timeFormat)

            // The animated refresh view replaces the static icon while recently updated, and the
            // reverse happens otherwise.
            if (_isUpdated.isRecentlyUpdated(appWidgetId)) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }
            // Called only on the data branch, so min, max and summary are written only when an
            // address is known.
            bindTempAndSummary(context, remoteViews, data)
            // Only renders with data add the widget id to the launch Intent.
            intent.putExtra("KEY_APPWIDGET_ID", appWidgetId)
        }

        intent.apply {
            // NEW_TASK plus CLEAR_TASK clears any existing task for the activity and starts
            // SplashActivity as its root. CLEAR_TASK does nothing without NEW_TASK.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Request code is the widget id plus one, e.g. 9 becomes 10. Android 12+ requires
        // FLAG_IMMUTABLE or FLAG_MUTABLE. All versions use FLAG_UPDATE_CURRENT so the extras
        // follow this Intent.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_widget, PendingIntent.getActivity(
                context,
                appWidgetId + 1,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Sends the finished view set for this id, so every setter must come before it.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Writes min_temp, max_temp and weatherSummary into their views as given. No degree sign is
     * added, unlike the main temperature.
     */
    fun bindTempAndSummary(context: Context, remoteViews: RemoteViews, data: WidgetData) {
        remoteViews.setTextViewText(R.id.min_temp, data.min_temp)
        remoteViews.setTextViewText(R.id.max_temp, data.max_temp)
        remoteViews.setTextViewText(R.id.tv_summary_widget, data.weatherSummary)
    }
}
