package iap

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.Logger
import android.app.Activity
import app.ads.AdConfig
import app.ads4.PremiumManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.PremiumContentFragment
import config.FeatureFlags
import config.PrefsStore

/**
 * The subscription helper of the premium screens (Play Billing). Creating it connects and queries
 * the four subscriptions, storing the prices those screens show under the IAP_* keys;
 * startPurchase opens the store's purchase flow, and only a purchase that the store reports as
 * PURCHASED marks the user pro and hides the ads. release ends the connection.
 */
class IapAssistant(private val activity: Activity) : PurchasesUpdatedListener {
    private var billingClient: BillingClient? = BillingClient.newBuilder(activity.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    private val productDetails = HashMap<String, ProductDetails>()
    // The purchase asked for before the details had arrived; it starts once they do.
    private var pendingProductId: String? = null
    private var purchaseProductId = ""
    private var purchaseWhere = ""
    private var purchaseUiType = 0

    init {
        connect()
    }

    private fun connect() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) queryProducts()
                else Logger.log("Billing setup: ${result.responseCode} ${result.debugMessage}")
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProducts() {
        val client = billingClient ?: return
        val params = QueryProductDetailsParams.newBuilder().setProductList(PRODUCT_IDS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }).build()
        client.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
            for (details in detailsList) {
                productDetails[details.productId] = details
                storePrice(details.productId, recurringPhase(details), hasFreeTrial(details))
            }
            activity.runOnUiThread {
                PremiumContentFragment.instance?.updatePrices()
                val pending = pendingProductId
                pendingProductId = null
                if (pending != null && productDetails.containsKey(pending)) startPurchase(pending, purchaseWhere, purchaseUiType)
            }
        }
    }

    /**
     * Opens the purchase flow for one of the four subscriptions. where and uiType only go to the
     * purchase event.
     */
    fun startPurchase(productId: String, where: String, uiType: Int) {
        purchaseWhere = where
        purchaseUiType = uiType
        val details = productDetails[productId]
        if (details == null) {
            // Not queried yet, or the connection dropped: ask again and open the flow on the answer.
            pendingProductId = productId
            if (billingClient?.isReady == true) queryProducts() else connect()
            return
        }
        pendingProductId = null
        val offers = details.subscriptionOfferDetails ?: return
        // The trial offer is preferred where the product has one.
        val offer = offers.firstOrNull { offerHasFreePhase(it) } ?: offers.firstOrNull() ?: return
        purchaseProductId = productId
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offer.offerToken)
                    .build()
            )
        ).build()
        billingClient?.launchBillingFlow(activity, flowParams)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        AnalyticsHelper.getInstance().logIapEvent(
            PRODUCT_IDS.indexOf(purchaseProductId), purchaseWhere, purchaseUiType, result.responseCode
        )
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // A subscription that is not acknowledged within three days is refunded.
            if (!purchase.isAcknowledged) {
                billingClient?.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) {}
            }
            onPurchased()
        }
    }

    private fun onPurchased() {
        PremiumManager.setProPurchased(true)
        PremiumManager.setAdHidden(true)
        // adsAllowed set means the ads are removed.
        AdConfig.instance.adsAllowed = true
        activity.runOnUiThread { MainActivity.activityRef.get()?.onCreateRefresh() }
    }

    fun release() {
        billingClient?.endConnection()
        billingClient = null
        pendingProductId = null
    }

    companion object {
        val PRODUCT_IDS = listOf(
            "premium_sub",
            "premium_monthly_subs_7_days_trial",
            "premium_monthly_subscription_with_trial",
            "premium_yearly_subscription"
        )

        private fun offerHasFreePhase(offer: ProductDetails.SubscriptionOfferDetails): Boolean =
            offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }

        private fun hasFreeTrial(details: ProductDetails): Boolean =
            details.subscriptionOfferDetails?.any { offerHasFreePhase(it) } == true

        /** The price the subscription renews at: the last phase of its first offer. */
        private fun recurringPhase(details: ProductDetails): ProductDetails.PricingPhase? =
            details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

        private fun storePrice(productId: String, phase: ProductDetails.PricingPhase?, hasFreeTrial: Boolean) {
            phase ?: return
            storePrice(productId, phase.priceAmountMicros, phase.priceCurrencyCode, hasFreeTrial)
        }

        /**
         * Writes one subscription's renewal price (in micros) and currency where the premium screens
         * read them: "premium_sub" is the monthly plan without trial, the two trial plans are the
         * monthly price (the trial flag IS_SUGGEST_IAP_7_DAYS_TRIAL picks which of them the screens
         * sell), and the yearly plan has its own keys.
         */
        fun storePrice(productId: String, priceMicros: Long, currencyCode: String, hasFreeTrial: Boolean) {
            when (productId) {
                "premium_sub" -> PrefsStore.putLong("IAP_MONTHLY_NO_TRIAL_PRICE_AMOUNT", priceMicros)
                "premium_monthly_subs_7_days_trial", "premium_monthly_subscription_with_trial" -> {
                    val trialId = if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL"))
                        "premium_monthly_subs_7_days_trial" else "premium_monthly_subscription_with_trial"
                    if (productId != trialId) return
                    PrefsStore.putLong("IAP_MONTHLY_PRICE_AMOUNT", priceMicros)
                    PrefsStore.putString("IAP_MONTHLY_PRICE_CURRENCY_CODE", currencyCode)
                    PrefsStore.putBoolean("IAP_IS_TRIAL_AVAILABLE", hasFreeTrial)
                }
                "premium_yearly_subscription" -> {
                    PrefsStore.putLong("IAP_YEARLY_PRICE_AMOUNT", priceMicros)
                    PrefsStore.putString("IAP_YEARLY_PRICE_CURRENCY_CODE", currencyCode)
                }
            }
        }
    }
}
