package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog

/**
 * ‚ö†Ô∏è TileHourlyIapClick2 - Action khi nh·∫•n v√†o Tile D·ª± b√°o H√†ng gi·ªù.
 *
 * **M·ª•c ƒë√≠ch:** M·ªü h·ªôp tho·∫°i ƒë·ªÅ ngh·ªã mua IAP.
 *
 * @param mainActivity Activity ch√≠nh c·ªßa ·ª©ng d·ª•ng.
 */
internal class TileHourlyIapClick2(
        private val mainActivity: MainActivity
) : () -> Unit {
    /**
     * üí∞ G·ªçi h·ªôp tho·∫°i ƒë·ªÅ ngh·ªã mua IAP.
     * S·ª≠ d·ª•ng m√£ ƒë·ªãnh danh "HomesPageTiles_TileHourly".
     */
    override fun invoke() { SuggestIapDialog.show(mainActivity, "HomesPageTiles_TileHourly") }
}
