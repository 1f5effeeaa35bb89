/*
 * Wraps one Google Mobile Ads native ad request and its display in a NativeTemplateView. loadAd
 * starts an AdLoader request and sets status to REQUESTING. The callbacks then set status to
 * RESPONSE_OK or RESPONSE_ERROR, and onNativeAdLoaded stores the ad and re-binds it if a view is
 * attached. bindAd can be called before or after loading: it shows the ad, a placeholder on error,
 * or a shimmer while waiting, so a view bound early is filled once the ad arrives.
 */
package app.ads3

import alvirix.module.common.CommApplication
import alvirix.module.common.advertisements.AdvertsRequestStatus
import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.ConnectionState
import alvirix.module.common.utils.Logger
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewStub
import app.ads.AdConfig
import app.ads.AdUnit
import com.weather.radar_maps.accurate.chanel.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import config.BuildFlags

class NativeAdSlot(listAdsID: Array<String>, val adChoicesPlacement: Int, val adTag: String) : AdUnit() {

    private var refreshing = false
    /**
     * Set only by onNativeAdLoaded; bindAd and loadAd both branch on whether it is null.
     */
    private var nativeAd: NativeAd? = null
    private var templateView: NativeTemplateView? = null
    private var templateContainer: View? = null
    private var placeHolderContainer: View? = null
    /**
     * Time of the last successful load; while it is still 0, isExpired returns true.
     */
    private var lastLoadTime = 0L

    /**
     * alphaTestAd replaces the supplied IDs with a single fixed unit; the first entry of networks
     * is the unit requested first.
     */
    init {
        networks = (
            when {
                AdConfig.instance.alphaTestAd -> arrayOf("ca-app-pub-3940256099942544/2247696110")
                else -> listAdsID
            }
        )
        adUnitId = networks[0]
    }

