/*
 * Holds fixed int resource IDs for the air-quality module's drawables. These cover the AQI gauge,
 * seek bar and info box, per-level AQI icons, symbols and map markers, and the UV chart, pointer,
 * sun icons and alert icons.
 */
package com.weather.radar_maps.accurate.chanel.air.quality;

public final class AirQualityDrawableIds {
    /**
     * The AQI gauge is built from separate background, pointer and text drawables.
     */
    public static final int aqi_gauge_new_bg = 2131230926;
    public static final int aqi_gauge_new_pointer = 2131230927;
    public static final int aqi_gauge_new_text = 2131230928;
    public static final int aqi_seekbar_track = 2131230929;
    public static final int aqi_shape_pollutant_info_box = 2131230930;
    /**
     * There is one alert icon for each of the six AQI levels. The disabled color in
     * AirQualityColorIds has no matching icon here.
     */
    public static final int aqi_svg_ic_alert_good = 2131230931;
    public static final int aqi_svg_ic_alert_hazardous = 2131230932;
    public static final int aqi_svg_ic_alert_moderate = 2131230933;
    public static final int aqi_svg_ic_alert_unhealthy = 2131230934;
    public static final int aqi_svg_ic_alert_unhealthy_for_sensitive_groups = 2131230935;
    public static final int aqi_svg_ic_alert_very_unhealthy = 2131230936;
    /**
     * There is one symbol for each of the same six AQI levels, named like the alert icons above.
     */
    public static final int aqi_symbol_good = 2131230937;
    public static final int aqi_symbol_hazardous = 2131230938;
    public static final int aqi_symbol_moderate = 2131230939;
    public static final int aqi_symbol_unhealthy = 2131230940;
    public static final int aqi_symbol_unhealthy_for_sensitive_groups = 2131230941;
    public static final int aqi_symbol_very_unhealthy = 2131230942;
    public static final int img_aqi_gauge = 2131231117;
    /**
     * Map markers come in pairs: each AQI level has a plain marker and a _locked twin. The grey
     * shape pair stands apart from the six levels.
     */
    public static final int my_aqi_marker_good = 2131231184;
    public static final int my_aqi_marker_good_locked = 2131231185;
    public static final int my_aqi_marker_grey_shape = 2131231186;
    public static final int my_aqi_marker_grey_shape_locked = 2131231187;
    public static final int my_aqi_marker_hazardous = 2131231188;
    public static final int my_aqi_marker_hazardous_locked = 2131231189;
    public static final int my_aqi_marker_moderate = 2131231190;
    public static final int my_aqi_marker_moderate_locked = 2131231191;
    public static final int my_aqi_marker_unhealthy = 2131231192;
    public static final int my_aqi_marker_unhealthy_for_sensitive_groups = 2131231193;
    public static final int my_aqi_marker_unhealthy_for_sensitive_groups_locked = 2131231194;
    public static final int my_aqi_marker_unhealthy_locked = 2131231195;
    public static final int my_aqi_marker_very_unhealthy = 2131231196;
    public static final int my_aqi_marker_very_unhealthy_locked = 2131231197;
    /**
     * The UV chart, its layout, and a pointer with a separate outline drawable.
     */
    public static final int my_uv_chart = 2131231224;
    public static final int my_uv_layout = 2131231225;
    public static final int my_uv_pointer = 2131231226;
    public static final int my_uv_pointer_outline = 2131231227;
    public static final int svg_ic_distance = 2131231303;
    public static final int svg_img_aqi_class_indicator = 2131231354;
    public static final int svg_img_aqi_pointer = 2131231355;
    public static final int svg_smart_dialogs_statements_bg = 2131231403;
    /**
     * The UV sun icons name their levels low, medium, high, veryhigh and extreme. The UV colors
     * use moderate and very_high for the same positions, so one set of names cannot be turned into
     * the other by string matching.
     */
    public static final int svg_sun_uv_extreme = 2131231404;
    public static final int svg_sun_uv_high = 2131231405;
    public static final int svg_sun_uv_low = 2131231406;
    public static final int svg_sun_uv_medium = 2131231407;
    public static final int svg_sun_uv_veryhigh = 2131231408;
    /**
     * UV alert icons use the same five level names as the sun icons, under the svg_svg_ prefix.
     */
    public static final int svg_svg_ic_alert_extreme = 2131231409;
    public static final int svg_svg_ic_alert_high = 2131231410;
    public static final int svg_svg_ic_alert_low = 2131231411;
    public static final int svg_svg_ic_alert_medium = 2131231412;
    public static final int svg_svg_ic_alert_veryhigh = 2131231413;
}
