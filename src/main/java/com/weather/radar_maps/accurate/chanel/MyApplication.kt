/*
 * Sets up the application. onCreate configures build flags and PrefsStore default providers, then
 * starts a remote-config fetch that seeds first-run preferences and tells MainActivity the app is
 * ready. initialize applies the premium state and retries failed notification registrations.
 * handleRateMeResult turns a rate-me outcome into stored thresholds, navigation and refreshed home
 * fragments, and onStart swaps a lingering half-screen activity for a fresh MainActivity task.
 */
package com.weather.radar_maps.accurate.chanel

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.rate.me.RateMeConfig
import androidx.lifecycle.LifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ads.AdConfig
import app.ads4.PrefDefaults
import app.ads4.PremiumManager
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import com.weather.radar_maps.accurate.chanel.worker.DailyHalfScreenIntentActivity
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import java.lang.ref.WeakReference
import kotlin.random.Random

class MyApplication : CommApplication() {
    /**
     * Runs after the base initialization: applies the premium ad state, picks the AQI guide
     * variant once, retries failed FCM token registrations and clears the location state.
     */
    override fun initialize() {
        super.initialize()
        //check premium
        AdConfig.instance.adsAllowed = PremiumManager.isAdHidden()

        // pick the AQI guide variant only once
        if (PrefsStore.containsKey("SELF_RANDOM_SHOW_AQI_GUIDE").not())
            // The containsKey guard means each install draws one random boolean and keeps it
            // across launches.
            PrefsStore.putBoolean(
                "SELF_RANDOM_SHOW_AQI_GUIDE",
                Random.nextBoolean()
            )

        // retry FCM token registrations that failed earlier
        if(PrefsStore.getBoolean("IS_FCM_TOKEN_ONGOING_REG_FAILED",false))
            NotificationCenter.registerFcmForOngoing()
        if(PrefsStore.getBoolean("IS_FCM_TOKEN_REG_DAILY_FAILED",false))
            NotificationCenter.registerFcmForDaily()

        LocationStore.clearState()
    }

    fun initWorkManager(mContext: Context?) {
        val config = Configuration.Builder().build()

        try {
            // WorkManager throws if it is already initialized; the catch only logs, so a repeated
            // call leaves the first configuration in place. A null argument falls back to
            // applicationContext.
            WorkManager.initialize(
                mContext ?: applicationContext,
                config
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleRateMeResult(willGoRate: Boolean, starReviewed: Int, onDone: () -> Unit = {}) {
        // cue for ongoing notification
        if (starReviewed in 1..4) {
            // Ratings of 1 to 4 store false; a rating of 5, or any value outside 1..5, leaves the
            // setting untouched.
            PrefsStore.putBoolean("IS_SHOW_RATE_SETTING", false)
        }

        // never show again once the user went to rate or gave fewer than five stars
        if (willGoRate || starReviewed < 5) {
            PrefsStore.putLong("RATE_ME_CONDITION", 10000001L)
        }

        // increase threshold according to star reviewed
        val counter = PrefsStore.getLong("RATE_ME_COUNTER")
        val condition = PrefsStore.getLong(
            "RATE_ME_CONDITION",
            RateMeConfig.threshold.toLong()
        )
        // The sentinel written above makes this false, so the threshold grows only when willGoRate
        // is false and starReviewed is 5 or more. For example, counter 12 with condition 10 and a
        // flag of 20 stores 32.
        if (condition < 10000001L && counter >= condition) {
            if (starReviewed >= 4) {
                PrefsStore.putLong(
                    "RATE_ME_CONDITION",
                    counter + FeatureFlags.getLong(
                        "COMM_RATE_ME_4STAR_PLUS"
                    )
                )
            }
            else {
                PrefsStore.putLong(
                    "RATE_ME_CONDITION",
                    counter + FeatureFlags.getLong(
                        "COMM_RATE_ME_BELOW_3STAR_PLUS"
                    )
                )
            }
        }


        // open the rate screen for ratings below four stars
        if (willGoRate && starReviewed < 4) {
            // A 3-star rating with willGoRate true opens feedback and skips onDone; every other
            // outcome runs onDone instead.
            FragmentNavigator.openFeedback()
        }
        else {
            onDone()
        }

        // Each fragment refresh is skipped when its reference has been cleared, and the sub
        // reference itself may also be null.
        val mainRef = HomesMainFragment.homesMainFragmentRef
        (mainRef.get() as HomesMainFragment?)?.refreshRateBannerState()

        val subRef = HomesMainFragment.homesSubFragmentRef
        (subRef?.get() as HomesSubFragment?)?.updateRateButtons()
    }

    override fun onCreate() {
        super.onCreate()
        BuildFlags.setup(false, "Product")
        // The four default providers are registered before the remote-config fetch starts, so its
        // callbacks already see them.
        PrefsStore.setDefStringProvider(PrefDefaults::getPrefString)
        PrefsStore.setDefBooleanProvider(PrefDefaults::isKeyEnabled)
        PrefsStore.setDefIntProvider(PrefDefaults::getPrefIndex)

        PrefsStore.setDefLongProvider(PrefDefaults::getSuggestThreshold)

        // onSuccess writes the theme and full-screen-intent values only when they are absent, so
        // existing values are kept; onComplete calls onAppReady only if MainActivity is still
        // referenced.
        AnalyticsHelper.getInstance().fetchRemoteConfig(
            R.xml.remote_config_defaults,
            onSuccess = {
                // can store pref inside here to set default value for new user
                if(!PrefsStore.containsKey("BG_HOME_THEME_TYPE"))
                    PrefsStore.putInt("BG_HOME_THEME_TYPE", FeatureFlags.getInt("bg_home_theme_default"))
                if(!PrefsStore.containsKey("IS_FULLSCREEN_INTENT_ENABLED"))
                    PrefsStore.putBoolean("IS_FULLSCREEN_INTENT_ENABLED", FeatureFlags.isEnabled("is_fullscreen_intent_enabled"))
            },
            onComplete = {
                MainActivity.activityRef.get()?.onAppReady()
            }
        )
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // reopen MainActivity once the half-screen activity has been shown for 2.5 s and the device is unlocked
        val activityRef = DailyHalfScreenIntentActivity.instanceRef
        val activity = activityRef.get()
        if (activity != null) {
            // For example, an activity shown at 1000 ms and checked at 3000 ms is only 2000 ms
            // old, so nothing happens and a later onStart checks again.
            if ((System.currentTimeMillis() - DailyHalfScreenIntentActivity.lastShownTime) > 2500.0) {
                val context = CommApplication.getAppContext()
                val myKM = context
                    .getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                // While the keyguard is locked the reference is kept, so the same check repeats on
                // the next onStart.
                if (!myKM.isKeyguardLocked) {
                    //it is not locked
                    if (activity.isDestroyed.not())
                        activity.finish()
                    val startIntent = Intent(CommApplication.getAppContext(), MainActivity::class.java)
                    // NEW_TASK is required when starting an activity from the application context,
                    // and CLEAR_TASK drops the existing task so MainActivity starts as its root.
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(startIntent)
                    // Clearing the reference stops later onStart calls from relaunching
                    // MainActivity.
                    DailyHalfScreenIntentActivity.instanceRef = WeakReference(null)
                }
            }
        }
    }

    companion object {
        fun getInstance(): MyApplication {
            return CommApplication.getInstance() as MyApplication
        }
    }
}
