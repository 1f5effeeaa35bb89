package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider1
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider2
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider3
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider4
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider5
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider6
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider7
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter

/**
 * Starts widget redraws from outside the providers: every redraw is an update broadcast to a
 * provider, whose BaseWidgetProvider.handleAction draws all of its instances.
 */
object WidgetUpdater {

    /** The widget providers, in the order of their analytics labels in widgetNames. */
    val receiverClassNames: Array<Class<*>> = arrayOf(
        WidgetProvider1::class.java, WidgetProvider2::class.java, WidgetProvider3::class.java,
        WidgetProvider4::class.java, WidgetProvider5::class.java, WidgetProvider6::class.java,
        WidgetProvider7::class.java
    )

    val widgetNames: Array<String> = arrayOf(
        "widgetProvider1", "widgetProvider2", "widgetProvider3", "widgetProvider4",
        "widgetProvider5", "widgetProvider6", "widgetProvider7"
    )

    /** The extra that carries a button's action (WIDGET_PREVIOUS, WIDGET_NEXT, WIDGET_REFRESH). */
    fun getActionKey(): String = "KEY_WIDGET_ACTION"

    /**
     * A broadcast to the provider cls carrying action and the widget id. The request code differs
     * for each widget and action, so the buttons of one widget, and of different widgets, never
     * share a PendingIntent.
     */
    fun buildActionIntent(context: Context, appWidgetId: Int, action: String, cls: Class<*>): PendingIntent {
        val intent = Intent(context, cls)
        intent.putExtra(getActionKey(), action)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        return PendingIntent.getBroadcast(
            context,
            (appWidgetId.toString() + action).hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Redraws the provider that owns appWidgetId; an id no provider owns is ignored. */
    fun updateAppWidget(context: Context, appWidgetId: Int) {
        val provider = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)?.provider ?: return
        sendUpdate(context, provider, intArrayOf(appWidgetId))
    }

    /** Redraws every widget on the home screen, one broadcast for each provider that has any. */
    fun updateWidgets(context: Context?) {
        context ?: return
        val appWidgetManager = AppWidgetManager.getInstance(context)
        for (cls in receiverClassNames) {
            val provider = ComponentName(context, cls)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(provider)
            if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                sendUpdate(context, provider, appWidgetIds)
            }
        }
    }

    /** The hourly widget work keeps the widgets current. */
    fun scheduleUpdates(context: Context) {
        NotificationCenter.scheduleWidgetWorkers(context)
    }

    private fun sendUpdate(context: Context, provider: ComponentName, appWidgetIds: IntArray) {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        intent.component = provider
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        context.sendBroadcast(intent)
    }
}
