/*
 * Handles notification broadcasts. When the close extra is present, ongoing FCM is re-registered
 * and the notification is cancelled. Any other broadcast logs a click event and, after a short
 * random delay on the main thread, forces an ongoing refresh.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.utils.AnalyticsHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import config.PrefsStore

class NotificationClickHandler : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.hasExtra("PARAM_ACTION_CLOSE_NOTIFICATION")) {
            NotificationCenter.registerFcmForOngoing()
            NotificationCenter.cancelNotification(context)
        } else {
            AnalyticsHelper.getInstance().logClickEvent( "NotificationClickHandler_refreshOngoing")
            // The delay is drawn from 500 to 1500 ms inclusive, for example 873 ms.
            Handler(Looper.getMainLooper()).postDelayed(
                { refreshOngoing(context) },
                (500..1500).random().toLong()
            )
        }
    }

    companion object {
        /**
         * The function is exposed as a static method for Java callers. It sets
         * ONGOING_REFRESH_TIME to 0 before enqueueing the widget work.
         */
        @JvmStatic
        fun refreshOngoing(context: Context) {
            PrefsStore.putLong("ONGOING_REFRESH_TIME", 0L)
            NotificationCenter.enqueueWidgetOneTimeWork(context)
        }
    }
}
