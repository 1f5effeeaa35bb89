/*
 * Supplies the two forecast pages: position 0 is the weekly list, which gets the selected day
 * index, and position 1 is the month calendar. It keeps the last calendar fragment it created so
 * the host can push refreshed 30-day data into it, and this reference stays null until page 1 is
 * first created.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity

class DailyInfoPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val address: AddressEntity?,
    private val weatherEntity: WeatherEntity?,
    private val selectedIndex: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var calendarFragment: DailyInfoCalendarFragment? = null
        private set

    /**
     * Fixed at two to match the two tabs added by the host.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            DailyInfoWeeklyFragmentTab.newInstance(address, weatherEntity, selectedIndex)
        } else {
            val daily30DataFragment =  DailyInfoCalendarFragment.newInstance(address, weatherEntity)
            calendarFragment = daily30DataFragment
            daily30DataFragment
        }
    }
}
