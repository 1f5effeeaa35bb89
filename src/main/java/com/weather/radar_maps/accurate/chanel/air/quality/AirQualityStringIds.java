/*
 * Holds fixed int resource IDs for the air-quality module's text. This covers the AQI title,
 * per-level names, descriptions and statements, dialog labels, name and info pairs for eight
 * pollutants, and UV level texts.
 */
package com.weather.radar_maps.accurate.chanel.air.quality;

public final class AirQualityStringIds {
    public static final int aqi_air_quality_index = 2131886152;
    /**
     * Cautionary statements come one per AQI level, with the same six level suffixes used by the
     * descriptions, the level names and the plain statements below.
     */
    public static final int aqi_cautionary_statement_good = 2131886153;
    public static final int aqi_cautionary_statement_hazardous = 2131886154;
    public static final int aqi_cautionary_statement_moderate = 2131886155;
    public static final int aqi_cautionary_statement_unhealthy = 2131886156;
    public static final int aqi_cautionary_statement_unhealthy_for_sensitive_groups = 2131886157;
    public static final int aqi_cautionary_statement_very_unhealthy = 2131886158;
    public static final int aqi_description_good = 2131886159;
    public static final int aqi_description_hazardous = 2131886160;
    public static final int aqi_description_moderate = 2131886161;
    public static final int aqi_description_unhealthy = 2131886162;
    public static final int aqi_description_unhealthy_for_sensitive_groups = 2131886163;
    public static final int aqi_description_very_unhealthy = 2131886164;
    /**
     * This is the label for the checkbox whose view ID is chkbNotShowAgain in AirQualityViewIds.
     */
    public static final int aqi_dont_show_this_again = 2131886165;
    public static final int aqi_good = 2131886166;
    public static final int aqi_hazardous = 2131886167;
    /**
     * The healthy-information, provided-by and recommended-precautions labels sit among the level
     * names only because the IDs are in name order.
     */
    public static final int aqi_healthy_information = 2131886168;
    public static final int aqi_moderate = 2131886169;
    public static final int aqi_provided_by = 2131886170;
    public static final int aqi_recommended_precautions = 2131886171;
    public static final int aqi_statement_good = 2131886172;
    public static final int aqi_statement_hazardous = 2131886173;
    public static final int aqi_statement_moderate = 2131886174;
    public static final int aqi_statement_unhealthy = 2131886175;
    public static final int aqi_statement_unhealthy_for_sensitive_groups = 2131886176;
    public static final int aqi_statement_very_unhealthy = 2131886177;
    public static final int aqi_unhealthy = 2131886178;
    public static final int aqi_unhealthy_for_sensitive_groups = 2131886179;
    public static final int aqi_very_unhealthy = 2131886180;
    /**
     * Each pollutant has a _name and an _info string: co, nh3, no2, o3, pb, pm10, pm25 and so2.
     * The view IDs only have info rows for six of these, leaving out nh3 and pb.
     */
    public static final int co_info = 2131886219;
    public static final int co_name = 2131886220;
    public static final int nh3_info = 2131886533;
    public static final int nh3_name = 2131886534;
    public static final int no2_info = 2131886536;
    public static final int no2_name = 2131886537;
    public static final int o3_info = 2131886549;
    public static final int o3_name = 2131886550;
    public static final int pb_info = 2131886709;
    public static final int pb_name = 2131886710;
    public static final int pm10_info = 2131886716;
    public static final int pm10_name = 2131886717;
    public static final int pm25_info = 2131886718;
    public static final int pm25_name = 2131886719;
    public static final int so2_info = 2131886782;
    public static final int so2_name = 2131886783;
    /**
     * UV descriptions and statements call the lowest level good, while the UV level names and UV
     * colors call it low. Code that picks texts by level has to map these names itself.
     */
    public static final int uv_description_extreme = 2131886940;
    public static final int uv_description_good = 2131886941;
    public static final int uv_description_high = 2131886942;
    public static final int uv_description_moderate = 2131886943;
    public static final int uv_description_very_high = 2131886944;
    /**
     * These are the UV level names: low, moderate, high, very_high and extreme.
     */
    public static final int uv_extreme = 2131886945;
    public static final int uv_high = 2131886946;
    public static final int uv_low = 2131886947;
    public static final int uv_moderate = 2131886948;
    public static final int uv_statement_extreme = 2131886949;
    public static final int uv_statement_good = 2131886950;
    public static final int uv_statement_high = 2131886951;
    public static final int uv_statement_moderate = 2131886952;
    public static final int uv_statement_very_high = 2131886953;
    public static final int uv_very_high = 2131886954;
}
