/*
 * Custom view that draws the sun's daily arc: a sine curve across the full width, a horizon line
 * at half height, and a sun icon placed along the curve by a 0–100 progress value. onSizeChanged
 * must run before onDraw, because it samples the curve into pointXs/pointYs and the shared path,
 * and it creates the two offscreen bitmaps and canvases that onDraw uses. updateProgress converts
 * weather times into progress, stores it and invalidates the view. onDraw paints the curve and an
 * icon on each layer, erases the opposite half of each layer, and composites them, so the rise
 * paint and icon show above the horizon and the set ones below it.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.utils.AppUtils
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
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import androidx.core.content.res.ResourcesCompat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.math.PI
import kotlin.math.sin

class SunRiseProgression @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Two offscreen layers, replaced on every size change. After onDraw clears them, the rise
     * layer keeps only its top half and the set layer only its bottom half.
     */
    lateinit var riseBitmap: Bitmap
    lateinit var setBitmap: Bitmap
    lateinit var riseCanvas: Canvas
    lateinit var setCanvas: Canvas

    /**
     * Closed shape rebuilt by buildPath. It is only stroked, and its closing segments run through
     * points 100 px outside the view, so they stay off screen.
     */
    val path = Path()

    lateinit var riseLinePaint: Paint
    lateinit var setLinePaint: Paint
    lateinit var horizonPaint: Paint
    lateinit var clearPaint: Paint


    /**
     * Curve samples cached by buildPath. They are filled only while the list is empty, so later
     * calls replay these points; a size change clears them.
     */
    val pointXs = ArrayList<Float>()
    val pointYs = ArrayList<Float>()

    /**
     * Sun position in percent along the sampled curve. It stays -1 until updateProgress runs, and
     * drawIcon clamps that value to the first sample.
     */
    var progress = -1
    var iconSize = dpToPx(18f).toInt()

    init {
        riseLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = context.getColor(R.color.clr_sun_rise_line)
            strokeWidth = 6f
        }

        setLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = context.getColor(R.color.clr_sun_set_line)
            strokeWidth = 6f
        }

        horizonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 5f
        }

        clearPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            color = Color.TRANSPARENT
        }
    }

    /**
     * Builds the path from the cached samples, or samples the curve every 5 px from x=0 to the
     * first x at or past width when the cache is empty.
     */
    fun buildPath() {
        val h = height.toFloat()

        path.reset()
        path.moveTo(-100f, h + 100)

        if (pointXs.size == 0) {

            var x = 0
            while (x < width + 5) {

                // v runs from -0.5 to 1.5, one full sine period. x=0 gives y=0.85h, x=width/4
                // gives 0.5h (the horizon), x=width/2 gives the peak at 0.15h, x=3·width/4 is back
                // at 0.5h, and x=width is at 0.85h.
                val v = 2 * x / width.toDouble() - 0.5
                val y = (h * 0.15 + ((1 - sin(v * PI)) / 2 * h * 0.7)).toFloat()
                path.lineTo(x.toFloat(), y)
                pointXs.add(x.toFloat())
                pointYs.add(y)
                x += 5
            }
        } else {
            for (i in 0 until pointXs.size) {
                path.lineTo(pointXs[i], pointYs[i])
            }
        }

        path.lineTo(width + 100f, h + 100)
        path.close()
    }

    fun drawIcon(canvas: Canvas, progress: Int, iconRes: Int) {
        if (pointXs.size == 0 || pointYs.size == 0) return
        // With width 500 there are 101 samples, so progress 50 picks index 50 (x=250, the peak). A
        // progress of -1 yields index -1 and 100 yields 101, and both are clamped to the ends.
        val pointIndex = progress * pointYs.size / 100
        val x = pointXs[pointIndex.coerceIn(0 until pointYs.size)]
        val y = pointYs[pointIndex.coerceIn(0 until pointYs.size)]
        val icon = ResourcesCompat.getDrawable(resources, iconRes, null) ?: return

        // iconSize / 2 is integer division, so the icon is centred on the point to within a pixel.
        icon.setBounds(
            (x - iconSize / 2).toInt(),
            (y - iconSize / 2).toInt(),
            (x + iconSize / 2).toInt(),
            (y + iconSize / 2).toInt()
        )
        icon.draw(canvas)
    }

    /**
     * Maps the current time onto three bands: 0–25 from local midnight to sunrise, 25–75 across
     * daylight, and 75–100 from sunset to 23:59. All times are in seconds, as the ×1000
     * conversions to DateTime millis show.
     */
    fun updateProgress(current: DataDay, entity: WeatherEntity) {
        val daylightHours = (current.sunsetTime - current.sunriseTime).toInt()
        val time = entity.currently!!.time

        val DTZ = DateTimeZone.forOffsetMillis(entity.offsetInt)
        // Start of the local day that holds the first daily sunrise, found by stripping hours and
        // minutes in the entity's offset zone; seconds are kept.
        val pastTime = DateTime(
            entity.daily!!.data!![0].sunriseTime * 1000,
            DTZ
        ).let { it.minusHours(it.hourOfDay) }.let { it.minusMinutes(it.minuteOfHour) }
        // 23:59 of that same day.
        val futureTime = DateTime(
            entity.daily!!.data!![0].sunriseTime * 1000,
            DTZ
        ).let {
            it.plusHours(
                23 - it.hourOfDay
            )
        }.let { it.plusMinutes(59 - it.minuteOfHour) }

        val progress = if (current.sunriseTime <= time && time <= current.sunsetTime) {
            // between sunrise & sunset
            val per =
                if (daylightHours != 0) (((time - current.sunriseTime) * 100) / daylightHours)
                    .toInt() else 50
            val coerced = per.coerceIn(0, 100)
            // Example: halfway through daylight gives per 50, so progress is 50.
            25 + coerced / 2
        } else {
            if (time < current.sunriseTime) {
                // before sunrise
                val startTime = current.sunriseTime - pastTime.millis / 1000
                // Fraction of the midnight-to-sunrise span already elapsed. With a 21,600 s span
                // and 10,800 s still to go, per is 50 and progress is 12.
                val per = (((startTime - (current.sunriseTime - time)) * 100) / startTime).toInt()
                val coerced = per.coerceIn(0, 100)
                0 + (coerced * 0.25).toInt()
            } else {
                // after sunset
                val startTime = futureTime.millis / 1000 - current.sunsetTime
                // Here per is the fraction of the sunset-to-23:59 span still remaining, so
                // progress is 75 just after sunset and 100 at 23:59.
                val per = (((startTime - (time - current.sunsetTime)) * 100) / startTime).toInt()
                val coerced = per.coerceIn(0, 100)
                (100 - coerced * 0.25).toInt()
            }
        }

        // Mirrors the position for right-to-left locales.
        this.progress = if (AppUtils.isDefaultLocaleRtl) 100 - progress else progress

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Both layers are reused on every frame, so they are cleared before redrawing.
        riseBitmap.eraseColor(Color.TRANSPARENT)
        setBitmap.eraseColor(Color.TRANSPARENT)

        setCanvas.drawPath(path, setLinePaint)
        riseCanvas.drawPath(path, riseLinePaint)

        drawIcon(
            riseCanvas,
            progress,
            WeatherUiUtils.getSunProgressIcon(true)
        )

        drawIcon(
            setCanvas,
            progress,
            WeatherUiUtils.getSunProgressIcon(false)
        )

        // Clearing these halves keeps the rise look above the horizon and the set look below it,
        // even when an icon straddles the line.
        riseCanvas.drawRect(0f, height * 0.5f, width.toFloat(), height.toFloat(), clearPaint)
        setCanvas.drawRect(0f, 0f, width.toFloat(), height * 0.5f, clearPaint)

        canvas.drawBitmap(setBitmap, 0f, 0f, horizonPaint)
        canvas.drawBitmap(riseBitmap, 0f, 0f, horizonPaint)

        canvas.drawLine(0f, height * 0.5f, width.toFloat(), height * 0.5f, horizonPaint)
    }

    /**
     * The cached samples belong to the old size, so they are dropped before buildPath resamples.
     * Bitmap.createBitmap rejects zero dimensions, which is why a 1×1 fallback is used before
     * layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pointXs.clear()
        pointYs.clear()
        buildPath()
        if (width >= 1 && height >= 1) {
            riseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            setBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } else {
            riseBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            setBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        riseCanvas = Canvas(riseBitmap)
        setCanvas = Canvas(setBitmap)
    }

    /**
     * Example: 18 dp at density 2.0 is 36 px.
     */
    fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
