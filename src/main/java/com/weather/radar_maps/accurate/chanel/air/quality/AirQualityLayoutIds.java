/*
 * Holds fixed int resource IDs for the air-quality module's nine layouts: gauges, chart, color
 * guide, guide dialog, pollutant info, slider bar and station views. None of them is registered in
 * this module's data-binding mapper, whose layout table is empty.
 */
package com.weather.radar_maps.accurate.chanel.air.quality;

public final class AirQualityLayoutIds {
    public static final int aqi_charter = 2131558429;
    public static final int aqi_color_guide_view = 2131558430;
    public static final int aqi_dialog_guide = 2131558431;
    public static final int aqi_gauge_new_view = 2131558433;
    public static final int aqi_gauge_view = 2131558434;
    public static final int aqi_pollutant_info = 2131558435;
    public static final int aqi_slider_bar = 2131558436;
    public static final int aqi_station = 2131558437;
    public static final int aqi_station_main = 2131558438;
}
