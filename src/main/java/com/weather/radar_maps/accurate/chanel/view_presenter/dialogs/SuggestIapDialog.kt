/*
 * Offers the monthly subscription with a free trial, either as this self-showing dialog or, behind
 * the IS_SUGGEST_IAP_NEW_TYPE flag, by routing to SuggestIapDialogNew. Constructing
 * SuggestIapDialog builds its view from feature flags and stored price prefs, then shows it at
 * once. The companion keeps a process-wide call counter and uses the IAP_POPUP_RECORD timestamp in
 * PrefsStore as a cooldown. showIfEligible honours both, while show bypasses them. Dismissal frees
 * the ad and IapAssistant and may push the cooldown further out.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views.CommActivity
import android.view.KeyEvent
import android.view.View
import app.ads3.NativeAdSlot
import app.base.BaseDialog
import app.binding.VipMembershipBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import config.PrefsStore
import iap.IapAssistant
import app.ads4.NativeAds
import weather.UnitSettings

class SuggestIapDialog(activity: CommActivity, parentTag: String, onDismissEvent: (() -> Unit)? = null) : BaseDialog(activity) {
    init {
        val dialogBinding = VipMembershipBinding.inflate(layoutInflater)
        setContentView(dialogBinding.root)
        applyDialogStyle()

        // The stored amount is scaled down by one million, so 4990000 becomes 4.99. Amounts above
        // 1000, or with no fractional part, print with no decimals: 1234560000 gives 1234.56 and
        // prints as "1235".
        val rawPrice = PrefsStore.getLong("IAP_MONTHLY_PRICE_AMOUNT", 0L).toDouble().run { this / 1000000 }
        val formattedPrice = String.format("%.2f", rawPrice)
        val roundedPrice = if (rawPrice > 1000 || UnitSettings.fractionalPart(rawPrice) == 0.0) String.format("%.0f", rawPrice) else formattedPrice

        val iapAssistant = IapAssistant(activity)

        val trialText = if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) {
            activity.getString(R.string.txtid_7day_free)
        } else {
            activity.getString(R.string.txtid_3day_free)
        }
        // The text is the trial label, a space, the price, the currency code with no separator,
        // then "/" and the month string.
        dialogBinding.txtvPriceMonthlyAmount.text = trialText + " " + roundedPrice + PrefsStore.getString("IAP_MONTHLY_PRICE_CURRENCY_CODE") + "/" + CommApplication.getAppContext().getString(R.string.txtid_month)
        dialogBinding.bttnUpgradeMonthly.setThrottledClickLogListener(parentTag, "SuggestIapDialog", "UpgradeMonthlyButton") {
            // The same flag picks the trial length here as for the label above, so the text shown
            // and the product started stay in step.
            if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) {
                iapAssistant.startPurchase("premium_monthly_subs_7_days_trial", parentTag, 2)
            } else {
                iapAssistant.startPurchase("premium_monthly_subscription_with_trial", parentTag, 2)
            }
        }

        val closeButton = dialogBinding.closeButton
        if (FeatureFlags.isEnabled("IS_SHOW_SUGGEST_IAP_CLOSE_BUTTON")) {
            closeButton.visibility = View.VISIBLE
            closeButton.setThrottledClickLogListener(parentTag, "SuggestIapDialog", "CloseButton") {
                dismiss()
            }
        } else {
            closeButton.visibility = View.GONE
        }

        val checkBox = dialogBinding.checkBox
        checkBox.visibility = if (FeatureFlags.isEnabled("IS_SHOW_SUGGEST_IAP_CHECKBOX")) {
            View.VISIBLE
        } else {
            View.GONE
        }

        var nativeAdSlot: NativeAdSlot? = null
        // The container is hidden up front. With the ad flag off it stays hidden and nativeAdSlot
        // stays null.
        dialogBinding.llytNativeAdsContainer.visibility = View.GONE
        if (FeatureFlags.isEnabled("IS_SHOW_SUGGEST_IAP_NATIVE_AD")) {
            nativeAdSlot = NativeAds.createHourlyAd(dialogBinding.llytDialogAds, dialogBinding.llytNativeAdsContainer)
        }

        setOnDismissListener {
            nativeAdSlot?.destroyAd()
            // A checked box sets the cooldown to 54 hours from now, overwriting the 6 hours set by
            // showIfEligible, so showIfEligible stays silent for that long.
            if (checkBox.isChecked) {
                PrefsStore.putLong("IAP_POPUP_RECORD", System.currentTimeMillis() + 54L * 60 * 60 * 1000)
            }

            iapAssistant.release()

            onDismissEvent?.invoke()
        }
        // Every key event is reported as handled, so the back key never dismisses this dialog;
        // releasing back only logs a click.
        setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                AnalyticsHelper.getInstance().logNamedClick("MainActivity", "ExitDialog", "onBackPressed")
            }
            return@setOnKeyListener true
        }

        show()
    }

    companion object {
        /**
         * This counter is shared by all callers in the process and is not persisted. Only
         * showIfEligible and skipShow change it.
         */
        private var showCount = 0

        fun showIfEligible(activity: CommActivity, parentTag: String) {
            if (activity.isFinishingOrDestroyed) {
                return
            }
            // The counter is incremented even when the feature flag is off.
            SuggestIapDialog.showCount++
            if (FeatureFlags.isEnabled("IS_SHOW_SUGGEST_IAP")) {
                // Only the call that makes the counter exactly 2 can show the dialog. The counter
                // is reset to 0 only when the cooldown has passed; otherwise later calls move it
                // past 2.
                if (SuggestIapDialog.showCount == 2) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - PrefsStore.getLong("IAP_POPUP_RECORD") > 0) {
                        PrefsStore.putLong("IAP_POPUP_RECORD", System.currentTimeMillis() + 6 * 60 * 60 * 1000)
                        SuggestIapDialog.showCount = 0
                        if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_NEW_TYPE")) {
                            // The record and counter are already updated at this point, so a
                            // caller that is not MainActivity uses up the slot without seeing a
                            // dialog.
                            if (activity !is MainActivity) return
                            FirebaseAnalytics.getInstance(activity).logEvent("subs_dialog_appear", null)
                            SuggestIapDialogNew.show(activity.getMainFragmentManager(), parentTag)
                        } else {
                            FirebaseAnalytics.getInstance(activity).logEvent("subs_dialog_appear", null)
                            SuggestIapDialog(activity, parentTag)
                        }
                    }
                }
            }
        }

        fun skipShow() {
            SuggestIapDialog.showCount++
            if (SuggestIapDialog.showCount == 2) {
                SuggestIapDialog.showCount--
            }
        }

        fun show(activity: CommActivity, parentTag: String, onDismissEvent: (() -> Unit)? = null) {
            if (activity.isFinishingOrDestroyed) {
                return
            }
            if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_NEW_TYPE")) {
                if (activity !is MainActivity) return
                FirebaseAnalytics.getInstance(activity).logEvent("subs_dialog_appear", null)
                // If the fragment show returns null, nothing appears and onDismissEvent is
                // dropped.
                SuggestIapDialogNew.show(activity.getMainFragmentManager(), parentTag)?.dismissCallback = onDismissEvent
            } else {
                FirebaseAnalytics.getInstance(activity).logEvent("subs_dialog_appear", null)
                SuggestIapDialog(activity, parentTag, onDismissEvent)
            }
        }
    }
}
