package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog

/**
 * ‚ö†Ô∏è TileUvIapClick1 - Action khi nh·∫•n v√†o Tile Ch·ªâ s·ªë UV.
 *
 * **M·ª•c ƒë√≠ch:** M·ªü h·ªôp tho·∫°i ƒë·ªÅ ngh·ªã mua IAP.
 *
 * @param mainActivity Activity ch√≠nh c·ªßa ·ª©ng d·ª•ng.
 */
internal class TileUvIapClick1(
        private val mainActivity: MainActivity
) : () -> Unit {
    /**
     * üí∞ G·ªçi h·ªôp tho·∫°i ƒë·ªÅ ngh·ªã mua IAP.
     * S·ª≠ d·ª•ng m√£ ƒë·ªãnh danh "HomesPageTiles_TileUv".
     */
    override fun invoke() { SuggestIapDialog.show(mainActivity, "HomesPageTiles_TileUv") }
}
