/*
 * Shows a dialog with the current UV index for one address, plus a seek bar that lets the user
 * preview the colour, icons and advice for other UV levels. The companion `show` hides the main
 * activity's banner and packs the address, the weather, the parent tag and the earlier banner
 * visibility into the fragment arguments. `onViewCreated` reads those arguments back, fills the
 * views, and sets up the close, ad and checkbox behaviour according to feature flags.
 * `updateUvLevel` is shared by the first fill and every seek callback. `releaseResources` stores
 * the checkbox choice, destroys any ad, and restores the banner only if it was visible before.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BindingDialogFragment
import com.warkiz.widget.IndicatorSeekBar
import com.weather.radar_maps.accurate.chanel.R
import app.binding.SmartUvDialogBinding
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import config.PrefsStore
import com.warkiz.widget.BubbleIndicatorView
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlin.math.roundToInt
import uv.UvIndexHelper

class SmartDialogUvHighlight : BindingDialogFragment<SmartUvDialogBinding>(SmartUvDialogBinding::inflate) {
    private var weatherEntity: WeatherEntity? = null
    private var address: AddressEntity? = null
    private var parentTag: String = ""
    /**
     * Stays null until `onViewCreated` reads the arguments; `releaseResources` refreshes the
     * banner only when this is exactly true.
     */
    private var wasShowingBannerAd: Boolean? = null
    /**
     * Caches the last colour applied to the thumb and bubble. It starts at -1, so the first
     * computed colour that differs from it is painted.
     */
    private var bubbleColor: Int = -1
    private var adController: NativeAdSlot? = null

    override fun releaseResources() {
        // The `bindingOrNull` check avoids touching a view that is already gone. Only true is ever
        // written here, so unchecking a box that loaded as checked leaves the stored value as it
        // was.
        if (bindingOrNull != null && binding.chkbNotShowAgain.isChecked) PrefsStore.putBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN", true)
        adController?.destroyAd()
        // Restore the banner ad that was hidden when the dialog was shown
        if (wasShowingBannerAd == true) MainActivity.activityRef.get()?.refreshBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The blur helper is attached only when the flag is on.
        FeatureFlags.isEnabled("IS_ENABLE_BLUR_WEATHER_HIGHLIGHT").let {
            if (it) attachHelper(2, 2f)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in `onStart`, by which point the dialog's window has been created.
        setupDialogWindow(0.85f)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones written by `show`; `getBoolean` gives null here only when
        // there are no arguments.
        parentTag = arguments?.getString("parentTag") ?: ""
        address = arguments?.getParcelable("address")
        weatherEntity = arguments?.getParcelable("weatherEntity")
        wasShowingBannerAd = arguments?.getBoolean("isShowingBannerAdBeforeHiding")

        // If the weather, address or current conditions are missing, the view is left unfilled,
        // with no listeners, no ad and a null `adController`.
        val safeWeather = weatherEntity ?: return
        val safeAddress = address ?: return
        val safeCurrently = safeWeather.currently ?: return

        binding.llytOpenUvFragment.setThrottledClickLogListener(parentTag, "UvHighlightSmartDialog", "UvWholeLayout") {
            if (!isUnsafeToUpdate()) {
                // The dialog is dismissed before navigating, so it does not stay on top of the
                // detail screen.
                dismissAllowingStateLoss()
                FragmentNavigator.openUvDetails(safeAddress, safeWeather)
            }
        }

        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_OUTSIDE_CLICKED")) dialog?.setCanceledOnTouchOutside(false)
        // Consume every key event so the back button does not close the dialog
        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_BACK_CLICKED")) dialog?.setOnKeyListener { _, _, _ -> true }

        if (FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_SHOW_X_CLOSE")) binding.imgvCloseDialog.visibility = android.view.View.VISIBLE
        else binding.imgvCloseDialog.visibility = android.view.View.INVISIBLE

        binding.imgvCloseDialog.setThrottledClickLogListener(parentTag, "UvHighlightSmartDialog", "CloseDialog") { dismissAllowingStateLoss() }

        binding.txtvAddress.text = safeAddress.formatted_address

        // Rounds half up, so 5.5 becomes 6 and 2.4 becomes 2. A null UV index stops setup here,
        // after the address text is set but before the seek bar and the ads.
        val uvLevel = (safeCurrently.uvIndex ?: return).toDouble().roundToInt()
        binding.imgvAlertIcon.setImageResource(UvIndexHelper.getUvIcon(uvLevel))
        binding.txtvUvIndex.text = uvLevel.toString()
        binding.txtvUvIndexSummary.text = " - ${UvIndexHelper.getUvLabel(context, uvLevel)})"

        binding.seekBarUvIndex.apply {
            // The thumb starts at the real rounded level; the five tick labels mark the band
            // starts used by `updateUvLevel`.
            setProgress(uvLevel.toFloat())
            customTickTexts(arrayOf("0", "3", "6", "8", "11+"))
            // Paints the initial band once; `onSeeking` repeats this for every drag position
            // without changing the stored weather.
            updateUvLevel(uvLevel)
            binding.crdvStatement.startAnimation(AnimationUtils.loadAnimation(context, R.anim.comm_fade_in_out))
            // The bubble text comes from `formatUvLabel`, so a value of 12 shows "11+".
            setValueFormatter { value -> formatUvLabel(value) }
            setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
                override fun onSeeking(seekParams: SeekParams) {
                    updateUvLevel(seekParams.progress)
                }
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {}
            })
        }

        // There are three layouts: both ad containers hidden, the loading-ad container alone, or
        // the standard container whose overlay view dismisses the dialog.
        if (!FeatureFlags.isEnabled("IS_NATIVE_AD_IN_WEATHER_HIGHLIGHT")) {
            binding.clytAdsContainerProp.visibility = android.view.View.GONE
            binding.llytAdsContainer.visibility = android.view.View.GONE
        } else {
            if (FeatureFlags.isEnabled("IS_NATIVE_AD_LOADING_IN_WEATHER_HIGHLIGHT")) {
                binding.clytAdsContainerProp.visibility = android.view.View.VISIBLE
                binding.llytAdsContainer.visibility = android.view.View.GONE
                // The controller is kept so releaseResources can destroy the ad.
                adController = NativeAds.createWeatherHighlightLoadingAd(binding.llytDialogAds, binding.clytAdsContainerProp)
            } else {
                binding.clytAdsContainerProp.visibility = android.view.View.GONE
                binding.llytAdsContainer.visibility = android.view.View.VISIBLE
                binding.viewAdsContainerProp.setOnClickListener {
                    // Both the unsafe-state check and the throttle check must pass before a tap on
                    // the overlay closes the dialog.
                    if (!isUnsafeToUpdate() && !AppUtils.isThrottled()) dismissAllowingStateLoss()
                }
                adController = NativeAds.createWeatherHighlightAd(binding.llytDialogAds, binding.clytAdsContainerProp, binding.llytAdsContainer)
            }
        }

        if (!FeatureFlags.isEnabled("IS_CHECK_BOX_IN_WEATHER_HIGHLIGHT")) binding.chkbNotShowAgain.visibility = android.view.View.GONE
        else binding.chkbNotShowAgain.visibility = android.view.View.VISIBLE
        // Loads the saved choice so a previously ticked box appears ticked again.
        binding.chkbNotShowAgain.isChecked = PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN")
    }

    private fun updateUvLevel(uvLevel: Int) {
        // Without a context, no views are touched, which can happen if a seek callback arrives
        // after the dialog has detached.
        val context = context ?: return
        val color = UvIndexHelper.getUvColor(context, uvLevel)
        // Only the thumb and bubble repaint are skipped when the colour is unchanged; the
        // remaining views are set on every call.
        if (bubbleColor != color) {
            bubbleColor = color
            binding.seekBarUvIndex.thumbColor(color)
            (binding.seekBarUvIndex.indicator.contentView as? BubbleIndicatorView)?.setBubbleColor(color)
        }
        binding.imgvUvStatementBg.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY)
        binding.imgvUvRate.setImageResource(UvIndexHelper.getUvRateIcon(uvLevel))
        binding.txtvUvStatement.text = UvIndexHelper.getUvStatement(context, uvLevel)
        binding.txtvUvStatement.isSelected = true
        binding.imgvAlertStatementIcon.setImageResource(UvIndexHelper.getUvIcon(uvLevel))
        // The bands are 0–2, 3–5, 6–7 and 8–10. For example, 9 gives "label: 8 - 10". Any other
        // value, including 11 and above or a negative value, falls to else.
        when {
            uvLevel in 0..2 -> {
                binding.txtvUvRate.text = "${UvIndexHelper.getUvLabel(context, uvLevel)}: 0 - 2"
                binding.txtvUvHealthyInformation.text = UvIndexHelper.getUvDescription(context, uvLevel)
            }
            uvLevel in 3..5 -> {
                binding.txtvUvRate.text = "${UvIndexHelper.getUvLabel(context, uvLevel)}: 3 - 5"
                binding.txtvUvHealthyInformation.text = UvIndexHelper.getUvDescription(context, uvLevel)
            }
            uvLevel in 6..7 -> {
                binding.txtvUvRate.text = "${UvIndexHelper.getUvLabel(context, uvLevel)}: 6 - 7"
                binding.txtvUvHealthyInformation.text = UvIndexHelper.getUvDescription(context, uvLevel)
            }
            uvLevel in 8..10 -> {
                binding.txtvUvRate.text = "${UvIndexHelper.getUvLabel(context, uvLevel)}: 8 - 10"
                binding.txtvUvHealthyInformation.text = UvIndexHelper.getUvDescription(context, uvLevel)
            }
            else -> {
                // Both helper calls here pass 500 instead of `uvLevel`, so every out-of-band value
                // gets the same label and description.
                binding.txtvUvRate.text = "${UvIndexHelper.getUvLabel(context, 500)}: 11+"
                binding.txtvUvHealthyInformation.text = UvIndexHelper.getUvDescription(context, 500)
            }
        }
    }

    companion object {
        // Hides the banner ad while the dialog is open and remembers whether it was visible
        fun show(address: AddressEntity?, weatherEntity: WeatherEntity?, fragmentManager: FragmentManager?, parentTag: String?): SmartDialogUvHighlight? {
            // Returns null without showing anything if the manager or the activity is unavailable.
            // The banner is hidden only after both checks pass.
            if (fragmentManager == null) return null
            val mainActivity = MainActivity.activityRef.get() ?: return null
            // This visibility is captured before hiding, so `releaseResources` knows whether to
            // bring the banner back.
            val wasVisible = mainActivity.isBannerVisible()
            mainActivity.hideBanner()
            val args = Bundle().apply {
                putParcelable("address", address)
                putParcelable("weatherEntity", weatherEntity)
                putString("parentTag", parentTag)
                putBoolean("isShowingBannerAdBeforeHiding", wasVisible)
            }
            // The tag "UvHighlightSmartDialog" matches the screen name used in the click-log
            // listeners.
            return SmartDialogUvHighlight().apply { arguments = args }.also { it.show(fragmentManager, "UvHighlightSmartDialog") }
        }

        /**
         * Values above 11 read "11+"; all others are truncated toward zero, so 7.9 shows "7".
         */
        private fun formatUvLabel(value: Float): String = if (value > 11f) "11+" else value.toInt().toString()
    }
}
