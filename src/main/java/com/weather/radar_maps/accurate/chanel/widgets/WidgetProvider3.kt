/*
 * Renders one instance of a home-screen weather widget that uses the widget_view_3 layout,
 * following the same path as the other providers in this package. Each call builds a fresh
 * RemoteViews and attaches WidgetUpdater action intents for refresh, previous and next. It then
 * fills either a not-found state or the weather fields from WidgetData.
 * WidgetStateStore.isRecentlyUpdated controls two things for the same widget id: whether the
 * arrows accept taps, and which of the two refresh views is visible. The body opens
 * SplashActivity, and the finished views are pushed to AppWidgetManager at the end.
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
 * Keeps no state of its own. Everything it shows comes from the updateWidget arguments,
 * LocationStore and WidgetStateStore.
 */
class WidgetProvider3 :
    BaseWidgetProvider() {

    /**
     * Tolerates a null data, which renders the same empty state as data without an address.
     */
    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        data: WidgetData?
    ) {

        // A fresh RemoteViews on each call means no text, visibility or handler from an earlier
        // render carries over.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_view_3).apply {
            applyLayoutDirection(this)
        }

        // The refresh action is attached whatever the update state, while the arrows below depend
        // on it.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider3::class.java
            )
        )

        val _isUpdated = WidgetStateStore
        // When the widget is not recently updated, the arrows send WIDGET_PREVIOUS and WIDGET_NEXT
        // tagged with this widget id.
        if (!_isUpdated.isRecentlyUpdated(appWidgetId)) {
            remoteViews.setOnClickPendingIntent(
                R.id.iv_previous_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_PREVIOUS",
                    WidgetProvider3::class.java
                )
            )

            remoteViews.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider3::class.java
                )
            )
        } else {
            // Null handlers switch the arrows off while the recently-updated window lasts.
            remoteViews.setOnClickPendingIntent(R.id.iv_previous_widget, null)
            remoteViews.setOnClickPendingIntent(R.id.iv_next_widget, null)
        }

        val intent = Intent(context, SplashActivity::class.java)
        // Using the widget id as the action, for example "5", makes launch Intents from different
        // widgets compare unequal, since PendingIntent matching looks at the action but not at
        // extras.
        intent.action = appWidgetId.toString()
        // Marks the launch as coming from "widgetProvider3".
        intent.putExtra("KEY_SPLASH_LOG", "widgetProvider3")

        // The test is true for a null data or a null address, and either case shows the not-found
        // message.
        if (data?.addressFormatted == null) {
            // The arrows are hidden in the empty state even if several addresses are saved.
            remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE)
            remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            remoteViews.setTextViewText(
                R.id.tv_address_widget,
                context.getString(R.string.msg_location_not_found)
            )
            remoteViews.setTextViewText(R.id.tv_summary_widget, "--")
            remoteViews.setImageViewResource(
                R.id.iv_weather_status_widget,
                WeatherUiUtils.getWeatherIcon("")
            )
            // Passes a null icon, and the day or night flag comes from isDaytimeForWidget with
            // data that may be null here.
            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                null,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            // Clears temperature and day with empty strings instead of keeping layout text.
            remoteViews.setTextViewText(R.id.tv_temperature_widget, "")
            remoteViews.setTextViewText(R.id.tv_day_widget, "")
        } else {
            // The arrows need at least two saved addresses. With zero or one they are hidden, and
            // with two they are shown.
            if ((LocationStore.loadAddressList(context)).size <= 1) {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE)
            }

            remoteViews.setTextViewText(R.id.tv_address_widget, data.addressFormatted)

            remoteViews.setTextViewText(R.id.tv_summary_widget, data.weatherSummary)

            remoteViews.setImageViewResource(R.id.iv_weather_status_widget, data.weatherIcon)

            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                data.icon,
                SunMoonUtils.isDaytimeForWidget(data)
            )

            // Adds the degree sign, so a temperatureText of "18" becomes "18°".
            remoteViews.setTextViewText(
                R.id.tv_temperature_widget,
                data.temperatureText + "\u00b0"
            )

            // These calls are made by name on tv_date_time, which must offer setTimeZone and both
            // format setters as remotable methods, as TextClock does. The zone makes it tick in
            // the location's local time.
            remoteViews.setString(
                R.id.tv_date_time,
                "setTimeZone", data.timeZone
            )
            // Giving both patterns the same value makes the device's 12-hour or 24-hour setting
            // irrelevant to what the clock shows.
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat12Hour", data.timeFormat)
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat24Hour", data.timeFormat)
            remoteViews.setTextViewText(R.id.tv_day_widget, data.currDay)
            // The animated refresh view replaces the static icon while recently updated, and the
            // reverse happens otherwise. The two are never both visible.
            if (_isUpdated.isRecentlyUpdated(appWidgetId)) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }
            // Only a render with data puts the widget id into the launch Intent.
            intent.putExtra("KEY_APPWIDGET_ID", appWidgetId)
        }

        intent.apply {
            // NEW_TASK plus CLEAR_TASK clears any existing task for the activity and starts
            // SplashActivity fresh as its root. CLEAR_TASK alone has no effect.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Request code is the widget id plus one, e.g. 5 becomes 6. Android 12 and later require
        // an explicit mutability flag. All versions use FLAG_UPDATE_CURRENT so the extras follow
        // this Intent.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_widget, PendingIntent.getActivity(
                context,
                appWidgetId + 1,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Must stay last: updateAppWidget sends the view set as built so far, replacing the
        // widget's whole view set for this id.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
