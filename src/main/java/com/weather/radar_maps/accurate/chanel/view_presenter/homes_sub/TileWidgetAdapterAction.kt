package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

/**
 * ‚öôÔ∏è TileWidgetAdapterAction - Action kh√¥ng l√†m g√¨ c·∫£.
 */
internal object TileWidgetAdapterAction : () -> Unit {
    /** Kh√¥ng th·ª±c hi·ªán h√†nh ƒë·ªông n√†o. */
    override fun invoke() {}
}
