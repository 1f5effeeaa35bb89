/*
 * Loads and shows one interstitial ad through the Google Mobile Ads SDK, working through a list of
 * ad unit ids when loads fail. loadAd marks the status REQUESTING, sends the request, and on the
 * result stores the ad, sets the status and logs analytics events; failures either retry the same
 * unit or move on to the next id. show checks the ads switch, a loaded ad and a cooldown, then
 * attaches callbacks that clear the ad and, for non-open ads, start the next load. The cooldown
 * time lives in PrefsStore through one ShowTimeStore shared by every instance.
 */
package app.ads2

import alvirix.module.common.CommApplication
import alvirix.module.common.advertisements.AdvertsRequestStatus
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.ConnectionState
import alvirix.module.common.utils.Logger
import alvirix.module.common.views.CommActivity
import app.ads.AdConfig
import app.ads.AdUnit
import app.callback.Action
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import app.version.CallbackResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class FullScreenAd(
    listAdsID: Array<String>?,
    val isOpenApp: Boolean,
    val adTag: String = ""
) : AdUnit() {

    companion object {
        @JvmStatic val showTimeStore = ShowTimeStore()
    }

    /**
     * Holds the loaded ad until it is dismissed, fails to show or fails to load; isAdLoaded is
     * only a null check on it.
     */
    var ad: InterstitialAd? = null
    /**
     * Stays zero until a load succeeds, so isAdExpired reads true for an instance that has never
     * loaded.
     */
    private var lastLoadTime: Long = 0
    
    init {
        // In alpha test mode the given ids are ignored in favour of one fixed test unit; otherwise
        // listAdsID must be non-null or construction throws.
        networks = if (AdConfig.instance.alphaTestAd) arrayOf("ca-app-pub-3940256099942544/1033173712") else listAdsID!!
        // Loading starts from the first id; later ids are tried only after failed loads.
        adUnitId = networks[0]
    }

    fun loadAd(
        onLoaded: Action<CallbackResult>? = null,
        retry: Int = 0
    ) {
        val adConfig = AdConfig.instance
        val openOK = if (isOpenApp) adConfig.isInterOpenAdsEnabled else adConfig.isInterActionAdsEnabled
        // Returns without changing status when ads are off or this kind of ad is disabled.
        if (!shouldShowAds() || !openOK) return
        // A request already in flight is not doubled; only the load callbacks move the status off
        // REQUESTING.
        if (status == AdvertsRequestStatus.REQUESTING) return

        status = AdvertsRequestStatus.REQUESTING
        // timestamp is refreshed only when no ad is held, so a reload over a held ad logs with the
        // earlier timestamp.
        if (ad == null) {
            timestamp = System.currentTimeMillis()

            // Tracking request
            AnalyticsHelper.getInstance().logLoadAdEvent(
                2,
                1,
                timestamp
            )
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logLoadAdEventWithName(
                    adTag,
                    2,
                    1,
                    timestamp
                )
            }
        } else {
            AnalyticsHelper.getInstance().logLoadAdEvent(
                2,
                2,
                timestamp
            )
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logLoadAdEventWithName(
                    adTag,
                    2,
                    2,
                    timestamp
                )
            }
        }
        val adRequest = AdRequest.Builder().build()
        if (BuildFlags.isLoggingEnabled) {
            Logger.log("${adUnitId!!.split("/")[1]} -> requestFullAds", "interAdsLogTest");
        }
        InterstitialAd.load(CommApplication.getAppContext(), adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                if (BuildFlags.isLoggingEnabled) {
                    Logger.log("${adUnitId!!.split("/")[1]} -> SUCCESS", "interAdsLogTest")
                }
                lastLoadTime = System.currentTimeMillis()
                this@FullScreenAd.ad = ad
                // Tracking loaded
                AnalyticsHelper.getInstance().logLoadAdEvent(
                    2,
                    3,
                    timestamp
                )
                if (adTag.isNotEmpty()) {
                    AnalyticsHelper.getInstance().logLoadAdEventWithName(
                        adTag, 2,
                        3,
                        timestamp
                    )
                }
                // The ad is stored before RESPONSE_OK is set, so callers polling both see a
                // consistent pair.
                status = AdvertsRequestStatus.RESPONSE_OK
                // The ad and status are stored first, so isAdLoaded reads true inside the callback.
                onLoaded?.invoke()
            }

            override fun onAdFailedToLoad(e: LoadAdError) {
                if (BuildFlags.isLoggingEnabled) {
                    Logger.log("${adUnitId!!.split("/")[1]} -> ${e.code} -> ${e.message}", "interAdsLogTest")
                }
                ad = null
                // Tracking failed to load
                AnalyticsHelper.getInstance().logLoadAdEvent(
                    2,
                    4,
                    timestamp
                )
                if (adTag.isNotEmpty()) {
                    AnalyticsHelper.getInstance().logLoadAdEventWithName(
                        adTag, 2,
                        4,
                        timestamp
                    )
                }
                // Status leaves REQUESTING before any retry so the guard at the top of loadAd lets
                // the nested call through.
                status = AdvertsRequestStatus.RESPONSE_ERROR
                // Example: a first failure with code 2 while connected retries with retry 1, then
                // 2, then 3; a fourth failure, any other code, or a disconnected state falls
                // through to the next id.
                if (e.code == 2 && retry < 3 && BuildFlags.getConnectionState() != ConnectionState.DISCONNECTED) loadAd(onLoaded, retry + 1)
                else {
                    // A null or empty next id ends the chain, leaving the status at
                    // RESPONSE_ERROR; a new id restarts the retry count at zero and keeps the same
                    // onLoaded.
                    val nextID = getNextNetwork(adUnitId!!)
                    if (!nextID.isNullOrEmpty()) {
                        adUnitId = nextID
                        loadAd(onLoaded, 0)
                    }
                }
            }
        })
    }

    fun show(
        activity: CommActivity,
        force: Boolean,
        onSkip: Action<CallbackResult>?,
        onDismiss: Action<CallbackResult>?
    ): Boolean {
        val adConfig = AdConfig.instance
        // When adsAllowed is true nothing is shown and onSkip runs at once.
        if (adConfig.adsAllowed) {
            onSkip?.invoke()
            return false
        }
        if (ad == null) {
            onSkip?.invoke()
            // Tracking not ready
            AnalyticsHelper.getInstance().logShowAdEvent(
                2,
                1
            )
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logShowAdEventWithName(
                    adTag, 2,
                    1
                )
            }
            return false
        }
        val timeNow = System.currentTimeMillis()
        // Skips when the last show was within COMM_DELAY_INTER_ADS seconds, unless force is set
        // and the bypass flag is on. Example: delay 30 and last show 10 s ago: force false skips;
        // force true skips unless the bypass flag is enabled.
        if ((force && !FeatureFlags.isEnabled("COMM_DELAY_INTER_ADS_BYPASS_ALLOWED") || !force) &&
            (timeNow - showTimeStore.lastShownTime) < FeatureFlags.getLong("COMM_DELAY_INTER_ADS") * 1000
        ) {
            onSkip?.invoke()
            return false
        }
        // Recorded before show, so a call right after this one is already held back by the
        // cooldown.
        showTimeStore.lastShownTime = timeNow
        // Callbacks are attached before show so no show event is missed.
        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                ad = null
                if (!isOpenApp) loadAd()
                // The cooldown restarts from dismissal, not from the moment show was called.
                showTimeStore.lastShownTime = System.currentTimeMillis()
                // onSkip also runs after a normal dismissal, before onDismiss.
                onSkip?.invoke()
                if (BuildFlags.isLoggingEnabled) {
                    Logger.log("${adUnitId!!.split("/")[1]} -> onAdDismissedFullScreenContent", "interAdsLogTest");
                }
                onDismiss?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                if (BuildFlags.isLoggingEnabled) {
                    Logger.log("${adUnitId!!.split("/")[1]} -> ${p0.code} -> ${p0.message}", "interAdsLogTest")
                }
                ad = null
                // Open-app ads are not reloaded here; their next load has to be requested from
                // outside.
                if (!isOpenApp) loadAd()
                onSkip?.invoke()
            }

            override fun onAdShowedFullScreenContent() {
                if (BuildFlags.isLoggingEnabled) {
                    Logger.log("${adUnitId!!.split("/")[1]} -> onAdShowedFullScreenContent. $isOpenApp", "interAdsLogTest");
                }
                // Tracking show ads success
                AnalyticsHelper.getInstance().logShowAdEvent(
                    2,
                    2
                )
                if (adTag.isNotEmpty()) {
                    AnalyticsHelper.getInstance().logShowAdEventWithName(
                        adTag, 2,
                        2
                    )
                }
            }
        }
        ad?.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
            reportPaidEvent(adValue)
        }
        ad?.show(activity)
        return true
    }

    private fun reportPaidEvent(adValue: AdValue) {
        // Revenue is reported with the mediation adapter class name of the ad that earned it.
        reportRevenue(adValue, ad!!.responseInfo.mediationAdapterClassName)
    }

    val isAdLoaded: Boolean
        get() = ad != null

    /**
     * Example: loaded 56 minutes ago gives 3,360,000 ms elapsed, above the 3,300,000 ms limit, so
     * expired.
     */
    val isAdExpired: Boolean
        get() = System.currentTimeMillis() - lastLoadTime > 55 * 60 * 1000

    class ShowTimeStore {
        var lastShownTime: Long
            get() {
                val result = PrefsStore.getLong("last_time_show_full_action_ads", 0)
                // A stored time later than now is cleared and read as never shown, so it cannot
                // hold the cooldown open.
                if (result > System.currentTimeMillis()) {
                    PrefsStore.putLong("last_time_show_full_action_ads", 0)
                    return 0
                }
                return result
            }
            set(value) {
                PrefsStore.putLong("last_time_show_full_action_ads", value)
            }
    }
}
