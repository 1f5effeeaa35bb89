package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding.OpenDetailCardBinding

/**
 * üëÇ PageSelectionVisibilityListener - X·ª≠ l√Ω s·ª± ki·ªán ch·ªçn trang v√† c·∫≠p nh·∫≠t giao di·ªán.
 *
 * ‚ú® **Ch·ª©c nƒÉng:**
 * 1. **B·∫Øt s·ª± ki·ªán thay ƒë·ªïi trang** c·ªßa ViewPager.
 * 2. **ƒêi·ªÅu ch·ªânh hi·ªÉn th·ªã** c·ªßa c√°c l·ªõp ph·ªß (Background View) UV, AQI v√† Radar
 * d·ª±a tr√™n trang n√†o ƒëang ƒë∆∞·ª£c ch·ªçn (Focusing/Unfocused).
 *
 * @property binding Li√™n k·∫øt ƒë·∫øn View Binding cho giao di·ªán th·∫ª chi ti·∫øt, ch·ª©a c√°c l·ªõp ph·ªß UV, AQI v√† Radar.
 */
class PageSelectionVisibilityListener(private val binding: OpenDetailCardBinding) :
        ViewPager.OnPageChangeListener {
    /**
     * Ph∆∞∆°ng th·ª©c ƒë∆∞·ª£c g·ªçi khi m·ªôt trang ƒë∆∞·ª£c ch·ªçn (ho√†n t·∫•t vi·ªác cu·ªôn).
     * @param position ID c·ªßa trang ƒë∆∞·ª£c ch·ªçn (0, 1, ho·∫∑c 2).
     */
    override fun onPageSelected(position: Int) {
        // Each branch writes all six overlays, so exactly one tile shows its focusing background
        // and the other two show unfocused. A position outside 0 to 2 changes nothing and leaves
        // the previous state on screen. Adding a page needs a new branch that sets all six views.
        when (position) {
            // Page 0 focuses the UV overlay.
            0 -> {
                binding.backgroundOpenUvFocusing.visibility = View.VISIBLE
                binding.backgroundOpenUvUnfocused.visibility = View.GONE
                binding.backgroundOpenAqiFocusing.visibility = View.GONE
                binding.backgroundOpenAqiUnfocused.visibility = View.VISIBLE
                binding.backgroundOpenRadarFocusing.visibility = View.GONE
                binding.backgroundOpenRadarUnfocused.visibility = View.VISIBLE
            }
            // Page 1 focuses the AQI overlay.
            1 -> { 
                binding.backgroundOpenUvFocusing.visibility = View.GONE
                binding.backgroundOpenUvUnfocused.visibility = View.VISIBLE
                binding.backgroundOpenAqiFocusing.visibility = View.VISIBLE
                binding.backgroundOpenAqiUnfocused.visibility = View.GONE
                binding.backgroundOpenRadarFocusing.visibility = View.GONE
                binding.backgroundOpenRadarUnfocused.visibility = View.VISIBLE
            }
            // Page 2 focuses the Radar overlay.
            2 -> { 
                binding.backgroundOpenUvFocusing.visibility = View.GONE
                binding.backgroundOpenUvUnfocused.visibility = View.VISIBLE
                binding.backgroundOpenAqiFocusing.visibility = View.GONE
                binding.backgroundOpenAqiUnfocused.visibility = View.VISIBLE
                binding.backgroundOpenRadarFocusing.visibility = View.VISIBLE
                binding.backgroundOpenRadarUnfocused.visibility = View.GONE
            }
        }
    }

    /**
     * Ph∆∞∆°ng th·ª©c ƒë∆∞·ª£c g·ªçi khi tr·∫°ng th√°i cu·ªôn thay ƒë·ªïi.
     * @param state Tr·∫°ng th√°i cu·ªôn m·ªõi.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Ph∆∞∆°ng th·ª©c ƒë∆∞·ª£c g·ªçi khi v·ªã tr√≠ cu·ªôn thay ƒë·ªïi.
     * @param position Ch·ªâ m·ª•c c·ªßa trang hi·ªán t·∫°i.
     * @param positionOffset Gi√° tr·ªã ƒë·ªô l·ªách t·ª´ 0.0 ƒë·∫øn 1.0.
     * @param positionOffsetPixels Gi√° tr·ªã ƒë·ªô l·ªách t√≠nh b·∫±ng pixel.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
