/*
 * Hosts a three-tab pager for icons, widget and background. The address, weather entity and page
 * index are read from the bundle that newInstance builds, and are handed to the widget and
 * background pages. The back button first gives the background page a chance to close its panel.
 * Otherwise it leaves the screen. If the stored icon set or box alpha then differs from what
 * WeatherUiUtils holds, it copies the stored values across and refreshes the home screen, widgets
 * and notification work.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.customize

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import app.binding.CustomizeFrmtBinding
import config.PrefsStore
import app.widget.WidgetUpdater

class CustomizeFragment :
    PagerFragment<CustomizeFrmtBinding>(
        CustomizeFrmtBinding::inflate
    ) {

    private var pagerAdapter: CustomizePagerAdapter? = null
    private var address: AddressEntity? = null
    private var weatherEntity: WeatherEntity? = null
    private var pageIndex: Int = 0

    /**
     * Builds the three pages and keeps a reference to the background page, so the host's back
     * handling can reach it.
     */
    class CustomizePagerAdapter(
        fragmentManager: FragmentManager,
        selectedPos: Int,
        private val address: AddressEntity?,
        private val weatherEntity: WeatherEntity?,
        private val pageIndex: Int
    ) : FragmentStatePagerAdapter(fragmentManager, selectedPos) {

        private var backgroundFragment: CustomizeBackgroundFragment? = null

        /**
         * Must match the getItem cases and the three tab views set in onViewCreated; any other
         * position throws.
         */
        override fun getCount() = 3

        override fun getItem(position: Int): Fragment =
            when (position) {
                0 -> { CustomizeWeatherIconsFragment.newInstance() }
                1 -> {
                    CustomizeWidgetFragment.create(
                        address,
                        weatherEntity,
                        pageIndex
                    )
                }
                2 -> {
                    // Assigned here and in instantiateItem; until then
                    // getBackgroundFragment returns null and back skips the panel check.
                    CustomizeBackgroundFragment.newInstance(weatherEntity).let {
                        backgroundFragment = it
                        it
                    }
                }
                else -> throw IndexOutOfBoundsException("$position")
            }

        /**
         * After a state restore the pager can reuse a saved fragment without calling getItem, so
         * the reference is also caught here. The safe cast leaves it null if the item is of
         * another type.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (position == 2) backgroundFragment = item as? CustomizeBackgroundFragment
            return item
        }

        fun getBackgroundFragment() = backgroundFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without a bundle; newInstance always
        // supplies one with these keys.
        address = requireArguments().getParcelable("address")
        weatherEntity = requireArguments().getParcelable("weatherEntity")
        pageIndex = requireArguments().getInt("pageIndex")

        super.onViewCreated(view, savedInstanceState)

        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("CustomizeScreen", "BackButton") {
            scrollToFirstPage()
        }

        // The behavior constant goes into the parameter named selectedPos, which is forwarded as
        // the FragmentStatePagerAdapter behavior, so only the visible page is resumed.
        pagerAdapter = CustomizePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, address, weatherEntity, pageIndex)
        binding.viewpagerCustomize.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every created page attached while swiping, so the
        // background page and its reference are not torn down.
        binding.viewpagerCustomize.offscreenPageLimit = 3
        // The screen opens on the widget tab.
        binding.viewpagerCustomize.currentItem = 1

        // setupWithViewPager creates one tab per page, so the custom views must be set after it;
        // getTabAt returns null for a missing index, hence the safe calls.
        binding.tablytTabLayout.setupWithViewPager(binding.viewpagerCustomize)
        binding.tablytTabLayout.getTabAt(0)?.setCustomView(R.layout.customize_item_tablyt_icons)
        binding.tablytTabLayout.getTabAt(1)?.setCustomView(R.layout.customize_item_tablyt_widget)
        binding.tablytTabLayout.getTabAt(2)?.setCustomView(R.layout.customize_item_tablyt_background)
    }

    /**
     * A true result from showBackgroundPanel means the page consumed the back press and the screen
     * stays. A null adapter or page falls through to the normal back behavior.
     */
    override fun scrollToFirstPage() {
        if (pagerAdapter?.getBackgroundFragment()?.showBackgroundPanel() == true) {
            return
        }
        super.scrollToFirstPage()

        // Refresh home screen, widgets and notification only when the saved settings changed
        if (WeatherUiUtils.getWeatherIconsSet() != PrefsStore.getInt(
                "PREF_WEATHER_ICONS_SET"
            ) || WeatherUiUtils.getBoxAlphaLevel() !=
            PrefsStore.getInt("BG_BOX_ALPHA_LEVEL")
        ) {
            // Copying the stored values in means a later back press with no new change finds them
            // equal and skips the refresh.
            WeatherUiUtils.setWeatherIconsSet(
                PrefsStore.getInt(
                    "PREF_WEATHER_ICONS_SET"
                )
            )
            WeatherUiUtils.setBoxAlphaLevel(PrefsStore.getInt("BG_BOX_ALPHA_LEVEL"))

            HomesMainFragment.requestRefresh()

            WidgetUpdater.updateWidgets(context)
            NotificationCenter.enqueueWidgetOneTimeWork(context)
        }
    }

    companion object Factory {
        /**
         * The keys here must match the reads in onViewCreated.
         */
        fun newInstance(
            address: AddressEntity?,
            weatherEntity: WeatherEntity?,
            pageIndex: Int
        ): CustomizeFragment {
            return CustomizeFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("address", address)
                bundle.putParcelable("weatherEntity", weatherEntity)
                bundle.putInt("pageIndex", pageIndex)
                arguments = bundle
            }
        }
    }
}
