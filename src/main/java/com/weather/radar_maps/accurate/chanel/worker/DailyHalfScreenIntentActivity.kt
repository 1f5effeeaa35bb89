/*
 * Shows the daily weather notification as a half-screen activity, also over the lock screen, built
 * on DailyIntentActivity, which loads the weather and then calls initView. onCreate records the
 * open time and the live instance in companion fields, finishes an older running copy and any
 * running MainActivity, then starts loading. initView wires the buttons: most hand off to
 * SplashActivity with a KEY_MAIN_INTENT extra and finish, and two open the app through
 * showAppOnClick. In preview mode most buttons do nothing and back behaves normally.
 * relaunchIfKeyguardLocked uses the stored time to restart this screen while the device stays
 * locked.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.setThrottledClickLogListener
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.airbnb.lottie.LottieAnimationView
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings.NotificationDailyPreviewDialog
import app.ads2.AdManager
import config.BuildFlags
import config.FeatureFlags
import java.lang.ref.WeakReference

class DailyHalfScreenIntentActivity : DailyIntentActivity() {

    // Reopens the dialog on the lock screen once enough time has passed since it was last shown
    fun relaunchIfKeyguardLocked() {
        // Nothing is relaunched from an instance that is already finishing or destroyed.
        if (isFinishingOrDestroyed) return

        val keyguardManager =
            CommApplication.getAppContext().getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // Relaunch happens only while the keyguard is locked; on an unlocked device the method
        // returns without change.
        if (!keyguardManager.isKeyguardLocked) return

        val now = System.currentTimeMillis()
        // The gap is in milliseconds since the last fresh open. With lastShownTime 1,000,000 and
        // now 2,000,000 the gap is 1,000,000, under 2,700,000, so it returns; from now 3,700,000
        // onward it relaunches.
        if (now - lastShownTime < 2700000L) return

        val intent = Intent(this, DailyHalfScreenIntentActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The slot is carried over, so a night screen comes back as the night screen.
            putExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT", this@DailyHalfScreenIntentActivity.intent.getStringExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT"))
        }
        // The new instance's onCreate has no saved state, so it stamps lastShownTime again and
        // finishes this one through instanceRef if it reports isRunning; the explicit finish below
        // closes it in any case.
        startActivity(intent)
        // Zero transitions together with FLAG_ACTIVITY_NO_ANIMATION make the swap to the new
        // instance show no animation.
        overridePendingTransition(0,0)
        finish()
    }

    /**
     * Outside preview, back is swallowed: it only logs a click event tagged with the current hour,
     * and the screen stays open. In preview the default handling runs.
     */
    override fun onBackPressed() {
        if (isPreview) {
            super.onBackPressed()
        } else {
            AnalyticsHelper.getInstance().logClickEvent(
                "DailyHalfScreenDialog_onBackPressed_" + DateFormatter.getCurrentHour()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the rest of onCreate touches app-wide state.
        CommApplication.getInstance().ensureInitialized()
        // Only one instance is kept. A previous one still reporting isRunning is finished, then
        // the weak reference is pointed at this one.
        instanceRef.get()?.let { old ->
            if (old.isRunning)
                old.finish()
        }
        instanceRef = WeakReference(this)

        // A recreation from saved state keeps the earlier time, so it does not restart the gap
        // checked by relaunchIfKeyguardLocked.
        if (savedInstanceState == null) {
            lastShownTime = System.currentTimeMillis() // cập nhật thời điểm dialog được mở
        }
        // An ad request is made only when the remote flag is on; the screen does not wait for it.
        if (FeatureFlags.isEnabled("is_fullscreen_intent_load_ads")) {
            AdManager.requestAd(arrayOf("ca-app-pub-0000000000000000/0000000000"), true)
        }
        // The layout must be set before loadInBackground and before the findViewById calls that
        // follow.
        setContentView(R.layout.atvt_daily_halfscreen)
        // The views are set up once the slot's weather is loaded: with an empty list initView
        // closes the screen.
        loadInBackground()
        // The lifecycle methods below use ?. on this view, so they skip it while it is null.
        lottieView = findViewById(R.id.lottie_view)
        // Outside preview, a running MainActivity is finished and is not left running beneath this
        // screen.
        if (!isPreview) {
            MainActivity.activityRef.get()?.let {
                if (it.isRunning)
                    it.finish()
            }
        }

        // The screen view is logged only on a fresh create, so a recreation is not counted twice.
        if (savedInstanceState == null) {
            AnalyticsHelper.getInstance()
                .logScreenView("DailyHalfScreenDialog")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the inherited pager's auto-scroll; the call is skipped when the pager was never
        // set up.
        autoScrollPager?.stopAutoScroll()

    }

    private var lottieView: LottieAnimationView? = null

    override fun onPause() {
        super.onPause()

        // When animations are disabled, onResume starts nothing, so there is nothing to pause
        // here.
        if (!BuildFlags.isAnimationDisabled()) {
            lottieView?.pauseAnimation()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!BuildFlags.isAnimationDisabled()) {
            lottieView?.let {
                // Each resume restarts the tween view animation and resumes Lottie playback,
                // matching the pauses in onPause and onStop.
                it.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tween))
                it.playAnimation()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        if (!BuildFlags.isAnimationDisabled()) {
            lottieView?.pauseAnimation()
        }
    }

    /**
     * Created on the first help tap and reused for every later tap.
     */
    private var previewDialog: Dialog? = null
    override fun initView() {
        super.initView()
        // Hands off to SplashActivity asking it to open the daily settings, then closes this
        // screen. It does nothing in preview.
        findViewById<View>(R.id.llyt_setting).setThrottledClickLogListener("DailyHalfScreenDialog", "SettingButton", action = {
            if (isPreview) return@setThrottledClickLogListener
            val intent = Intent(this, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_DAILY_SETTING")
            }
            startActivity(intent)
            overridePendingTransition(0,0)
            finish()


        })
        // The whole card opens the app through the inherited showAppOnClick; the tap is ignored in
        // preview.
        findViewById<View>(R.id.llyt_itm_main).setThrottledClickLogListener("DailyHalfScreenDialog", "WholeLayout", action = {
            if (isPreview) return@setThrottledClickLogListener
            showAppOnClick(it)
        })

        // The help button shows only when this flag is on. Its lookup is nullable, so a layout
        // without llyt_help is tolerated.
        if (FeatureFlags.isEnabled("IS_SHOW_NOTIFICATION_PREVIEW")) {
            findViewById<View?>(R.id.llyt_help)?.let {
                it.visibility = View.VISIBLE
                // Taps are ignored in preview and while finishing, so no dialog is attached to a
                // dying activity.
                it.setThrottledClickLogListener(action = {
                    if (isPreview || isFinishingOrDestroyed) return@setThrottledClickLogListener
                    if (previewDialog == null) {
                        previewDialog = NotificationDailyPreviewDialog(
                            this,
                            "DailyIntentActivity"
                        )
                    }

                    previewDialog?.show()
                })
            }
        } else {
            findViewById<View?>(R.id.llyt_help)?.visibility = View.GONE
        }

        if (FeatureFlags.isEnabled("IS_DAILY_HALF_SCREEN_DIALOG_SHOW_X_CLOSE")) {
            findViewById<View>(R.id.llyt_close)
                .setThrottledClickLogListener("DailyHalfScreenDialog", "CloseButton",
                    action = {
                        AnalyticsHelper.getInstance()
                            .logOpenAppFrom(dialogKey)

                        if (isPreview) {
                            // In preview, onBackPressed reaches the default handling. Otherwise
                            // finish is called directly, because onBackPressed would only log
                            // there.
                            onBackPressed()
                        } else {
                            finish()
                        }
                    })
        } else {
            findViewById<View>(R.id.llyt_close).visibility = View.GONE
        }

        // The OK button runs the same action as the whole card, but it has no preview check of its
        // own.
        cardLayout = findViewById(R.id.bttn_ok)
        cardLayout?.setThrottledClickLogListener(action = {
            showAppOnClick(it)
        })



        // The four shortcuts below share one pattern: log the open source, start SplashActivity
        // with a destination extra and the current address, then finish without animation.
        findViewById<View?>(R.id.llyt_open_hourly)?.let { view ->
            view.setBackgroundResource(R.drawable.comm_ripple_circle_bg_primary)
            view.setThrottledClickLogListener("DailyHalfScreenDialog", action = {
                if (isPreview) return@setThrottledClickLogListener
                AnalyticsHelper.getInstance()
                    .logOpenAppFrom(dialogKey)
                val intent = Intent(this, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                    // The address comes from the pager's current page, or from index 0 when there
                    // is no pager. For example, page 2 of three addresses sends addresses[2]. A
                    // null formatted_address sends an empty string, and an empty list sends no
                    // extra. The page index must stay within addresses.
                    if (addresses.isNotEmpty()) {
                        putExtra(
                            "KEY_ADDRESS_FORMATTED",
                            addresses[autoScrollPager?.currentItem ?: 0].formatted_address
                                ?: ""
                        )
                    }

                    // KEY_MAIN_INTENT picks the destination screen, and KEY_SPLASH_LOG carries the
                    // same value.
                    putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_HOURLY_VIEW")
                    putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_HOURLY_VIEW")

                }
                startActivity(intent)
                overridePendingTransition(0,0)
                finish()


            })
        }

        // Same as the hourly shortcut, but it targets the daily view.
        findViewById<View?>(R.id.llyt_open_daily)?.let { view ->
            view.setBackgroundResource(R.drawable.comm_ripple_circle_bg_primary)
            view.setThrottledClickLogListener("DailyHalfScreenDialog", action = {
                if (isPreview) return@setThrottledClickLogListener
                AnalyticsHelper.getInstance()
                    .logOpenAppFrom(dialogKey)
                val intent = Intent(this, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    if (addresses.isNotEmpty()) {
                        putExtra(
                            "KEY_ADDRESS_FORMATTED",
                            addresses[autoScrollPager?.currentItem ?: 0].formatted_address
                                ?: ""
                        )
                    }
                    putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_DAILY_VIEW")
                    putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_DAILY_VIEW")

                }
                startActivity(intent)
                overridePendingTransition(0,0)
                finish()

            })
        }

        // Same pattern, targeting the air quality view.
        findViewById<View?>(R.id.llyt_open_air_quality)?.let { view ->
            view.setBackgroundResource(R.drawable.comm_ripple_circle_bg_primary)
            view.setThrottledClickLogListener("DailyHalfScreenDialog", action = {
                if (isPreview) return@setThrottledClickLogListener
                AnalyticsHelper.getInstance()
                    .logOpenAppFrom(dialogKey)
                val intent = Intent(this, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    if (addresses.isNotEmpty()) {
                        putExtra(
                            "KEY_ADDRESS_FORMATTED",
                            addresses[autoScrollPager?.currentItem ?: 0].formatted_address
                                ?: ""
                        )
                    }
                    putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_AQI_VIEW")
                    putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_AQI_VIEW")

                }
                startActivity(intent)
                overridePendingTransition(0,0)
                finish()

            })
        }

        // Same pattern, targeting the UV details view.
        findViewById<View?>(R.id.llyt_open_uv_details)?.let { view ->
            view.setBackgroundResource(R.drawable.comm_ripple_circle_bg_primary)
            view.setThrottledClickLogListener("DailyHalfScreenDialog", action = {
                if (isPreview) return@setThrottledClickLogListener
                AnalyticsHelper.getInstance()
                    .logOpenAppFrom(dialogKey)
                val intent = Intent(this, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    if (addresses.isNotEmpty()) {
                        putExtra(
                            "KEY_ADDRESS_FORMATTED",
                            addresses[autoScrollPager?.currentItem ?: 0].formatted_address
                                ?: ""
                        )
                    }
                    putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_UV_VIEW")
                    putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_UV_VIEW")
                }
                startActivity(intent)
                overridePendingTransition(0,0)
                finish()


            })
        }
    }

    companion object {
        /**
         * Only this class writes it, on each fresh create, and relaunchIfKeyguardLocked reads it.
         * It starts at 0, so before any open the gap check always passes.
         */
        var lastShownTime = 0L
            private set
        /**
         * Points at the most recently created instance. The reference is weak, so a finished
         * activity is not kept in memory by it.
         */
        var instanceRef: WeakReference<DailyHalfScreenIntentActivity> = WeakReference(null)

    }
}
