/*
 * Runs the app's single host screen: it plays the splash sequence, gathers consent, shows opening
 * ads, checks subscriptions, draws the home background, routes the back key and picks at most one
 * prompt to show after the splash. onCreate sets the theme and layout, clears any restored
 * fragments, logs where the app was opened from and updates the rate-me counters. When the
 * fragment list is empty, onStart runs the consent holder and then one of three routes; the usual
 * route animates the title and polls checkRCLoop every 250 ms until an ad is shown or the wait
 * ends. Every route ends in hideSplash, which schedules hideSplashActionDelayed. The flags
 * homePagerSetup and splashPending make the pager setup and the prompts run once per splash;
 * onStart resets them. A static weak reference lets billing callbacks, the banner rotation and
 * other screens reach the live instance.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import androidx.core.app.NotificationManagerCompat
import app.ads.AdConfig
import app.ads4.BannerAds
import app.ads4.PremiumManager
import ads.StartupTasks
import app.ads2.AdManager
import alvirix.module.common.CommApplication
import alvirix.module.common.advertisements.AdvertsRequestStatus
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.rate.me.RateMeConfig
import alvirix.module.rate.me.RateMeDialog
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ads.AppOpenAdController
import banner.BannerRotation
import app.base.PagerFragment
import androidx.core.content.pm.ShortcutManagerCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.Glide
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.weather.radar_maps.accurate.chanel.MyApplication
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.ExitNewDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestPinShortcutDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestWidgetDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.WeatherHighlightManager
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.LocationPermissionFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.NetworkUnavailableFragment
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import consent.GdprConsent
import consent.MainTaskHolder
import iap.IapAssistant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Coroutines started here with launch run on the main dispatcher of the MainScope this class
 * delegates to.
 */
class MainActivity : BaseActivity(), CoroutineScope by MainScope() {
    private lateinit var fragmentManager: FragmentManager
    private var exitDialog: ExitNewDialog? = null
    /**
     * Set after the rate dialog has been shown by this instance; while true, the IAP, widget and
     * pin prompts and the post-splash highlight are held back.
     */
    private var rateMeShown = false
    private var iapHelper: IapAssistant? = null
    private var bgImage: ImageView? = null
    /**
     * Filled in by the MainTaskHolder callback; when true, checkRCLoop stops waiting at stage 12
     * instead of stage 24.
     */
    private var consentGiven = false
    /**
     * Created on the first refreshBanner call while rotation is on, and reused after that so
     * removeCallbacks can find the pending post.
     */
    private var bannerRotator: Runnable? = null
    /**
     * Time of the last refreshBanner call, in milliseconds; onResume compares it against a 10000
     * ms window.
     */
    private var lastBannerTime: Long = 0L
    private var billingClient: BillingClient? = null
    /**
     * Resource id that updateBackground applied last; a call that resolves to the same id does
     * nothing.
     */
    private var currentIconRes: Int = -192402
    /**
     * Time of the last applied background change; a later call with an explicit timestamp older
     * than this is dropped.
     */
    private var iconTimestamp: Long = -1L
    /**
     * Becomes true on the first setupMainHomePager call, so the banners and home screen are set up
     * once until onStart clears it.
     */
    private val homePagerSetup = AtomicBoolean(false)
    /**
     * True while the post-splash prompts are still owed; hideSplashActionDelayed clears it with
     * getAndSet, so only the first of its callers goes on.
     */
    private val splashPending = AtomicBoolean(true)
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // Weak, so this static field does not hold a finished activity in memory; onCreate and
        // onResume point it at the current instance.
        private var instanceRef = WeakReference<MainActivity>(null)
        // Holds the return value of the last showAd call; while true, hideSplash does not schedule
        // the prompts, and the ad's dismiss callback runs them instead.
        var isAdShowing = false

