/*
 * Finishes filling in a HomesSubFragment's home screen. It first shows or hides two native ad
 * tiles, then runs the tile controller's setup steps for each weather tile. The ad work is gated
 * by a feature flag and the fragment's interAdShown field, while the tile setup runs on every
 * call. The widget path taken depends on whether the fragment's address is the current address.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.advertisements.native_ad.NativeTemplateView
import android.view.View
import app.ads4.NativeAds
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import config.BuildFlags
import config.FeatureFlags

fun updateUiDelayed(homesFragment: HomesSubFragment) {
    // The flag is set before any ad work, so this block runs at most once while interAdShown
    // stays true.
    if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_HOME") && !homesFragment.interAdShown) {
        homesFragment.interAdShown = true
        if (BuildFlags.shouldHideHomeAds()) {
            homesFragment.binding!!.scrollviewContent.root.apply {
                findViewById<View>(R.id.tileHomeAd0Container).visibility = View.GONE
                findViewById<View>(R.id.tileHomeAd1Container).visibility = View.GONE
            }
        } else {
            homesFragment.binding!!.scrollviewContent.root.apply {
                // Each container is looked up nullably, so a layout without it is skipped. Inside
                // it, the alpha box and the ad view are optional too.
                findViewById<View?>(R.id.tileHomeAd0Container)?.let { view ->
                    view.visibility = View.VISIBLE
                    view.findViewById<View>(R.id.ads_box_alpha)?.alpha = WeatherUiUtils.getBoxAlpha()
                    view.findViewById<NativeTemplateView>(R.id.view_home_ad)?.let {
                        homesFragment.updateJob = NativeAds.createHourlyAd(it, view)
                    }
                }
                findViewById<View?>(R.id.tileHomeAd1Container)?.let { view ->
                    view.visibility = View.VISIBLE
                    view.findViewById<View>(R.id.ads_box_alpha)?.alpha = WeatherUiUtils.getBoxAlpha()
                    view.findViewById<NativeTemplateView>(R.id.view_home_ad)?.let {
                        // When both containers exist, updateJob is overwritten here and ends up
                        // holding only the job created for the second tile.
                        homesFragment.updateJob = NativeAds.createHourlyAd(it, view)
                    }
                }
            }
        }
    }
    homesFragment.tileController.initDailyTile()
    homesFragment.tileController.initAqiTile()
    homesFragment.tileController.initStatsTile()
    homesFragment.tileController.isWidgetInitialized = false
    // Safe calls throughout mean this does nothing when binding is null, unlike the ad block
    // above.
    homesFragment.binding?.scrollviewContent?.tileWidget?.viewBoxAlpha?.alpha = WeatherUiUtils.getBoxAlpha()
    // A null address compares unequal to true, so it takes the updateTiles branch.
    if (homesFragment.address?.isCurrentAddress == true) {
        homesFragment.tileController.initTileWidget()
    } else {
        // Perform tile reload action
        homesFragment.updateTiles()
    }
    homesFragment.tileController.initHumidityTile()
    homesFragment.tileController.initPrecipChanceTile()
    homesFragment.tileController.initPrecipIntensityTile()

    homesFragment.tileController.updateMoonPhaseTile()
    homesFragment.tileController.initTileUvIndexList()
    homesFragment.tileController.loadRadarTile()
}
