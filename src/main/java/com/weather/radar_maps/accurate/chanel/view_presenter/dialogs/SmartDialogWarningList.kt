/*
 * A dialog offers three shortcuts for one address (air quality, UV and radar), fills the AQI and
 * UV statement texts from parceled data, and can host a native ad. The companion show() hides the
 * activity banner after noting whether it was visible. It then packs the address, weather, AQI
 * data, that flag and a parent tag into the fragment arguments. onViewCreated reads them back,
 * dismissing when any parcel is missing, and binds throttled logging click listeners that dismiss
 * before navigating. releaseResources destroys any ad slot and calls refreshBanner only when
 * show() recorded the banner as visible.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BindingDialogFragment
import app.binding.WarningListBinding
import com.weather.radar_maps.accurate.chanel.air.quality.AqiDisplayHelper
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.FeatureFlags
import kotlin.math.roundToInt
import uv.UvIndexHelper

class SmartDialogWarningList : BindingDialogFragment<WarningListBinding>(WarningListBinding::inflate) {

    private var weatherEntity: WeatherEntity? = null
    private var address: AddressEntity? = null
    private var aqiData: AqiData? = null
    private var adLoader: NativeAdSlot? = null
    /**
     * Stays null until onViewCreated reads it, or when arguments are absent; releaseResources
     * treats null like false.
     */
    private var showingBannerAdBeforeHiding: Boolean? = null
    /**
     * Passed as the first argument to every click logger below; empty when the argument is
     * missing.
     */
    private var parentTag: String = ""

    override fun releaseResources() {
        // adLoader is still null when the native-ad flag is off or onViewCreated returned early,
        // so no ad is destroyed then.
        adLoader?.destroyAd()
        if (showingBannerAdBeforeHiding == true) {
            // Restore the banner if it existed before showing the dialog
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         parentTag = arguments?.getString("parentTag")?: ""
         // The banner flag is read first so releaseResources can restore the banner that show()
         // hid; any missing argument then dismisses the dialog before listeners are bound.
        showingBannerAdBeforeHiding=arguments?.getBoolean("isShowingBannerAdBeforeHiding")
         address = arguments?.getParcelable<AddressEntity>("address") ?: run { dismissAllowingStateLoss(); return }
         weatherEntity = arguments?.getParcelable<WeatherEntity>("weatherEntity") ?: run { dismissAllowingStateLoss(); return }
         aqiData = arguments?.getParcelable<AqiData>("aqiData") ?: run { dismissAllowingStateLoss(); return }

        // Non-null locals for the listener lambdas to capture instead of the mutable fields; after
        // the checks above these returns cannot trigger.
        val weather = weatherEntity ?: return
        val addr = address ?: return
        val aqi = aqiData ?: return

        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_OUTSIDE_CLICKED")) {
            dialog?.setCanceledOnTouchOutside(false)
        }
        if (!FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_CLOSE_ON_BACK_CLICKED")) {
            // Returning true consumes every key event, so back and any other key never reach the
            // dialog and cannot close it.
            dialog?.setOnKeyListener { _, _, _ -> true }
        }

        if (FeatureFlags.isEnabled("IS_WEATHER_HIGHLIGHT_SHOW_X_CLOSE")) {
            binding.imgvCloseDialog.visibility =View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout; its listener
            // below is still attached.
            binding.imgvCloseDialog.visibility =View.INVISIBLE
        }

        binding.imgvCloseDialog.setThrottledClickLogListener(parentTag,"WarningListSmartDialog","CloseButton") {
            dismissAllowingStateLoss()
        }

        binding.llytOpenAqiDialog.setThrottledClickLogListener(parentTag,"WarningListSmartDialog","AqiButton") {
            // Each shortcut dismisses first and then navigates, so the dialog is not left above
            // the opened screen.
            dismissAllowingStateLoss()
            FragmentNavigator.openAqi(addressEntity = addr, aqiData = aqi)
        }
        binding.txtvAqiStatement.text = AqiDisplayHelper.getAqiStatement(context, aqi.aqiIndex)

        binding.llytOpenUvDialog.setThrottledClickLogListener(parentTag,"WarningListSmartDialog","UvButton") {
            dismissAllowingStateLoss()
            FragmentNavigator.openUvDetails(addressEntity = addr, weatherEntity = weather)
        }

        // A missing currently block or uvIndex gives 0; otherwise the value is rounded to the
        // nearest integer, so 5.5 becomes 6 and 5.4 becomes 5.
        val uvIndex = weather.currently?.uvIndex?.toDouble()?.roundToInt() ?: 0
        binding.txtvUvStatement.text = UvIndexHelper.getUvStatement(context, uvIndex)

        binding.llytOpenRadarDialog.setThrottledClickLogListener(parentTag,"WarningListSmartDialog","RadarButton") {
            dismissAllowingStateLoss()
            FragmentNavigator.openRadar(addressEntity = addr)
        }


        // Three ad modes: with the ad flag off both containers are hidden; with the loading flag
        // only llytAdsContainer is shown and gets a loading ad; otherwise the prop container is
        // shown and all three views go to createWeatherHighlightAd.
        if (!FeatureFlags.isEnabled("IS_NATIVE_AD_IN_WEATHER_HIGHLIGHT")) {
            binding.llytAdsContainer.visibility = View.GONE
            binding.clytAdsContainerProp.visibility = View.GONE
        } else if (FeatureFlags.isEnabled("IS_NATIVE_AD_LOADING_IN_WEATHER_HIGHLIGHT")) {
            binding.llytAdsContainer.visibility = View.VISIBLE
            binding.clytAdsContainerProp.visibility = View.GONE
            adLoader = NativeAds.createWeatherHighlightLoadingAd(binding.llytDialogAds, binding.llytAdsContainer)
        } else {
            binding.llytAdsContainer.visibility = View.GONE
            binding.clytAdsContainerProp.visibility = View.VISIBLE

            // Tapping the ad container dismisses the dialog unless blocked
            binding.viewAdsContainerProp.setOnClickListener {
                if (!isUnsafeToUpdate() && !AppUtils.isThrottled()) {
                    dismissAllowingStateLoss()
                }
            }

            adLoader =
                NativeAds.createWeatherHighlightAd(
                    binding.llytDialogAds,
                    binding.llytAdsContainer,
                    binding.clytAdsContainerProp
                )
        }

    }

    companion object {
        fun show(
            addressEntity: AddressEntity?,
            weatherEntity: WeatherEntity?,
            aqiData: AqiData?,
            childFragmentManager: FragmentManager?,
            parentTag: String?
        ): SmartDialogWarningList? {

            // Both early returns come before hideBanner, so a null result leaves the banner as it
            // was.
            if (childFragmentManager == null) return null
            val activity = MainActivity.activityRef.get() ?: return null
            // Visibility is captured before hideBanner so the dialog can later tell whether to
            // restore it; a banner that was already hidden records false.
            val isShowingBanner = activity.isBannerVisible()
            activity.hideBanner()

            val args = Bundle().apply {
                // Null entities are stored as they are; onViewCreated then dismisses the dialog
                // straight after it appears.
                putParcelable("address", addressEntity)
                putParcelable("weatherEntity", weatherEntity)
                putParcelable("aqiData", aqiData)
                putBoolean("isShowingBannerAdBeforeHiding", isShowingBanner)
                putString("parentTag", parentTag)
            }

            val dialog = SmartDialogWarningList().apply {
                arguments = args
            }
            // The same string names the dialog in the click logs.
            dialog.show(childFragmentManager, "WarningListSmartDialog")
            return dialog
        }
    }
}
