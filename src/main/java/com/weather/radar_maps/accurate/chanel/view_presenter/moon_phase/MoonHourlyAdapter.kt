/*
 * Supplies one row per day for a horizontal day strip running from firstDay to lastDay. It marks
 * the row that falls on the current day in the given UTC offset. A bound row either shows the
 * today label with a small now marker pushed sideways by the current hour, or hides both and shows
 * the short weekday name. The fromHome flag switches both the inflated layout and the marker size,
 * so both layouts must contain the three view ids the view holder looks up.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import alvirix.module.common.utils.AppUtils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.utils.Utils
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class MoonHourlyAdapter(
    val context: Context,
    private val firstDay: Long,
    private val lastDay: Long,
    private val utcOffset: Int,
    private val fromHome: Boolean = false,
) : RecyclerView.Adapter<MoonHourlyAdapter.MoonHourlyViewHolder>() {

    private val timeZone = DateTimeZone.forOffsetMillis(utcOffset)
    /**
     * Whole days between the bounds, truncated. The presenter passes a 61-day span, which gives 61
     * rows; a span under one day gives zero rows.
     */
    private val dayCount = ((lastDay - firstDay) / (24L * 60L * 60L * 1000L)).toInt()
    /**
     * Captured once at construction, so the highlighted day does not move if the list stays open
     * past midnight. Only the day of year is compared, not the year.
     */
    private val todayDayOfYear = DateTime(System.currentTimeMillis(), timeZone).dayOfYear

    override fun getItemCount(): Int = dayCount

    override fun onBindViewHolder(holder: MoonHourlyViewHolder, position: Int) {
        // Position 0 maps to firstDay and each further row adds exactly 24 hours, so position 30
        // is firstDay plus 30 days.
        val dayTimeMs = firstDay + position * (24L * 60L * 60L * 1000L)
        val itemTime = DateTime(dayTimeMs, timeZone)
        val isToday = todayDayOfYear == itemTime.dayOfYear

        if (isToday) {
            holder.nowIndicator.visibility = View.VISIBLE
            val indicatorDp = if (fromHome) 1.8f else 3.0f
            // The marker moves one marker width per hour of the day from the start edge, which is
            // the right side in RTL locales. For example, a 3 dp marker at density 2 is 6 px, so
            // at 14:00 the margin is 84 px.
            val indicatorSize = Utils.convertDpToPixel(indicatorDp).roundToInt()
            val hourOfDay = DateTime(System.currentTimeMillis(), timeZone).hourOfDay().get()
            val layoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize).apply {
                if (AppUtils.isDefaultLocaleRtl) {
                    setMargins(0, 0, indicatorSize * hourOfDay, 0)
                } else {
                    setMargins(indicatorSize * hourOfDay, 0, 0, 0)
                }
            }
            holder.nowIndicator.layoutParams = layoutParams
        } else {
            // Set explicitly because holders are recycled and may still carry the today state from
            // another row.
            holder.nowIndicator.visibility = View.INVISIBLE
        }

        holder.todayLabel.visibility = if (isToday) View.VISIBLE else View.INVISIBLE

        if (isToday) {
            holder.dayOfWeekLabel.visibility = View.INVISIBLE
        } else {
            holder.dayOfWeekLabel.text = DateFormatter.formatInZone(dayTimeMs, timeZone, "EEE")
            holder.dayOfWeekLabel.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoonHourlyViewHolder {
        val layoutId = if (fromHome) R.layout.homes_sub_tile_moonphase_scrollable_itm else R.layout.moon_phase_hourly_item
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return MoonHourlyViewHolder(view)
    }

    internal class MoonHourlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val todayLabel: TextView = itemView.findViewById(R.id.txtv_today)
        val nowIndicator: View = itemView.findViewById(R.id.view_now_indicator)
        val dayOfWeekLabel: TextView = itemView.findViewById(R.id.txtv_day_of_week)
    }
}
