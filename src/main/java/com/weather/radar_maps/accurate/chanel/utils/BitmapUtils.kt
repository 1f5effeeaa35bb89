package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.CommApplication
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat

/**
 * Bitmaps for chart label icons and map markers, drawn from drawable resources (vector or not). A
 * null context falls back to the application context.
 */
object BitmapUtils {

    fun decodeResource(context: Context?, drawableRes: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context ?: CommApplication.getAppContext(), drawableRes)!!
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** A copy with every opaque pixel in the given colour. */
    fun tint(bitmap: Bitmap, color: Int): Bitmap {
        val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
        Canvas(tinted).drawBitmap(bitmap, 0f, 0f, paint)
        return tinted
    }

    /** The icon drawn before a value label: the bitmap scaled by the given factor. */
    fun toPrefix(bitmap: Bitmap, scale: Double): Bitmap = Bitmap.createScaledBitmap(
        bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
    )
}
