/*
 * Shows an air-quality highlight dialog for one address, with the AQI value, its label and icon,
 * and a slider the user can drag to preview the text and colour of other AQI levels. The companion
 * show() hides the main activity's banner, records whether it was visible, and passes that flag
 * with the address, AQI data and parent tag in the arguments. onViewCreated reads them back and
 * builds the view; releaseResources later saves the "do not show again" choice, destroys any
 * native ad and restores the banner. Between setup and slider callbacks the slider uses a
 * compressed scale, converted by transform() and aqi(), that updateAqiLevel reads.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import app.ads4.NativeAds
import app.ads3.NativeAdSlot
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import app.base.BindingDialogFragment
import com.warkiz.widget.IndicatorSeekBar
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDisplayHelper
import app.binding.AqiHighlightDialogBinding
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import config.PrefsStore
import kotlin.math.roundToInt
import com.warkiz.widget.BubbleIndicatorView
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class SmartDialogAqiHighlight : BindingDialogFragment<AqiHighlightDialogBinding>(AqiHighlightDialogBinding::inflate) {
    var nativeAdController: NativeAdSlot? = null
    var aqiData: AqiData? = null
    var address: AddressEntity? = null
    /**
     * Null until onViewCreated reads the arguments, so releaseResources only restores the banner
     * when show() saw it visible.
     */
    var isShowingBannerAdBeforeHiding: Boolean? = null
    var parentTag = ""
    /**
     * Starts as white, so the first updateAqiLevel call always repaints the thumb and bubble.
     */
    var indicatorColor = Color.WHITE

    override fun releaseResources() {
        // bindingOrNull keeps this working when no view was ever built. The stored flag is only
        // ever set to true here; unchecking the box does not clear it.
        bindingOrNull?.let {b ->
            if (b.chkbNotShowAgain.isChecked) {
                PrefsStore.putBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN", true)
            }
        }
        nativeAdController?.destroyAd()
        if (isShowingBannerAdBeforeHiding == true) {
            // Undoes the hideBanner call made in show().
            MainActivity.activityRef.get()?.refreshBanner()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (FeatureFlags.isEnabled("IS_ENABLE_BLUR_WEATHER_HIGHLIGHT")) {
            attachHelper(radius = 2, scaleFactor = 2f)
        }
    }
    override fun onStart() {
        super.onStart()
        setupDialogWindow(0.85f)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        parentTag = arguments?.getString("parentTag") ?: ""
        address = arguments?.getParcelable("address")
        aqiData = arguments?.getParcelable("aqiData")
        isShowingBannerAdBeforeHiding = arguments?.getBoolean("isShowingBannerAdBeforeHiding")
        // With no AQI data or address the method returns before any listener, text, slider or ad
        // is set up.
        val aqiData = aqiData ?: return
        val address = address ?: return
        // Handle click on the whole layout
        binding.llytOpenAqiFragment.setThrottledClickLogListener(parentTag, "AqiHighlightSmartDialog", "AqiWholeLayout") {
            if (isUnsafeToUpdate()) return@setThrottledClickLogListener
            dismissAllowingStateLoss()
            FragmentNavigator.openAqi(address, aqiData)
        }
        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_OUTSIDE_CLICKED")) {
            dialog?.setCanceledOnTouchOutside(false)
        }
        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_BACK_CLICKED")) {
            // Returning true consumes every key event, including back, so the dialog cannot be
            // dismissed that way.
            dialog?.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                true
            }
        }
        if (FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_SHOW_X_CLOSE")) {
            binding.imgvCloseDialog.visibility = View.VISIBLE
        } else {
            binding.imgvCloseDialog.visibility = View.INVISIBLE
        }
        binding.imgvCloseDialog.setThrottledClickLogListener(parentTag, "AqiHighlightSmartDialog", "CloseButton") {
            dismissAllowingStateLoss()
        }
        binding.txtvAddress.text = address.formatted_address
        val aqiIndex = aqiData.aqiIndex
        binding.imgvAlertIcon.setImageResource(AqiDisplayHelper.getAqiIconRes(aqiIndex))
        binding.txtvAqiIndex.text = "$aqiIndex"
        binding.txtvAqiIndexSummary.text = " - ${AqiDisplayHelper.getAqiLabel(requireContext(), aqiIndex)})"
        updateAqiLevel(aqiIndex)
        binding.crdvStatement.startAnimation(AnimationUtils.loadAnimation(context, R.anim.comm_fade_in_out))

        // The slider works on a compressed scale: AQI 260 becomes 200 + 60 / 2 = 230, and AQI 500
        // becomes 250 + 200 / 4 = 300. Clamping to 0..300 keeps negative or very high values on
        // the bar.
        val progress = aqiData.aqiIndex.toFloat().transform().coerceIn(0f, 300f)
        binding.aqiSliderBar.seekBar.setProgress(progress)
        binding.aqiSliderBar.seekBar.customTickTexts(arrayOf("0", "50", "100", "150", "200", "300", "500"))
        updateAqiLevel(progress.roundToInt())
        // Format AQI indicator display
        binding.aqiSliderBar.seekBar.setValueFormatter { value: Float ->
            value.aqi()
        }
        // Listen seekBar Aqi progress change
        binding.aqiSliderBar.seekBar.setOnSeekChangeListener(object: OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Slider progress is in the compressed scale, which is why updateAqiLevel treats
                // everything above 250 as AQI above 300.
                updateAqiLevel(seekParams.progress)
            }
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        if (!FeatureFlags.isEnabled("IS_NATIVE_AD_IN_WEATHER_HIGHLIGHT")) {
            binding.llytAdsContainer.visibility = View.GONE
            binding.clytAdsContainerProp.visibility = View.GONE
        } else if (FeatureFlags.isEnabled("IS_NATIVE_AD_LOADING_IN_WEATHER_HIGHLIGHT")) {
            binding.llytAdsContainer.visibility = View.VISIBLE
            binding.clytAdsContainerProp.visibility = View.GONE
            nativeAdController = NativeAds.createWeatherHighlightLoadingAd(nativeAdNativeTemplateView = binding.llytDialogAds, templateContainer = binding.llytAdsContainer)
        } else {
            binding.llytAdsContainer.visibility = View.GONE
            binding.clytAdsContainerProp.visibility = View.VISIBLE
            binding.viewAdsContainerProp.setOnClickListener {
                // Taps on the ad placeholder dismiss the dialog unless the fragment is unsafe to
                // update or the tap falls inside the throttle window.
                if (!isUnsafeToUpdate() && !AppUtils.isThrottled())
                    dismissAllowingStateLoss()
            }
            nativeAdController = NativeAds.createWeatherHighlightAd(
                nativeAdNativeTemplateView = binding.llytDialogAds,
                templateContainer = binding.llytAdsContainer,
                placeHolderContainer = binding.clytAdsContainerProp
            )
        }
        binding.chkbNotShowAgain.visibility = if (!FeatureFlags.isEnabled("IS_CHECK_BOX_IN_WEATHER_HIGHLIGHT")) View.GONE else View.VISIBLE
        // Restores the saved choice, so a user who ticked the box before sees it ticked again.
        binding.chkbNotShowAgain.isChecked = PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN")
    }

    /**
     * Takes a value on the compressed slider scale and fills in the colour, statement, icon, range
     * label and health text. Example: 230 is above 200 and not above 250, so it uses the 201 - 300
     * band with the label and text for 300. Values above 250 use 500, and the colour and statement
     * use 500 as well.
     */
    fun updateAqiLevel(newAqi: Int) {
        val ctx = context ?: return
        val lookupAqi = if (newAqi > 250) 500 else newAqi
        val color = AqiDisplayHelper.getAqiColor(lookupAqi)
        // The thumb and bubble are repainted only when the colour changes, not on every seek
        // event.
        if (indicatorColor != color) {
            indicatorColor = color
            // Set seekBar indicator color when value changed
            binding.aqiSliderBar.seekBar.thumbColor(color)
            (binding.aqiSliderBar.seekBar.indicator.contentView as? BubbleIndicatorView)?.let {
                it.setBubbleColor(color)
            }
        }
        // Set aqi statement color background
        binding.imgvAqiStatementBg.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        binding.txtvAqiStatement.text = AqiDisplayHelper.getAqiStatement(ctx, lookupAqi)
        // Selecting the TextView is what lets a marquee-style text scroll.
        binding.txtvAqiStatement.isSelected = true
        binding.imgvAlertStatementIcon.setImageResource(AqiDisplayHelper.getAqiIconRes(lookupAqi))
        if (newAqi in 0..50) {
            binding.txtvAqiRate.text = "${AqiDisplayHelper.getAqiLabel(ctx, newAqi)}: 0 - 50"
            binding.txtvAqiHealthyInformation.text = AqiDisplayHelper.getAqiDescription(ctx, newAqi)
        } else if (newAqi in 51..100) {
            binding.txtvAqiRate.text = "${AqiDisplayHelper.getAqiLabel(ctx, newAqi)}: 51 - 100"
            binding.txtvAqiHealthyInformation.text = AqiDisplayHelper.getAqiDescription(ctx, newAqi)
        } else if (newAqi in 101..150) {
            binding.txtvAqiRate.text = "${AqiDisplayHelper.getAqiLabel(ctx, newAqi)}: 101 - 150"
            binding.txtvAqiHealthyInformation.text = AqiDisplayHelper.getAqiDescription(ctx, newAqi)
        } else if (newAqi in 151..200) {
            binding.txtvAqiRate.text = "${AqiDisplayHelper.getAqiLabel(ctx, newAqi)}: 151 - 200"
            binding.txtvAqiHealthyInformation.text = AqiDisplayHelper.getAqiDescription(ctx, newAqi)
        } else if (newAqi in 201..250) {
            // Slider values 201..250 stand for AQI 201..300, so the wider AQI range is shown with
            // the label for 300.
            binding.txtvAqiRate.text = "${AqiDisplayHelper.getAqiLabel(ctx, 300)}: 201 - 300"
            binding.txtvAqiHealthyInformation.text = AqiDisplayHelper.getAqiDescription(ctx, 300)
        } else {
            binding.txtvAqiRate.text = "${AqiDisplayHelper.getAqiLabel(ctx, 500)}: > 300"
            binding.txtvAqiHealthyInformation.text = AqiDisplayHelper.getAqiDescription(ctx, 500)
        }
    }

    companion object {
        /**
         * Returns null without showing anything when there is no fragment manager or the main
         * activity is no longer held. Otherwise the banner is hidden before the dialog is added.
         */
        fun show(addressEntity: AddressEntity?, aqiData: AqiData?, childFragmentManager: FragmentManager?, parentTag: String?): SmartDialogAqiHighlight? {
            if (childFragmentManager == null) return null
            val act = MainActivity.activityRef.get() ?: return null
            val isShowingBanner = act.isBannerVisible()
            act.hideBanner()
            val args = Bundle().apply {
                putParcelable("address", addressEntity)
                putParcelable("aqiData", aqiData)
                putBoolean("isShowingBannerAdBeforeHiding", isShowingBanner)
                putString("parentTag", parentTag)
            }
            return SmartDialogAqiHighlight().also {
                it.arguments = args
                it.show(childFragmentManager, "AqiHighlightSmartDialog")
            }
        }

        /**
         * Maps AQI to slider progress: unchanged below 200, halved from 200 to 299, and quartered
         * from 300 up. The result is 250 at AQI 300 and 300 at AQI 500.
         */
        private fun Float.transform(): Float {
            if (this in 200f..299f) {
                // Two AQI units from 200 to 300 map to one unit of progress
                val factor = 2f
                return 200 + (this - 200) / factor // Starting at 200 in the transformed scale
            } else if (this >= 300) {
                // Four AQI units from 300 and above map to one unit of progress
                val factor = 4f
                return 250 + (this - 300) / factor // Starting at 250 in the transformed scale
            }
            return this // No transformation outside this range
        }

        /**
         * Inverse of transform(). Below 200 the value is unchanged; 200..250 gives 200 + (v - 200)
         * * 2, so 250 becomes 300; above 250 it gives 300 + (v - 250) * 4, so 300 becomes 500.
         */
        private fun Float.aqi(): String {
            return if (this < 200) {
                toInt().toString()
            } else if (this in 200.0..250.0) {
                ((200) + (this - 200) * 2).toInt().toString()
            } else {
                ((300 + (this - 250) * 4)).toInt().toString()
            }
        }
    }
}
