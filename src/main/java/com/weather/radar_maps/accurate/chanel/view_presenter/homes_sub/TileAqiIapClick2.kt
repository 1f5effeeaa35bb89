package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog

/**
 * ‚ö†Ô∏è TileAqiIapClick2 - Action khi nh·∫•n v√†o Tile Ch·∫•t l∆∞·ª£ng Kh√¥ng kh√≠.
 *
 * **M·ª•c ƒë√≠ch:** T∆∞∆°ng t·ª± `TileAqiIapClick1`, m·ªü h·ªôp tho·∫°i ƒë·ªÅ ngh·ªã mua IAP.
 *
 * @param mainActivity Activity ch√≠nh c·ªßa ·ª©ng d·ª•ng.
 */
internal class TileAqiIapClick2(
        private val mainActivity: MainActivity
) : () -> Unit {
    /**
     * üí∞ G·ªçi h·ªôp tho·∫°i ƒë·ªÅ ngh·ªã mua IAP.
     * S·ª≠ d·ª•ng m√£ ƒë·ªãnh danh "HomesPageTiles_TileAqi".
     */
    override fun invoke() { SuggestIapDialog.show(mainActivity, "HomesPageTiles_TileAqi") }
}
