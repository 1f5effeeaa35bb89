/*
 * Builds the pages of a swipeable pager, where each page shows one location's weather for the
 * current day or, when isToday is false, for tomorrow. The constructor turns every WeatherEntity
 * into a WidgetData up front, so a page position indexes both lists in parallel. instantiateItem
 * inflates a page, adds it to the container, looks up its views through ItemViewHolder and fills
 * them in bindItem. The inflated view itself is the page's key object: destroyItem removes it, and
 * isViewFromObject matches pages to keys by plain equality.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import org.joda.time.DateTimeZone
import weather.UnitSettings

/**
 * showAppOnClick runs when the main layout of any page is tapped, and parentTag is passed as the
 * first label to the throttled click-log listener, ahead of fixed list and layout names.
 */
class DailyHalfScreenPagerAdapter(
    private val context: Context,
    private val listWeatherEntity: List<WeatherEntity>,
    private val isToday: Boolean,
    private val showAppOnClick: (View) -> Unit,
    private val parentTag: String
) : PagerAdapter() {
    /**
     * Holds one WidgetData per entity in the same order, so widgetData[position] and
     * listWeatherEntity[position] describe the same location.
     */
    private val widgetData: MutableList<WidgetData> = mutableListOf()

    /**
     * Both colours are resolved once here and not on every bind; bindItem picks one for the
     * precipitation chance text by precipitation type.
     */
    private val snowChanceColor: Int = context.getColor(R.color.clr_snow_chance)
    private val rainChanceColor: Int = context.getColor(R.color.clr_rain_chance)
    init {
        for (entity in listWeatherEntity) {
            widgetData.add(
                WidgetData(
                    context,
                    entity
                ))
        }
    }


    /**
     * The layout is inflated with no parent and then added by hand; every call creates a fresh
     * view and holder, with no recycling between pages.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.atvt_daily_halfscreen_item, null)
        container.addView(view)
        bindItem(ItemViewHolder(view), position)

        return view
    }

    /**
     * position must lie in 0 until getCount(), since it indexes widgetData and listWeatherEntity
     * directly.
     */
    private fun bindItem(
        viewHolder: ItemViewHolder,
        position: Int,
    ) {
        // get weather data for this page
        val widgetDataItem = widgetData[position]

        // get time zone offset using the weatherEntity
        val timeZone: DateTimeZone = DateTimeZone.forOffsetMillis(listWeatherEntity[position].offsetInt)
        // Taps anywhere on the page's main layout go through the throttled logging listener before
        // showAppOnClick receives the tapped view.
        viewHolder.mainLayout.setThrottledClickLogListener(parentTag, "DailyHalfScreenPageList", "WholeLayout") { view ->
            showAppOnClick(
                view
            )
        }

        // set all info to the viewholder
        viewHolder.addressText.text = widgetDataItem.addressFormatted
        // Date and time are formatted from the clock at bind time, shifted by the entity's own
        // offset, so they show the location's local time, not the device's; for example an
        // offsetInt of 3600000 gives a +01:00 zone, so 12:00 UTC shows as 13:00. The text is not
        // refreshed after binding.
        viewHolder.dateText.text = DateFormatter.formatInZone(System.currentTimeMillis(), timeZone, "EEE dd/MM/yyyy")
        // With the 12-hour setting 13:05 reads "01:05 PM"; otherwise it reads "13:05".
        val timeFormat: String = if (UnitSettings.isTwelveHourFormat(context)) "hh:mm a" else "HH:mm"
        viewHolder.timeText.text = DateFormatter.formatInZone(System.currentTimeMillis(), timeZone, timeFormat)

        // Both branches set the same views (label, summary, icon, main temperature, min/max and
        // feels-like visibility, precipitation icons and colour), each from today's or tomorrow's
        // fields.
        if (isToday) {
            viewHolder.showTimeText.visibility = View.GONE
            viewHolder.summaryText.text = WeatherUiUtils.translateCondition(widgetDataItem.weatherSummary, context)
            viewHolder.iconImage.setImageResource(WeatherUiUtils.getWeatherIcon(widgetDataItem.icon))
            viewHolder.tempMainText.text = widgetDataItem.temperature.toString()
            viewHolder.tempMinMaxLayout.visibility = View.VISIBLE
            viewHolder.precipChanceText.text = UnitSettings.formatPercent(widgetDataItem.precipProbability)
            // Any precipitation type other than "snow", in any letter case, falls through to the
            // rain icon and rain colour.
            if (widgetDataItem.precipType.equals("snow", ignoreCase = true)) {
                viewHolder.rainIcon.visibility = View.GONE
                viewHolder.snowIcon.visibility = View.VISIBLE
                viewHolder.precipChanceText.setTextColor(snowChanceColor)
            } else {
                viewHolder.rainIcon.visibility = View.VISIBLE
                viewHolder.snowIcon.visibility = View.GONE
                viewHolder.precipChanceText.setTextColor(rainChanceColor)
            }
            // The tomorrow branch makes this INVISIBLE rather than GONE, so the row keeps its
            // space and the page layout does not shift between modes.
            viewHolder.feelsLikeLayout.visibility = View.VISIBLE

        } else {
            viewHolder.showTimeText.visibility = View.VISIBLE
            viewHolder.showTimeText.text = context.getText(R.string.tomorrow)
            viewHolder.summaryText.text =
                WeatherUiUtils.translateCondition(widgetDataItem.weatherSummaryTomorrow, context)
            viewHolder.iconImage.setImageResource(WeatherUiUtils.getWeatherIcon(widgetDataItem.iconTomorrow))
            // Tomorrow's range goes into the main text, for example min 12 and max 20 give
            // "12/20", so the separate min/max row is hidden.
            viewHolder.tempMainText.text =
                widgetDataItem.min_temp_tomorrow.toString() + "/" + widgetDataItem.max_temp_tomorrow.toString()
            viewHolder.tempMinMaxLayout.visibility = View.GONE
            viewHolder.precipChanceText.text =
                UnitSettings.formatPercent(widgetDataItem.precipProbabilityTomorrow)
            if (widgetDataItem.precipTypeTomorrow.equals("snow", ignoreCase = true)) {
                viewHolder.rainIcon.visibility = View.GONE
                viewHolder.snowIcon.visibility = View.VISIBLE
                viewHolder.precipChanceText.setTextColor(snowChanceColor)
            } else {
                viewHolder.rainIcon.visibility = View.VISIBLE
                viewHolder.snowIcon.visibility = View.GONE
                viewHolder.precipChanceText.setTextColor(rainChanceColor)
            }
            // hide feelslike field if viewing tomorrow
            viewHolder.feelsLikeLayout.visibility = View.INVISIBLE
        }
        // These run in both modes; min and max here are today's values even when their row is
        // hidden for tomorrow. The unit text and feels-like get a degree sign, while min and max
        // only get the unit string appended.
        viewHolder.tempUnitText.text = "°" + widgetDataItem.temperatureTypeString
        viewHolder.tempMaxText.text = widgetDataItem.max_temp.toString() + widgetDataItem.temperatureTypeString
        viewHolder.tempMinText.text = widgetDataItem.min_temp.toString() + widgetDataItem.temperatureTypeString
        viewHolder.feelsLikeText.text =
            widgetDataItem.apparentTemperature.toString() + "°" + widgetDataItem.temperatureTypeString
    }

    /**
     * The object is the view returned by instantiateItem, so removing it undoes exactly what that
     * call added.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Page count follows the entity list; widgetData was built from it with the same size.
     */
    override fun getCount(): Int {
        return listWeatherEntity.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    companion object

    /**
     * Looks up every view a page needs once, when the page is created, so bindItem can set them
     * without further searches.
     */
    class ItemViewHolder(itemView: View) {
        /**
         * These six lists are filled in init, each with exactly six views in slot order.
         */
        val weatherImages = ArrayList<ImageView>()
        val timeViews = ArrayList<TextView>()
        val ampmViews = ArrayList<TextView>()
        val tempViews = ArrayList<TextView>()
        val precipImages = ArrayList<ImageView>()
        val precipChanceViews = ArrayList<TextView>()
        val mainLayout: LinearLayout = itemView.findViewById(R.id.llyt_main_item)
        val dateText: TextView = itemView.findViewById(R.id.txtv_date)
        val timeText: TextView = itemView.findViewById(R.id.txtv_time)
        val addressText: TextView = itemView.findViewById(R.id.txtv_address)
        val showTimeText: TextView = itemView.findViewById(R.id.txtv_showtime)
        val tempMainText: TextView = itemView.findViewById(R.id.txtv_temp_main)
        val tempUnitText: TextView = itemView.findViewById(R.id.txtv_temp_unit)
        val iconImage: ImageView = itemView.findViewById(R.id.imgv_icon)
        val tempMinText: TextView = itemView.findViewById(R.id.txtv_temp_main_min)
        val tempMaxText: TextView = itemView.findViewById(R.id.txtv_temp_main_max)
        val precipChanceText: TextView = itemView.findViewById(R.id.txtv_precip_chance)
        val feelsLikeLayout: LinearLayout = itemView.findViewById(R.id.llyt_feels_like)
        val feelsLikeText: TextView = itemView.findViewById(R.id.txtv_feels_like)
        val snowIcon: ImageView = itemView.findViewById(R.id.imgv_snow_icon)
        val rainIcon: ImageView = itemView.findViewById(R.id.imgv_rain_icon)
        val summaryText: TextView = itemView.findViewById(R.id.txtv_summary)
        val tempMinMaxLayout: LinearLayout = itemView.findViewById(R.id.llyt_temp_min_max)

        init {
            val imgIds = intArrayOf(R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6)
            val timeIds = intArrayOf(R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6)
            val ampmIds = intArrayOf(
                R.id.time_1_ampm,
                R.id.time_2_ampm,
                R.id.time_3_ampm,
                R.id.time_4_ampm,
                R.id.time_5_ampm,
                R.id.time_6_ampm
            )
            val tempIds = intArrayOf(R.id.temp_1, R.id.temp_2, R.id.temp_3, R.id.temp_4, R.id.temp_5, R.id.temp_6)
            val imgPrecipIds = intArrayOf(
                R.id.img_precip_1,
                R.id.img_precip_2,
                R.id.img_precip_3,
                R.id.img_precip_4,
                R.id.img_precip_5,
                R.id.img_precip_6
            )
            val precipChanceIds = intArrayOf(
                R.id.precip_chance_1,
                R.id.precip_chance_2,
                R.id.precip_chance_3,
                R.id.precip_chance_4,
                R.id.precip_chance_5,
                R.id.precip_chance_6
            )
            // Index i in every list maps to the ids ending in i + 1, so weatherImages[0] is img_1
            // and precipChanceViews[5] is precip_chance_6.
            for (i in 0..5) {
                weatherImages.add(itemView.findViewById(imgIds[i]))
                timeViews.add(itemView.findViewById(timeIds[i]))
                ampmViews.add(itemView.findViewById(ampmIds[i]))
                tempViews.add(itemView.findViewById(tempIds[i]))
                precipImages.add(itemView.findViewById(imgPrecipIds[i]))
                precipChanceViews.add(itemView.findViewById(precipChanceIds[i]))
            }
        }
    }


}
