package com.weather.radar_maps.accurate.chanel.utils

object Constants {
    /** Broadcast actions that report back a widget pin request; the second for widgets without a layout preview. */
    const val ACTION_REQUEST_PIN_APP_WIDGET = "com.weather.radar_maps.accurate.chanel.ACTION_REQUEST_PIN_APP_WIDGET"
    const val ACTION_REQUEST_PIN_APP_WIDGET_NO_LAYOUT =
        "com.weather.radar_maps.accurate.chanel.ACTION_REQUEST_PIN_APP_WIDGET_NO_LAYOUT"
}
