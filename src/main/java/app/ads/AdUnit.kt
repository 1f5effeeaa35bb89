/*
 * Carries the state of one ad unit: its ordered network list, id, timestamp and request status. It
 * can step to the next network, report paid impressions to analytics and decide whether to show
 * ads, based on AdConfig.
 */
package app.ads

import alvirix.module.common.advertisements.AdvertsRequestStatus
import alvirix.module.common.utils.AnalyticsHelper
import android.os.Bundle
import com.google.android.gms.ads.AdValue

open class AdUnit {
    var timestamp: Long = 0
    var networks = arrayOf<String>()
    var adUnitId: String? = null
    var status: AdvertsRequestStatus = AdvertsRequestStatus.NOT_REQUEST

    /**
     * With networks [a, b, c], "a" gives "b" and "c" gives null through getOrNull; an unknown id
     * gives null, and lists of one entry or none always give null.
     */
    fun getNextNetwork(adId: String): String? {
        if (networks.size <= 1) {
            return null
        }
        val index = networks.indexOf(adId)
        return if (index != -1) {
            networks.getOrNull(index + 1)
        } else null
    }

    fun reportRevenue(adValue: AdValue, adNetwork: String?) {
        // No revenue event is logged until adUnitId is set.
        if (adUnitId == null) {
            return
        }
        val adValuePayload = Bundle()
        adValuePayload.putLong("valuemicros", adValue.valueMicros)
        adValuePayload.putString("currency", adValue.currencyCode)
        adValuePayload.putInt("precision", adValue.precisionType)
        adValuePayload.putString("adunitid", adUnitId)
        adValuePayload.putString("network", adNetwork)
        AnalyticsHelper.getInstance().logPaidAdImpression(adValuePayload)
    }

    fun shouldShowAds(): Boolean {
        return !AdConfig.instance.adsAllowed
    }

    fun getRequestStatus() : AdvertsRequestStatus {
        return status
    }
}
