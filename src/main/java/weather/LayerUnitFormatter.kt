/*
 * Maps a weather map layer name to its unit text and to a query-string fragment naming that unit,
 * both taken from the current choices in UnitSettings. Layer names match regardless of case. A
 * null context or layer gives an empty string, and the context is used for nothing else.
 * getLayerQueryName turns a layer name into its short query key and falls back to the shared,
 * mutable defaultLayer.
 */
package weather

import android.content.Context
import java.util.Locale

object LayerUnitFormatter {
    /**
     * Returned unchanged by getLayerQueryName for any unrecognized type, so with this initial
     * value an unknown type yields "WIND" rather than a table entry such as "wind". As a var on an
     * object, a change here affects every later caller.
     */
    var defaultLayer = "WIND"

    fun buildMetricQuery(context: Context?, layer: String?): String {
        var query = ""
        if (context != null && layer != null) {
            // TEMPERATURE and SNOW reach the outer else at the end, and WIND and CURRENTS the
            // inner else. Any other name, such as WAVES or HUMIDITY, leaves the query empty.
            if (!layer.equals("TEMPERATURE", ignoreCase = true) && !layer.equals("SNOW", ignoreCase = true)) {
                if (!layer.equals("WIND", ignoreCase = true) && !layer.equals("CURRENTS", ignoreCase = true)) {
                    if (layer.equals("PRESSURE", ignoreCase = true)) {
                        var pressure = "hPa"
                        // Codes 3 and 5, and any other value, keep the hPa default; for example,
                        // code 4 gives "&metricPressure=inHg".
                        when (UnitSettings.getPressureUnit()) {
                            0 -> pressure = "mmHg"
                            1 -> pressure = "hPa"
                            2 -> pressure = "mBar"
                            4 -> pressure = "inHg"
                        }
                        query = "&metricPressure=$pressure"
                    } else if (layer.equals("CLOUDS", ignoreCase = true)) {
                        // Clouds follow the wind speed setting: code 2 gives "in", and every other
                        // code gives "mm".
                        query = "&metricClouds=" + if (UnitSettings.getWindSpeedUnit() != 2) "mm" else "in"
                    } else if (layer.equals("RAIN", ignoreCase = true)) {
                        query = "&metricRain=" + if (UnitSettings.getPrecipitationUnit() != 1) "mm" else "in"
                    }
                } else {
                    var speed = "kmh"
                    // Codes other than 0 and 2, including 1, keep "kmh"; for example, code 0 gives
                    // "&metricWind=ms".
                    when (UnitSettings.getWindSpeedUnit()) {
                        0 -> speed = "ms"
                        2 -> speed = "mph"
                    }
                    query = "&metricWind=$speed"
                }
            } else {
                query = "&metric=" + if (UnitSettings.isFahrenheit()) "F" else "C"
            }
        }
        return query
    }

    fun getLayerUnit(context: Context?, layer: String?): String {
        var unit = ""
        if (context != null && layer != null) {
            // Each branch returns at once except SNOW/TEMPERATURE, which sets unit and falls
            // through to the final return. An unlisted name such as HUMIDITY gives an empty
            // string.
            when (layer.uppercase()) {
                "CLOUDS" -> return if (UnitSettings.getWindSpeedUnit() == 2) "in" else "mm"
                "PRESSURE" -> return when (UnitSettings.getPressureUnit()) {
                    0 -> "mmHg"
                    1 -> "hPa"
                    2 -> "mBar"
                    4 -> "inHg"
                    else -> "hPa"
                }
                "RAIN" -> return if (UnitSettings.getPrecipitationUnit() == 1) "in" else "mm"
                "CURRENTS" -> return when (UnitSettings.getWindSpeedUnit()) {
                    0 -> "m/s"
                    1 -> "km/h"
                    2 -> "mph"
                    else -> "km/h"
                }
                "SNOW", "TEMPERATURE" -> unit = if (UnitSettings.isFahrenheit()) "°F" else "°C"
                "WAVES" -> return if (UnitSettings.getWindSpeedUnit() == 2) "ft" else "m"
                "WIND" -> return when (UnitSettings.getWindSpeedUnit()) {
                    0 -> "m/s"
                    1 -> "km/h"
                    2 -> "mph"
                    else -> "km/h"
                }
            }
        }
        return unit
    }

    /**
     * Case is folded with the root locale here, as getLayerUnit's uppercase() without a locale
     * also does.
     */
    fun getLayerQueryName(type: String?): String = if (type == null) "" else when (type.uppercase(Locale.ROOT)) {
        "TEMPERATURE" -> "temp"
        "PRESSURE" -> "pressure"
        "RAIN" -> "rain"
        "SNOW" -> "snow"
        "WIND" -> "wind"
        "WAVES" -> "waves"
        "HUMIDITY" -> "rh"
        "CURRENTS" -> "currents"
        "CLOUDS" -> "clouds"
        else -> defaultLayer
    }
}
