/*
 * Holds fixed int view IDs for the air-quality module's layouts. These cover the slider and seek
 * bar, the guide dialog controls, the pollutant info rows with their quantity texts, the AQI value
 * and class labels, and the station name and distance.
 */
package com.weather.radar_maps.accurate.chanel.air.quality;

public final class AirQualityViewIds {
    /**
     * aqiSliderBar and seekBarAqi are separate IDs, so each must match the view it was assigned to
     * in its layout.
     */
    public static final int aqiSliderBar = 2131361888;
    public static final int chkbNotShowAgain = 2131361970;
    public static final int clytAqiPointer = 2131361983;
    public static final int clyt_station = 2131361990;
    public static final int frameLayout = 2131362136;
    public static final int imageView10 = 2131362186;
    public static final int imageView11 = 2131362187;
    public static final int imageView12 = 2131362188;
    public static final int imageView6 = 2131362192;
    public static final int imageView7 = 2131362193;
    public static final int imageView8 = 2131362194;
    public static final int imageView9 = 2131362195;
    /**
     * These are controls of the guide dialog: the close image and the "don't show again" checkbox
     * above.
     */
    public static final int imgvCloseDialog = 2131362224;
    public static final int imgv_aqi_class_indicator = 2131362238;
    public static final int imgv_aqi_index = 2131362239;
    public static final int linearLayout1 = 2131362378;
    public static final int linearLayout2 = 2131362380;
    public static final int linearLayout3 = 2131362381;
    public static final int listview_background_shape = 2131362391;
    public static final int llytAdsContainer = 2131362442;
    /**
     * There is one info row for each shown pollutant: CO, NO2, O3, PM10, PM2.5 and SO2.
     * llytPollutantInfo has its own ID apart from these six.
     */
    public static final int llytCoInfo = 2131362445;
    public static final int llytNo2Info = 2131362447;
    public static final int llytO3Info = 2131362448;
    public static final int llytPm10Info = 2131362459;
    public static final int llytPm25Info = 2131362460;
    public static final int llytPollutantInfo = 2131362461;
    public static final int llytSo2Info = 2131362465;
    public static final int llyt_aqi_chart = 2131362486;
    public static final int llyt_aqi_pointer = 2131362487;
    public static final int llyt_dialog_ads = 2131362518;
    public static final int seekBarAqi = 2131362882;
    public static final int textView6 = 2131362996;
    public static final int textView7 = 2131362997;
    /**
     * The quantity texts pair with the six info rows above, in the same pollutant order.
     */
    public static final int txtBigSmallCoQuantity = 2131363124;
    public static final int txtBigSmallNo2Quantity = 2131363125;
    public static final int txtBigSmallO3Quantity = 2131363126;
    public static final int txtBigSmallPm10Quantity = 2131363127;
    public static final int txtBigSmallPm25Quantity = 2131363128;
    public static final int txtBigSmallSo2Quantity = 2131363129;
    public static final int txtv1 = 2131363134;
    public static final int txtvAddress = 2131363135;
    public static final int txtvAqiClass = 2131363136;
    public static final int txtvAqiHealthyInformation = 2131363137;
    public static final int txtvAqiIndex = 2131363138;
    public static final int txtvAqiRate = 2131363140;
    /**
     * txtv_aqi_class and txtvAqiClass are distinct IDs. Using the wrong spelling finds a different
     * view or none.
     */
    public static final int txtv_aqi_class = 2131363175;
    public static final int txtv_aqi_point = 2131363179;
    /**
     * The station distance and name labels.
     */
    public static final int txtv_station_dist = 2131363257;
    public static final int txtv_station_name = 2131363258;
}
