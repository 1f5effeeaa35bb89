/*
 * Draws a moon phase icon by layering a full-moon drawable over a new-moon drawable and erasing
 * part of the full moon along a curved edge. setPhase stores the lit percentage and side and
 * requests a redraw. onSizeChanged prepares the offscreen bitmap and canvas that onDraw reuses, so
 * it must run before the first draw. Each draw paints the dark disc straight onto the view,
 * redraws the lit disc into the cleared bitmap, cuts the mask out with a CLEAR paint, and places
 * the bitmap on top.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.weather.radar_maps.accurate.chanel.R
import androidx.core.content.res.ResourcesCompat

class MoonPhaseIconCanvas @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Treated as a percentage from 0 to 100; values outside that range leave the curve's control
     * points at x 0.
     */
    private var phaseFraction = 0f
    /**
     * When true, the erased region is anchored on the left edge, so the lit part remains on the
     * right; when false, the same shape is mirrored from the right edge.
     */
    private var lightOnLeft = true

    private lateinit var canvas: Canvas
    private lateinit var bitmap: Bitmap

    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        color = Color.TRANSPARENT
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GREEN
        strokeWidth = 10f
    }

    fun setPhase(fraction: Float, light: Boolean) {
        phaseFraction = fraction
        lightOnLeft = light
        invalidate()
    }

    // Region erased from the lit moon; its curved edge follows the phase
    private fun createMaskPath(): Path {
        val path = Path()
        // p is the dark percentage, and with both control points at x = c the curve's midpoint
        // lies at w/8 + 3c/4. Fraction 50 gives c = w/2, a straight edge down the middle. Fraction
        // 100 gives c = -w/6, so the midpoint is at 0 and almost nothing is erased. Fraction 0
        // gives c = 7w/6, so the midpoint is at w and the whole disc is erased.
        val p = 100 - phaseFraction
        if (lightOnLeft) {
            path.moveTo(0f, 0f)
            path.lineTo((width / 2).toFloat(), 0f)
            var curvatureOffset: Float = 0F
            if (0f <= p && p <= 50f) {
                curvatureOffset = (width / 2).toFloat() - (width / 1.5 * (50 - p) / 50).toFloat()
            } else if (50f <= p && p <= 100f) {
                curvatureOffset = (width / 2).toFloat() + (width / 1.5 * (p - 50) / 50).toFloat()
            }
            path.cubicTo(curvatureOffset, 0f, curvatureOffset, height.toFloat(), (width / 2).toFloat(), height.toFloat())
            path.lineTo(0f, height.toFloat())
        } else {
            // Mirrored branch: the path starts from the right edge and the control point moves the
            // opposite way, so the same fractions erase from the right.
            path.moveTo(width.toFloat(), 0f)
            path.lineTo((width / 2).toFloat(), 0f)
            var curvatureOffset: Float = 0F
            if (0f <= p && p <= 50f) {
                curvatureOffset =
                    (width / 2).toFloat() + (width / 1.5 * (50 - p) / 50).toFloat()
            } else if (50f <= p && p <= 100f) {
                curvatureOffset =
                    (width / 2).toFloat() - (width / 1.5 * (p - 50) / 50).toFloat()
            }
            path.cubicTo(
                curvatureOffset,
                0f,
                curvatureOffset,
                height.toFloat(),
                (width / 2).toFloat(),
                height.toFloat()
            )
            path.lineTo(width.toFloat(), height.toFloat())
        }
        path.close()
        return path
    }

    override fun onDraw(canvas: Canvas) {
        val bgDrawableRes = R.drawable.svg_moon_phase_new_moon
        ResourcesCompat.getDrawable(resources, bgDrawableRes, null)?.apply {
            setBounds(0, 0, width, height)
        }?.draw(canvas)

        val maskPath = createMaskPath()
        // The bitmap is reused across draws, so it is cleared first to drop the previous frame's
        // mask.
        bitmap.eraseColor(Color.TRANSPARENT)
        val moonDrawableRes = R.drawable.svg_moon_phase_full_moon
        ResourcesCompat.getDrawable(resources, moonDrawableRes, null)?.apply {
            setBounds(0, 0, width, height)
        }?.draw(this.canvas)

        // CLEAR makes the path's pixels transparent in the bitmap only, so the dark disc drawn
        // underneath shows through once the bitmap is drawn onto the view.
        this.canvas.drawPath(maskPath, clearPaint)

        canvas.drawBitmap(bitmap, 0f, 0f, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap throws on zero dimensions, so a 1×1 bitmap keeps the canvas valid
        // until layout gives the view a real size.
        if (width >= 1 && height >= 1) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        canvas = Canvas(bitmap)
    }
}