        val activityRef: WeakReference<MainActivity> get() = instanceRef
        // Null when no activity is referenced; getMainFragmentManager needs onCreate to have
        // assigned fragmentManager first, or the lateinit read throws.
        val activityFragmentManager: FragmentManager? get() = activityRef.get()?.getMainFragmentManager()
    }

    /**
     * Opens a Play Billing connection, asks once for subscription purchases and stores the premium
     * and ad flags from the answer. When a subscription is found, the live activity is told
     * through onCreateRefresh. The connection is ended once setup has finished, whatever its
     * result.
     */
    private fun setupBilling() {
        // Built on the application context rather than on this activity.
        billingClient = BillingClient.newBuilder(CommApplication.getAppContext())
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()

        // If the service disconnects, nothing is retried.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

                    billingClient!!.queryPurchasesAsync(params) { billingResult, purchases ->
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
                        // An entry counts only in the PURCHASED state; for example [PENDING,
                        // PURCHASED] gives true, [PENDING] gives false, and an empty list gives
                        // false, so the flags are cleared.
                        val isPro = purchases.any { it != null && it.purchaseState == Purchase.PurchaseState.PURCHASED }

                        if (isPro) {
                            PremiumManager.setAdHidden(true)
                            PremiumManager.setProPurchased(true)
                            AdConfig.instance.adsAllowed = true

                            // Goes through the static reference, so the refresh reaches whichever
                            // MainActivity is current when the answer arrives.
                            val activity = activityRef.get()
                            if (activity != null && !activity.isFinishingOrDestroyed) {
                                activity.onCreateRefresh()
                            }
                        } else {
                            PremiumManager.setAdHidden(false)
                            PremiumManager.setProPurchased(false)
                            AdConfig.instance.adsAllowed = false
                        }
                    }
                }
                // Runs for both the OK branch and any error code.
                endBillingConnection()
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Ends the billing connection.
     */
    private fun endBillingConnection() {
        // Nulling the field makes a second call, such as the one in onDestroy, do nothing.
        billingClient?.let {
            it.endConnection()
            billingClient = null
        }
    }

    /**
     * Applies language setting on startup.
     */
    private fun applyLanguageSetting() {
        if (FeatureFlags.isEnabled("IS_SHOW_LANGUAGE_ON_START")) {
            try {
                FragmentNavigator.openChangeLanguage(isFromSetting = false, allowStateLoss = true)
                if (PrefsStore.getBoolean("IS_CHANGE_LANGUAGE_CHOSE")) {
                    FragmentNavigator.openUnitSettings(isFromSetting = false, allowStateLoss = true)
                }
            } catch (e: Exception) {
                Logger.log("$e")
            }
        } else {
            try {
                FragmentNavigator.openUnitSettings(isFromSetting = false, allowStateLoss = true)
            } catch (e: Exception) {
                Logger.log("$e")
            }
        }
    }

    override fun onDestroy() {
        // Billing is ended and the IAP helper released before the framework's own teardown.
        endBillingConnection()
        iapHelper?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // If this running instance is not the one in the static reference, the older instance is
        // finished when it is still running and the reference moves here. hideSplash(false) then
        // runs the startup work without setting up the pager.
        if (instanceRef.get() != this && this.isRunning) {
            if (instanceRef.get()?.isRunning == true) {
                instanceRef.get()?.finish()
            }
            instanceRef = WeakReference(this)
            hideSplash(false)
        }

        // The banner rotation is rescheduled only if more than 10000 ms have passed since the last
        // refresh. For example, a refresh 12 s ago reposts the rotator 10 s ahead; a refresh 4 s
        // ago leaves the pending post alone.
        if (FeatureFlags.isEnabled("IS_ROTATING_AD_BANNER")
            && (System.currentTimeMillis() - lastBannerTime) > 10000
        ) {
            bannerRotator?.let { mainHandler.removeCallbacks(it); mainHandler.postDelayed(it, 10000) }
        }
        // A stored amount of 0 means no monthly price is known yet, so the IAP helper is created
        // to load it; the one made on an earlier resume is released first.
        if (PrefsStore.getLong("IAP_MONTHLY_NO_TRIAL_PRICE_AMOUNT", 0L) == 0L) {
            iapHelper?.release()
            iapHelper = IapAssistant(this)
        }
    }

    /**
     * Runs the first setup: theme, layout, cleanup of restored state, open-source analytics, the
     * billing check and the rate-me day counting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before setContentView, so the inflated layout uses it.
        if (FeatureFlags.isEnabled("IS_PRIMARY_THEME_GREEN")) {
            setTheme(R.style.Theme_WeatherForecast_DarkGreenNoCrash)
        } else {
            setTheme(R.style.Theme_WeatherForecast_DarkBlueNoCrash)
        }
        // The static reference is set before anything else reads it.
        instanceRef = WeakReference(this)
        setContentView(R.layout.atvt_main)
        bgImage = findViewById(R.id.imgv_main_bg)
        // With no arguments, the background comes from WeatherUiUtils.getHomeBackground(null,
        // true).
        updateBackground()
        super.onCreate(savedInstanceState)
        initConnectivityListener()
        if (savedInstanceState == null) {
            AnalyticsHelper.getInstance().logScreenView(MainActivity::class.java.simpleName)
            AnalyticsHelper.getInstance().logSessionStart()
            AnalyticsHelper.getInstance().logClickEvent(MainActivity::class.java.simpleName)
        }
        setBannerLayout(findViewById<LinearLayout>(R.id.llyt_adverts_container))

        fragmentManager = supportFragmentManager
        // Each back-stack change tells the top-most PagerFragment that it is visible again.
        fragmentManager.addOnBackStackChangedListener {
            fragmentManager.fragments.lastOrNull { it is PagerFragment<*> }?.let { (it as PagerFragment<*>).onVisible() }
        }
        // On restore, every restored fragment is removed and the back stack cleared, so the
        // startup sequence rebuilds the screens from nothing. When FETCH_RC_ONCE is set, the
        // splash is hidden at once.
        if (savedInstanceState != null) {
            val list = fragmentManager.fragments
            if (PrefsStore.getBoolean("FETCH_RC_ONCE", false)) {
                hideSplash()
            }
            for (item in list) {
                fragmentManager.beginTransaction().remove(item).commit()
            }
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        try {
            // Errors from clearing the key map cache are ignored.
            WeatherUtils.clearKeyMapCache(this)
        } catch (ignored: Exception) {
        }

        //Tracking event opening app
        val keySplashLog = intent.extras?.getString("KEY_SPLASH_LOG")
        // A launch with no splash log and neither KEY_MAIN_INTENT nor KEY_ADDRESS_FORMATTED counts
        // as an app-icon open. A launch with one of those extras but no log is not logged at all.
        if (keySplashLog.isNullOrEmpty()) {
            if (intent.getStringExtra("KEY_MAIN_INTENT").isNullOrEmpty() &&
                intent.getStringExtra("KEY_ADDRESS_FORMATTED").isNullOrEmpty()
            ) {
                AnalyticsHelper.getInstance().logOpenAppFrom("app_icon")
            }
        }
        if (intent.extras != null && !keySplashLog.isNullOrEmpty()) {
            Logger.log("keySplashLog: $keySplashLog")
            // The first substring that matches wins, in this order: widgetProvider,
            // WorkerWidgetPeriodic, WorkerDailyPeriodic, shortcut. For example, a log
            // "WorkerDailyPeriodic_1013" is sent as noti_tomorrow, and any other daily log as
            // noti_daily.
            if (keySplashLog.contains("widgetProvider")) {
                AnalyticsHelper.getInstance().logOpenAppFrom("widget")
            } else if (keySplashLog.contains("WorkerWidgetPeriodic")) {
                AnalyticsHelper.getInstance().logOpenAppFrom("noti_ongoing")
            } else if (keySplashLog.contains("WorkerDailyPeriodic")) {
                if (keySplashLog.contains("1013")) {
                    AnalyticsHelper.getInstance().logOpenAppFrom("noti_tomorrow")
                } else {
                    AnalyticsHelper.getInstance().logOpenAppFrom("noti_daily")
                }
            } else if (keySplashLog.contains("shortcut")) {
                AnalyticsHelper.getInstance().logOpenAppFrom("shortcut")
            } else {
                AnalyticsHelper.getInstance().logOpenAppFrom("unknown")
            }
        }

        //Tracking event opening app new
        if (keySplashLog.isNullOrEmpty()) {
            // The same icon test as above, reported through the second analytics event.
            if (intent.getStringExtra("KEY_MAIN_INTENT").isNullOrEmpty() &&
                intent.getStringExtra("KEY_ADDRESS_FORMATTED").isNullOrEmpty()
            ) {
                AnalyticsHelper.getInstance().logOpenAppNewFrom("app_icon")
            }

        }
        // Repeats the classification above for logOpenAppNewFrom, so both events get the same
        // label.
        if (intent.extras != null && !keySplashLog.isNullOrEmpty()) {
            Logger.log("keySplashLog: $keySplashLog")
            if (keySplashLog.contains("widgetProvider")) {
                AnalyticsHelper.getInstance().logOpenAppNewFrom("widget")
            } else if (keySplashLog.contains("WorkerWidgetPeriodic")) {
                AnalyticsHelper.getInstance().logOpenAppNewFrom("noti_ongoing")
            } else if (keySplashLog.contains("WorkerDailyPeriodic")) {
                if (keySplashLog.contains("1013")) {
                    AnalyticsHelper.getInstance().logOpenAppNewFrom("noti_tomorrow")
                } else {
                    AnalyticsHelper.getInstance().logOpenAppNewFrom("noti_daily")
                }
            } else if (keySplashLog.contains("shortcut")) {
                AnalyticsHelper.getInstance().logOpenAppNewFrom("shortcut")
            } else {
                AnalyticsHelper.getInstance().logOpenAppNewFrom("unknown")
            }
        }

        // The subscription check is skipped in debug builds.
        if (!BuildFlags.isDebugBuild()) {
            setupBilling()
        }

        //save info show rate me or open again
        val latestTimeShowStar = System.currentTimeMillis() - PrefsStore.getLong("RATE_ME_STAR_CHOSE_RECORD_TIME")
        // 24*60*60*1000*10 is 864,000,000 ms, which is ten days. Inside that window, each new day
        // of the year raises the open counter once. A 4-star choice on the fourth counted day
        // resets the rate state; a lower choice sets IS_SHOW_RATE_SETTING on the sixth. Past the
        // window, the setting flag is set directly.
        if (latestTimeShowStar < 24 * 60 * 60 * 1000L * 10) {
            val starChoseInt = PrefsStore.getInt("RATE_ME_STAR_CHOSE")
            if (starChoseInt <= 4) {
                val dayOfYearRecorded = PrefsStore.getInt("RATE_ME_4STAR_DOY_RECORDED")
                val dayOfYearToday = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
                // Only the day of the year is compared, so the same date in another year counts as
                // the same day.
                if (dayOfYearRecorded != dayOfYearToday) {
                    PrefsStore.putInt("RATE_ME_4STAR_DOY_RECORDED", dayOfYearToday)
                    val dayOpenCount = PrefsStore.getInt("RATE_ME_4STAR_DAY_OPEN_COUNTER") + 1
                    PrefsStore.putInt("RATE_ME_4STAR_DAY_OPEN_COUNTER", dayOpenCount)
                    // For example, with 4 stars and the counter going from 3 to 4 on a new day,
                    // the stars, counter and condition are reset to 0 and the setting flag turns
                    // on.
                    if (starChoseInt == 4 && dayOpenCount == 4) {
                        PrefsStore.putBoolean("IS_SHOW_RATE_SETTING", true)
                        PrefsStore.putInt("RATE_ME_STAR_CHOSE", 0)
                        PrefsStore.putLong("RATE_ME_COUNTER", 0)
                        PrefsStore.putLong("RATE_ME_CONDITION", 0)
                    } else if (starChoseInt < 4 && dayOpenCount == 6) {
                        PrefsStore.putBoolean("IS_SHOW_RATE_SETTING", true)
                    }
                }
            }
        } else {
            PrefsStore.putBoolean("IS_SHOW_RATE_SETTING", true)
        }
    }

    /**
     * Records the refresh time and restarts a single 10000 ms countdown to the next rotated
     * banner. removeCallbacks first drops any countdown still pending.
     */
    override fun refreshBanner() {
        super.refreshBanner()
        lastBannerTime = System.currentTimeMillis()
        if (FeatureFlags.isEnabled("IS_ROTATING_AD_BANNER")) {
            if (bannerRotator == null) bannerRotator = Runnable { BannerRotation.showNextBanner() }
            mainHandler.removeCallbacks(bannerRotator!!)
            mainHandler.postDelayed(bannerRotator!!, 10000)
        }
    }

    /**
     * Shows at most one post-splash prompt, in priority order: rate-me, IAP offer, widget, pin
     * shortcut, then the weather highlight. It runs once per splash cycle, though the 113 ms post
     * and several ad callbacks call it. It acts on the top-most HomesMainFragment only; without
     * one, nothing is shown, but splashPending has already been cleared.
     */
    private fun hideSplashActionDelayed() {
        if (!splashPending.getAndSet(false)) return
        val mainIntent = intent.getStringExtra("KEY_MAIN_INTENT")
        var rateCounter = PrefsStore.getLong("RATE_ME_COUNTER")
        val rateCondition = PrefsStore.getLong("RATE_ME_CONDITION", RateMeConfig.threshold)
        // The counter climbs by one per splash and stops at the condition. For example, with
        // condition 5 and counter 4, it becomes 5 and the rate test passes. Later splashes leave
        // it at 5, so the test keeps passing until the condition is changed elsewhere.
        if (rateCounter != rateCondition) {
            rateCounter++
            PrefsStore.putLong("RATE_ME_COUNTER", rateCounter)
        }
        fragmentManager.fragments.asReversed().forEach { fragment ->
            if (fragment is HomesMainFragment) {
                var isShowedSmartDialogs = false
                // No prompt is shown when the app was opened for the AQI view.
                if (rateCounter == rateCondition && FeatureFlags.isEnabled("is_auto_open_rate_me")
                    && mainIntent != "MAIN_INTENT_OPEN_AQI_VIEW"
                ) {
                    try {
                        if (!isShowedSmartDialogs && !rateMeShown && this.isRunning) {
                            // After the rating result is handled, the weather highlight is tried;
                            // its errors are only printed.
                            RateMeDialog(
                                this,
                                "FromOnOpenApp",
                                MainActivity::class.java.simpleName,
                                R.color.dialog_background,
                                R.color.clr_white
                            ) { isShow, starChose ->
                                MyApplication.getInstance().handleRateMeResult(isShow, starChose)
                                try {
                                    WeatherHighlightManager(this@MainActivity).showWeatherHighlight { }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }.show()
                            rateMeShown = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                var showedSuggestIap = false
                if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_SHOW_AFTER_SPLASH")) {
                    // Uses the same counter scheme. After a show, the condition rises by 2: for
                    // example, counter and condition at 3 show the offer, the condition becomes 5,
                    // and the next offer comes two splashes later.
                    var suggestIapCounter = PrefsStore.getLong("SUGGEST_IAP_COUNTER_AFTER_SPLASH")
                    val suggestIapCondition = PrefsStore.getLong("SUGGEST_IAP_CONDITION_AFTER_SPLASH")
                    if (suggestIapCounter != suggestIapCondition) {
                        suggestIapCounter++
                        PrefsStore.putLong("SUGGEST_IAP_COUNTER_AFTER_SPLASH", suggestIapCounter)
                    }
                    if (suggestIapCounter == suggestIapCondition && !isShowedSmartDialogs && !rateMeShown &&
                        CommApplication.isAppInForeground() && mainIntent != "MAIN_INTENT_OPEN_AQI_VIEW" && this.isRunning
                    ) {
                        try {
                            SuggestIapDialog.show(this, MainActivity::class.java.simpleName, onDismissEvent = {
                                try {

                                    WeatherHighlightManager(this@MainActivity).showWeatherHighlight { }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            })
                            PrefsStore.putLong("SUGGEST_IAP_CONDITION_AFTER_SPLASH", suggestIapCondition + 2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        showedSuggestIap = true
                    }
                }
                var showedSuggestWidget = false
                if (FeatureFlags.isEnabled("IS_SHOW_ADD_WIDGET")) {
                    var suggestWidgetCounter = PrefsStore.getLong("SUGGEST_WIDGET_COUNTER")
                    val suggestWidgetCondition = PrefsStore.getLong("SUGGEST_WIDGET_CONDITION")
                    if (suggestWidgetCounter != suggestWidgetCondition) {
                        suggestWidgetCounter++
                        PrefsStore.putLong("SUGGEST_WIDGET_COUNTER", suggestWidgetCounter)
                    }
                    // Held back when the rate dialog or the IAP offer was shown in this pass.
                    if (suggestWidgetCounter == suggestWidgetCondition && !isShowedSmartDialogs && !showedSuggestIap && !rateMeShown
                        && CommApplication.isAppInForeground() && mainIntent != "MAIN_INTENT_OPEN_AQI_VIEW" && this.isRunning
                    ) {
                        try {
                            val homesFr = HomesMainFragment.homesSubFragmentRef?.get()
                            // Needs widget data from the home sub-fragment. Without it, nothing is
                            // shown and the condition stays equal to the counter, so the next
                            // splash tries again.
                            if ((homesFr?.getWidgetData() != null) && this.isRunning) {
                                showedSuggestWidget = true
                                SuggestWidgetDialog(
                                    this, homesFr, MainActivity::class.java.simpleName,
                                    onDismissEvent = {
                                        try {
                                            WeatherHighlightManager(this@MainActivity).showWeatherHighlight { }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    })
                                // The next widget prompt comes five splashes later.
                                PrefsStore.putLong("SUGGEST_WIDGET_CONDITION", suggestWidgetCondition + 5)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                var showedSuggestPinShortcut = false
                if (FeatureFlags.isEnabled("IS_SHOW_PIN_ICON")) {
                    var suggestPinShortcutCounter = PrefsStore.getLong("SUGGEST_PIN_SHORTCUT_COUNTER")
                    val suggestPinShortcutCondition = PrefsStore.getLong("SUGGEST_PIN_SHORTCUT_CONDITION")
                    if (suggestPinShortcutCounter != suggestPinShortcutCondition) {
                        suggestPinShortcutCounter++
                        PrefsStore.putLong("SUGGEST_PIN_SHORTCUT_COUNTER", suggestPinShortcutCounter)
                    }
                    // Held back when any higher-priority prompt was shown in this pass.
                    if (suggestPinShortcutCounter == suggestPinShortcutCondition && !isShowedSmartDialogs && !showedSuggestIap && !showedSuggestWidget && !rateMeShown
                        && CommApplication.isAppInForeground() && mainIntent != "MAIN_INTENT_OPEN_AQI_VIEW" && this.isRunning
                    ) {
                        try {
                            // Offered only when the launcher supports pinned shortcuts.
                            if (ShortcutManagerCompat.isRequestPinShortcutSupported(getContext())) {
                                val homesFr = HomesMainFragment.homesSubFragmentRef?.get()
                                if ((homesFr != null) && this.isRunning) {
                                    showedSuggestPinShortcut = true
                                    SuggestPinShortcutDialog(this, homesFr, MainActivity::class.java.simpleName,
                                        onDismissEvent = {
                                            try {
                                                WeatherHighlightManager(this@MainActivity).showWeatherHighlight { }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    )
                                    // The condition is set to a fixed value well above the
                                    // counter, which grows by one per splash.
                                    PrefsStore.putLong("SUGGEST_PIN_SHORTCUT_CONDITION", 10000001)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The highlight is skipped if an ad is showing (unless the highlight setting is
                // 2), if a main intent is present, if any prompt was shown, or if the app is in
                // the background or not running. This return leaves the whole method, so no
                // further fragment is visited.
                if ((isAdShowing && FeatureFlags.getInt("IS_ENABLE_WEATHER_HIGHLIGHT_NORMAL") != 2) ||
                    !mainIntent.isNullOrEmpty() || isShowedSmartDialogs || showedSuggestIap || showedSuggestWidget || showedSuggestPinShortcut || rateMeShown
                    || !CommApplication.isAppInForeground() || !this.isRunning) return

                try {
                    WeatherHighlightManager(this).showWeatherHighlight {
                        isShowedSmartDialogs = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
        }
    }

    /**
     * If the top pager was not passed a second one beneath it, the press goes to the home
     * fragment's own handler when the top pager is HomesMainFragment, and otherwise to the quit
     * prompt.
     */
    override fun onBackPressed() {
        var visibleFragment: Fragment? = null
        // Walking top-down, the topmost PagerFragment goes back (scrollToFirstPage) only when a second PagerFragment
        // lies beneath it. A NetworkUnavailableFragment on top swallows the press.
        fragmentManager.fragments.asReversed().forEach { fragment ->
            if (fragment is PagerFragment<*>) {
                if (visibleFragment != null) {
                    if (visibleFragment !is NetworkUnavailableFragment) (visibleFragment as PagerFragment<*>).scrollToFirstPage()
                    return
                } else {
                    visibleFragment = fragment
                }
            }
        }
        // HomesMainFragment can take the press itself, for example to leave an inner state, by
        // returning true.
        if (visibleFragment is HomesMainFragment) {
            val mainFragment = HomesMainFragment.homesMainFragmentRef.get()
            if (mainFragment != null && mainFragment.handleBackPressed()) return
        }
        showQuitPromptDialog()
    }

    /**
     * Shows the exit dialog, or the rate dialog first when the rate counter has reached its
     * condition. The exit dialog is built once per activity, and the rate counter rises only when
     * it is built, so at most once per instance.
     */
    private fun showQuitPromptDialog() {
        if (isFinishingOrDestroyed) return
        var rateCounter = PrefsStore.getLong("RATE_ME_COUNTER")
        val rateCondition = PrefsStore.getLong("RATE_ME_CONDITION", RateMeConfig.threshold)
        if (exitDialog == null) {
            if (rateCounter != rateCondition) {
                rateCounter++
                PrefsStore.putLong("RATE_ME_COUNTER", rateCounter)
            }
            // Confirming exit finishes every activity in the affinity, then opens the home screen
            // in a new task; a failure there is only logged.
            exitDialog = ExitNewDialog(this,
                if (FeatureFlags.isEnabled("IS_SHOW_EXIT_TYPE_2")) R.layout.dialog_exit_app_type_2 else R.layout.dialog_exit_app,
                { finishAffinity()
                    try {
                        val startMain = Intent(Intent.ACTION_MAIN)
                        startMain.addCategory(Intent.CATEGORY_HOME)
                        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(startMain)
                    } catch (e: Exception) {
                        Logger.log("$e")
                    }}, null, null, MainActivity::class.java.simpleName
            )
        }

        // The rate dialog replaces the exit dialog only while the stored condition is below
        // 1000000 and the home fragment still exists.
        if (this.isRunning &&
            FeatureFlags.isEnabled("is_auto_open_rate_me") && rateCounter == rateCondition &&
            PrefsStore.getLong(
                "RATE_ME_CONDITION",
                RateMeConfig.threshold
            ) < 1000000 &&  HomesMainFragment.homesMainFragmentRef.get() != null
        ) {
            try {
                RateMeDialog(
                    this, "FromBeforeExit", MainActivity::class.java.simpleName,
                    R.color.dialog_background, R.color.clr_white
                ) { isShow, starChose ->

                    MyApplication.getInstance().handleRateMeResult(isShow, starChose) {

                        // The rating result can arrive after the activity has started finishing,
                        // so the exit dialog is not shown then.
                        if (isFinishingOrDestroyed) return@handleRateMeResult
                        exitDialog?.show()
                        exitDialog?.refreshNativeAd()
                    }
                }.show()
            } catch (ignore: Exception) {
            }
        } else {
            exitDialog?.show()
            exitDialog?.refreshNativeAd()
        }
    }

    /**
     * Sets the home background from an explicit drawable, or from the weather icon and day flag. A
     * call with an explicit timestamp older than the last applied one is dropped. For example,
     * after a change at t=2000, a call with t=1500 is ignored, while a call with -1 uses the
     * current time and applies.
     */
    fun updateBackground(
        drawable: Int? = null,
        iconValue: String? = null,
        isDay: Boolean = true,
        millisChangeTimeStamp: Long = -1L
    ) {
        if (isFinishingOrDestroyed) return
        val backgroundRes = drawable ?: WeatherUiUtils.getHomeBackground(iconValue, isDay)
        if (currentIconRes == backgroundRes) return
        val actualMillis = if (millisChangeTimeStamp < 0) System.currentTimeMillis() else millisChangeTimeStamp
        if (millisChangeTimeStamp >= 0 && iconTimestamp > actualMillis) return
        // The timestamp and resource are recorded before the view check, so the change counts as
        // applied even when bgImage is null.
        iconTimestamp = actualMillis
        currentIconRes = backgroundRes
        val container = bgImage ?: return
        val isColorTheme = PrefsStore.getInt("BG_HOME_THEME_TYPE") == 2
        // With the colour theme (type 2) and no explicit drawable, the resolved id is used as a
        // colour resource and tinted onto the view instead of loading an image.
        if (drawable == null && isColorTheme) {
            container.setColorFilter(getColor(backgroundRes))
        } else {
            container.clearColorFilter()
            Glide.with(this).load(backgroundRes).transition(DrawableTransitionOptions.withCrossFade()).into(container)
        }
    }

    /**
     * Finishes the splash: starts services, optionally sets up the pager, requests native ads and
     * runs the startup tasks in a coroutine, schedules the prompts, and removes the splash view.
     * It can be called several times; after the first call the splash view is already gone.
     */
    fun hideSplash(isInitialized: Boolean = false) {
        CommApplication.initServices()
        if (isInitialized) {
            setupMainHomePager()
        }
        launch {
            AnalyticsHelper.getInstance().logAppOpenTime()
            AnalyticsHelper.getInstance().logDaysSinceInstall()
            AnalyticsHelper.getInstance().logRateMeOpenCount()
            // The three-unit list is used when COMM_IS_THREE_FLOOR_AD is on, and the single unit
            // otherwise. When ads load, the home sub-fragment is told.
            AdManager.requestAd(
                if (FeatureFlags.isEnabled("COMM_IS_THREE_FLOOR_AD"))
                    arrayOf("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_3")
                else arrayOf("YOUR_AD_UNIT_ID_4"),
                false
            ) {
                HomesMainFragment.homesSubFragmentRef?.get()?.onNativeAdsLoaded()
            }
            StartupTasks.run()
        }
        NotificationManagerCompat.from(getContext()).cancel(16999)
        // The prompts run 113 ms later, and only if no ad is on screen, they are still owed, and
        // the exit dialog is not showing.
        if (!isAdShowing && splashPending.get()) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isFinishingOrDestroyed && exitDialog?.isShowing != true) {
                    hideSplashActionDelayed()
                }
            }, 113L)
        }
        findViewById<View?>(R.id.splash_view)?.let { splashView ->
            splashView.visibility = View.GONE
            (splashView.parent as? ViewGroup)?.removeView(splashView)
        }
    }

    /**
     * Resets the one-time flags when the home screen is missing or needs a reload, makes sure an
     * FCM token is stored and registered, and starts the splash sequence when no fragment is on
     * screen.
     */
    override fun onStart() {
        super.onStart()
        val homesRef = HomesMainFragment.homesMainFragmentRef
        val homes = homesRef.get()
        if (homes != null) {
            // A live home fragment that needs no reload keeps the flags, so the pager and prompts
            // are not repeated.
            if (homes.needsReload()) {
                homePagerSetup.set(false)
                splashPending.set(true)
            }
        } else {
            homePagerSetup.set(false)
            splashPending.set(true)
        }

        val notificationInfo = NotificationCenter
        notificationInfo.fcmToken = PrefsStore.getString("FCM_TOKEN", "")
        Logger.log("FCM_TOKEN: ${notificationInfo.fcmToken}")

        val fcmToken: String? = notificationInfo.fcmToken
        if (fcmToken.isNullOrEmpty()) {
            // The token is fetched from Firebase, then stored. Ongoing and daily registrations are
            // made only after the unit settings were chosen, and only for the notifications that
            // are switched on.
            Firebase.messaging.token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logger.log("Fetching FCM registration token failed ${task.exception}")
                    return@addOnCompleteListener
                }
                PrefsStore.putString("FCM_TOKEN", task.result)
                if (!PrefsStore.getBoolean("KEY_CHOSE_UNIT_SETTINGS")) return@addOnCompleteListener
                if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
                    NotificationCenter.registerFcmForOngoing()
                }
                if (PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION")) {
                    NotificationCenter.registerFcmForDaily()
                }
            }
        } else {
            notificationInfo.checkFcmTokenRegistration()
        }

        val frList: MutableList<Fragment>? = if (::fragmentManager.isInitialized) fragmentManager.fragments else null
        // An empty fragment list means nothing is on screen yet, so the splash background is drawn
        // and the consent flow starts. Otherwise onStart only refreshes the token and
        // connectivity.
        if (frList != null && frList.isEmpty()) {
            findViewById<ImageView?>(R.id.imgv_splash_bg)?.let { bgSplash ->
                if (PrefsStore.getInt("BG_HOME_THEME_TYPE") == 2) {
                    bgSplash.setColorFilter(getColor(WeatherUiUtils.getHomeColorTheme()))
                } else {
                    val backgroundResId = WeatherUiUtils.getDefaultBackground()
                    Glide.with(this).load(backgroundResId).transition(DrawableTransitionOptions.withCrossFade()).into(bgSplash)
                }
            }
            // The callback runs once the consent flow ends, with whether consent was given.
            MainTaskHolder(this) { hasConsent ->
                consentGiven = hasConsent
                if (BuildFlags.isLoggingEnabled) Logger.log("GDPRConsent: finished ${GdprConsent.getConsentStatus()}")
                CommApplication.initServices()
                // After 100 ms, and only if the activity is still alive, the permission states are
                // logged and the interstitial and app-open ads preloaded before a route is chosen.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isFinishingOrDestroyed) return@postDelayed
                    AnalyticsHelper.getInstance().logNotificationPermission()
                    AnalyticsHelper.getInstance().logLocationPermission()
                    AnalyticsHelper.getInstance().logFullScreenIntentPermission()
                    AdManager.requestAd(arrayOf("YOUR_INTERSTITIAL_AD_UNIT_ID"), true)
                    AppOpenAdController.preload("YOUR_APP_OPEN_AD_UNIT_ID", true)
                    // If the unit settings were never chosen, the splash is hidden and the
                    // language or unit screens open. Next, missing coarse location that was never
                    // declined opens the permission screen. Otherwise the title animates while the
                    // splash loop polls.
                    if (!PrefsStore.getBoolean("KEY_CHOSE_UNIT_SETTINGS")) {
                        hideSplash()
                        applyLanguageSetting()
                    } else if (!PermissionUtils.hasCoarseLocation(this) &&
                        !PrefsStore.getBoolean("KEY_DECLINE_ACCESS_LOCATION")
                    ) {
                        hideSplash()
                        try {
                            FragmentNavigator.openLocationPermission()
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    } else if (animateTitleIntro { setupMainHomePager() }) {
                        checkRCLoop(0)
                    } else {
                        setupMainHomePager()
                    }
                }, 100L)
            }
        }
        initConnectivityListener()
    }

    /**
     * Advances the splash sequence, showing an opening ad when available.
     */
    private fun checkRCLoop(stageNumber: Int) {
        if (stageNumber >= 3 && (stageNumber >= 6 || FeatureFlags.getInt("IS_ENABLE_WEATHER_HIGHLIGHT_NORMAL") == 0)) {
            if ((getContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) {
                Handler(Looper.getMainLooper()).postDelayed({ checkRCLoop(stageNumber) }, 250L)
                return
            }
            // The wait ends at stage 24, about 6 s of polls, or at stage 12 when consent was
            // given. The interstitial is then shown if IS_INTER_AD_OPEN_APP is on; otherwise the
            // prompts run directly. hideSplash(true) follows 1550 ms later either way.
            if (stageNumber == 24 || (consentGiven && stageNumber == 12)) {
                if (FeatureFlags.isEnabled("IS_INTER_AD_OPEN_APP")) {
                    isAdShowing = AdManager.showAd(this, isOpen = true,
                        onDismiss = {
                            if (!this.isFinishingOrDestroyed && exitDialog?.isShowing != true) {
                                hideSplashActionDelayed()
                            }
                        },
                        onSkip = {
                            SuggestIapDialog.skipShow()
                        }
                    )
                } else {
                    if (!this.isFinishingOrDestroyed && exitDialog?.isShowing != true) {
                        hideSplashActionDelayed()
                        SuggestIapDialog.skipShow()
                    }
                }

                Handler(Looper.getMainLooper()).postDelayed({ hideSplash(true) }, 1550L)
                return
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Until the remote config fetch is done, the loop just moves to the next
                    // stage.
                    if (!AnalyticsHelper.isFetchDone) {
                        checkRCLoop(stageNumber + 1)
                        return@postDelayed
                    }
                    // A ready app-open ad is shown with the progress bar hidden. The pager is set
                    // up after 550 ms and the splash removed after 1550 ms, behind the ad; the
                    // prompts wait for its onComplete.
                    if (AppOpenAdController.isAdReady && FeatureFlags.isEnabled("IS_OPEN_APP_AD_OPEN_APP")) {
                        findViewById<View?>(R.id.splash_progress_bar)?.visibility = View.GONE
                        Handler(Looper.getMainLooper()).postDelayed({ setupMainHomePager() }, 550L)
                        Handler(Looper.getMainLooper()).postDelayed({ hideSplash(true) }, 1550L)
                        isAdShowing = AppOpenAdController.showAd(this, onComplete = {
                            if (!this.isFinishingOrDestroyed && exitDialog?.isShowing != true) {
                                hideSplashActionDelayed()
                            }
                        })
                        return@postDelayed
                    }
                    // When adsAllowed is false, a ready interstitial is shown with the same 550 ms
                    // and 1550 ms timing. While the ad is still being requested, polling goes on;
                    // otherwise the splash ends. When adsAllowed is true, the splash ends at once.
                    if (!AdConfig.instance.adsAllowed) {
                        if (AdManager.isOpenAdReady && FeatureFlags.isEnabled("IS_INTER_AD_OPEN_APP")) {
                            findViewById<View?>(R.id.splash_progress_bar)?.visibility = View.GONE
                            Handler(Looper.getMainLooper()).postDelayed({ setupMainHomePager() }, 550L)
                            Handler(Looper.getMainLooper()).postDelayed({ hideSplash(true) }, 1550L)
                            isAdShowing = AdManager.showAd(this, isOpen = true,
                                onDismiss = {
                                    if (!this.isFinishingOrDestroyed && exitDialog?.isShowing != true) {
                                        hideSplashActionDelayed()
                                    }
                                },
                                onSkip = {
                                    SuggestIapDialog.skipShow()
                                }
                            )
                            return@postDelayed
                        }
                        if (AdManager.openStatus == AdvertsRequestStatus.REQUESTING) {
                            checkRCLoop(stageNumber + 1)
                        } else {
                            hideSplash(true)
                        }
                    } else {
                        hideSplash(true)
                    }
                }, 250L)
            }

        } else {
            setupMainHomePager()
            Handler(Looper.getMainLooper()).postDelayed({ checkRCLoop(stageNumber + 1) }, 250L)
        }
    }

    /**
     * Returns the lateinit manager, which onCreate assigns; a call before that throws.
     */
    fun getMainFragmentManager(): FragmentManager {
        return fragmentManager
    }

    fun onPagerReady() {
    }

    /**
     * Starts banner rotation and marks the home pager as ready.
     */
    private fun setupMainHomePager() {
        // getAndSet lets only the first call after a reset go on; onTick refreshes the banner on
        // whichever activity is current.
        if (homePagerSetup.getAndSet(true)) return
        BannerRotation.start(BannerAds.getAdUnitIds(), FeatureFlags.isEnabled("IS_ROTATING_AD_BANNER"), onTick = {
            activityRef.get()?.refreshBanner()
        })
        try {
            // The home screen opens first; 300 ms later the launch intent is handed to
            // MainIntentHandler if the activity is still alive.
            FragmentNavigator.openHomesMain(allowStateLoss = true)
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isFinishingOrDestroyed) {
                    MainIntentHandler(getContext(), intent)
                }
            }, 300L)
        } catch (e: Exception) {
            Logger.log("$e")
        }
    }

    /**
     * Animates the title and icon for the splash or main screen.
     * @param onAnimationEnd Callback when animation ends.
     * @return True if animation started, false otherwise.
     */
    private fun animateTitleIntro(onAnimationEnd: () -> Unit): Boolean {
        // Returns false when either view is missing, and the caller then sets up the pager without
        // the animation.
        val titleTextView = findViewById<TextView?>(R.id.txtv_app_name) ?: return false
        val iconImageView = findViewById<ImageView?>(R.id.imgv_app_icon) ?: return false
        val iconScale = 0.9f
        val animDuration = 800L
        // The icon shrinks to 0.9 over 800 ms after a 300 ms delay. Then the title slides to x=0
        // over 1600 ms after 500 ms, so the callback fires about 3200 ms after the start. The icon
        // meanwhile slides left by 22% of the screen width over 2000 ms; on a 1080 px wide screen
        // that is −237.6 px.
        iconImageView.animate().scaleX(iconScale).scaleY(iconScale)
            .setInterpolator(LinearOutSlowInInterpolator()).setStartDelay(300)
            .setDuration(animDuration).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    titleTextView.animate().translationX(0f)
                        .setInterpolator(FastOutSlowInInterpolator()).setStartDelay(500)
                        .setDuration(1600).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                onAnimationEnd.invoke()
                            }
                        }).start()
                    iconImageView.animate()
                        .translationX((-Resources.getSystem().displayMetrics.widthPixels * 0.22).toFloat())
                        .setInterpolator(FastOutSlowInInterpolator())
                        .setDuration(animDuration * 2 + 400).setListener(null).start()
                }
            }).start()
        return true
    }

    /**
     * Runs on the main thread and marks location as granted on the permission screen, if present,
     * before the home screen re-detects the location.
     */
    fun onUpdateDetectLocation() {
        launch {
            LocationPermissionFragment.getInstance().get()?.setPermissionGranted(true)
            HomesMainFragment.homesMainFragmentRef.get()?.onUpdateDetectLocation()
        }
    }

    /**
     * The billing check found a subscription: the banner goes at once, and the pages leave their ads
     * out from now on (they read AdConfig.instance.adsAllowed when they build them).
     */
    fun onCreateRefresh() {
        // Posted to the UI thread so it can be called from any thread, such as the billing
        // callback; nothing happens if the activity is finishing.
        runOnUiThread {
            if (!isFinishingOrDestroyed) hideBanner()
        }
    }

    /**
     * The remote config fetch has finished: the banner is shown or hidden again under the flags
     * (IS_BANNER_AD and the ad switches) that are now active.
     */
    fun onAppReady() {
        // Posted to the UI thread for the same reason; a finishing activity skips the refresh.
        runOnUiThread {
            if (!isFinishingOrDestroyed) refreshBanner()
        }
    }

}
