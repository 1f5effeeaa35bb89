/*
 * Renders one widget_view_4 weather widget. Alongside the fields the other layouts show, it fills
 * a minimum and a maximum temperature, and it draws its background through
 * WeatherUiUtils.setSmallWidgetIcon. Each updateWidget call builds new RemoteViews, attaches
 * WidgetUpdater actions for refresh, previous and next, and then chooses between a not-found state
 * and the WidgetData fields. WidgetStateStore.isRecentlyUpdated is read twice, to gate the arrows
 * and to pick the static or animated refresh view. bindTempRange runs only on the data branch, and
 * the views are pushed to AppWidgetManager after the SplashActivity launch intent is attached.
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
 * Holds no fields, so repeated renders for different widget ids do not affect each other through
 * this object.
 */
class WidgetProvider4 : BaseWidgetProvider() {

    /**
     * A null data, or a data without addressFormatted, leads to the not-found rendering.
     */
    override fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        data: WidgetData?
    ) {

        // Starting from a fresh RemoteViews each time leaves every view not set below at its
        // layout default.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_view_4).apply {
            applyLayoutDirection(this)
        }

        // The refresh target is registered unconditionally, unlike the arrow targets.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            WidgetUpdater.buildActionIntent(
                context,
                appWidgetId,
                "WIDGET_REFRESH",
                WidgetProvider4::class.java
            )
        )

        val _isUpdated = WidgetStateStore
        // Not recently updated: the arrows get WIDGET_PREVIOUS and WIDGET_NEXT actions for this
        // widget id.
        if (!_isUpdated.isRecentlyUpdated(appWidgetId)) {
            remoteViews.setOnClickPendingIntent(
                R.id.iv_previous_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_PREVIOUS",
                    WidgetProvider4::class.java
                )
            )

            remoteViews.setOnClickPendingIntent(
                R.id.iv_next_widget,
                WidgetUpdater.buildActionIntent(
                    context,
                    appWidgetId,
                    "WIDGET_NEXT",
                    WidgetProvider4::class.java
                )
            )
        } else {
            // Recently updated: the arrow handlers are cleared, so taps are ignored until a later
            // render restores them.
            remoteViews.setOnClickPendingIntent(R.id.iv_previous_widget, null)
            remoteViews.setOnClickPendingIntent(R.id.iv_next_widget, null)
        }

        val intent = Intent(context, SplashActivity::class.java)
        // The action is the widget id as text, for example "12", because PendingIntent equality
        // compares actions but not extras.
        intent.action = appWidgetId.toString()
        // Identifies this launch as "widgetProvider4".
        intent.putExtra("KEY_SPLASH_LOG", "widgetProvider4")

        // A null data makes the safe call null, so missing data and a missing address render
        // alike.
        if (data?.addressFormatted == null) {
            // The empty state hides both arrows regardless of the saved address count.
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
            // The background is drawn through setSmallWidgetIcon with a null icon, and the day
            // flag comes from isDaytimeForWidget, which may receive a null data here.
            WeatherUiUtils.setSmallWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                null,
                SunMoonUtils.isDaytimeForWidget(data),
            )
            // The temperature and day views are explicitly set to empty text.
            remoteViews.setTextViewText(R.id.tv_temperature_widget, "")
            remoteViews.setTextViewText(R.id.tv_day_widget, "")
        } else {
            // One saved address or none hides the arrows, and two or more show them. For example,
            // a size of 1 hides both arrows.
            if (LocationStore.loadAddressList(context).size <= 1) {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE)
            }

            remoteViews.setTextViewText(R.id.tv_address_widget, data.addressFormatted)

            remoteViews.setTextViewText(R.id.tv_summary_widget, data.weatherSummary)
            remoteViews.setImageViewResource(R.id.iv_weather_status_widget, data.weatherIcon)
            // With data, the same small-icon helper gets data.icon and the computed day or night
            // flag.
            WeatherUiUtils.setSmallWidgetIcon(
                remoteViews,
                R.id.iv_default_background_widget,
                data.icon,
                SunMoonUtils.isDaytimeForWidget(data)
            )
            // A degree sign is appended, so "7" becomes "7°".
            remoteViews.setTextViewText(
                R.id.tv_temperature_widget,
                data.temperatureText + "\u00b0"
            )

            // This is a by-name call, so tv_date_time must accept setTimeZone and both format
            // setters remotely, as TextClock does. The zone ties the shown time to the location.
            remoteViews.setString(
                R.id.tv_date_time,
                "setTimeZone", data.timeZone
            )
            // Identical 12-hour and 24-hour patterns make the output independent of the device's
            // time setting.
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat12Hour", data.timeFormat)
            remoteViews.setCharSequence(R.id.tv_date_time, "setFormat24Hour", data.timeFormat)

            remoteViews.setTextViewText(R.id.tv_day_widget, data.currDay)

            // Only one refresh view is visible at a time: the animated one inside the
            // recently-updated window and the static icon outside it.
            if (_isUpdated.isRecentlyUpdated(appWidgetId)) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE)
            }
            // Runs only when data is present. In the empty state, min_temp and max_temp keep
            // whatever the layout supplies.
            bindTempRange(remoteViews, data)
            // The widget id reaches SplashActivity only on this branch.
            intent.putExtra("KEY_APPWIDGET_ID", appWidgetId)
        }

        intent.apply {
            // CLEAR_TASK works only alongside NEW_TASK. Together they clear any existing task for
            // the activity and make SplashActivity its root.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Request code is appWidgetId + 1, e.g. 12 becomes 13, so each widget keeps its own
        // PendingIntent. Android 12+ needs an explicit mutability flag. On every version,
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_widget, PendingIntent.getActivity(
                context,
                appWidgetId + 1,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Pushes the complete view set for this id, so every setter above must already have run.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Writes min_temp and max_temp as given. No degree sign is added, unlike the main temperature.
     */
    fun bindTempRange(remoteViews: RemoteViews, data: WidgetData) {
        remoteViews.setTextViewText(R.id.min_temp, data.min_temp)
        remoteViews.setTextViewText(R.id.max_temp, data.max_temp)
    }
}
