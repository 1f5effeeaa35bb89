/*
 * Keeps the pager on an offline page until the network is back, then scrolls to the first page and
 * asks HomesMainFragment to recheck location settings. Paging is disabled. The check runs 1 s
 * after each resume, 5 s and 10 s after view creation, and when the Try again button is pressed.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.ConnectionState
import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.PagerFragment
import app.binding.NetworkUnavailableBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import config.BuildFlags

class NetworkUnavailableFragment :
    PagerFragment<NetworkUnavailableBinding>(NetworkUnavailableBinding::inflate) {

    /**
     * Needs both an available network and a connection state other than DISCONNECTED. Returns
     * early when isUnsafeToUpdate() is true, because delayed callbacks can fire after the view is
     * gone.
     */
    private fun checkNetworkAndRefresh() {
        if (isUnsafeToUpdate()) return
        if (AppUtils.isNetworkAvailable() && BuildFlags.getConnectionState() != ConnectionState.DISCONNECTED) {
            scrollToFirstPage()
            val mainFragment = HomesMainFragment.homesMainFragmentRef.get()
            // The home fragment is held by weak reference, so nothing happens if it is gone.
            mainFragment?.checkLocationSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed({
            checkNetworkAndRefresh()
        }, 1000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager.setPagingEnabled(false)
        binding.tryAgainButton.setThrottledClickLogListener("NetworkUnavailableScreen", "TryAgainButton") {
            // The same test is repeated here only to choose between refreshing and showing the
            // toast.
            if (AppUtils.isNetworkAvailable() && BuildFlags.getConnectionState() != ConnectionState.DISCONNECTED) {
                checkNetworkAndRefresh()
            } else AppUtils.showToast(context, getString(R.string.network_not_found))
        }
        Handler(Looper.getMainLooper()).postDelayed({
            checkNetworkAndRefresh()
        }, 5000)
        Handler(Looper.getMainLooper()).postDelayed({
            checkNetworkAndRefresh()
        }, 10000)
    }
}
