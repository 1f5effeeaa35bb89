/*
 * A launch screen that forwards at once to MainActivity, copying the widget id, address, main
 * intent and splash log extras. It then finishes. The clear-task and new-task flags start a fresh
 * task, and transition animations are suppressed.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import alvirix.module.common.utils.AnalyticsHelper
import android.content.Intent
import android.os.Bundle

class SplashActivity : BaseActivity() {
    private var launched = false

    private fun navigate(intent: Intent?) {
        // Navigation is skipped once the activity is destroyed.
        if (isDestroyed) return
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is logged only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) AnalyticsHelper.getInstance().logScreenView("SplashActivity")
    }

    override fun onResume() {
        super.onResume()
        // Forwarding happens on the first resume only, even if the activity resumes again before
        // finishing.
        if (launched) return
        launched = true
        val mainIntent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent?.extras?.let { extras ->
            if (extras.containsKey("KEY_APPWIDGET_ID")) mainIntent.putExtra("KEY_APPWIDGET_ID", extras.getInt("KEY_APPWIDGET_ID"))
            if (extras.containsKey("KEY_ADDRESS_FORMATTED")) mainIntent.putExtra("KEY_ADDRESS_FORMATTED", extras.getString("KEY_ADDRESS_FORMATTED"))
            if (extras.containsKey("KEY_MAIN_INTENT")) mainIntent.putExtra("KEY_MAIN_INTENT", extras.getString("KEY_MAIN_INTENT"))
            // A null splash log is forwarded as an empty string.
            if (extras.containsKey("KEY_SPLASH_LOG")) mainIntent.putExtra("KEY_SPLASH_LOG", extras.getString("KEY_SPLASH_LOG") ?: "")
        }
        navigate(mainIntent)
    }

    companion object
}
