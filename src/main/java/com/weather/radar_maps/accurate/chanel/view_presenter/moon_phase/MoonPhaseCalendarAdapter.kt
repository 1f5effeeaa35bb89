/*
 * Lays out moon phase cells for a RecyclerView grid. Each position pairs a MoonPhaseCalendarDate
 * with the MoonPhaseItem at the same index. The first leadingBlankCount positions render as empty
 * cells that can't be clicked. Filled cells show the day number, phase icon and phase name,
 * highlight the cell whose date matches today in the weather entity's zone, and tint positions 5
 * and 6 of each group of seven. Tapping a filled cell opens MoonPhaseDialogDetails for that date.
 * updateData replaces all three inputs together and redraws the whole list.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.MoonPhaseItem
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class MoonPhaseCalendarAdapter(
    val context: Context,
    weatherEntity: WeatherEntity,
    calendarItems: List<MoonPhaseCalendarDate>,
    createMoonPhaseDataList: List<MoonPhaseItem>,
    numberOfDays: Int
) :
    RecyclerView.Adapter<MoonPhaseCalendarAdapter.CalendarViewHolder>() {

    /**
     * Both lists are read by the same position, blanks included, so the item list needs an entry
     * at every non-blank position of the date list.
     */
    private var calendarDates: List<MoonPhaseCalendarDate> = calendarItems
    private var moonPhaseItems: List<MoonPhaseItem> = createMoonPhaseDataList
    private var leadingBlankCount = numberOfDays
    private val offset: Int = weatherEntity.offsetInt
    /**
     * forOffsetMillis reads the offset as milliseconds, giving a fixed-offset zone with no
     * daylight-saving rules.
     */
    private val zoneId: DateTimeZone = DateTimeZone.forOffsetMillis(offset)
    /**
     * Captured once at construction, and updateData doesn't change it, so the highlighted cell
     * stays the same for the adapter's lifetime.
     */
    private val today: DateTime = DateTime(System.currentTimeMillis(), zoneId)

    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayOfMonthText: TextView = itemView.findViewById(R.id.dayOfMonth)
        val moonIcon: ImageView = itemView.findViewById(R.id.ivIconMoonPhase)
        val moonPhaseNameText: TextView = itemView.findViewById(R.id.moonPhaseName)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.llyt_main_item)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.moon_phase_calendar_item, parent, false)
        return CalendarViewHolder(view)
    }
    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val date = calendarDates[position]

        // Blank cells also reset the background and drop the click listener, because holders are
        // recycled from filled cells that set both.
        if (position < leadingBlankCount) {
            holder.dayOfMonthText.text = ""
            holder.moonIcon.setImageDrawable(null)
            holder.moonPhaseNameText.text = ""
            holder.itemLayout.setBackgroundResource(R.drawable.comm_ripple_rect_bg_trans)
            holder.itemView.setOnClickListener(null)
        } else {
            // Puts each word of the phase name on its own line, so a two-word name becomes two
            // lines.
            val spacedMoonPhaseText = moonPhaseItems[position].txtMoonDay.split(" ").joinToString("\n")
            holder.dayOfMonthText.text = date.day.toString()
            holder.moonIcon.setImageResource(moonPhaseItems[position].imageResId)
            holder.moonPhaseNameText.text = spacedMoonPhaseText

            if (today.dayOfMonth().get() == date.day && today.monthOfYear().get() == date.month
                && today.year().get() == date.year) {
                holder.itemLayout.setBackgroundResource(R.drawable.blur_background)
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.comm_ripple_rect_bg_trans)
            }
            // Kotlin's remainder keeps the dividend's sign, so positions 0 to 4 give negative
            // non-zero results; the matches are 5, 6, 12, 13, 19, 20 and so on.
            if ((position - 5) % 7 == 0 || (position - 6) % 7 == 0) {
                holder.dayOfMonthText.setTextColor(
                    ThemeColors.getPrimaryColor(context)
                )
            } else {
                holder.dayOfMonthText.setTextColor(Color.WHITE)
            }

            holder.itemView.setOnClickListener {
                if (AppUtils.isThrottled()) return@setOnClickListener
                // The dialog shows itself from its constructor, so nothing keeps a reference; the
                // throttle check above returns early when AppUtils reports a throttled tap.
                MoonPhaseDialogDetails(
                    context,
                    offset = offset,
                    moonPhaseItem = moonPhaseItems[position],
                    moonPhaseCalendarDate = calendarDates[position],
                    parentTag = "MoonPhaseCalendarAdapter"
                )
            }
        }
    }
    override fun getItemCount(): Int = calendarDates.size

    fun updateData(
        calendarDates: List<MoonPhaseCalendarDate>,
        moonPhaseItems: List<MoonPhaseItem>,
        leadingBlankCount: Int
    ) {
        this.calendarDates = calendarDates
        this.moonPhaseItems = moonPhaseItems
        this.leadingBlankCount = leadingBlankCount
        // A full refresh is used because a new blank count changes which positions are padding.
        notifyDataSetChanged()
    }

    companion object
}
