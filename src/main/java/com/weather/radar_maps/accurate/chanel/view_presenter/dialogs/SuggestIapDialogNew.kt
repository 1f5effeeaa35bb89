/*
 * Presents the same subscription offer as SuggestIapDialog, but as a non-cancelable DialogFragment
 * that reads parentTag from its arguments. The companion show puts the tag into a Bundle, so it is
 * restored if the fragment is recreated, and it returns null when there is no FragmentManager.
 * onViewCreated wires the price text, purchase and close buttons and the optional ad from flags.
 * releaseResources frees the ad and IapAssistant and fires dismissCallback. This dialog has no
 * checkbox, so it never extends IAP_POPUP_RECORD.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ads3.NativeAdSlot
import app.base.BindingDialogFragment
import app.binding.VipMembershipNewBinding
import com.weather.radar_maps.accurate.chanel.R
import config.FeatureFlags
import config.PrefsStore
import iap.IapAssistant
import app.ads4.NativeAds
import weather.UnitSettings

class SuggestIapDialogNew: BindingDialogFragment<VipMembershipNewBinding>(VipMembershipNewBinding::inflate) {

    var dismissCallback: (() -> Unit)? = null
    var nativeAd: NativeAdSlot? = null
    private var iapAssist: IapAssistant? = null
    private var parentTag: String = ""

    /**
     * dismissCallback is set by the caller after show. It is invoked once here and then cleared,
     * so a second release does not fire it again.
     */
    override fun releaseResources() {
        nativeAd?.destroyAd()
        iapAssist?.release()
        dismissCallback?.invoke()
        dismissCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog; only the close button, when
        // shown, or code can.
        setCancelable(false)
        attachHelper(2, 2.0f)
    }

    override fun onStart() {
        super.onStart()
        setupDialogWindow(0.85f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentTag = arguments?.getString("parentTag") ?: ""

        if(FeatureFlags.isEnabled("IS_SUGGEST_IAP_NEW_TYPE_WITH_IMAGE")) {
            binding.imgvProDecorate.visibility = View.VISIBLE
        } else {
            binding.imgvProDecorate.visibility = View.GONE
        }

        setupDialogWindow()

        // Price formatting matches SuggestIapDialog: a stored 4990000 gives 4.99, and amounts
        // above 1000 print with no decimals.
        val rawPrice = PrefsStore.getLong("IAP_MONTHLY_PRICE_AMOUNT", 0L).toDouble().run { this / 1000000 }
        val formattedPrice = String.format("%.2f", rawPrice)
        val roundedPrice = if (rawPrice > 1000 || UnitSettings.fractionalPart(rawPrice) == 0.0) String.format("%.0f", rawPrice) else formattedPrice

        // This stays null when the fragment is not attached to an activity, and then the upgrade
        // click does nothing.
        iapAssist = activity?.let { IapAssistant(it) }

        val trialText = if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) {
            context?.getString(R.string.txtid_7day_free)
        } else {
            context?.getString(R.string.txtid_3day_free)
        }
        binding.txtvPriceMonthlyAmount.text = trialText + " " + roundedPrice + PrefsStore.getString("IAP_MONTHLY_PRICE_CURRENCY_CODE") + "/" + CommApplication.getAppContext().getString(R.string.txtid_month)
        binding.bttnUpgradeMonthly.setThrottledClickLogListener(parentTag, "SuggestIapNewDialog", "UpgradeMonthlyButton") {
            if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) {
                iapAssist?.startPurchase("premium_monthly_subs_7_days_trial", parentTag, 2)
            } else {
                iapAssist?.startPurchase("premium_monthly_subscription_with_trial", parentTag, 2)
            }
        }

        val closeButton = binding.closeButton
        if (FeatureFlags.isEnabled("IS_SHOW_SUGGEST_IAP_CLOSE_BUTTON")) {
            closeButton.visibility = View.VISIBLE
            closeButton.setThrottledClickLogListener(parentTag, "SuggestIapNewDialog", "CloseButton") {
                // Allowing state loss means a tap after the activity has saved its state does not
                // throw.
                dismissAllowingStateLoss()
            }
        } else {
            closeButton.visibility = View.GONE
        }

        binding.llytNativeAdsContainer.visibility = View.GONE
        if (FeatureFlags.isEnabled("IS_SHOW_SUGGEST_IAP_NATIVE_AD")) {
            // The ad is destroyed in releaseResources and stays null when the flag is off.
            nativeAd = NativeAds.createHourlyAd(binding.llytDialogAds, binding.llytNativeAdsContainer)
        }
    }

    companion object {
        fun show(childFragmentManager: FragmentManager?, parentTag: String): SuggestIapDialogNew? {
            // This returns no dialog and a null result, so callers' ?. chains skip setting
            // dismissCallback.
            if (childFragmentManager == null) return null

            val dlg = SuggestIapDialogNew().apply {
                arguments = Bundle().apply {
                    putString("parentTag", parentTag)
                }
            }
            dlg.show(childFragmentManager, "SuggestIapNewDialog")
            return dlg
        }
    }
}
