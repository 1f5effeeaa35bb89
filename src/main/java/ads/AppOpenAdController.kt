package ads

import app.ads.AdConfig
import alvirix.module.common.CommApplication
import alvirix.module.common.views.CommActivity

// Hold the instance of the AppOpenAdManager.
object AppOpenAdController {
    var openAppAd: AppOpenAdManager? = null
    var resumeAd: AppOpenAdManager? = null

    @JvmStatic
    fun preload(adId: String?, isOpenApp: Boolean) {
        // Preloading only runs when isAdsAllowed is false, which matches the check in
        // showAdIfAvailable().
        if (AdConfig.instance.adsAllowed) {
            return
        }
        if (isOpenApp) {
            if (!AdConfig.instance.isOpenAdsOpenEnabled) {
                return
            }
            // The manager is created only when there is none.
            // loadAd() itself returns early if an ad is ready or already loading.
            if (openAppAd == null) {
                openAppAd = AppOpenAdManager(adId, true, "Open_App_Open")
            }
            openAppAd!!.loadAd(CommApplication.getAppContext())
        } else {
            if (!AdConfig.instance.isOpenAdsResumeEnabled) {
                return
            }
            if (resumeAd == null) {
                resumeAd = AppOpenAdManager(adId, false)
            }
            resumeAd!!.loadAd(CommApplication.getAppContext())
        }
    }

    /**
     * Shows only openAppAd.
     */
    @JvmStatic
    @JvmOverloads
    fun showAd(
        activity: CommActivity,
        canBypassDelay: Boolean = false,
        onComplete: (() -> Unit)? = null
    ): Boolean {
        val hasScreened = false

        // If the activity is still alive, show the app open ad.
        if (openAppAd != null && !activity.isFinishingOrDestroyed) {
            return openAppAd!!.showAdIfAvailable(activity, canBypassDelay, onComplete);
        }

        // With no manager, or an activity that is finishing, onComplete still runs and false is
        // returned.
        onComplete?.invoke()

        return hasScreened;
    }

    // Whether the open-app ad is loaded and still fresh.
    val isAdReady: Boolean
        get() = openAppAd != null && openAppAd!!.isAdAvailable()
}
