/*
 * Keeps caller-owned lists of NativeAdSlot objects filled so that a template view can get an ad
 * that has already loaded. obtainAd takes the head slot when it is loaded and not expired, binds
 * it and appends a new loading slot to the tail. Otherwise it binds a new slot directly and calls
 * refreshAds. refreshAds and fillAds replace expired slots in place. The refresh throttle is one
 * timestamp kept in this singleton, so every list shares it.
 */
package app.ads3

import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import alvirix.module.common.utils.Logger
import android.view.View
import app.ads.AdConfig

object NativeAdPool {

    private var lastRefreshTime = 0L

    fun obtainAd(
        nativeAdNativeTemplateView: NativeTemplateView,
        templateContainer: View? = null,
        placeHolderContainer: View? = null,
        nativeAdArray: ArrayList<NativeAdSlot>,
        listAdsID: Array<String>,
        adChoicesPlacement: Int? = null,
        stopShimmering: Boolean = false,
        adTag: String = "",
    ): NativeAdSlot? {
        // When adsAllowed is true or native ads are disabled, both views are hidden and null is
        // returned.
        if (AdConfig.instance.adsAllowed || !AdConfig.instance.isNativeAdsEnabled) {
            nativeAdNativeTemplateView.setVisibility(View.GONE)
            templateContainer?.setVisibility(View.GONE)
            return null
        }

        // An explicit placement wins; otherwise it is 1 when the template puts AdChoices on top
        // and 2 when it does not.
        val adChoicesPlacement = adChoicesPlacement ?: when (nativeAdNativeTemplateView.isAdChoicesOnTop()) {
            true -> 1
            false -> 2
        }

        // isLoaded returns a plain Boolean, so this requires a loaded head; a slot that is still
        // requesting or has failed is not reused.
        if (nativeAdArray.size > 0 && nativeAdArray.getOrNull(0)?.isExpired() != true && nativeAdArray.getOrNull(0)?.isLoaded() != false) {
            val reusableAd = nativeAdArray.removeAt(0)
            reusableAd.bindAd(nativeAdNativeTemplateView, templateContainer, placeHolderContainer, stopShimmering)

            val nativeAd = NativeAdSlot(listAdsID, adChoicesPlacement, adTag)
            nativeAd.loadAd()
            nativeAdArray.add(nativeAd)
            return reusableAd
        } else {
            Logger.log("Need to REQUEST new native adverts ${nativeAdArray.size}", "nativeAdsLogTest")
            val nativeAd = NativeAdSlot(listAdsID, adChoicesPlacement, adTag)
            nativeAd.loadAd()
            nativeAd.bindAd(nativeAdNativeTemplateView, templateContainer, placeHolderContainer)
            refreshAds(nativeAdArray, listAdsID, adChoicesPlacement, adTag)
            return nativeAd
        }
    }

    fun refreshAds(nativeAdArray: ArrayList<NativeAdSlot>, listAdsID: Array<String>, adChoicesPlacement: Int, adTag: String) {
        // Allows at most one pass per 60 * 1000 = 60,000 ms for all lists together; a call made 30
        // s after the last pass returns at once.
        if (System.currentTimeMillis() - lastRefreshTime < 60 * 1000) {
            return
        }

        lastRefreshTime = System.currentTimeMillis()

        if (nativeAdArray.isEmpty()) {
            val nativeAd = NativeAdSlot(listAdsID, adChoicesPlacement, adTag)
            nativeAdArray.add(nativeAd)
            nativeAd.loadAd()
        } else {
            for (i in 0..<nativeAdArray.size) {
                val prevAd = nativeAdArray.getOrNull(i)
                // Only slots that finished loading and are past the expiry window are destroyed
                // and replaced, at the same index, so the list order is kept.
                if (prevAd?.isLoaded() == true && prevAd.isExpired()) {
                    prevAd.destroyAd()
                    val nativeAd = NativeAdSlot(listAdsID, adChoicesPlacement, adTag)
                    i.takeIf { it >= nativeAdArray.size }?.let {
                        nativeAdArray.add(nativeAd)
                    } ?: run {
                        nativeAdArray[i] = nativeAd
                    }
                    nativeAd.loadAd()
                }
            }
        }
    }

    fun fillAds(
        nativeAdArray: ArrayList<NativeAdSlot>,
        size: Int,
        listAdsID: Array<String>,
        adChoicesPlacement: Int = 2,
        adTag: String = "",
    ) {
        if (AdConfig.instance.adsAllowed || !AdConfig.instance.isNativeAdsEnabled) {
            return
        }

        // A missing index appends, which lands at index i because indices are visited in order. An
        // expired slot is destroyed and overwritten. A slot whose load never completed still has
        // lastLoadTime 0, so it counts as expired and is replaced too.
        for (i in 0..<size) {
            val prevAd = nativeAdArray.getOrNull(i)
            if (prevAd == null || prevAd.isExpired()) {
                val nativeAd = NativeAdSlot(listAdsID, adChoicesPlacement, adTag)
                if (prevAd == null) {
                    nativeAdArray.add(nativeAd)
                } else {
                    prevAd.destroyAd()
                    nativeAdArray[i] = nativeAd
                }
                nativeAd.loadAd()
            }
        }
    }
}
