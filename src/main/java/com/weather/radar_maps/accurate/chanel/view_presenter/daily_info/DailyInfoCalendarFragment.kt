/*
 * Shows a month-style weather calendar and a vertical daily list for one place, both built from
 * the AddressEntity and WeatherEntity passed in through the fragment arguments. onViewCreated sets
 * the calendar's time zone from the forecast offset and works out which grid cell is today. It
 * then builds the list adapter and calls bindCalendarCells with the current forecast and a 30-day
 * data set. bindCalendarCells lays the 35 dates from buildCalendarDates over the grid rows and
 * fills each cell from today on with current data, or with the 30-day data past the forecast's
 * end. At the same time fillDailyList merges both sets on a worker thread into a 30-day list and
 * posts it to the adapter on the main thread.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import alvirix.module.common.CommApplication
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads3.NativeAdSlot
import app.ads4.NativeAds
import app.base.BaseBindingFragment
import config.FeatureFlags
import com.weather.radar_maps.accurate.chanel.R
import app.binding.DailyCalendarBinding
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import weather.UnitSettings
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

class DailyInfoCalendarFragment : BaseBindingFragment<DailyCalendarBinding>({ layoutInflater, viewGroup, b ->
    DailyCalendarBinding.inflate(layoutInflater, viewGroup, b)
}) {
    // Assigned only in onViewCreated when the forecast's daily list is non-empty; fillDailyList
    // relies on the catch block when it was never set.
    private lateinit var adapter: AdapterDailyInfo
    private var addressEntity: AddressEntity? = null
    private var weatherEntity: WeatherEntity? = null

    private val calendar: Calendar = Calendar.getInstance()
    // Grid position just before today's cell, so cells with a larger index get weather data; -1
    // means data starts at the first cell.
    private var todayIndex: Int = 0

    // Held so the previous slot can be destroyed before a new one is created and released again in
    // onDestroy.
    private var nativeAd: NativeAdSlot? = null
    companion object {
        /**
         * Puts both entities in the arguments Bundle under "address" and "weatherEntity", the same
         * keys read back in onViewCreated and showDayDetails.
         */
        fun newInstance(addressEntity: AddressEntity?, weatherEntity: WeatherEntity?): DailyInfoCalendarFragment {
            val args = Bundle()
            args.putParcelable("address", addressEntity)
            args.putParcelable("weatherEntity", weatherEntity)
            val fragment = DailyInfoCalendarFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addressEntity = arguments?.getParcelable("address")
        weatherEntity = arguments?.getParcelable("weatherEntity")
        super.onViewCreated(view, savedInstanceState)
        addressEntity?.let { address ->
            weatherEntity?.let { weatherEntity ->
                val timezoneOffset = (weatherEntity.offset!!.toFloat() * 3600000L).toInt()
                // The offset is in hours and becomes milliseconds, e.g. 5.5 gives 19,800,000;
                // buildCalendarDates then counts days in this zone rather than the device's.
                calendar.timeZone = DateTimeZone.forOffsetMillis(timezoneOffset).toTimeZone()
                val currentTimeStr = DateFormatter.formatWithPattern(System.currentTimeMillis(), timezoneOffset, "MMMM yyyy")
                binding.txtvDateTime.text = currentTimeStr.replaceFirstChar { it.uppercase(Locale.ROOT) }

                val dateTimeZone = DateTimeZone.forOffsetMillis(timezoneOffset)
                val dateTime = DateTime(System.currentTimeMillis(), dateTimeZone)

                // Joda day of week (Monday = 1) shifted so that data starts in today's cell of the Monday-first grid
                val dayOfWeek = dateTime.dayOfWeek
                // Example: on a Thursday (4) todayIndex is 2, so data starts at cell 3, the fourth
                // of the Monday-first row; Monday falls to else, and -1 starts data at cell 0.
                when (dayOfWeek) {
                    2 -> {
                        todayIndex = 0
                    }
                    3 -> {
                        todayIndex = 1
                    }
                    4 -> {
                        todayIndex = 2
                    }
                    5 -> {
                        todayIndex = 3
                    }
                    6 -> {
                        todayIndex = 4
                    }
                    7 -> {
                        todayIndex = 5
                    }
                    else -> {
                        todayIndex = -1
                    }
                }

                // Labels are filled by index from 0 to 6 into the Sunday to Saturday header views
                // in that order.
                val dayNames = DateFormatter.getWeekDayNames()
                binding.textSunday.text = dayNames[0]
                binding.textMonday.text = dayNames[1]
                binding.textTuesday.text = dayNames[2]
                binding.textWednesday.text = dayNames[3]
                binding.textThursday.text = dayNames[4]
                binding.textFriday.text = dayNames[5]
                binding.textSaturday.text = dayNames[6]

                binding.viewBoxAlpha.alpha = WeatherUiUtils.getBoxAlpha()

                weatherEntity.let {
                    val dataDayList = it.daily?.data
                    // With no daily data the adapter stays unset and the list is left without an
                    // adapter.
                    if (dataDayList != null && dataDayList.size > 0) {
                        val listData = ArrayList<Any>()
                        // A leading Boolean entry ahead of the days; fillDailyList inserts the
                        // same marker at index 0, so the replacement list keeps this shape.
                        listData.add(true)
                        for (i in dataDayList.indices) {
                            listData.add(dataDayList[i])

                            val date = java.util.Date(dataDayList[i].time * 1000)
                            val cal = Calendar.getInstance()
                            cal.time = date
                        }

                        val listAds = ArrayList<Any>()
                        listAds.add(true)

                        // The screen name string is the same one passed to DailyDialogDetails in
                        // showDayDetails.
                        adapter = AdapterDailyInfo(R.layout.daily_info_itm,
                            listData,
                            listAds,
                            context ?: CommApplication.getAppContext(),
                            it,
                            address,
                            "DailyInfoCalendarScreen"
                        )
                        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        binding.rvDaily.layoutManager = layoutManager
                        binding.rvDaily.itemAnimator = DefaultItemAnimator()
                        binding.rvDaily.adapter = adapter
                    }
                }

                // The current forecast fills the leading cells and the 30-day data fills the rest.
                bindCalendarCells(weatherEntity, WeatherUtils.get30DaysWeatherData(context, address))
                // Any earlier slot is destroyed first, so creating the ad again leaves only one
                // live slot.
                if (FeatureFlags.isEnabled("IS_NATIVE_AD_IN_DAILY_SCREEN")) {
                    nativeAd?.destroyAd()
                    nativeAd = NativeAds.createTileAd(binding.llytDialogAds, binding.llytAdsContainer)
                } else {
                    binding.llytAdsContainer.visibility = View.GONE
                }
            }
        }
    }

    // The stored entity stays the current forecast, and the passed entity serves as the longer
    // data set for cells past its end and for the merged list.
    fun refreshCalendar(weatherEntity: WeatherEntity) {
        bindCalendarCells(this.weatherEntity, weatherEntity)
    }

    // month is 1-based, as built from Calendar.MONTH + 1 in buildCalendarDates.
    data class DailyInfoCalendarDate(
        val year: Int,
        val month: Int,
        val day: Int
    )

    // Frees the ad slot together with the fragment.
    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroyAd()
    }

    // Returns 35 dates, five weeks of seven, starting on the Monday on or before today in the
    // forecast's time zone.
    fun buildCalendarDates(): List<DailyInfoCalendarDate> {
        val result = mutableListOf<DailyInfoCalendarDate>()
        // Works on a clone so the shared calendar keeps pointing at today.
        val cal: Calendar = calendar.clone() as Calendar
        // Example: if today is Wednesday the 15th, it steps back two days to Monday the 13th, and
        // the grid ends 34 days later on a Sunday.
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1)
        }
        for (i in 1..5) {
            for (j in 1..7) {
                result.add(
                    DailyInfoCalendarDate(
                        year = cal.get(Calendar.YEAR),
                        month = cal.get(Calendar.MONTH) + 1,
                        day = cal.get(Calendar.DAY_OF_MONTH)
                    )
                )
                // Calendar.add rolls over month and year ends, so dates run on into the next
                // month.
                cal.add(Calendar.DATE, 1)
            }
        }
        return result
    }

    // Current forecast days fill cells first, and past their end pastWeatherEntity supplies the
    // day for the same data index.
    fun bindCalendarCells(weatherEntity: WeatherEntity?, pastWeatherEntity: WeatherEntity?) {
        // Skips the work when the fragment can't be updated or its binding is gone.
        if (!isUnsafeToUpdate() && bindingOrNull != null) {
            val context = context ?: CommApplication.getAppContext()
            val weeklyItemList = weatherEntity!!.daily?.data
            val oldDataList: ArrayList<DataDay>? = pastWeatherEntity?.daily?.data
            oldDataList?.let { oldList ->
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    fillDailyList(oldList, weeklyItemList)
                }
                executor.shutdown()
            }

            val dayLayout: ViewGroup = binding.daysOfMonthLayout
            val calendarDates = buildCalendarDates()
            var calendarIndex = 0
            var dataIndex = 0

            // Each child of daysOfMonthLayout is one row; a row is hidden first and shown again
            // only if at least one of its cells gets a date.
            for (i in 0 until dayLayout.childCount) {
                val childLayout: View = dayLayout.getChildAt(i)
                childLayout.visibility = View.GONE
                if (childLayout is ViewGroup) {
                    for (j in 0 until childLayout.childCount) {
                        val date: DailyInfoCalendarDate
                        val view: View = childLayout.getChildAt(j)
                        val dayView: TextView? = view.findViewById(R.id.dayOfMonth)
                        // Cells beyond the 35 dates keep whatever they showed before.
                        if (calendarIndex < calendarDates.size) {
                            childLayout.visibility = View.VISIBLE
                            date = calendarDates[calendarIndex]
                            // The first of a month also shows its month number, e.g. "1/7", to
                            // mark the month change inside the grid.
                            if (date.day == 1) {
                                dayView?.text = "${date.day}/${date.month}"
                            } else {
                                dayView?.text = date.day.toString()
                            }
                            // Only cells after todayIndex get data, and dataIndex stops at 31
                            // filled cells.
                            if (todayIndex < calendarIndex && dataIndex < 31) {
                                val icPrecipChance: ImageView = view.findViewById(R.id.imgv_precip_chance)
                                val txtvPrecipChance: TextView = view.findViewById(R.id.txtv_precip_chance)
                                // Fall back to the past data for days without current forecast data
                                var dataDay: DataDay? = try {
                                    oldDataList?.get(dataIndex)
                                } catch (e: Exception) {
                                    null
                                }

                                // Days the current forecast covers unlock the cell and take
                                // priority over the 30-day entry at the same index.
                                if (weeklyItemList != null && dataIndex < weeklyItemList.size) {
                                    val llytWeatherLocked: LinearLayout? = view.findViewById(R.id.llytWeatherLocked)
                                    llytWeatherLocked?.visibility = View.INVISIBLE

                                    val llytWeatherData: LinearLayout? = view.findViewById(R.id.llytWeatherData)
                                    llytWeatherData?.visibility = View.VISIBLE

                                    dataDay = weeklyItemList[dataIndex]
                                    view.setOnClickListener { v ->
                                        onWeatherDayClicked(dataDay, v, context, weeklyItemList)
                                    }
                                    if (dayView != null) {
                                        dayView.paintFlags = dayView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                    }
                                } else if (dataDay != null) {
                                    view.setOnClickListener { v ->
                                        onLockedDayClicked(weeklyItemList, dataDay, v, context)
                                    }
                                    if (dayView != null) {
                                        dayView.paintFlags = dayView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                    }
                                    val llytWeatherDataLocked: LinearLayout? = view.findViewById(R.id.llytWeatherData)
                                    llytWeatherDataLocked?.visibility = View.VISIBLE
                                }

                                // Icon, min/max temperatures and precipitation percent are drawn
                                // from whichever day was chosen above.
                                dataDay?.let {
                                    val ivIcon: ImageView = view.findViewById(R.id.ivIconDaily)
                                    ivIcon.setImageResource(WeatherUiUtils.getWeatherIcon(it.icon))

                                    val temMin: TextView = view.findViewById(R.id.tmpMin)
                                    temMin.text = UnitSettings.formatTemperature(it.temperatureMin)

                                    val tempMax: TextView = view.findViewById(R.id.tmpMax)
                                    tempMax.text = UnitSettings.formatTemperature(it.temperatureMax)
                                    txtvPrecipChance.text = UnitSettings.formatPercent(it.precipProbability)
                                }

                                // The snow icon and color are used only when precipType contains
                                // "snow" in any case; a null day or any other type gets rain.
                                if (dataDay?.precipType?.contains("snow", ignoreCase = true) == true) {
                                    icPrecipChance.setColorFilter(context.getColor(R.color.clr_snow_chance))
                                    icPrecipChance.setImageResource(R.drawable.svg_ic_chance_of_snow)
                                    txtvPrecipChance.setTextColor(context.getColor(R.color.clr_snow_chance))
                                } else {
                                    icPrecipChance.setColorFilter(context.getColor(R.color.clr_rain_chance))
                                    icPrecipChance.setImageResource(R.drawable.svg_ic_chance_of_rain)
                                    txtvPrecipChance.setTextColor(context.getColor(R.color.clr_rain_chance))
                                }
                                // With no day from either source the precipitation icon is hidden.
                                icPrecipChance.visibility = if (dataDay != null) View.VISIBLE else View.GONE
                                // dataIndex 0 is today's cell, the only one given the blur
                                // background.
                                if (dataIndex == 0) {
                                    view.findViewById<LinearLayout>(R.id.llyt_main_item).setBackgroundResource(R.drawable.blur_background)
                                }
                                dataIndex++
                            }
                            // Counts every dated cell, filled or not, so it stays aligned with
                            // calendarDates.
                            calendarIndex++
                            if (j == 5 || j == 6) {
                                // In a seven-cell Monday-first row, positions 5 and 6 are Saturday
                                // and Sunday, shown in the theme's primary color.
                                view.findViewById<TextView>(R.id.dayOfMonth).setTextColor(ThemeColors.getPrimaryColor(context))
                            }
                        }
                    }
                }
            }
        }
    }

    // Builds the list for the vertical adapter: current forecast days first, then 30-day data,
    // exactly 30 days plus the leading marker.
    private fun fillDailyList(oldDataList:java.util.ArrayList<DataDay>, weeklyItemList: java.util.ArrayList<DataDay>?) {
        try {
            // A shallow copy, so the entries overwritten below replace slots only in the copy and
            // leave oldDataList as it was.
            val listDataCopy = oldDataList.clone() as MutableList<Any>

            // Current forecast day i replaces the 30-day entry at index i.
            weeklyItemList?.forEachIndexed { index, dataDay -> listDataCopy[index] = dataDay }

            // An empty oldDataList throws here, and the catch block ends the update.
            val lastOldDay = oldDataList[oldDataList.size - 1]

            var index = 0
            // Pads short lists by copying the last 30-day entry.
            while (listDataCopy.size < 30) {
                val newDay = lastOldDay.copy()
                // time is in seconds (it is multiplied by 1000 elsewhere), so each pad day is
                // advanced by index whole days; e.g. the 3rd added copy is 259,200 seconds past
                // the last day.
                index++
                newDay.time += 60 * 60 * 24 * index
                listDataCopy.add(newDay)
            }

            // Trims longer lists down to 30 days before the marker is added.
            while (listDataCopy.size > 30) {
                listDataCopy.removeLast()
            }

            // Matches the leading true that onViewCreated put in the first list.
            listDataCopy.add(0, true)
            // adapter is set only when the first daily list was non-empty. Otherwise this access
            // throws and is caught below. The list itself is replaced on the main thread.
            adapter.let { a -> Handler(Looper.getMainLooper()).post { a.updateData(listDataCopy) } }
        } catch (e: Exception) {
            // Any failure only logs the trace and leaves the adapter with its earlier data.
            e.printStackTrace()
        }
    }

    // The index passed on comes from indexOf, the first equal entry in the current forecast list.
    private fun onWeatherDayClicked(
        it: DataDay?,
        view: View,
        context: Context,
        weeklyItemList: java.util.ArrayList<DataDay>
    ) {
        // A cell bound without a day does nothing on click.
        if (it == null) return
        showDayDetails(context, it, weeklyItemList.indexOf(it))
    }

    // The locked day is looked up in the current forecast list, so the index is -1 when no equal
    // entry is there.
    private fun onLockedDayClicked(
        weeklyItemList: java.util.ArrayList<DataDay>?,
        it: DataDay?,
        view: View,
        context: Context
    ) {
        // With no current forecast list the click does nothing.
        weeklyItemList?.let { list ->
            if (it != null) {
                showDayDetails(context, it, list.indexOf(it))
            }
        }
    }

    // Constructs a DailyDialogDetails for the day and returns early when the fragment can't be
    // updated.
    fun showDayDetails(context: Context, dataDay: DataDay, index: Int) {
        if (isUnsafeToUpdate()) return
        // Reads the entity again from the arguments rather than from the field, and requires it to
        // be present.
        val weatherEntity = arguments?.getParcelable<WeatherEntity>("weatherEntity")
        DailyDialogDetails(context, dataDay, weatherEntity!!, index, "DailyInfoCalendarScreen")
    }
}
