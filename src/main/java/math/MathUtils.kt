package math

import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** Rounding helpers for temperatures, percentages and chart labels; halves round up. */
object MathUtils {

    fun abs(value: Float): Float = kotlin.math.abs(value)

    fun roundToInt(value: Double): Int = value.roundToInt()

    fun roundToInt(value: Float): Int = value.roundToInt()

    fun roundToLong(value: Double): Long = value.roundToLong()

    /** Drops the fraction, so 21.9 gives 21. */
    fun toInt(value: Float): Int = value.toInt()
}

/** The smallest whole number not below this value, so 0.2 gives 1.0. */
val Float.ceilValue: Float
    get() = ceil(this)
