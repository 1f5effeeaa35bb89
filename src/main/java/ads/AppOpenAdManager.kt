/*
 * Loads, keeps and shows one app open ad, and logs each stage through AnalyticsHelper. loadAd
 * starts at most one request at a time and stores the returned ad with its load time.
 * isAdAvailable treats an ad as usable only while it is held and younger than the max age.
 * showAdIfAvailable checks the ads setting, the showing flag, availability and a delay shared with
 * FullScreenAd through showTimeStore, then installs callbacks and shows the ad. The dismiss and
 * failure callbacks clear appOpenAd and isShowingAd so that the next loadAd can run.
 */
package ads

import app.ads.AdConfig
import app.ads.AdUnit
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.Logger
import alvirix.module.common.views.CommActivity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import config.BuildFlags
import config.FeatureFlags
import app.ads2.FullScreenAd
import java.util.Date

class AppOpenAdManager(
    adId: String?,
    private val isOpenApp: Boolean,
    private val adTag: String? = ""
) : AdUnit() {

    // Hold a reference to the loaded app open ad object.
    private var appOpenAd: AppOpenAd? = null
    /**
     * Holds the wall-clock millis of the last successful load. It stays zero until then, so
     * isLoadTimeValid is false before any load because the difference is far above the max age.
     */
    private var loadTime: Long = 0
    /**
     * Set before a request goes out and cleared only in the load callbacks, so a call made while a
     * request is in flight returns at the first guard.
     */
    private var isLoading = false

    // Keep track of if an app open ad is currently showing.
    var isShowingAd = false

    init {

        // When alphaTestAd is set, the fixed unit id below replaces the one passed in; otherwise
        // adId is used as given. The debug logs later split this id on slashes.
        this.adUnitId =
            if (AdConfig.instance.alphaTestAd) "ca-app-pub-3940256099942544/9257395921" else adId
    }

    @JvmOverloads
    fun loadAd(context: Context?) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return
        }

        if (!shouldShowAds()) {
            return
        }
        isLoading = true
        val request: AdRequest = AdRequest.Builder().build()
        // Reaching this point with appOpenAd still set means the held ad is past its max age,
        // because isAdAvailable was false. That case logs code 2 and reuses the earlier timestamp;
        // a first load records a new timestamp and logs code 1.
        appOpenAd?.let {
            AnalyticsHelper.getInstance().logLoadAdEvent(
                5,
                2,
                timestamp
            )
            // adTag defaults to an empty string, and then only the unnamed event is logged; the !!
            // means null must never be passed explicitly.
            if (adTag!!.isNotEmpty()) {
                AnalyticsHelper.getInstance().logLoadAdEventWithName(
                    adTag,
                    5,
                    2,
                    timestamp
                )
            }
        } ?: run {
            timestamp = System.currentTimeMillis()
            AnalyticsHelper.getInstance().logLoadAdEvent(
                5,
                1,
                timestamp
            )
            if (adTag!!.isNotEmpty()) {
                AnalyticsHelper.getInstance().logLoadAdEventWithName(
                    adTag,
                    5,
                    1,
                    timestamp
                )
            }
        }

        // context must be non-null. The callback runs later, so this method returns while
        // isLoading is still true.
        AppOpenAd.load(
            context!!, adUnitId, request,
            1,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    if(BuildFlags.isDebugBuild())
                        Logger.log(adUnitId!!.split("/")[1]+" -> SUCCESS", "openAdsLogTest")
                    appOpenAd = ad
                    // Each paid event is reported with the mediation adapter class name taken from
                    // the loaded ad's response info.
                    appOpenAd!!.onPaidEventListener =
                        OnPaidEventListener { adValue: AdValue ->
                            reportRevenue(
                                adValue,
                                ad.responseInfo.mediationAdapterClassName
                            )
                        }
                    AnalyticsHelper.getInstance().logLoadAdEvent(
                        5,
                        3,
                        timestamp
                    )
                    if (adTag!!.isNotEmpty()) {
                        AnalyticsHelper.getInstance().logLoadAdEventWithName(
                            adTag,
                            5,
                            3,
                            timestamp
                        )
                    }
                    isLoading = false
                    // This starts the freshness window: an ad loaded at time T stays available
                    // until just before T plus 14,100,000 ms.
                    loadTime = Date().time
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    if(BuildFlags.isDebugBuild())
                        Logger.log(adUnitId!!.split("/")[1]+" -> " + loadAdError.code + " -> " + loadAdError.message, "openAdsLogTest")
                    // Only isLoading is reset on failure; an expired ad object that is still held
                    // is not cleared here.
                    isLoading = false
                    AnalyticsHelper.getInstance().logLoadAdEvent(
                        5,
                        4,
                        timestamp
                    )
                    if (adTag!!.isNotEmpty()) {
                        AnalyticsHelper.getInstance().logLoadAdEventWithName(
                            adTag,
                            5,
                            4,
                            timestamp
                        )
                    }
                }
            }
        )
    }

    /**
     * Utility method to check if ad was loaded less than 3 h 55 min ago.
     */
    private val isLoadTimeValid: Boolean
        get() {
            val dateDifference: Long = Date().time - loadTime
            // 14,100,000 ms is 235 minutes. The comparison is strict, so an ad checked exactly
            // that long after loading is already invalid.
            val maxAgeMillis: Long = 14100000
            return dateDifference < maxAgeMillis
        }

    /**
     * Returns true only when show() was called. On every false path onComplete runs at once; on
     * the true path it runs later, from the dismiss or failure callback.
     */
    @JvmOverloads
    fun showAdIfAvailable(
        activity: CommActivity,
        canBypassDelay: Boolean,
        onComplete: (() -> Unit)? = null
    ) : Boolean {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!AdConfig.instance.adsAllowed) {
            // The showing path runs only while adsAllowed is false; when it is true, the else
            // branch only completes. A second call made during display returns here because
            // isShowingAd is set before show().
            if (isShowingAd) {
                if(BuildFlags.isDebugBuild())
                    Logger.log(adUnitId!!.split("/")[1]+" -> The app open ad is already showing", "openAdsLogTest")
                onComplete?.invoke()
                return false
            } else if (!isAdAvailable()) {
                // When no fresh ad is held, the callback runs first and then a new load is started
                // with the activity as context.
                if(BuildFlags.isDebugBuild())
                    Logger.log(adUnitId!!.split("/")[1]+" -> The app open ad is not ready yet", "openAdsLogTest")
                // Không có ad hiển thị thì cũng gọi callback chứ :(
                onComplete?.invoke()

                // Ko có ad cũng đi load lại con mẹ
                loadAd(activity)
                return false
            }

            // ĐKM ko đủ điều kiện để hỉn thị quảng cáo thì cũng phải gọi callback thôi chứ
            val currentTime: Long = System.currentTimeMillis()
            // The delay check is skipped only when canBypassDelay is true and the bypass flag is
            // enabled. The delay flag is in seconds: for example, 30 gives 30,000 ms, so a call
            // made 10,000 ms after the last full-screen show returns false.
            if ((canBypassDelay && !FeatureFlags.isEnabled("COMM_DELAY_INTER_ADS_BYPASS_ALLOWED")) || !canBypassDelay) {
                val showTime: Long = FullScreenAd.showTimeStore.lastShownTime
                val delay = FeatureFlags.getLong("COMM_DELAY_INTER_ADS") * 1000

                if (currentTime - showTime < delay) {
                    onComplete?.invoke()
                    return false
                }
            }
            // The shared time is stamped before showing, so other full-screen ads that read
            // showTimeStore count this ad as shown at once.
            FullScreenAd.showTimeStore.lastShownTime = currentTime

            appOpenAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false

                        if(BuildFlags.isDebugBuild())
                            Logger.log(adUnitId!!.split("/")[1]+" -> onAdDismissedFullScreenContent", "openAdsLogTest")

                        // The stamp is renewed on dismissal, so the delay is counted from when the
                        // ad closes.
                        FullScreenAd.showTimeStore.lastShownTime = System.currentTimeMillis()

                        onComplete?.invoke()

                        // Only the resume manager reloads itself here; the open-app manager is
                        // loaded through AppOpenAdController.preload.
                        if (!isOpenApp) {
                            loadAd(activity)
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        if(BuildFlags.isDebugBuild())
                            Logger.log(adUnitId!!.split("/")[1]+" -> " + adError.code + " -> " + adError.message, "openAdsLogTest")
                        // Failure clears the ad and the flag as dismissal does, but leaves the
                        // shared show time at the value stamped before show().
                        appOpenAd = null
                        isShowingAd = false
                        AnalyticsHelper.getInstance().logShowAdEvent(
                            5, 1
                        )
                        if (adTag!!.isNotEmpty()) {
                            AnalyticsHelper.getInstance()
                                .logShowAdEventWithName(adTag, 5, 1)
                        }
                        onComplete?.invoke()

                        if (!isOpenApp) {
                            loadAd(activity)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        if(BuildFlags.isDebugBuild())
                            Logger.log(adUnitId!!.split("/")[1]+" -> onAdShowedFullScreenContent. " + isOpenApp, "openAdsLogTest")
                        AnalyticsHelper.getInstance().logShowAdEvent(
                            5, 2
                        )
                        if (adTag!!.isNotEmpty()) {
                            AnalyticsHelper.getInstance()
                                .logShowAdEventWithName(adTag, 5, 2)
                        }
                    }
                }

            // Set before show() so that a nested call made while the ad opens returns false.
            isShowingAd = true
            appOpenAd!!.show(activity)

            return true
        } else {
            onComplete?.invoke()
            return false
        }
    }

    /**
     * Utility method to check if ad exists and can be shown.
     */
    fun isAdAvailable(): Boolean {
        // Used by the guard in loadAd and by AppOpenAdController.isAdReady. A held but expired ad
        // counts as unavailable, which lets loadAd replace it.
        return appOpenAd != null && isLoadTimeValid
    }

}
