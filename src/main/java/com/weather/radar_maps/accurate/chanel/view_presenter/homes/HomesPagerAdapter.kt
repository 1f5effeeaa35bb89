/*
 * Supplies the home ViewPager with one page per entry in the address list. Every index but the
 * last becomes a HomesSubFragment for that address, and the last index always shows
 * ManageLocationFragmentPage. Created fragments are cached by position and dropped when the pager
 * destroys them. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged rebuilds
 * every page. Callers therefore pair updateEntities with notifyDataSetChanged.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.manage_location.ManageLocationFragmentPage

class HomesPagerAdapter(
    fm: FragmentManager,
    arrAddressEntities: ArrayList<AddressEntity>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentCache = SparseArray<Fragment>()
    private var entities: ArrayList<AddressEntity> = arrAddressEntities

    init {
        initCache()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        fragmentCache.remove(position)
    }

    override fun getItem(position: Int): Fragment {
        if (fragmentCache.get(position) == null) {
            // The entity at the last index is never shown. With three entries, positions 0 and 1
            // get HomesSubFragment pages and position 2 gets the manage page. The third
            // HomesSubFragment argument is true only for position 0.
            if (position == entities.size - 1) {
                fragmentCache.put(position, ManageLocationFragmentPage.newInstance())
            } else {
                fragmentCache.put(
                    position,
                    HomesSubFragment.newInstance(entities.get(position), true, position == 0)
                )
            }
        }
        return fragmentCache.get(position)
    }

    override fun getCount(): Int = entities.size

    private fun initCache() {
        fragmentCache.clear()
        fragmentCache = SparseArray()

        // Null placeholders act the same as missing keys for get(), so getItem still creates each
        // fragment the first time it is asked for. When called from updateEntities, count still
        // reflects the old list.
        for (i in 0 until count) {
            fragmentCache.put(i, null)
        }
    }

    fun updateEntities(newEntities: ArrayList<AddressEntity>) {
        initCache()
        entities = newEntities
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Returning null means no page fragment state is saved or restored along with the pager.
     */
    override fun saveState(): Parcelable? = null
}