    fun bindAd(
        templateView: NativeTemplateView,
        templateContainer: View? = null,
        placeHolderContainer: View? = null,
        stopShimmering: Boolean = false,
    ) {
        this.templateView = templateView
        // A null argument keeps the container from an earlier bind, which lets onNativeAdLoaded
        // re-bind with only the view and the template container.
        templateContainer?.let { this.templateContainer = it }
        placeHolderContainer?.let { this.placeHolderContainer = it }

        // On an error response the ad and its container are hidden and the placeholder is shown.
        if (status == AdvertsRequestStatus.RESPONSE_ERROR) {
            this.templateView?.setVisibility(View.GONE)
            this.templateContainer?.setVisibility(View.GONE)
            this.placeHolderContainer?.setVisibility(View.VISIBLE)
            AnalyticsHelper.getInstance().logShowAdEvent(4, 1)
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logShowAdEventWithName(adTag, 4, 1)
            }
        } else if (nativeAd != null) {
            AnalyticsHelper.getInstance().logShowAdEvent(4, 2)
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logShowAdEventWithName(adTag, 4, 2)
            }
            this.templateView?.findViewById<View>(R.id.nativeAdShimmerEffect)?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }

            this.templateView?.setVisibility(View.VISIBLE)
            this.templateContainer?.setVisibility(View.VISIBLE)
            this.placeHolderContainer?.setVisibility(View.GONE)

            val styles = AdStyle.Builder()
                .withMainBackground(ColorDrawable(0xFFFF0000.toInt()))
                .build()
            this.templateView?.setStyles(styles)
            this.templateView?.setNativeAd(nativeAd!!)
        } else {
            // With no ad yet, the shimmer stub is inflated. A request starts here only if none has
            // been made, so a slot already requesting is not asked twice.
            this.templateView?.findViewById<ViewStub>(R.id.stubShimmerEffect)?.visibility = View.VISIBLE
            if (stopShimmering) {
                this.templateView?.findViewById<ShimmerFrameLayout>(R.id.nativeAdShimmerEffect)?.stopShimmer()
            }

            if (status == AdvertsRequestStatus.NOT_REQUEST) {
                loadAd()
            }
        }
    }

    fun destroyAd() {
        if (BuildFlags.isLoggingEnabled) {
            Logger.log("${adUnitId!!.split("/")[1]} -> DESTROY", "nativeAdsLogTest")
        }

        // Releases the SDK ad and clears it from the bound template; the slot keeps its nativeAd
        // reference and its status.
        nativeAd?.destroy()

        templateView?.destroyNativeAd()
    }

    fun loadAd(retry: Int = 0) {
        val showAdverts = AdConfig.instance.isNativeAdsEnabled && shouldShowAds()

        if (!showAdverts) return

        // Prevents overlapping requests for one slot. The failure callback sets RESPONSE_ERROR
        // before it calls loadAd again, so retries still get past this check.
        if (status == AdvertsRequestStatus.REQUESTING) {
            return
        }

        refreshing = false

        // A first load stamps timestamp; a reload of a slot that already holds an ad logs with the
        // earlier timestamp.
        if (nativeAd == null) {
            timestamp = System.currentTimeMillis()
            AnalyticsHelper.getInstance().logLoadAdEvent(4, 1, timestamp)
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logLoadAdEventWithName(adTag, 4, 1, timestamp)
            }
        } else {
            AnalyticsHelper.getInstance().logLoadAdEvent(4, 2, timestamp)
            if (adTag.isNotEmpty()) {
                AnalyticsHelper.getInstance().logLoadAdEventWithName(adTag, 4, 2, timestamp)
            }
        }
        status = AdvertsRequestStatus.REQUESTING

        // With a bound view, the shimmer is shown while connected and the placeholder when
        // disconnected.
        if (templateView != null)  {
            if (nativeAd != null) {
                return
            } else if (BuildFlags.getConnectionState() != ConnectionState.DISCONNECTED) {
                templateView?.findViewById<View>(R.id.nativeAdShimmerEffect)?.setVisibility(View.VISIBLE)
            } else {
                templateView?.setVisibility(View.GONE)
                templateContainer?.setVisibility(View.GONE)
                placeHolderContainer?.setVisibility(View.VISIBLE)
            }
        }

        val adLoader = AdLoader.Builder(CommApplication.getAppContext(), adUnitId!!)
            .forNativeAd { nativeAd -> onNativeAdLoaded(this, nativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (BuildFlags.isLoggingEnabled) {
                        Logger.log("${
                            adUnitId!!.split("/")[1]
                        } -> ${adError.code} -> ${adError.message}", "nativeAdsLogTest")
                    }

                    status = AdvertsRequestStatus.RESPONSE_ERROR

                    templateView?.setVisibility(View.GONE)
                    templateContainer?.setVisibility(View.GONE)
                    placeHolderContainer?.setVisibility(View.VISIBLE)
                    AnalyticsHelper.getInstance().logShowAdEvent(4, 1)
                    if (adTag.isNotEmpty()) {
                        AnalyticsHelper.getInstance().logShowAdEventWithName(adTag, 4, 1)
                    }

                    // Error code 2 while connected retries the same unit when retry is 0 or 1, but
                    // not at 2, so each unit gets at most three attempts. After that,
                    // getNextNetwork may return another ID, and the load for it starts again with
                    // retry 0.
                    if (adError.code == 2 && retry < 2 && BuildFlags.getConnectionState() != ConnectionState.DISCONNECTED) {
                        loadAd(retry + 1)
                    } else {
                        getNextNetwork(adUnitId!!)?.also {
                            if (it.isNotEmpty()) {
                                adUnitId = it
                                loadAd()
                            }
                        }
                    }
                    AnalyticsHelper.getInstance().logLoadAdEvent(4, 4, timestamp)
                    if (adTag.isNotEmpty()) {
                        AnalyticsHelper.getInstance().logLoadAdEventWithName(adTag, 4, 4, timestamp)
                    }
                }

                // Stamping lastLoadTime here starts the expiry window used by isExpired and
                // NativeAdPool.
                override fun onAdLoaded() {
                    lastLoadTime = System.currentTimeMillis()
                    if (BuildFlags.isLoggingEnabled) {
                        Logger.log("${adUnitId!!.split("/")[1]} -> SUCCESS", "nativeAdsLogTest")
                    }
                    AnalyticsHelper.getInstance().logLoadAdEvent(4, 3, timestamp)
                    if (adTag.isNotEmpty()) {
                        AnalyticsHelper.getInstance().logLoadAdEventWithName(adTag, 4, 3, timestamp)
                    }
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(adChoicesPlacement)
                    .build()
            ).build()

        val adRequest = AdRequest.Builder().build()
        // Requests one ad; the ad itself arrives through forNativeAd and onNativeAdLoaded.
        adLoader.loadAds(adRequest, 1)
    }

    fun isLoaded(): Boolean {
        return status == AdvertsRequestStatus.RESPONSE_OK
    }

    fun isExpired(): Boolean {
        // The limit is 55 * 60 * 1000 = 3,300,000 ms, so an ad loaded 56 minutes ago is expired,
        // and so is one that never loaded.
        return System.currentTimeMillis() - lastLoadTime > 55 * 60 * 1000
    }

    companion object {

        private fun onPaidEvent(nativeAd: NativeAd, nativeAdSlot: NativeAdSlot, adValue: AdValue): Unit = nativeAdSlot.reportRevenue(adValue, nativeAd.responseInfo.mediationAdapterClassName)

        /**
         * Marks the slot OK, sends paid events to reportRevenue with the mediation adapter name,
         * and re-binds to the attached view if there is one.
         */
        private fun onNativeAdLoaded(nativeAdSlot: NativeAdSlot, nativeAd: NativeAd) {
            nativeAdSlot.status = AdvertsRequestStatus.RESPONSE_OK

            nativeAd.setOnPaidEventListener { adValue -> onPaidEvent(nativeAd, nativeAdSlot, adValue) }

            nativeAdSlot.nativeAd = nativeAd
            nativeAdSlot.templateView?.let { nativeAdSlot.bindAd(it, nativeAdSlot.templateContainer) }
        }
    }
}
