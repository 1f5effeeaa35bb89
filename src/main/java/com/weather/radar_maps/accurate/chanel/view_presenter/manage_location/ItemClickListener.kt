/*
 * Callback that receives the clicked view, its list index and a long-click flag.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.manage_location

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View?, position: Int, isLongClick: Boolean)
}
