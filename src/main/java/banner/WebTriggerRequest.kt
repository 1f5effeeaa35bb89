package banner

import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Loads a banner (Mobile Ads AdView) into the banner container with the unit BannerRotation
 * holds. The container shows only once a banner has loaded; a failed load tries the next unit when
 * the units are fallbacks rather than a rotation, and hides the container when none is left.
 */
object WebTriggerRequest {
    fun trigger(container: LinearLayout) {
        load(container, BannerRotation.currentIndex)
    }

    private fun load(container: LinearLayout, index: Int) {
        val adUnitId = BannerRotation.adUnitIds.getOrNull(index)
        if (adUnitId == null) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(container.context)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(adUnitId)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                for (i in 0 until container.childCount) (container.getChildAt(i) as? AdView)?.takeIf { it !== adView }?.destroy()
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adView.destroy()
                if (!BannerRotation.isRotating) load(container, index + 1)
                else if (container.childCount == 0) container.visibility = View.GONE
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
