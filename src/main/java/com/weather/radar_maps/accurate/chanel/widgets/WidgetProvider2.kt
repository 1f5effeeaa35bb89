/*
 * Builds and pushes the RemoteViews for one instance of a home-screen weather widget that uses the
 * widget_view_2 layout. updateWidget starts from a fresh RemoteViews on each call. It wires the
 * refresh, previous and next buttons to action intents from WidgetUpdater, then fills in either a
 * "location not found" state or the weather fields from WidgetData.
 * WidgetStateStore.isRecentlyUpdated is read twice for the same widget id: once to decide whether
 * the arrows are clickable, and once to swap the refresh icon for its animated twin. A tap on the
 * widget body opens SplashActivity, and handing the views to AppWidgetManager is always the last
 * step.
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
 * Overrides updateWidget from BaseWidgetProvider and holds no fields, so each render depends only
 * on its arguments and the stores it reads.
 */
class WidgetProvider2 : BaseWidgetProvider() {

    /**
     * data may be null. A null data and a data whose addressFormatted is null both take the
     * empty-state branch below.
     */
    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        data: WidgetData?
    ) {

        // A new RemoteViews is built per call, so nothing set by an earlier render survives, and
        // any view not touched below shows its layout default.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_view_2).apply {
            applyLayoutDirection(this)
        }

        // The refresh tap target is registered on every render, unlike the arrows, which depend on
        // the update state.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider2::class.java
            )
        )

        // check if the widget is updated recently
        val _isUpdated = WidgetStateStore
        // Outside the recently-updated window, the arrows send WIDGET_PREVIOUS and WIDGET_NEXT for
        // this widget id.
        if (!_isUpdated.isRecentlyUpdated(appWidgetId)) {
            remoteViews.setOnClickPendingIntent(
                R.id.iv_previous_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_PREVIOUS",
                    WidgetProvider2::class.java
                )
            )

            remoteViews.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider2::class.java
                )
            )
        } else {
            // Passing null clears the arrow handlers, so taps on them do nothing until a later
            // render, outside the window, registers them again.
            remoteViews.setOnClickPendingIntent(R.id.iv_previous_widget, null)
            remoteViews.setOnClickPendingIntent(R.id.iv_next_widget, null)
        }

        val intent = Intent(context, SplashActivity::class.java)
        // PendingIntent matching ignores extras but compares the action, so an action such as "42"
        // for widget 42 keeps each widget's launch Intent distinct, together with the request code
        // below.
        intent.action = appWidgetId.toString()
        // Tags the launch with this provider's name, "widgetProvider2".
        intent.putExtra("KEY_SPLASH_LOG", "widgetProvider2")

        // The safe call makes the whole test null when data is null. A widget with no stored data
        // and one whose data lacks an address therefore both show the not-found state.
        if (data?.addressFormatted == null) {
            // In the empty state both arrows are hidden, however many addresses are saved.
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
            // The background gets a null icon here, and isDaytimeForWidget is passed data that may
            // itself be null in this branch.
            WeatherUiUtils.setLargeWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                null,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            // Temperature and day are set to empty text rather than left at their layout defaults.
            remoteViews.setTextViewText(R.id.tv_temperature_widget, "")
            remoteViews.setTextViewText(R.id.tv_day_widget, "")
        } else {
            // The arrows show only when two or more addresses are saved. An empty list or a single
            // address hides both, and three addresses shows both.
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

            // Appends a degree sign, so "21" is shown as "21°".
            remoteViews.setTextViewText(
                R.id.tv_temperature_widget,
                data.temperatureText + "\u00b0"
            )

            // These calls are made by method name, so tv_date_time must expose setTimeZone,
            // setFormat12Hour and setFormat24Hour as remotable methods, as TextClock does. Setting
            // the zone makes the clock show the location's time, not the device's.
            remoteViews.setString(
                R.id.tv_date_time,
                "setTimeZone", data.timeZone
            )
            // Both patterns get the same value, so the clock looks the same whether the device is
            // set to 12-hour or 24-hour time. For example, "HH:mm" shows 24-hour time everywhere.
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat12Hour", data.timeFormat)
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat24Hour", data.timeFormat)
            remoteViews.setTextViewText(R.id.tv_day_widget, data.currDay)
            // Exactly one of the two refresh views is visible. The animated one shows while the
            // widget counts as recently updated, and the static icon shows otherwise.
            if (_isUpdated.isRecentlyUpdated(appWidgetId)) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }
            // The widget id extra is added only on this branch, so an empty-state launch carries
            // just the action and the log tag.
            intent.putExtra("KEY_APPWIDGET_ID", appWidgetId)
        }

        // CLEAR_TASK takes effect only together with NEW_TASK. With it, any existing task for the
        // activity is cleared and SplashActivity becomes its root.
        intent.apply {
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Request code is the widget id plus one, e.g. widget 42 uses 43. From Android 12 a
        // PendingIntent must declare its mutability. On all versions, FLAG_UPDATE_CURRENT makes the
        // stored extras follow this Intent.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_widget, PendingIntent.getActivity(
                context,
                appWidgetId + 1,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )


        // updateAppWidget sends the whole view set for this id, so every setter must run before
        // it. Anything set afterwards would never reach the widget.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
