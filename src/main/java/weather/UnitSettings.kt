/*
 * Keeps the user's unit choices for clock, distance, precipitation, pressure, wind speed and
 * temperature, and formats raw numbers into display strings in those units. Each choice sits in a
 * nullable field that acts as a cache: its setter writes the field and PrefsStore together, and
 * its getter reads PrefsStore only while the field is still null. The format methods read those
 * getters, convert input with the helpers here, and add labels from string resources fetched
 * through CommApplication's context. Input is taken as °F, mph, hPa, mm and km.
 */
package weather

import alvirix.module.common.CommApplication
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import math.MathUtils
import config.PrefsStore
import com.weather.radar_maps.accurate.chanel.R
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object UnitSettings {
    /**
     * Null means not loaded yet. Once a field is filled, a value written to PrefsStore by anything
     * other than these setters is not seen by the getters.
     */
    private var twelveHourFormat: Boolean? = null
    private var distanceUnit: Int? = null
    private var precipitationUnit: Int? = null
    private var pressureUnit: Int? = null
    private var windSpeedUnit: Int? = null
    private var fahrenheit: Boolean? = null

    /**
     * Truncates toward zero, so the sign follows d: 3.75 gives 0.75 and -2.5 gives -0.5.
     */
    fun fractionalPart(d: Double): Double = d - d.toInt()

    fun setTwelveHourFormat(format: Boolean) {
        twelveHourFormat = format
        PrefsStore.putBoolean("KEY_FORMAT_TIME_12H", format)
    }

    /**
     * The context, or the app context when it is null, matters only on the first call. There it
     * supplies the inverse of the system 24-hour setting as PrefsStore's fallback; later calls
     * return the cached value.
     */
    fun isTwelveHourFormat(context: Context? = null): Boolean {
        var on24HourFormat = context
        if (on24HourFormat == null) {
            on24HourFormat = CommApplication.getAppContext()
        }
        if (twelveHourFormat == null) {
            twelveHourFormat = PrefsStore.getBoolean("KEY_FORMAT_TIME_12H", !DateFormat.is24HourFormat(on24HourFormat))
        }
        return twelveHourFormat!!
    }

    fun setDistanceUnit(distanceUnit: Int) {
        this.distanceUnit = distanceUnit
        PrefsStore.putInt("KEY_DISTANCE_UNIT", distanceUnit)
    }

    /**
     * Code 0 means kilometres to formatDistance and formatDistanceRounded, and any other code
     * means miles.
     */
    fun getDistanceUnit(): Int {
        if (distanceUnit == null) {
            distanceUnit = PrefsStore.getInt("KEY_DISTANCE_UNIT")
        }
        return distanceUnit!!
    }

    fun getTemperatureSymbol(): String = if (isFahrenheit()) "F" else "C"

    fun isFahrenheit(): Boolean {
        if (fahrenheit == null) {
            fahrenheit = PrefsStore.getBoolean("KEY_FAHRENHEIT_TEMPERATURE")
        }
        return fahrenheit ?: false
    }

    // Converts a speed in mph to m/s.
    fun metersPerSecondToMph(value: Double): Double = value * 1000 / 2236.932

    fun mmToInches(value: Double): Double = 0.03937 * value

    fun degreesToRadians(deg: Double): Double = 0.017453292519943295 * deg

    /**
     * Computes great-circle distance on a sphere of radius 6371 km. c is the haversine term and
     * 2·atan2(√c, √(1−c)) is the central angle. One degree of latitude gives about 111.19 km.
     */
    fun haversineKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = degreesToRadians(lat2 - lat1)
        val dLng = degreesToRadians(lon2 - lon1)
        val sinLat = sin(dLat / 2.0)
        val sinLng = sin(dLng / 2.0)
        val c = sinLat * sinLat + cos(degreesToRadians(lat1)) * cos(degreesToRadians(lat2)) * (sinLng * sinLng)
        return 6371.0 * (2.0 * atan2(sqrt(c), sqrt(1.0 - c)))
    }

    /**
     * Divides by 1.609 and keeps two decimals by rounding a hundredfold value with MathUtils. For
     * example, 10 km is 6.215 miles before that rounding.
     */
    fun kmToMiles(value: Double): Double {
        return MathUtils.roundToInt(value / 1.609 * 100.0) / 100.0
    }

    /**
     * Input is in °F. With Fahrenheit chosen it is only rounded; otherwise it is converted, so
     * 50.0 shows as 50 or as 10.
     */
    fun toDisplayTemperature(value: Double): Long {
        return if (isFahrenheit()) {
            MathUtils.roundToLong(value)
        } else {
            fahrenheitToCelsius(value)
        }
    }

    fun setFahrenheit(fahrenheit: Boolean) {
        this.fahrenheit = fahrenheit
        PrefsStore.putBoolean("KEY_FAHRENHEIT_TEMPERATURE", fahrenheit)
    }

    /**
     * Any failure, including a null telephony service breaking the cast, is printed and turned
     * into null, which resolveCountryCode treats as no answer.
     */
    fun getNetworkCountry(context: Context): String? {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getLocaleCountry(context: Context): String? {
        return try {
            if (Build.VERSION.SDK_INT >= 24) {
                context.resources.configuration.locales.get(0).country
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The default argument is evaluated on each call, so the current setting is used. Code 0 gives
     * the mm string and any other code gives the inch string.
     */
    fun getPrecipitationUnitLabel(unit: Int = getPrecipitationUnit()): String = if (unit == 0) {
        CommApplication.getAppContext().getString(R.string.mm_str)
    } else {
        CommApplication.getAppContext().getString(R.string.inch_str)
    }

    fun getSimCountry(context: Context): String? {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sources are tried in order: SIM, then network, then locale, then the default. Null or an
     * empty ISO string (no SIM, no network) moves on to the next source.
     */
    fun resolveCountryCode(context: Context, defaultCountryIsoCode: String): String {
        getSimCountry(context)?.ifEmpty { null }?.let { return it }
        getNetworkCountry(context)?.ifEmpty { null }?.let { return it }
        // Here only null falls through to the default, so an empty locale country is returned as
        // is. Below API 24 the default is always used once SIM and network give nothing.
        return getLocaleCountry(context) ?: defaultCountryIsoCode
    }

    fun getPrecipitationUnit(): Int {
        if (precipitationUnit == null) {
            precipitationUnit = PrefsStore.getInt("KEY_PRECIPITATION_UNIT")
        }
        return precipitationUnit!!
    }

    /**
     * Input is in mm. Code 0 prints two decimals in mm; any other code prints inches with three
     * decimals. For example, 2.0 mm gives "0.079", and 0.0 mm gives "0.000", which is cut to
     * "0.0".
     */
    fun formatPrecipitation(precipIntensity: Double, precipitationUnit: Int? = null, isSuffix: Boolean = true): String {
        var format = (precipitationUnit ?: getPrecipitationUnit()) == 0
        var str = if (format) {
            DecimalFormat("0.00").format(precipIntensity)
        } else {
            DecimalFormat("0.000").format(mmToInches(precipIntensity))
        }
        str = stripZeroDecimals(str)
        // The label follows the same unit as the value, including a precipitationUnit passed in.
        return if (isSuffix) {
            "$str ${getPrecipitationUnitLabel(precipitationUnit ?: getPrecipitationUnit())}"
        } else {
            str
        }
    }

    fun setPrecipitationUnit(precipitationUnit: Int) {
        this.precipitationUnit = precipitationUnit
        PrefsStore.putInt("KEY_PRECIPITATION_UNIT", precipitationUnit)
    }

    /**
     * Codes follow the same order as formatPressure, so label and value agree; codes outside 0 to
     * 5 fall back to millibar in both.
     */
    fun getPressureUnitLabel(): String = when (getPressureUnit()) {
        0 -> CommApplication.getAppContext().getString(R.string.mmhg_str)
        1 -> CommApplication.getAppContext().getString(R.string.hpa_str)
        2 -> CommApplication.getAppContext().getString(R.string.atm_str)
        3 -> CommApplication.getAppContext().getString(R.string.mbar_str)
        4 -> CommApplication.getAppContext().getString(R.string.inhg_str)
        5 -> CommApplication.getAppContext().getString(R.string.kpa_str)
        else -> CommApplication.getAppContext().getString(R.string.mbar_str)
    }

    // Drops a ".000"/",000" part, or shortens it to ".0"/",0" when keepLastZero is set.
    fun stripZeroDecimals(value: String, keepLastZero: Boolean = true): String {
        // With keepLastZero, "1013.000" becomes "1013.0"; without it, "1013". The comma forms
        // cover default locales whose DecimalFormat uses a comma separator.
        return if (keepLastZero) {
            value.replace(".000", ".0").replace(",000", ",0")
        } else {
            value.replace(".000", "").replace(",000", "")
        }
    }

    fun getPressureUnit(): Int {
        if (pressureUnit == null) {
            pressureUnit = PrefsStore.getInt("KEY_PRESSURE_UNIT")
        }
        return pressureUnit!!
    }

    /**
     * Input is in hPa. For example, 1013.25 gives 760.00 mmHg, 1013.250 hPa, 1.000 atm, 29.921
     * inHg or 101.325 kPa.
     */
    fun formatPressure(value: Double, isSuffix: Boolean = true): String {
        val pressure = when (getPressureUnit()) {
            0 -> formatMmHg(value)
            1 -> formatHectopascal(value)
            2 -> formatAtmosphere(value)
            3 -> formatMillibar(value)
            4 -> formatInchHg(value)
            5 -> formatKilopascal(value)
            else -> formatMillibar(value)
        }
        return if (isSuffix) {
            "$pressure ${getPressureUnitLabel()}"
        } else {
            pressure
        }
    }

    fun formatMmHg(value: Double): String = String.format("%.2f", value * 0.750061683)

    /**
     * A whole value loses its decimals, so 1013.0 gives "1013", while 1013.25 keeps three places
     * as "1013.250"; formatMillibar behaves the same.
     */
    fun formatHectopascal(value: Double): String {
        return stripZeroDecimals(DecimalFormat("0.000").format(value), false)
    }

    /**
     * A whole value keeps one zero: 1000 hPa gives "100.0".
     */
    fun formatKilopascal(value: Double): String {
        return stripZeroDecimals(DecimalFormat("0.000").format(value * 0.1))
    }

    fun formatMillibar(value: Double): String = stripZeroDecimals(DecimalFormat("0.000").format(value), false)

    fun formatAtmosphere(value: Double): String = String.format("%.3f", value * 0.000986923267)

    fun formatInchHg(value: Double): String = String.format("%.3f", value * 0.029529983071)

    fun setPressureUnit(pressureUnit: Int) {
        this.pressureUnit = pressureUnit
        PrefsStore.putInt("KEY_PRESSURE_UNIT", pressureUnit)
    }

    /**
     * A 68.0 °F input shows as "20°C" in Celsius mode or "68°F" in Fahrenheit mode. Without the
     * symbol, only the degree sign stays.
     */
    fun formatTemperature(temp: Double, isShowTempSymbol: Boolean = true): String {
        isFahrenheit()
        var string = "${toDisplayTemperature(temp)}°"
        if (isShowTempSymbol) {
            string = "$string${getTemperatureSymbol()}"
        }
        return string
    }

    /**
     * Codes match formatWindSpeed's table, and a code outside 0 to 4 falls back to the
     * metres-per-second label, as the value does.
     */
    fun getWindSpeedUnitLabel(): String {
        return when (getWindSpeedUnit()) {
            0 -> CommApplication.getAppContext().getString(R.string.distance_mpers)
            1 -> CommApplication.getAppContext().getString(R.string.distance_km)
            2 -> CommApplication.getAppContext().getString(R.string.distance_mi)
            3 -> CommApplication.getAppContext().getString(R.string.distance_knot)
            4 -> CommApplication.getAppContext().getString(R.string.distance_beaufort_scale_acronym)
            else -> CommApplication.getAppContext().getString(R.string.distance_mpers)
        }
    }

    fun getWindSpeedUnit(): Int {
        if (windSpeedUnit == null) {
            windSpeedUnit = PrefsStore.getInt("KEY_WIND_SPEED_UNIT")
        }
        return windSpeedUnit!!
    }

    fun setWindSpeedUnit(windSpeedUnit: Int) {
        this.windSpeedUnit = windSpeedUnit
        PrefsStore.putInt("KEY_WIND_SPEED_UNIT", windSpeedUnit)
    }

    /**
     * Input is in mph. For example, 10.0 gives 4.47 for code 0, 16.09 for 1, 10.00 for 2, 8.69
     * knots for 3, and Beaufort 3, printed without decimals, for 4.
     */
    fun formatWindSpeed(value: Double, isSuffix: Boolean = true): String {
        val speed = when (getWindSpeedUnit()) {
            0 -> String.format("%.2f", metersPerSecondToMph(value))
            1 -> String.format("%.2f", milesToKm(value))
            2 -> String.format("%.2f", value)
            3 -> String.format("%.2f", mphToKnots(value))
            4 -> String.format("%.0f", mphToBeaufort(value).toDouble())
            else -> String.format("%.2f", metersPerSecondToMph(value))
        }
        return if (isSuffix) {
            "$speed ${getWindSpeedUnitLabel()}"
        } else {
            speed
        }
    }

    fun mphToKnots(value: Double): Double = value / 1.150779

    /**
     * 212 °F gives 100 and 32 °F gives 0; rounding to whole degrees is left to
     * MathUtils.roundToLong.
     */
    fun fahrenheitToCelsius(value: Double): Long = MathUtils.roundToLong((value - 32) / 1.8)

    /**
     * Each bound is exclusive, so 13 mph is force 4 and 12.9 is force 3. Negative speeds give 0,
     * while 73 and above, and NaN, give 12.
     */
    fun mphToBeaufort(windSpeedMph: Double): Int = when {
        windSpeedMph < 1 -> 0
        windSpeedMph < 4 -> 1
        windSpeedMph < 8 -> 2
        windSpeedMph < 13 -> 3
        windSpeedMph < 19 -> 4
        windSpeedMph < 25 -> 5
        windSpeedMph < 32 -> 6
        windSpeedMph < 39 -> 7
        windSpeedMph < 47 -> 8
        windSpeedMph < 55 -> 9
        windSpeedMph < 64 -> 10
        windSpeedMph < 73 -> 11
        else -> 12
    }

    /**
     * Input is in km. Miles are first rounded to two places by kmToMiles and then printed with two
     * decimals in the default locale.
     */
    fun formatDistance(value: Double, isSuffix: Boolean = true): String {
        val distanceStr = if (getDistanceUnit() == 0) {
            String.format("%.2f", value)
        } else {
            String.format("%.2f", kmToMiles(value))
        }
        return if (isSuffix) {
            "$distanceStr ${if (getDistanceUnit() == 0)
                CommApplication.getAppContext().getString(R.string.km)
            else
                CommApplication.getAppContext().getString(R.string.mile)}"
        } else {
            distanceStr
        }
    }

    /**
     * Rounds to a whole number and adds the locale's grouping separators, so 12345.4 km shows as
     * "12,345" in an English locale.
     */
    fun formatDistanceRounded(value: Double, isSuffix: Boolean = true): String {
        val distanceStr = if (getDistanceUnit() == 0) {
            NumberFormat.getNumberInstance().format(MathUtils.roundToLong(value))
        } else {
            NumberFormat.getNumberInstance().format(MathUtils.roundToLong(kmToMiles(value)))
        }
        return if (isSuffix) {
            "$distanceStr ${if (getDistanceUnit() == 0)
                CommApplication.getAppContext().getString(R.string.km)
            else
                CommApplication.getAppContext().getString(R.string.mile)}"
        } else {
            distanceStr
        }
    }

    /**
     * The value is a fraction, so 0.256 shows as "26%".
     */
    fun formatPercent(value: Double, isSuffix: Boolean = true): String {
        return "${MathUtils.roundToInt(value * 100)}${if (isSuffix) "%" else ""}"
    }

    fun formatPercentFloat(value: Float, isSuffix: Boolean = true): String {
        return "${MathUtils.roundToInt(value * 100)}${if (isSuffix) "%" else ""}"
    }

    fun milesToKm(value: Double): Double = value / 0.62137

    /**
     * Kotlin's % keeps the dividend's sign, so 360 becomes 0, but -90 stays negative and falls to
     * the upward arrow. A shared bound such as 67.5 takes the earlier branch.
     */
    fun getWindArrow(windBearing: Double): String {
        val bearing = windBearing % 360
        return when {
            22.5 <= bearing && bearing <= 67.5 -> "↗"
            67.5 <= bearing && bearing <= 112.5 -> "→"
            112.5 <= bearing && bearing <= 157.5 -> "↘"
            157.5 <= bearing && bearing <= 202.5 -> "↓"
            202.5 <= bearing && bearing <= 247.5 -> "↙"
            247.5 <= bearing && bearing <= 292.5 -> "←"
            292.5 <= bearing && bearing <= 337.5 -> "↖"
            else -> "↑"
        }
    }

    /**
     * There are sixteen sectors, each about 22.5° wide, and a shared bound such as 33.5 goes to
     * the first listed (NNE). Anything under 11.5 or over 348.5, including any negative remainder,
     * reads N.
     */
    fun getWindCompassPoint(windBearing: Double): String {
        val bearing = windBearing % 360
        return when {
            11.5 <= bearing && bearing <= 33.5 -> "NNE"
            33.5 <= bearing && bearing <= 56.5 -> "NE"
            56.5 <= bearing && bearing <= 78.5 -> "ENE"
            78.5 <= bearing && bearing <= 101.5 -> "E"
            101.5 <= bearing && bearing <= 123.5 -> "ESE"
            123.5 <= bearing && bearing <= 146.5 -> "SE"
            146.5 <= bearing && bearing <= 168.5 -> "SSE"
            168.5 <= bearing && bearing <= 191.5 -> "S"
            191.5 <= bearing && bearing <= 213.5 -> "SSW"
            213.5 <= bearing && bearing <= 236.5 -> "SW"
            236.5 <= bearing && bearing <= 258.5 -> "WSW"
            258.5 <= bearing && bearing <= 281.5 -> "W"
            281.5 <= bearing && bearing <= 303.5 -> "WNW"
            303.5 <= bearing && bearing <= 326.5 -> "NW"
            326.5 <= bearing && bearing <= 348.5 -> "NNW"
            else -> "N"
        }
    }
}
