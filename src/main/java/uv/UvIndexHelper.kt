/*
 * Turns a UV index into one of five bands and picks that band's entry from a five-element resource
 * table, ordered from low to extreme. The three text getters share one lookup that resolves a
 * string id through the given context or the application context. The colour getter resolves a
 * colour the same way. The two icon getters return drawable ids and need no context.
 */
package uv

import alvirix.module.common.CommApplication
import android.content.Context
import androidx.core.content.ContextCompat
import com.weather.radar_maps.accurate.chanel.air.quality.AirQualityColorIds
import com.weather.radar_maps.accurate.chanel.air.quality.AirQualityDrawableIds
import com.weather.radar_maps.accurate.chanel.air.quality.AirQualityStringIds

/**
 * Texts, colours and icons of a UV index, by its band: 0-2 low, 3-5 moderate, 6-7 high, 8-10 very
 * high and 11 or more extreme. A null context falls back to the application context.
 */
object UvIndexHelper {

    /**
     * Only upper bounds are tested, so any value up to 2, negatives included, is band 0; for
     * example 6 gives 2 (high), and 11 or 15 give 4 (extreme).
     */
    private fun band(uvIndex: Int): Int = when {
        uvIndex <= 2 -> 0
        uvIndex <= 5 -> 1
        uvIndex <= 7 -> 2
        uvIndex <= 10 -> 3
        else -> 4
    }

    /**
     * Every table passed here must hold five ids in band order, since the band is used directly as
     * the array index.
     */
    private fun text(context: Context?, uvIndex: Int, ids: IntArray): String =
        (context ?: CommApplication.getAppContext()).getString(ids[band(uvIndex)])

    fun getUvLabel(context: Context?, uvIndex: Int): String = text(
        context, uvIndex, intArrayOf(
            AirQualityStringIds.uv_low, AirQualityStringIds.uv_moderate, AirQualityStringIds.uv_high,
            AirQualityStringIds.uv_very_high, AirQualityStringIds.uv_extreme
        )
    )

    /**
     * Description and statement use their own string tables in the same five-band order; in both,
     * the lowest band's entry is the one named good.
     */
    fun getUvDescription(context: Context?, uvIndex: Int): String = text(
        context, uvIndex, intArrayOf(
            AirQualityStringIds.uv_description_good, AirQualityStringIds.uv_description_moderate,
            AirQualityStringIds.uv_description_high, AirQualityStringIds.uv_description_very_high,
            AirQualityStringIds.uv_description_extreme
        )
    )

    fun getUvStatement(context: Context?, uvIndex: Int): String = text(
        context, uvIndex, intArrayOf(
            AirQualityStringIds.uv_statement_good, AirQualityStringIds.uv_statement_moderate,
            AirQualityStringIds.uv_statement_high, AirQualityStringIds.uv_statement_very_high,
            AirQualityStringIds.uv_statement_extreme
        )
    )

    /**
     * Returns a resolved colour value, not a resource id, unlike the two icon getters.
     */
    fun getUvColor(context: Context?, uvIndex: Int): Int = ContextCompat.getColor(
        context ?: CommApplication.getAppContext(), intArrayOf(
            AirQualityColorIds.clr_uv_low, AirQualityColorIds.clr_uv_moderate, AirQualityColorIds.clr_uv_high,
            AirQualityColorIds.clr_uv_very_high, AirQualityColorIds.clr_uv_extreme
        )[band(uvIndex)]
    )

    /** The alert icon of the band. */
    fun getUvIcon(uvIndex: Int): Int = intArrayOf(
        AirQualityDrawableIds.svg_svg_ic_alert_low, AirQualityDrawableIds.svg_svg_ic_alert_medium,
        AirQualityDrawableIds.svg_svg_ic_alert_high, AirQualityDrawableIds.svg_svg_ic_alert_veryhigh,
        AirQualityDrawableIds.svg_svg_ic_alert_extreme
    )[band(uvIndex)]

    /** The sun icon of the band. */
    fun getUvRateIcon(uvIndex: Int): Int = intArrayOf(
        AirQualityDrawableIds.svg_sun_uv_low, AirQualityDrawableIds.svg_sun_uv_medium,
        AirQualityDrawableIds.svg_sun_uv_high, AirQualityDrawableIds.svg_sun_uv_veryhigh,
        AirQualityDrawableIds.svg_sun_uv_extreme
    )[band(uvIndex)]
}
