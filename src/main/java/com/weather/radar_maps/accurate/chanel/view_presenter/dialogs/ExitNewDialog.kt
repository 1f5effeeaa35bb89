/*
 * Shows a confirmation dialog when the app is exiting, built from one of two layouts chosen by the
 * layout id passed in, with a slot for a native ad. While the dialog exists, the main screen's
 * banner is hidden, and the dismiss listener brings it back only if it was visible at
 * construction. The show listener records the time, and the key listener compares each back
 * release against that time, so back acts as the positive action only once 600 ms have passed. The
 * owner calls refreshNativeAd separately after construction to fill or hide the ad slot.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.setThrottledClickLogListener

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import app.ads.AdConfig
import app.ads4.NativeAds
import app.base.BaseDialog
import app.binding.DialogExitAppBinding
import app.binding.ExitAppDialogBinding

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity

import config.FeatureFlags

class ExitNewDialog(
    context: Context,
    layoutToInflater: Int,
    onClickPositive: (() -> Unit)?,
    onClickNegative: (() -> Unit)?,
    onDismissEvent: (() -> Unit)?,
    parentTag: String
) : BaseDialog(context) {

    companion object {
        /**
         * Runs from the show listener, and the time it records is what onKeyBackPressed measures
         * against.
         */
        private fun ExitNewDialog.onShown(di: DialogInterface) {
            lastShownTime = System.currentTimeMillis()
        }

        private fun onDismissed(
            onDismissEvent: (() -> Unit)?, bannerVisible: Boolean?,
            mainActivity: MainActivity?, di: DialogInterface
        ) {
            onDismissEvent?.invoke()
            // Only an explicit true refreshes the banner; false, and null when no MainActivity was
            // reachable at construction, leave it hidden.
            if (bannerVisible == true)
                mainActivity?.refreshBanner()
        }

        // Back presses arriving right after the dialog is shown are ignored
        private fun ExitNewDialog.onKeyBackPressed(
            onClickPositive: (() -> Unit)?, di: DialogInterface?,
            keyCode: Int, keyEvent: KeyEvent
        ): Boolean {
            // Example: shown at 1000 ms and back released at 1500 ms gives 500, which is not above
            // 600, so nothing happens; released at 1700 ms gives 700, so the dialog closes and the
            // positive callback runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                if ((System.currentTimeMillis() - lastShownTime) > 600) {
                    AnalyticsHelper.getInstance().logNamedClick(
                        "MainActivity",
                        "ExitDialog", "onBackPressed"
                    )
                    dismiss()
                    onClickPositive?.invoke()
                }
            }
            // Returns true for every key, so the dialog consumes all key events, not only back.
            return true
        }
    }

    private var adContainer: View
    private val logoView: ImageView
    private var nativeAdView: NativeTemplateView?
    private var lastShownTime: Long = 0

    init {
        // With the type_2 layout only the OK button gets a listener; any other layout id falls to
        // the default layout, where cancel is wired to dismiss.
        val binding = if (layoutToInflater == R.layout.dialog_exit_app_type_2) {
            val exitBinding = ExitAppDialogBinding.inflate(LayoutInflater.from(context))
            // OK runs the positive callback without dismissing the dialog itself.
            exitBinding.bttnOk.setThrottledClickLogListener(
                parentTag,
                "ExitDialog",
                "OkButton"
            ) { onClickPositive?.invoke() }
            nativeAdView = exitBinding.llytDialogAds
            adContainer = exitBinding.llytContainerAds
            logoView = exitBinding.imgvExit
            exitBinding
        } else {
            val exitBinding = DialogExitAppBinding.inflate(LayoutInflater.from(context))
            exitBinding.okButton.setThrottledClickLogListener(
                parentTag,
                "ExitDialog",
                "OkButton"
            ) { onClickPositive?.invoke() }
            exitBinding.cancelButton.setThrottledClickLogListener(
                parentTag,
                "ExitDialog",
                "CancelButton"
            ) { dismiss() }
            nativeAdView = exitBinding.adsView
            adContainer = exitBinding.adsContainer
            logoView = exitBinding.exitImage
            exitBinding
        }

        setOnShowListener { onShown(it) }
        // The banner state is read before the banner is hidden, so the dismiss listener knows
        // whether to restore it.
        val homeActivity = MainActivity.activityRef.get()
        val isBannerVisible = homeActivity?.isBannerVisible()
        homeActivity?.hideBanner()

        setOnDismissListener {
            onDismissed(
                onDismissEvent,
                isBannerVisible,
                homeActivity,
                it
            )
        }
        setContentView(binding.root)
        applyDialogStyle()
        // A tap on the root view that no child handles dismisses the dialog without the positive
        // callback, though the dismiss listener still runs.
        binding.root.setThrottledClickLogListener(
            parentTag,
            "ExitDialog"
        ) { dismiss() }
        setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            onKeyBackPressed(
                onClickPositive,
                dialogInterface,
                keyCode,
                keyEvent
            )
        }
    }

    fun refreshNativeAd() {
        // Returns with no change when no ad view is bound.
        val nativeAdView = this.nativeAdView ?: return
        if (!AdConfig.instance.adsAllowed && FeatureFlags.isEnabled(
                "IS_NATIVE_AD_IN_EXIT_DIALOG"
            )
        ) {
            // Fills the ad into the view and container taken from whichever layout was inflated,
            // then shows the view; the other branch hides it so no empty slot is left.
            NativeAds.createSuggestAd(nativeAdView, adContainer)
            nativeAdView.visibility = View.VISIBLE
        } else {
            nativeAdView.visibility = View.GONE
        }
    }
}
