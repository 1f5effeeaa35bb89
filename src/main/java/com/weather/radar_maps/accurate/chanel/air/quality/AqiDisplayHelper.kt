/*
 * Maps an AQI number to display text, colors and icons, and renders map marker bitmaps. Every
 * mapper uses the same six bands (up to 50, 100, 150, 200 and 300, then above), so a threshold
 * changed in one must be changed in all to keep label, color, icon and marker in step.
 * createMarkerBitmap picks a marker drawable, rasterizes it through drawableToBitmap, draws the
 * number with drawCenteredText and scales the result to a fixed size. Two fields hold measurements
 * computed on first use and shared by every later call.
 */
package com.weather.radar_maps.accurate.chanel.air.quality

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

object AqiDisplayHelper {

    /**
     * Baseline y for drawCenteredText, where -1 means not measured yet. It is set once from the
     * first text and clip size, then reused for all later texts, paints and canvases.
     */
    private var textYOffset: Float = -1f
    /**
     * Marker edge length in pixels, -1 until createMarkerBitmap first converts 24 dp using that
     * call's context.
     */
    private var iconSizePx: Int = -1

    fun drawCenteredText(
        canvas: Canvas,
        paint: Paint,
        text: String
    ) {
        // One Rect serves twice: first for the clip bounds, then overwritten by getTextBounds, so
        // height and width must be read before the measurement.
        val clipRect = Rect()
        canvas.getClipBounds(clipRect)

        val height = clipRect.height()
        val width = clipRect.width()
        // CENTER alignment makes the x passed to drawText the text's midpoint rather than its left
        // edge.
        paint.textAlign = Paint.Align.CENTER

        // Center horizontally
        val x = width / 2f

        // Center vertically (text body box); measured once and reused afterwards
        if (textYOffset < 0f) {
            paint.getTextBounds(text, 0, text.length, clipRect)
            // getTextBounds reports bounds relative to the baseline, with top negative. Example:
            // clip height 60 and text bounds top -20, bottom 0 give 30 + 10 - 0 = 40, so the glyph
            // box spans 20 to 40 around the middle.
            textYOffset =
                height / 2f + clipRect.height() / 2f - clipRect.bottom
        }

        canvas.drawText(text, x, textYOffset, paint)
    }

    /**
     * Returns an empty string when context is null. Any index up to 50, negatives included, counts
     * as good; 120, for example, passes the first two checks and lands in the 150 band.
     */
    fun getAqiLabel(context: Context?, aqiIndex: Int): String {
        context ?: return ""
        return when {
            aqiIndex <= 50 -> context.getString(AirQualityStringIds.aqi_good)
            aqiIndex <= 100 -> context.getString(AirQualityStringIds.aqi_moderate)
            aqiIndex <= 150 -> context.getString(AirQualityStringIds.aqi_unhealthy_for_sensitive_groups)
            aqiIndex <= 200 -> context.getString(AirQualityStringIds.aqi_unhealthy)
            aqiIndex <= 300 -> context.getString(AirQualityStringIds.aqi_very_unhealthy)
            else -> context.getString(AirQualityStringIds.aqi_hazardous)
        }
    }

    /**
     * Resolves the color with the application context from CommApplication, not a caller context,
     * using the same bands as getAqiLabel.
     */
    fun getAqiColor(aqiIndex: Int): Int {
        val context = CommApplication.getAppContext()
        return when {
            aqiIndex <= 50 -> ContextCompat.getColor(context, AirQualityColorIds.clr_aqi_good)
            aqiIndex <= 100 -> ContextCompat.getColor(context, AirQualityColorIds.clr_aqi_moderate)
            aqiIndex <= 150 -> ContextCompat.getColor(context, AirQualityColorIds.clr_aqi_unhealthy_for_sensitive_groups)
            aqiIndex <= 200 -> ContextCompat.getColor(context, AirQualityColorIds.clr_aqi_unhealthy)
            aqiIndex <= 300 -> ContextCompat.getColor(context, AirQualityColorIds.clr_aqi_very_unhealthy)
            else -> ContextCompat.getColor(context, AirQualityColorIds.clr_aqi_hazardous)
        }
    }

    /**
     * Returns a drawable resource id, not a loaded drawable; anything above 300 gets the hazardous
     * icon.
     */
    fun getAqiIconRes(aqiIndex: Int): Int {
        return when {
            aqiIndex <= 50 -> AirQualityDrawableIds.aqi_svg_ic_alert_good
            aqiIndex <= 100 -> AirQualityDrawableIds.aqi_svg_ic_alert_moderate
            aqiIndex <= 150 -> AirQualityDrawableIds.aqi_svg_ic_alert_unhealthy_for_sensitive_groups
            aqiIndex <= 200 -> AirQualityDrawableIds.aqi_svg_ic_alert_unhealthy
            aqiIndex <= 300 -> AirQualityDrawableIds.aqi_svg_ic_alert_very_unhealthy
            else -> AirQualityDrawableIds.aqi_svg_ic_alert_hazardous
        }
    }

