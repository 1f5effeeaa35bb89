/*
 * Handles the broadcast sent after a pin-widget request. It walks the widget types in
 * WidgetUpdater order and compares each type's current instance count with the snapshot that
 * AddWidgetUtils.requestPinWidget stored in widgetCounts. It logs an accept event for the first
 * type whose count has grown, or "deny" when none grew.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.Logger
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.widget.WidgetUpdater

class AddWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        for (i in WidgetUpdater.receiverClassNames.indices) {
            try {
                val widgetManager = AppWidgetManager.getInstance(context)
                val widgetIds = widgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        WidgetUpdater.receiverClassNames[i]
                    )
                )
                // A name missing from widgetCounts counts as zero. For example, two instances
                // against a stored 1 means a widget was added.
                if ((widgetIds != null && widgetIds.isNotEmpty()) && AddWidgetUtils.widgetCounts.getOrDefault(
                        WidgetUpdater.widgetNames[i],
                        0
                    )!! < widgetIds.size
                ) {

                    AnalyticsHelper.getInstance()
                        .logWidgetAccept(WidgetUpdater.widgetNames[i])
                    Logger.log(
                        " AddWidgetUtils onReceive: widgetId: " + widgetIds.size + " " + WidgetUpdater.widgetNames[i]
                    )
                    // Returning here skips the remaining types and the "deny" event below.
                    return
                }
            } catch (e: Exception) {
                // A failure for one type is logged, and the loop moves on to the next index.
                Logger.logException(e)
            }
        }
        AnalyticsHelper.getInstance().logWidgetAccept("deny")

    }
}
