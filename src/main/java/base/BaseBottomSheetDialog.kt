package base

import android.content.Context
import app.ads3.NativeAdSlot
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The app's chart sheets: a Material bottom sheet that keeps the native ad shown in it and
 * releases that ad when the sheet is dismissed.
 */
open class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    private var nativeAdSlot: NativeAdSlot? = null

    /** Keeps the ad slot already bound into this sheet's layout; a slot kept before is released. */
    fun showNativeAd(slot: NativeAdSlot?) {
        nativeAdSlot?.destroyAd()
        nativeAdSlot = slot
    }

    /** Releases the kept ad; the sheets call it from their dismiss listener. */
    fun releaseNativeAd() {
        nativeAdSlot?.destroyAd()
        nativeAdSlot = null
    }
}
