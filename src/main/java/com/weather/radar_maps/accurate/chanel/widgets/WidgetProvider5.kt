/*
 * Renders one widget_view_5 weather widget. Its clock is split in two: one view shows the time
 * without the am/pm marker, and a second view shows only the marker when the pattern has one.
 * updateWidget builds fresh RemoteViews, attaches WidgetUpdater actions for refresh, previous and
 * next, and then fills a not-found state or the WidgetData fields.
 * WidgetStateStore.isRecentlyUpdated is consulted twice, to gate the arrow taps and to choose
 * between the static and animated refresh views. The body opens SplashActivity, and
 * AppWidgetManager receives the views last.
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
 * Stores nothing between calls. Each render is rebuilt from its arguments and the stores it
 * queries.
 */
class WidgetProvider5 : BaseWidgetProvider() {

    /**
     * data may be null. That case and a null address both produce the not-found state.
     */
    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        data: WidgetData?
    ) {

        // A new RemoteViews per call means views untouched below fall back to their layout
        // defaults.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_view_5).apply {
            applyLayoutDirection(this)
        }

        // Refresh stays registered on every render, while the arrows depend on the update state.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider5::class.java
            )
        )


        val _isUpdated = WidgetStateStore
        // Not recently updated: the arrows dispatch WIDGET_PREVIOUS and WIDGET_NEXT for this
        // widget id.
        if (!_isUpdated.isRecentlyUpdated(appWidgetId)) {
            remoteViews.setOnClickPendingIntent(
                R.id.iv_previous_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_PREVIOUS",
                    WidgetProvider5::class.java
                )
            )

            remoteViews.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider5::class.java
                )
            )
        } else {
            // Recently updated: null handlers disable both arrows until a later render.
            remoteViews.setOnClickPendingIntent(R.id.iv_previous_widget, null)
            remoteViews.setOnClickPendingIntent(R.id.iv_next_widget, null)
        }

        val intent = Intent(context, SplashActivity::class.java)
        // The widget id as the action, for example "3", keeps launch Intents distinct, because
        // PendingIntent matching ignores extras but not the action.
        intent.action = appWidgetId.toString()
        // Labels the launch as "widgetProvider5".
        intent.putExtra("KEY_SPLASH_LOG", "widgetProvider5")

        // The safe call yields null for a missing data, so both a missing data and a missing
        // address take this branch.
        if (data?.addressFormatted == null) {
            // Both arrows are hidden whenever the location is unknown.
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
            // The background gets a null icon, and isDaytimeForWidget may receive a null data in
            // this branch.
            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                null,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            // Temperature and day become empty strings.
            remoteViews.setTextViewText(R.id.tv_temperature_widget, "")
            remoteViews.setTextViewText(R.id.tv_day_widget, "")
        } else {
            // With at most one saved address, both arrows are hidden.
            if ((LocationStore.loadAddressList(context).size) <= 1) {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            }

            remoteViews.setTextViewText(R.id.tv_address_widget, data.addressFormatted)

            remoteViews.setImageViewResource(R.id.iv_weather_status_widget, data.weatherIcon)

            // The background uses data.icon, with day or night from isDaytimeForWidget.
            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                data.icon,
                SunMoonUtils.isDaytimeForWidget(data)
            )

            // Adds a degree sign, so "30" displays as "30°".
            remoteViews.setTextViewText(
                R.id.tv_temperature_widget,
                data.temperatureText + "\u00b0"
            )

            remoteViews.setTextViewText(R.id.tv_day_widget, data.currDay)

            // This is a by-name call, so tv_date_time must expose setTimeZone and the format
            // setters remotely, as TextClock does. It then shows the location's local time.
            remoteViews.setString(
                R.id.tv_date_time,
                "setTimeZone", data.timeZone
            )
            // replace strips every " a", so "hh:mm a" becomes "hh:mm" while "HH:mm" is unchanged.
            // The marker moves to its own view below.
            remoteViews.setCharSequence(
                R.id.tv_date_time,
                "setFormat12Hour",
                data.timeFormat.replace(" a", "")
            )
            // The same stripped pattern goes to the 24-hour setter, so the device setting does not
            // change the output.
            remoteViews.setCharSequence(
                R.id.tv_date_time,
                "setFormat24Hour",
                data.timeFormat.replace(" a", "")
            )

            // When the original pattern had " a", a second clock in the same zone uses the pattern
            // "a" to show just the marker, such as "PM". Otherwise that view is hidden.
            if (data.timeFormat.contains(" a")) {
                remoteViews.setString(
                    R.id.tv_date_time_ampm,
                    "setTimeZone", data.timeZone
                )
                remoteViews.setCharSequence(R.id.tv_date_time_ampm, "setFormat12Hour", "a")
                remoteViews.setCharSequence(R.id.tv_date_time_ampm, "setFormat24Hour", "a")
                remoteViews.setViewVisibility(R.id.tv_date_time_ampm, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.tv_date_time_ampm, View.GONE)
            }

            // Exactly one refresh view is shown: the animation while recently updated, and the
            // static icon otherwise.
            if (_isUpdated.isRecentlyUpdated(appWidgetId)) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }
            // Only a render with data adds the widget id to the launch Intent.
            intent.putExtra("KEY_APPWIDGET_ID", appWidgetId)
        }

        intent.apply {
            // NEW_TASK with CLEAR_TASK clears any existing task for the activity and starts
            // SplashActivity as its root. CLEAR_TASK needs NEW_TASK to act.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Request code is appWidgetId + 1, e.g. 3 becomes 4. From Android 12 a PendingIntent must
        // declare its mutability. On every version FLAG_UPDATE_CURRENT refreshes the stored extras.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_widget, PendingIntent.getActivity(
                context,
                appWidgetId + 1,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Sends the full view set for this id, so it must follow every setter above.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
