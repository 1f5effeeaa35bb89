package app.ads2

import alvirix.module.common.advertisements.AdvertsRequestStatus
import alvirix.module.common.utils.Logger
import alvirix.module.common.views.CommActivity
import app.ads.AdConfig
import app.callback.Action
import config.BuildFlags
import app.version.CallbackResult
import java.util.ArrayList

/**
 * Holds at most one open-app ad and one action ad. Ads passed in by callers are not tracked here.
 */
object AdManager {
    private var interstitialAd: FullScreenAd? = null
    private var openAd: FullScreenAd? = null

    fun requestAd(
        listAdsID: Array<String>?,
        isOpenApp: Boolean,
        onAdLoadedListener: Action<CallbackResult>? = null
    ) {
        val adConfig = AdConfig.instance
        if (adConfig.adsAllowed) return
        if (BuildFlags.isLoggingEnabled)
            Logger.log(" requestFullAdverts: $isOpenApp", "interAdsLogTest")
        if (isOpenApp) {
            if (!adConfig.isInterOpenAdsEnabled) return
            if (openAd == null || (openAd!!.isAdExpired && openAd!!.getRequestStatus() != AdvertsRequestStatus.REQUESTING)) {
                openAd = FullScreenAd(listAdsID, true, "Inter_Open")
            }
            openAd!!.loadAd(onAdLoadedListener, 0)
        } else {
            if (!adConfig.isInterActionAdsEnabled) return
            if (interstitialAd == null || (interstitialAd!!.isAdExpired && interstitialAd!!.getRequestStatus() != AdvertsRequestStatus.REQUESTING)) interstitialAd =
                FullScreenAd(listAdsID, false)
            else if (!interstitialAd!!.isAdLoaded && interstitialAd!!.getRequestStatus() != AdvertsRequestStatus.NOT_REQUEST
                && interstitialAd!!.getRequestStatus() != AdvertsRequestStatus.REQUESTING) {
                interstitialAd = FullScreenAd(listAdsID, false)
            }
            interstitialAd!!.loadAd(onAdLoadedListener, 0)
        }
    }

    /**
     * Appends size new action ads to the caller's list, each loading at once. A size of 0 adds
     * nothing.
     */
    fun preloadAds(
        interAdArray: ArrayList<FullScreenAd>,
        size: Int,
        listAdsID: Array<String>,
        onAdLoadedListener: Action<CallbackResult>? = null
    ) {
        val adConfig = AdConfig.instance
        if (adConfig.adsAllowed || !adConfig.isInterActionAdsEnabled) return
        if (BuildFlags.isLoggingEnabled)
            Logger.log(" requestFullAdverts: " + listAdsID[0], "interAdsLogTest")
        for (i in 0 until size) {
            val ad = FullScreenAd(listAdsID, false)
            ad.loadAd(onAdLoadedListener, 0)
            interAdArray.add(ad)
        }
    }


    /**
     * This function will show ads and return if show success or not
     *
     * @param activity
     * @param fullAd  if you want to use another FullScreenAd in ad array, pass this param or not
     * @param isOpen  determine if this ad is open app or not
     * @param force   if you want to show this ads without any delay cooldown time
     * @param onSkip callback when this ad is not shown, and also after it is dismissed
     * @param onDismiss callback when this ad is showed and dismissed
     */
    fun showAd(
        activity: CommActivity,
        fullAd: FullScreenAd? = null,
        isOpen: Boolean = false,
        force: Boolean = false,
        onSkip: Action<CallbackResult>? = null,
        onDismiss: Action<CallbackResult>? = null
    ): Boolean {
        var adTarget = fullAd
        // An explicit fullAd takes precedence over the held ad.
        if (adTarget == null) adTarget = if (isOpen) openAd else interstitialAd
        if (adTarget == null) {
            onSkip?.invoke()
            return false
        }
        if (BuildFlags.isLoggingEnabled)
            Logger.log("checkFullOpenAdverts:${openAd?.isAdLoaded}", "interAdsLogTest")
        val isSuccess = adTarget.show(activity, force, onSkip, onDismiss)
        // After a failed show a replacement is requested unless a load is already running. The
        // networks array is cloned so the new instance gets its own copy.
        if (!isSuccess && adTarget.getRequestStatus() != AdvertsRequestStatus.REQUESTING) {
            requestAd(adTarget.networks.clone(), isOpen, null)
        }
        return isSuccess
    }

    val isInterstitialReady: Boolean
        get() = isAdReady(interstitialAd)

    fun isAdReady(fullInterAds: FullScreenAd?): Boolean {
        if (fullInterAds == null) return false
        // Ready means loaded and last loaded no more than 55 minutes ago.
        return fullInterAds.isAdLoaded && !fullInterAds.isAdExpired
    }

    val isOpenAdReady: Boolean
        get() = isAdReady(openAd)

    /**
     * A null ad reports NOT_REQUEST.
     */
    fun getStatus(fullInterAds: FullScreenAd?) =
        fullInterAds?.getRequestStatus() ?: AdvertsRequestStatus.NOT_REQUEST

    val openStatus: AdvertsRequestStatus
        get() = getStatus(openAd)
}
