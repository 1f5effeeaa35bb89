package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.views_custom.AutoScrollViewPager
import android.view.View
import com.weather.radar_maps.accurate.chanel.utils.AddWidgetUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import config.PrefsStore

/**
 * üß© TileWidgetClick3 - Action khi nh·∫•n v√†o Tile Widget, y√™u c·∫ßu th√™m widget v√†o m√†n h√¨nh ch√≠nh.
 *
 * **Tr√°ch nhi·ªám:** Y√™u c·∫ßu ƒëƒÉng k√Ω widget v·ªõi h·ªá th·ªëng. N·∫øu th√†nh c√¥ng, l∆∞u l·∫°i ƒë·ªãa ch·ªâ t·∫°i th·ªùi ƒëi·ªÉm ƒë√≥ l√†m m·∫∑c ƒë·ªãnh.
 * N·∫øu th·∫•t b·∫°i, hi·ªÉn th·ªã h·ªôp tho·∫°i h∆∞·ªõng d·∫´n th√™m widget.
 *
 * @property adapter Adapter qu·∫£n l√Ω c√°c lo·∫°i widget (ViewPager).
 * @property pager AutoScrollViewPager ch·ª©a c√°c Tile Widget.
 * @property controller Controller c∆° s·ªü.
 */
internal class TileWidgetClick3(
    private val adapter: HomesSubWidgetPagerAdapter,
    private val pager: AutoScrollViewPager,
    private val controller: HomesSubTileController
) : (View) -> Unit {
    /**
     * üéØ Ph∆∞∆°ng th·ª©c ƒë∆∞·ª£c g·ªçi khi click v√†o Tile Widget.
     * Y√™u c·∫ßu th√™m widget v√† x·ª≠ l√Ω k·∫øt qu·∫£.
     */
    override fun invoke(view: View) {
        // If the main activity reference is gone, return without requesting a widget.
        val mainActivity = MainActivity.activityRef.get() ?: return
        // The provider class follows whichever page the pager is showing at click time.
        val classProvider  = adapter.getProviderClass(pager.currentItem)
        val isSuccess = AddWidgetUtils.requestPinWidget(controller.fragment.requireActivity() , classProvider)
        // On success, the home fragment's current page index is saved as the default. If that
        // fragment reference is gone, nothing is stored.
        if (!isSuccess) {
            // The guide dialog is shown only while the activity is still running.
            if (mainActivity.isRunning) AddWidgetUtils.showAddWidgetDialog(mainActivity)
        } else {
            // N·∫øu th√†nh c√¥ng, l∆∞u v·ªã tr√≠ th√™m widget l√†m v·ªã tr√≠ m·∫∑c ƒë·ªãnh
            (HomesMainFragment.homesMainFragmentRef.get() as HomesMainFragment?)
                ?.let { PrefsStore.putInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", it.currentPageIndex) }
        }
    }
}
