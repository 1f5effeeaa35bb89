/*
 * Shows previews of seven home-screen widgets, each page inflating its own layout and filling it
 * from one WidgetData built from the weather passed in. instantiateItem maps a page to a layout, a
 * card view id and a widget provider class. It wires the add-widget button to request pinning that
 * provider, then fills the card through bindMainCard and bindDetails. The setXxxById helpers skip
 * any id the layout lacks, so one binding routine serves all seven layouts. getProviderClass
 * repeats the page-to-provider mapping of instantiateItem, so the two must be kept in the same
 * order.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.AddWidgetUtils
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider1
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider2
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider3
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider4
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider5
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider6
import com.weather.radar_maps.accurate.chanel.widgets.WidgetProvider7
import config.PrefsStore
import weather.UnitSettings

/**
 * PagerAdapter for Widget ViewPager - 7 widget cards with dynamic layouts
 * Each page uses a different layout file based on widget design
 */
class HomesSubWidgetPagerAdapter(
    private val context: Context,
    private val weather: WeatherEntity,
    private val pageIndex: Int,
    private val fragment: HomesSubFragment,
    private val callback : () -> Unit
) : PagerAdapter() {


    /**
     * Built once per adapter and shared by every page; showing newer weather takes a new adapter.
     */
    private val widgetData = WidgetData(context, weather)

    /**
     * Seven pages match branches 0 to 5 plus the else branch.
     */
    override fun getCount(): Int = 7

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, page: Int): Any {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val itemView: View
        val cardView: View
        val layoutId: Int
        val cardViewId: Int
        val providerClass: Class<*>

        // Page order is not provider order: page 0 uses provider 7, page 4 uses provider 1, and
        // page 6 (or any higher position) falls to provider 3.
        when (page) {
            0 -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_7
                cardViewId = R.id.widget_layout_7
                providerClass = WidgetProvider7::class.java
            }

            1 -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_6
                cardViewId = R.id.widget_6
                providerClass = WidgetProvider6::class.java
            }

            2 -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_5
                cardViewId = R.id.widget_5
                providerClass = WidgetProvider5::class.java
            }

            3 -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_4
                cardViewId = R.id.widget_4
                providerClass = WidgetProvider4::class.java
            }

            4 -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_1
                cardViewId = R.id.widget_1
                providerClass = WidgetProvider1::class.java
            }

            5 -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_2
                cardViewId = R.id.widget_2
                providerClass = WidgetProvider2::class.java
            }

            else -> {
                layoutId = R.layout.homes_sub_tile_widget_itm_3
                cardViewId = R.id.widget_3
                providerClass = WidgetProvider3::class.java
            }
        }

        itemView = inflater.inflate(layoutId, null)
        // All binding goes into this card view found by the per-layout id, not into the whole item
        // view.
        cardView = itemView.findViewById(cardViewId)

        itemView.findViewById<View>(R.id.llyt_add_widget).setThrottledClickLogListener(
            "HomesPageWidgetList",
            "WholeLayout"
        ) {
            val mainActivity = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            // No pin request is made while the activity is finishing or destroyed.
            if(mainActivity.isFinishingOrDestroyed) return@setThrottledClickLogListener
            try {
                // When pinning is not accepted (false), a dialog is shown instead; on true,
                // pageIndex is stored as the default address position for the new widget.
                val result = AddWidgetUtils.requestPinWidget(fragment.requireActivity(), providerClass)
                if(!result) {
                    AddWidgetUtils.showAddWidgetDialog(mainActivity)
                } else {
                    PrefsStore.putInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex)
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed, so the callback below still runs.
                Logger.log("$e")
                e.printStackTrace()
            }
            // Runs after every tap that gets past the activity checks, whether pinning succeeded,
            // failed or threw.
            callback.invoke()
        }

        // Only page 3 (the WidgetProvider4 layout) gets the small background image; all others get
        // the large one.
        bindMainCard(cardView = cardView, takeIconApp = page != 3)
        bindDetails(cardView)

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // ─── Bind Main Card (address, summary, icons, temperature, time, day) ──

    fun bindMainCard(cardView: View, takeIconApp: Boolean) {
        // The previous and next arrows are hidden in the preview; the ?. skips layouts that have
        // no arrows.
        cardView.findViewById<View>(R.id.iv_previous_widget)?.visibility = View.GONE
        cardView.findViewById<View>(R.id.iv_next_widget)?.visibility = View.GONE

        // Address & Weather Info
        setTextById(cardView, R.id.tv_address_widget, widgetData.addressFormatted ?: "")
        // Summary and status icon come straight from WidgetData without fallbacks.
        setTextById(cardView, R.id.tv_summary_widget, widgetData.weatherSummary)
        setImageById(cardView, R.id.iv_weather_status_widget, widgetData.weatherIcon)

        // Weather Icon & Background
        if(takeIconApp) {
            WeatherUiUtils.setLargeImageView(
                cardView,
                R.id.iv_default_background_widget,
                widgetData.icon,
                SunMoonUtils.isDaytimeForWidget(widgetData)
            )
        } else {
            WeatherUiUtils.setSmallImageView(
                cardView,
                R.id.iv_default_background_widget,
                widgetData.icon,
                SunMoonUtils.isDaytimeForWidget(widgetData)
            )
        }



        // Temperature
        setTextById(cardView, R.id.tv_temperature_widget, widgetData.temperatureText + "°")

        // Time & Date
        val dateTimeTextView = cardView.findViewById<TextClock>(R.id.tv_date_time)
        val dateTimeTextViewAmPm = cardView.findViewById<TextClock>(R.id.tv_date_time_ampm)
        // With both clocks present, the AM/PM marker is split out: a pattern such as "hh:mm a"
        // gives the main clock "hh:mm" and the second clock "a". Setting format12Hour and
        // format24Hour to the same pattern keeps it fixed whatever the device's 24-hour setting
        // is.
        if (dateTimeTextView != null && dateTimeTextViewAmPm != null) {

            dateTimeTextView.timeZone = widgetData.timeZone
            dateTimeTextView.format12Hour =
                widgetData.timeFormat.replace(" a", "")
            dateTimeTextView.format24Hour =
                widgetData.timeFormat.replace(" a", "")

            // Only " a" with a leading space is detected; a pattern like "hh:mma" keeps its marker
            // in the main clock and hides the second clock.
            if (widgetData.timeFormat.contains(" a")) {
                dateTimeTextViewAmPm.timeZone = widgetData.timeZone
                dateTimeTextViewAmPm.format12Hour = "a"
                dateTimeTextViewAmPm.format24Hour = "a"
                dateTimeTextViewAmPm.visibility = View.VISIBLE
            } else {
                dateTimeTextViewAmPm.visibility = View.GONE
            }

        } else if (dateTimeTextView != null) {
            // Layouts with a single clock get the full pattern, AM/PM marker included.
            dateTimeTextView.timeZone = widgetData.timeZone
            dateTimeTextView.format12Hour = widgetData.timeFormat
            dateTimeTextView.format24Hour = widgetData.timeFormat

        }

        // Date value
        setTextById(cardView, R.id.tv_day_widget, widgetData.currDay)

    }

    // ─── Bind Details (daily values and six hourly forecast slots) ───────

    fun bindDetails(cardView: View) {
        setTextById(cardView, R.id.uv_index, widgetData.uvIndex)
        // The humidity value is shown with a percent sign appended.
        setTextById(cardView, R.id.hudimity, widgetData.hudimity + "%")
        setTextById(cardView, R.id.precipitation, UnitSettings.formatPrecipitation(widgetData.precipitation))
        setTextById(cardView, R.id.min_temp, widgetData.min_temp)
        setTextById(cardView, R.id.max_temp, widgetData.max_temp )

        // Six parallel id arrays: slot i in each array belongs to the same hourly column of the
        // card.
        val timeList = intArrayOf(
            R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6
        )
        val timeHour = intArrayOf(
            R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6
        )
        val timeAmPm = intArrayOf(
            R.id.time_1_ampm, R.id.time_2_ampm, R.id.time_3_ampm, R.id.time_4_ampm, R.id.time_5_ampm, R.id.time_6_ampm
        )
        val tempList = intArrayOf(
            R.id.temp_1, R.id.temp_2, R.id.temp_3, R.id.temp_4, R.id.temp_5, R.id.temp_6
        )
        val imageList = intArrayOf(
            R.id.img_precip_1, R.id.img_precip_2, R.id.img_precip_3, R.id.img_precip_4, R.id.img_precip_5, R.id.img_precip_6
        )
        val percentList = intArrayOf(
            R.id.precip_chance_1, R.id.precip_chance_2, R.id.precip_chance_3, R.id.precip_chance_4, R.id.precip_chance_5, R.id.precip_chance_6
        )



        // These lists are read with the same index, so each must be at least as long as the hour
        // list.
        var hrStrings = widgetData.dataHourlyHourString
        var hrAmPmStrings = widgetData.dataHourlyAmPmString
        var tempStrings = widgetData.dataHourlyTempString
        var icStrings = widgetData.dataHourlyIconString
        var peStrings = widgetData.dataHourlyPrecipChanceString
        var ptStrings = widgetData.dataHourlyPrecipTypeString

        val rainColor = context.getColor(R.color.clr_rain_chance)
        val snowColor = context.getColor(R.color.clr_snow_chance)

        // Each pass fills one hourly column: time, AM/PM, temperature, weather icon, and a
        // precipitation icon and percentage colored by type.
        for (i in 0 until 6) {

            if(i >= 6) continue
            if(i >= timeHour.size) continue
            // With fewer than six hours, the remaining columns keep their layout defaults.
            if(i >= hrStrings.size) continue

            // With 12 or more hours available, every second hour is shown
            val index = if (hrStrings.size < 12) i else (i * 2)

            // Worked example: with 24 hours, columns use indices 0, 2, 4, 6, 8, 10; with 8 hours
            // they use 0 to 5.
            setTextById(cardView, timeHour[i], hrStrings[index])
            setTextById(cardView, timeAmPm[i], hrAmPmStrings[index])
            setTextById(cardView, tempList[i], tempStrings[index])
            setImageById(cardView, timeList[i], WeatherUiUtils.getWeatherIcon(icStrings[index]))
            // A precipitation type of "snow" in any letter case uses the snow color; every other
            // value, empty included, uses the rain color.
            if(ptStrings[index].equals(other = "snow", ignoreCase = true)) {
                setImageTintById(cardView, imageList[i], snowColor)
                setTextColorById(cardView, percentList[i], snowColor)
            } else {
                setImageTintById(cardView, imageList[i], rainColor)
                setTextColorById(cardView, percentList[i], rainColor)
            }
            // The text color for this view was set just above, so only the value changes here.
            setTextById(cardView, percentList[i], peStrings[index])

        }

    }

    // ─── Helper View Functions ────────────────────────────────────────────────

    fun setTextById(view: View, id: Int, text: String) {
        // findViewById returns null when the layout lacks the id, and the ?. then turns the call
        // into a no-op; the three helpers below work the same way.
        view.findViewById<TextView>(id)?.text = text
    }

    fun setTextColorById(view: View, id: Int, color: Int) {
        view.findViewById<TextView>(id)?.setTextColor(color)
    }

    fun setImageById(view: View, id: Int, resId: Int) {
        view.findViewById<ImageView>(id)?.setImageResource(resId)
    }

    fun setImageTintById(view: View, id: Int, color: Int) {
        // setColorFilter tints the whole drawable with the given color, so one precipitation icon
        // can show either rain or snow.
        view.findViewById<ImageView>(id)?.setColorFilter(color)
    }

    /**
     * Must return the same provider as the matching branch in instantiateItem for each position.
     */
    fun getProviderClass(currentPagePosition: Int): Class<*> {
        return when (currentPagePosition) {
            0 -> WidgetProvider7::class.java
            1 -> WidgetProvider6::class.java
            2 -> WidgetProvider5::class.java
            3 -> WidgetProvider4::class.java
            4 -> WidgetProvider1::class.java
            5 -> WidgetProvider2::class.java
            else -> WidgetProvider3::class.java
        }
    }

    companion object
}
