/*
 * Whenever it receives a broadcast it asks WidgetUpdater to update widgets and, only if the
 * KEY_NOTIFICATION_ONGOING preference is true, schedules the widget workers again.
 */
package com.weather.radar_maps.accurate.chanel.misc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.PrefsStore
import app.widget.WidgetUpdater

class AppRestarted : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WidgetUpdater.updateWidgets(context)
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            NotificationCenter.scheduleWidgetWorkers(context)
        }
    }
}
