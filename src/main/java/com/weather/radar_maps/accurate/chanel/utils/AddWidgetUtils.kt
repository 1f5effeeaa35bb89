/*
 * Starts the system flow that asks the user to pin a home-screen widget, and shows a separate
 * guide dialog about adding widgets. requestPinWidget first records how many instances of each
 * known widget type exist into widgetCounts. It then hands the launcher a PendingIntent to
 * AddWidgetReceiver, which compares fresh counts against that record to decide whether a widget
 * was added. The record must therefore be written before each pin request; showAddWidgetDialog
 * does not touch it.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.widget.WidgetUpdater
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity

object AddWidgetUtils {

    /**
     * Instance counts per widget name. requestPinWidget rewrites every name on each call (0 for a
     * type with no instances) and AddWidgetReceiver compares against them.
     */
    val widgetCounts: MutableMap<String?, Int?> = LinkedHashMap()

    /**
     * Returns true once the request has been handed to AppWidgetManager, not when the user
     * accepts. Below API 26, or when the launcher cannot pin, it logs "not_available" and returns
     * false.
     */
    fun requestPinWidget(context: Activity, widgetClazz: Class<*>): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                // Each index pairs a receiver class in receiverClassNames with the name in
                // widgetNames used as its key, here and in AddWidgetReceiver.
                for (i in WidgetUpdater.receiverClassNames.indices) {
                    try {
                        val widgetManager = AppWidgetManager.getInstance(context)
                        val widgetIds = widgetManager.getAppWidgetIds(
                            ComponentName(
                                context,
                                WidgetUpdater.receiverClassNames[i]
                            )
                        )
                        // Types with no instances are written with a baseline of zero.
                        if (widgetIds != null && widgetIds.isNotEmpty()) {
                            widgetCounts[WidgetUpdater.widgetNames[i]] = widgetIds.size
                        } else {
                            widgetCounts[WidgetUpdater.widgetNames[i]] = 0
                        }
                    } catch (e: java.lang.Exception) {
                        // A failed lookup keeps that name's previous count, since only the success
                        // path writes it.
                        Logger.logException(e)
                    }
                }
                // AddWidgetReceiver is notified when the user allows the widget to be pinned.
                val pinAppWidgetReceiverIntent = Intent(context, AddWidgetReceiver::class.java)

                // FLAG_IMMUTABLE stops the launcher from filling extras into the intent.
                // FLAG_UPDATE_CURRENT reuses the one PendingIntent for this request code on every
                // call.
                val successCallback = PendingIntent.getBroadcast(
                    context, 34572, pinAppWidgetReceiverIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val myWidgetProvider =

                    ComponentName(context, widgetClazz)

                // widgetClazz names the provider offered to the user, but the receiver only counts
                // the types listed in WidgetUpdater.
                mAppWidgetManager.requestPinAppWidget(
                    myWidgetProvider,
                    Bundle(), successCallback
                )
                return true
            } else {
                AnalyticsHelper.getInstance().logWidgetAccept("not_available")
            }
        } else {
            AnalyticsHelper.getInstance().logWidgetAccept("not_available")
        }
        return false
    }


    /**
     * Shows a full-width dialog with a transparent background whose OK button only dismisses it.
     * Nothing is shown when the activity is already finishing or destroyed.
     */
    fun showAddWidgetDialog(activity: BaseActivity) {

        if (activity.isFinishingOrDestroyed) {
            return
        }

        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_add_widget)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = WindowManager.LayoutParams()
        // Copying the current attributes first keeps the window's other settings and changes only
        // the width.
        params.copyFrom(dialog.window!!.attributes)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnOk = dialog.findViewById<View>(R.id.bttnOk)
        btnOk.setThrottledClickLogListener(
            "AddWidgetGuideDialog",
            "OkButton"
        ) { dialog.dismiss() }
        dialog.show()
    }
}
