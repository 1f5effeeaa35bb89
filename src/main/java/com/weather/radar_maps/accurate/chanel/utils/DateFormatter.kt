/*
 * Turns epoch-millisecond timestamps into localized date strings for a fixed UTC offset given in
 * milliseconds, and also supplies week-day labels and the current hour. Each formatter builds a
 * Joda DateTime in a zone made from the offset and prints it with a Joda formatter. On any
 * exception it logs through Logger and returns an empty string instead of throwing. The methods
 * share no state and can be called in any order.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.utils.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateFormatter {
    /**
     * Uses Joda's full-date style in the device locale. For example, time 0 with offSet 3_600_000
     * is 1 January 1970 at +01:00, printed as "Thursday, January 1, 1970" under US English.
     */
    fun formatFullDate(time: Long, offSet: Int = 0): String {
        return try {
            // Use a fixed, consistent timezone
            val dateTimeZone = DateTimeZone.forOffsetMillis(offSet)
            val dateTime = DateTime(time, dateTimeZone)
            DateTimeFormat.fullDate().withLocale(Locale.getDefault()).print(dateTime)
        } catch (e: Exception) {
            Logger.logException(e)
            ""
        }
    }

    fun formatDateWithWeekDay(time: Long, offSet: Int = 0, weekDayPattern: String = ""): String {
        return try {
            // Use a fixed, consistent timezone
            val dateTimeZone = DateTimeZone.forOffsetMillis(offSet)
            val dateTime = DateTime(time, dateTimeZone)
            // An empty weekDayPattern drops the prefix. A pattern such as "EEEE" puts "Thursday, "
            // before the long date.
            val formatterWeek: DateTimeFormatter? =
                if (weekDayPattern.isNotEmpty()) DateTimeFormat.forPattern(weekDayPattern)
                    .withLocale(Locale.getDefault()) else null
            val formatterDate = DateTimeFormat.longDate().withLocale(Locale.getDefault())

            "${if (formatterWeek != null) formatterWeek.print(dateTime) + ", " else ""}${
                formatterDate.print(
                    dateTime
                )
            }"
        } catch (e: Exception) {
            Logger.logException(e)
            ""
        }
    }

    fun formatWithPattern(time: Long, offset: Int, pattern: String): String {
        return try {
            // This catch covers a bad offset. A bad pattern is already caught inside formatInZone.
            formatInZone(time, DateTimeZone.forOffsetMillis(offset), pattern)
        } catch (e: Exception) {
            Logger.logException(e)
            ""
        }
    }

    fun formatInZone(time: Long, dateTimeZone: DateTimeZone, pattern: String): String {
        return try {
            // No locale is set on this formatter, so text fields such as month names follow Joda's
            // default locale. An invalid pattern throws IllegalArgumentException and gives an
            // empty string.
            DateTimeFormat.forPattern(pattern).print(DateTime(time, dateTimeZone))
        } catch (e: Exception) {
            Logger.logException(e)
            return ""
        }
    }

    fun formatFullDateTime(time: Long, offSet: Int): String {
        return try {
            val dateTimeZone = DateTimeZone.forOffsetMillis(offSet)
            val dateTime = DateTime(time, dateTimeZone)
            DateTimeFormat.fullDateTime().withLocale(Locale.getDefault()).print(dateTime)
        } catch (e: Exception) {
            Logger.logException(e)
            ""
        }
    }

    fun getWeekDayNames(): Array<String> {
        val calendar = Calendar.getInstance()
        val sdf: DateFormat = SimpleDateFormat("EE", Locale.getDefault())
        val weekDays: MutableList<String> = ArrayList()
        // Calendar.SUNDAY to SATURDAY is 1..7, so the array always holds seven short names
        // starting with Sunday, whatever the locale's first day of week.
        for (i in Calendar.SUNDAY..Calendar.SATURDAY) {
            calendar[Calendar.DAY_OF_WEEK] = i
            weekDays.add(sdf.format(calendar.time))
        }
        return weekDays.toTypedArray()
    }

    fun getCurrentHour(): Int {
        // Gives 0 to 23 in the default time zone, ignoring any offset used by the formatters
        // above.
        return LocalTime.now().hourOfDay
    }
}
