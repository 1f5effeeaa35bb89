/*
 * Shows a dialog explaining AQI bands for one address: the companion show() decides from feature
 * flags and stored preferences whether to display it, then packs the address, AQI data and parent
 * tag into arguments that onViewCreated reads back. The AQI index is squeezed onto a 0–300 slider,
 * and the slider's value formatter reverses the squeeze. Every seek move calls updateLevelDisplay
 * to recolor the thumb and bubble and rewrite the band text. On release the opt-out checkbox is
 * persisted, the native ad is destroyed and the dismiss callback fires.
 */
package com.weather.radar_maps.accurate.chanel.air.quality

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.ads.AdConfig
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BindingDialogFragment
import androidx.fragment.app.FragmentManager
import com.warkiz.widget.BubbleIndicatorView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import app.binding.AqiDialogGuideBinding
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import config.FeatureFlags
import config.PrefsStore
import kotlin.math.roundToInt

class AqiDialogGuide :
    BindingDialogFragment<AqiDialogGuideBinding>(AqiDialogGuideBinding::inflate) {
    private var address: AddressEntity? = null
    private var aqiData: AqiData? = null
    private var nativeAd: NativeAdSlot? = null
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Last color applied to the thumb and bubble; updateLevelDisplay compares against it so those
     * two are repainted only when the band color changes.
     */
    private var lastColor = -1

    override fun releaseResources() {
        // Save "don't show again" preference
        bindingOrNull?.let {
            if (binding.checkBoxNotShowAgain.isChecked) {
                PrefsStore.putBoolean("IS_AQI_GUIDE_NOT_SHOW_AGAIN", true)
            }
        }
        nativeAd?.destroyAd()
        // releaseResources is the only place that calls the callback set by setOnDismissCallback,
        // and it does so after the ad is destroyed.
        onDismissCallback?.invoke()
    }


    override fun onStart() {
        super.onStart()
        setupDialogWindow()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        address = arguments?.getParcelable("address")
        aqiData = arguments?.getParcelable("aqiData")
        val parentTag = arguments?.getString("parentTag")

        // Both parcels come from show(); if either is missing, the method returns before any view
        // is filled or the close button is wired.
        val currentAqiData = aqiData ?: return
        val currentAddress = address ?: return

        binding.btnClose.setThrottledClickLogListener(parentTag,"AqiGuideDialog","CloseButton") {
            dismissAllowingStateLoss()
        }

        binding.txtAddress.text = currentAddress.formatted_address
        binding.txtAqiIndex.text = "(${currentAqiData.aqiIndex} - ${AqiDisplayHelper.getAqiLabel(context, currentAqiData.aqiIndex)})"

        val shouldShowNativeAd = FeatureFlags.isEnabled("IS_NATIVE_AD_IN_AQI_GUIDE")
        if (!shouldShowNativeAd) {
            binding.layoutNativeAd.visibility = View.GONE
        } else {
            nativeAd = NativeAds.createForecastAd(binding.frameNativeAd, binding.layoutNativeAd)
        }

        // "Don't Show Again" checkbox
        binding.checkBoxNotShowAgain.visibility =
            if (FeatureFlags.isEnabled("IS_CHECK_BOX_IN_AQI_GUIDE")) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Slider
        var indexProgress = currentAqiData.aqiIndex.toFloat()
        // Convert the index to progress value, consider the gaps
        if (indexProgress in 200f..299f) {
            // Worked example: AQI 250 becomes 200 + 50 / 2 = 225, so the 201–300 band takes only
            // 50 slider units.
            indexProgress = 200f + (indexProgress - 200f) / 2  // Convert range 200 to 299 to 200 to 250
        } else if (indexProgress >= 300f) {
            // AQI 400 becomes 250 + 100 / 4 = 275; AQI 500 reaches 300, and anything higher is
            // clamped to 300 below.
            indexProgress = 250f + (indexProgress - 300f) / 4  // Convert range beyond 300
        }
        val clampedProgress = indexProgress.coerceIn(0f, 300f)
        binding.layoutAqiSlider.seekBar.setProgress(clampedProgress)
        // Set custom texts to display on slider
        val text = arrayOf("0", "50", "100", "150", "200", "300", "500")
        // The labels show real AQI values, not raw progress, matching the value formatter below.
        binding.layoutAqiSlider.seekBar.customTickTexts(text)
        updateLevelDisplay(clampedProgress.roundToInt())

        // Set custom value format for the slider based on aqi level
        binding.layoutAqiSlider.seekBar.setValueFormatter { value ->
            when {
                value < 200 -> "${value.toInt()}"
                // Inverse of the compression above: progress 225 shows 200 + 25 * 2 = 250, and
                // progress 275 shows 300 + 25 * 4 = 400.
                value in 200.0..250.0 -> "${(200 + (value - 200) * 2).toInt()}"
                else -> "${(300 + (value - 250) * 4).toInt()}"
            }
        }

        // Update the slider to show the AQI level based on the progress
        binding.layoutAqiSlider.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onSeeking(seekParams: SeekParams) {
                // Progress here is the compressed slider value, not the AQI, which is why the band
                // checks in updateLevelDisplay use 250 as the top of the 201–300 band.
                updateLevelDisplay(seekParams.progress)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }

        })
    }

    // Update the slider and AQI level display colors
    private fun updateLevelDisplay(level: Int) {
        // Update slider colors; progress above 250 stands for AQI above 300, the hazardous band
        val color = AqiDisplayHelper.getAqiColor(if (level > 250) 500 else level)
        if (lastColor != color) {
            lastColor = color
            binding.layoutAqiSlider.seekBar.thumbColor(color)
            // Update bubble color to match
            val indicator = binding.layoutAqiSlider.seekBar.indicator.contentView
            if (indicator is BubbleIndicatorView) {
                indicator.setBubbleColor(color)
            }
        }

        // Update the level text and description
        binding.txtLevel.setTextColor(color)
        // Bands are matched on compressed progress: 201–250 covers real AQI 201–300, so its label
        // and description use 300, while the else branch covers progress above 250 and uses 500.
        when (level) {
            in 0..50 -> {
                binding.txtLevel.text = "${AqiDisplayHelper.getAqiLabel(
                    context,
                    level
                )}: 0 - 50"
                binding.txtLevelDescription.text = AqiDisplayHelper.getAqiDescription(context, level)
            }

            in 51..100 -> {
                binding.txtLevel.text = "${AqiDisplayHelper.getAqiLabel(
                    context,
                    level
                )}: 51 - 100"
                binding.txtLevelDescription.text = AqiDisplayHelper.getAqiDescription(context, level)
            }

            in 101..150 -> {
                binding.txtLevel.text = "${AqiDisplayHelper.getAqiLabel(
                    context,
                    level
                )}: 101 - 150"
                binding.txtLevelDescription.text = AqiDisplayHelper.getAqiDescription(context, level)
            }

            in 151..200 -> {
                binding.txtLevel.text = "${AqiDisplayHelper.getAqiLabel(
                    context,
                    level
                )}: 151 - 200"
                binding.txtLevelDescription.text = AqiDisplayHelper.getAqiDescription(context, level)
            }

            in 201..250 -> {
                binding.txtLevel.text = "${AqiDisplayHelper.getAqiLabel(
                    context,
                    300
                )}: 201 - 300"
                binding.txtLevelDescription.text = AqiDisplayHelper.getAqiDescription(context, 300)
            }

            else -> {
                binding.txtLevel.text = "${AqiDisplayHelper.getAqiLabel(
                    context,
                    500
                )}: > 300"
                binding.txtLevelDescription.text = AqiDisplayHelper.getAqiDescription(context, 500)
            }
        }
    }

    // Set a callback to be called when the dialog releases its resources
    fun setOnDismissCallback(callback: () -> Unit) {
        // The callback is only stored here and is invoked from releaseResources.
        this.onDismissCallback = callback
    }

    companion object {

        // Show the AQI Guide Dialog unless it is disabled, opted out of, or its data is missing
        fun show(
            address: AddressEntity?,
            aqiData: AqiData?,
            childFragmentManager: FragmentManager?,
            parentTag: String?
        ): AqiDialogGuide? {
            val flag = FeatureFlags.getInt("IS_ENABLE_AQI_GUIDE_DIALOG")
            // Flag 2 disables the dialog, and flag 3 shows it only when the stored
            // SELF_RANDOM_SHOW_AQI_GUIDE preference is true; other values fall through to the
            // checks below.
            when (flag) {
                2 -> return null
                3 -> {
                    val canShow = PrefsStore.getBoolean("SELF_RANDOM_SHOW_AQI_GUIDE")
                    if (!canShow) return null
                }
            }
            // When ads are allowed, the dialog appears only if
            // IS_ENABLE_AQI_GUIDE_DIALOG_ON_PREMIUM is enabled.
            if (AdConfig.instance.adsAllowed &&
                !FeatureFlags.isEnabled("IS_ENABLE_AQI_GUIDE_DIALOG_ON_PREMIUM")
            ) return null

            // This preference is written by releaseResources when the checkbox was ticked.
            if (PrefsStore.getBoolean("IS_AQI_GUIDE_NOT_SHOW_AGAIN")) {
                return null
            }

            // Returns null without showing when any of these three is null; parentTag may be null
            // and is passed through for click logging.
            if (address != null && aqiData != null && childFragmentManager != null) {
                val bundle = Bundle().apply {
                    putParcelable("address", address)
                    putParcelable("aqiData", aqiData)
                    putString("parentTag", parentTag)
                }
                return AqiDialogGuide().apply {
                    arguments = bundle
                }.also {
                    // Shown under the tag AqiGuideDialog, the same screen name passed to the close
                    // button's click log.
                    it.show(childFragmentManager, "AqiGuideDialog")
                }
            }
            return null
        }
    }
}