    /**
     * isValid is checked before the index, so an invalid reading gets a grey marker whatever its
     * number; isUnlocked selects the locked drawable family and suppresses the number.
     */
    fun createMarkerBitmap(
        mContext: Context,
        aqiIndex: Int,
        isValid: Boolean,
        isUnlocked: Boolean = true
    ): Bitmap {
        val aqiText = aqiIndex.toString()
        val density = mContext.resources.displayMetrics.density

        val markerRes = if (isUnlocked) {
            when {
                !isValid -> AirQualityDrawableIds.my_aqi_marker_grey_shape
                aqiIndex <= 50 -> AirQualityDrawableIds.my_aqi_marker_good
                aqiIndex <= 100 -> AirQualityDrawableIds.my_aqi_marker_moderate
                aqiIndex <= 150 -> AirQualityDrawableIds.my_aqi_marker_unhealthy_for_sensitive_groups
                aqiIndex <= 200 -> AirQualityDrawableIds.my_aqi_marker_unhealthy
                aqiIndex <= 300 -> AirQualityDrawableIds.my_aqi_marker_very_unhealthy
                else -> AirQualityDrawableIds.my_aqi_marker_hazardous
            }
        } else {
            // Locked variants
            when {
                !isValid -> AirQualityDrawableIds.my_aqi_marker_grey_shape_locked
                aqiIndex <= 50 -> AirQualityDrawableIds.my_aqi_marker_good_locked
                aqiIndex <= 100 -> AirQualityDrawableIds.my_aqi_marker_moderate_locked
                aqiIndex <= 150 -> AirQualityDrawableIds.my_aqi_marker_unhealthy_for_sensitive_groups_locked
                aqiIndex <= 200 -> AirQualityDrawableIds.my_aqi_marker_unhealthy_locked
                aqiIndex <= 300 -> AirQualityDrawableIds.my_aqi_marker_very_unhealthy_locked
                else -> AirQualityDrawableIds.my_aqi_marker_hazardous_locked
            }
        }

        val baseBitmap = drawableToBitmap(mContext, markerRes)
        // A mutable copy lets the Canvas below draw onto it; a null config falls back to
        // ARGB_8888.
        val bitmap = baseBitmap.copy(
            baseBitmap.config ?: Bitmap.Config.ARGB_8888,
            true
        )

        // Only draw AQI number if unlocked
        if (isUnlocked) {
            val canvas = Canvas(bitmap)

            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                // Values of 100 and above get the smaller size. The size is scaled by screen
                // density, so 13.5 at density 2 becomes 27 px.
                if (aqiIndex < 100) {
                    textSize = (density * 13.5).toFloat()
                } else {
                    textSize = (density * 12.5).toFloat()
                }
                setShadowLayer(2f, 0f, 1f, Color.BLACK)
            }

            // Because drawCenteredText keeps the baseline from its first call, later markers reuse
            // that y even when their text size differs.
            drawCenteredText(
                canvas = canvas,
                paint = textPaint,
                text = aqiText
            )
        }

        // Final scaling
        if (iconSizePx < 0) {
            iconSizePx = AppUtils.dpToPx(mContext, 24f)
        }

        val widthPx = iconSizePx
        val heightPx = iconSizePx

        // Both sides become iconSizePx, so a drawable with another aspect ratio is stretched to a
        // square; filter true smooths the scaling.
        return Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, true)

    }


    /**
     * Same null handling and bands as getAqiLabel, returning the longer description text.
     */
    fun getAqiDescription(context: Context?, aqiIndex: Int): String {
        context ?: return ""
        return when {
            aqiIndex <= 50 -> context.getString(AirQualityStringIds.aqi_description_good)
            aqiIndex <= 100 -> context.getString(AirQualityStringIds.aqi_description_moderate)
            aqiIndex <= 150 ->
                context.getString(AirQualityStringIds.aqi_description_unhealthy_for_sensitive_groups)
            aqiIndex <= 200 -> context.getString(AirQualityStringIds.aqi_description_unhealthy)
            aqiIndex <= 300 -> context.getString(AirQualityStringIds.aqi_description_very_unhealthy)
            else -> context.getString(AirQualityStringIds.aqi_description_hazardous)
        }
    }

    fun getAqiStatement(context: Context?, aqiIndex: Int): String {
        context ?: return ""
        return when {
            aqiIndex <= 50 -> context.getString(AirQualityStringIds.aqi_statement_good)
            aqiIndex <= 100 -> context.getString(AirQualityStringIds.aqi_statement_moderate)
            aqiIndex <= 150 ->
                context.getString(AirQualityStringIds.aqi_statement_unhealthy_for_sensitive_groups)
            aqiIndex <= 200 -> context.getString(AirQualityStringIds.aqi_statement_unhealthy)
            aqiIndex <= 300 -> context.getString(AirQualityStringIds.aqi_statement_very_unhealthy)
            else -> context.getString(AirQualityStringIds.aqi_statement_hazardous)
        }
    }

    fun getCautionaryStatement(context: Context?, aqiIndex: Int): String {
        context ?: return ""
        return when {
            aqiIndex <= 50 -> context.getString(AirQualityStringIds.aqi_cautionary_statement_good)
            aqiIndex <= 100 -> context.getString(AirQualityStringIds.aqi_cautionary_statement_moderate)
            aqiIndex <= 150 ->
                context.getString(AirQualityStringIds.aqi_cautionary_statement_unhealthy_for_sensitive_groups)
            aqiIndex <= 200 -> context.getString(AirQualityStringIds.aqi_cautionary_statement_unhealthy)
            aqiIndex <= 300 -> context.getString(AirQualityStringIds.aqi_cautionary_statement_very_unhealthy)
            else -> context.getString(AirQualityStringIds.aqi_cautionary_statement_hazardous)
        }
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size onto a new ARGB_8888 bitmap. The !!
     * throws if the resource cannot be loaded, and createBitmap throws if the intrinsic width or
     * height is zero or less.
     */
    fun drawableToBitmap(mContext: Context, drawableRes: Int): Bitmap {
        val drawable = ResourcesCompat.getDrawable(mContext.resources, drawableRes, null)!!
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        // Bounds must be set before draw; a drawable's default bounds are empty, so nothing would
        // be painted.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }
}
