/*
 * Names request kinds; GetAqiDataHelper passes AQI_REQUEST or AQI_STATION_LIST_REQUEST to its
 * callbacks and appends them to request task names.
 */
package com.weather.radar_maps.accurate.chanel.network

enum class TaskType {
    ADDRESS_DETAILS,
    WEATHER_REQUEST,
    WEATHER_30DAY_REQUEST,
    WEATHER_REQUEST_HOURLY,
    LOCATION_REQUEST,
    CURRENT_LOCATION_IP,
    LOCK_WEATHER,
    NOTIFI_WEATHER,
    WIDGET_WEATHER,
    NOTIFI_TEMP_WEATHER,
    AQI_REQUEST,
    AQI_STATION_LIST_REQUEST,
    WEATHER_CURRENT_REQUEST
    ;
}
