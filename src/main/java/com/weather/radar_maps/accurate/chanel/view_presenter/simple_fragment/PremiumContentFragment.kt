/*
 * Shows the premium upgrade page inside a pager and turns stored in-app purchase prices into price
 * and discount labels. onViewCreated records the live instance, builds an IapAssistant and binds
 * the back, monthly, trial and yearly buttons to purchases of fixed product ids. Feature flags and
 * stored preferences decide which trial product and text are used and which rows are shown.
 * updatePrices reads the stored micro-unit amounts and currency codes and fills every price and
 * percent-off label. onDestroyView clears the instance and releases the assistant.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.R
import app.binding.PremiumContentBinding
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import iap.IapAssistant
import kotlin.math.ceil
import weather.UnitSettings

class PremiumContentFragment :
    PagerFragment<PremiumContentBinding>(PremiumContentBinding::inflate) {

    companion object {
        /**
         * Holds the fragment from onViewCreated until onDestroyView, and is null outside that
         * span, so callers must null-check it before using it.
         */
        var instance: PremiumContentFragment? = null
    }

    /**
     * Created in onViewCreated before any purchase button can be tapped, which the click handlers
     * rely on when they use !!.
     */
    private var iapAssistant: IapAssistant? = null

    override fun onDestroyView() {
        instance = null
        // Releases the assistant while the view still exists, before the base class tears it down.
        iapAssistant?.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        MainActivity.activityRef.get()?.apply {
            updateBackground(R.drawable.bg__pro_bg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so the instance is already published while the base setup and the first
        // updatePrices run.
        instance = this@PremiumContentFragment
        super.onViewCreated(view, savedInstanceState)
        binding.llytBack.setThrottledClickLogListener("PremiumContentScreen", "BackButton") {
            scrollToFirstPage()
        }
        // Built from the activity here rather than in a field initializer, because requireActivity
        // throws until the fragment is attached.
        iapAssistant = IapAssistant(requireActivity())
        binding.bttnUpgradeMonthly.setThrottledClickLogListener("PremiumContentScreen", "UpgradeMonthlyNoTrialButton") {
            iapAssistant!!.startPurchase("premium_sub", "PremiumContentScreen", 1)
        }
        // The trial row is shown when a stored flag marks the trial as available, or in any debug
        // build whatever that flag says.
        if (PrefsStore.getBoolean(
                "IAP_IS_TRIAL_AVAILABLE",
                false
            ) || BuildFlags.isDebugBuild()
        ) {
            binding.flytUpgradeTrial.visibility = View.VISIBLE
            binding.bttnUpgradeTrial.setThrottledClickLogListener("PremiumContentScreen", "UpgradeMonthlyTrialButton") {
                // The flag is read on each tap, so both the product chosen and the 7-day or 3-day
                // text in updatePrices follow the same current flag.
                if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) {
                    iapAssistant!!.startPurchase("premium_monthly_subs_7_days_trial", "PremiumContentScreen", 1)
                } else {
                    iapAssistant!!.startPurchase("premium_monthly_subscription_with_trial", "PremiumContentScreen", 1)
                }
            }
        } else {
            binding.flytUpgradeTrial.visibility = View.GONE
            binding.bttnUpgradeTrial.visibility = View.GONE
        }

        binding.bttnUpgradeYearly.setThrottledClickLogListener("PremiumContentScreen", "UpgradeYearlyButton") {
            iapAssistant!!.startPurchase("premium_yearly_subscription", "PremiumContentScreen", 1)
        }
        // The locked-content benefit row is shown or hidden only by the remote flag, once each
        // time the view is created.
        if (FeatureFlags.isEnabled("IS_PREMIUM_LOCK_CONTENT")) {
            binding.llytPremiumBenefitLockedContent.visibility = View.VISIBLE
        } else {
            binding.llytPremiumBenefitLockedContent.visibility = View.GONE
        }
        updatePrices()
    }

    fun updatePrices() {
        if (isUnsafeToUpdate()) return

        // Stored amounts are divided by 1,000,000 to get the displayed price.
        val priceMonthlyEachMonthAmount = PrefsStore.getLong(
            "IAP_MONTHLY_PRICE_AMOUNT",
            0L
        ).toDouble() / 1000000f

        // Two decimals by default, for example 4990000 becomes 4.99 and then "4.99". String.format
        // uses the default locale, so the separator may be a comma.
        var priceMonthlyEachMonthAmountString = String.format(
            "%.2f",
            priceMonthlyEachMonthAmount
        )
        // Whole amounts and amounts over 1000 lose their decimals, for example 5000000 becomes "5"
        // and 1234.5 becomes "1235".
        if (priceMonthlyEachMonthAmount > 1000 || UnitSettings.fractionalPart(priceMonthlyEachMonthAmount) == 0.0) {
            priceMonthlyEachMonthAmountString = String.format("%.0f", priceMonthlyEachMonthAmount)
        }

        val priceMonthlyNoTrialAmount = PrefsStore.getLong(
            "IAP_MONTHLY_NO_TRIAL_PRICE_AMOUNT",
            0L
        )
        val priceMonthlyNoTrialEachMonthAmount = priceMonthlyNoTrialAmount.toDouble() / 1000000f

        var priceMonthlyNoTrialEachMonthAmountString = String.format(
            "%.2f",
            priceMonthlyNoTrialEachMonthAmount
        )
        if (priceMonthlyNoTrialEachMonthAmount > 1000 || UnitSettings.fractionalPart(priceMonthlyNoTrialEachMonthAmount) == 0.0) {
            priceMonthlyNoTrialEachMonthAmountString = String.format(
                "%.0f",
                priceMonthlyNoTrialEachMonthAmount
            )
        }

        val priceYearlyAmount = PrefsStore.getLong("IAP_YEARLY_PRICE_AMOUNT", 0L)
        val priceYearlyEachYearAmount = priceYearlyAmount.toDouble() / 1000000f

        var priceYearlyEachYearAmountString = String.format(
            "%.2f",
            priceYearlyEachYearAmount
        )
        if (priceYearlyEachYearAmount > 1000 || UnitSettings.fractionalPart(priceYearlyEachYearAmount) == 0.0) {
            priceYearlyEachYearAmountString = String.format("%.0f", priceYearlyEachYearAmount)
        }

        // Yearly price spread over twelve months, for example 29.99 / 12 ≈ 2.499, used only for
        // the yearly discount below.
        val priceYearlyEachMonthAmount = priceYearlyEachYearAmount / 12

        Logger.log("priceMonthlyEachMonthAmount $priceMonthlyEachMonthAmount")
        Logger.log("priceMonthlyNoTrialEachMonthAmount $priceMonthlyNoTrialEachMonthAmount")
        Logger.log("priceYearlyEachYearAmount $priceYearlyEachYearAmount")
        Logger.log("priceYearlyEachMonthAmount $priceYearlyEachMonthAmount")

        // The trial label always uses the monthly trial amount and its currency code, and only the
        // free-days prefix depends on the flag.
        val sMonthlyTxt = if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) {
            (getString(R.string.txtid_7day_free) + " " +
                    priceMonthlyEachMonthAmountString +
                    PrefsStore.getString(
                        "IAP_MONTHLY_PRICE_CURRENCY_CODE"
                    ) + " / " + getString(
                R.string.txtid_month
            ))
        } else {
            (getString(R.string.txtid_3day_free) + " " +
                    priceMonthlyEachMonthAmountString +
                    PrefsStore.getString(
                        "IAP_MONTHLY_PRICE_CURRENCY_CODE"
                    ) + " / " + getString(
                R.string.txtid_month
            ))
        }

        binding.txtvMonthlyTrialPrice.text = sMonthlyTxt

        // A stored amount of zero means no price was saved, so the label is hidden instead of
        // showing "0".
        if (priceMonthlyNoTrialAmount > 0) binding.txtvPriceMonthlyNoTrialAmountEachMonth.text =
            (priceMonthlyNoTrialEachMonthAmountString +
                    PrefsStore.getString(
                        "IAP_MONTHLY_PRICE_CURRENCY_CODE"
                    ))
        else binding.txtvPriceMonthlyNoTrialAmountEachMonth.visibility = View.GONE

        binding.txtvEachMonth.text = (" / " + getString(R.string.txtid_month))

        if (priceYearlyAmount > 0) {
            binding.txtvPriceYearlyAmountEachYear.text = (priceYearlyEachYearAmountString +
                    PrefsStore.getString("IAP_YEARLY_PRICE_CURRENCY_CODE"))
        } else binding.txtvPriceYearlyAmountEachYear.visibility = View.GONE

        binding.txtvEachYear.text = (" / " + getString(R.string.txtid_year))
        // Saving of the no-trial monthly price against the trial monthly price, rounded up: 4.99
        // vs 3.99 gives 20.04, which becomes "21%". Values are clamped to 0–100 first.
        binding.txtMonthlyPercentOff.text =
            (ceil(
                ((priceMonthlyEachMonthAmount -
                        priceMonthlyNoTrialEachMonthAmount) / priceMonthlyEachMonthAmount * 100)
                    .coerceIn(0.0, 100.0)
            ).toInt().toString() +
                    "%")

        // Yearly-per-month against monthly: 4.99 vs 29.99 / 12 ≈ 2.499 gives 49.92, which becomes
        // "50%". A dearer yearly plan clamps to "0%".
        binding.txtYearlyPercentOff.text =
            (ceil(
                ((priceMonthlyEachMonthAmount - priceYearlyEachMonthAmount) / priceMonthlyEachMonthAmount * 100)
                    .coerceIn(0.0, 100.0)
            ).toInt().toString() +
                    "%")
    }
}
