/*
 * Binds an hourly forecast list: each DataHour item gets a detail row with its time, icon, date,
 * temperature and labelled values, and any other item becomes a header row. That header holds a
 * horizontal hour strip plus temperature, rain and snow charts built from all the DataHour items.
 * The constructor copies the DataHour items into hourlyDataList, derives a fixed zone from
 * weatherEntity.offset and records the current time once. convert relies on all three for every
 * row. A row whose index in hourlyDataList matches the selected position blinks for three seconds
 * on its first bind, then the selection is cleared.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info

import android.animation.ValueAnimator
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.charts.LineChart
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.AdapterHomesSubHourly
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import weather.UnitSettings

/**
 * mContext is used only for the detail labels; times, header and charts use the adapter's own
 * context. selectedPosition indexes hourlyDataList rather than the adapter rows, and -1 means
 * none.
 */
class HourlyInfoAdapter(
    layoutResId: Int,
    data: ArrayList<Any>?,
    private val mContext: Context?,
    private val weatherEntity: WeatherEntity,
    selectedPosition: Int = -1,
    private val isHourDataByTime: Boolean = false
) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    /**
     * Holds the DataHour items of data in their order; header strips and charts draw from it, and
     * convert looks up a row's index in it.
     */
    private val hourlyDataList: ArrayList<DataHour> = arrayListOf()
    /**
     * offset is read as hours and must not be null: an offset of "5.5" gives 5.5 × 3,600,000 =
     * 19,800,000 ms.
     */
    private val offsetMillis: Int = (weatherEntity.offset!!.toFloat() * 3600000L).toInt()
    private val dateTimeZone = DateTimeZone.forOffsetMillis(offsetMillis)
    /**
     * Epoch milliseconds taken once at construction, so rows bound later still compare against
     * this instant.
     */
    private val currentTime = DateTime(System.currentTimeMillis(), dateTimeZone).millis
    /**
     * Reset to -1 by the first bind that matches it, so the blink plays once even though scrolling
     * rebinds rows.
     */
    private var selectedPos: Int = selectedPosition


    init {
        val hourlyList = data?.mapNotNull { item ->
            if (item is DataHour) item else null
        }

        if (hourlyList != null) {
            hourlyDataList.addAll(hourlyList)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {



        holder.getView<View>(R.id.view_box_alpha).alpha = WeatherUiUtils.getBoxAlpha()
        // indexOf matches by equals and returns the first hit, or -1 for header items, which
        // therefore never highlight.
        val position = hourlyDataList.indexOf(item)
        val llHighlight = holder.getView<View>(R.id.ll_highlight)
        if (position == selectedPos && selectedPos >= 0) {
            selectedPos = -1
            llHighlight.visibility = View.VISIBLE
            // Animates 0 to 1 over 3000 ms; blinkView maps each value to an alpha, giving five
            // on-off cycles of 600 ms each.
            val animator = ValueAnimator.ofFloat(0F, 1F)
            animator.setDuration(3000)
            animator.addUpdateListener { animation: ValueAnimator ->
                blinkView(
                    llHighlight,
                    animation
                )
            }
            animator.start()
        }else{
            // Views are reused, so every bind that isn't the selected one must hide the highlight
            // explicitly.
            llHighlight.visibility = View.GONE
        }

        if (item !is DataHour) {
            // A fresh strip adapter and chart presenter are built on every header bind, each fed
            // the whole hourlyDataList, with null where the fragment passes its click callback.
            val adapterHomesSubHourly = AdapterHomesSubHourly(
                R.layout.hourly_itm,
                hourlyDataList,
                null,
                weatherEntity,
                null,
                parentTag = "AdapterHourlyInfo"
            )

            val rvHeader = holder.getView<RecyclerView>(R.id.rv_hourly_header)
            rvHeader.apply {
                layoutManager = LinearLayoutManager(
                    this@HourlyInfoAdapter.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                itemAnimator = DefaultItemAnimator()
                adapter = adapterHomesSubHourly
            }

            val tempChart = holder.getView<LineChart>(R.id.temp_chart)
            val rainChart = holder.getView<LineChart>(R.id.rain_chart)
            val snowChart = holder.getView<LineChart>(R.id.snow_chart)
            val chartPresenter = HourlyChartPresenter(
                context = context,
                tempChart = tempChart,
                rainChart = rainChart,
                snowChart = snowChart
            )
            chartPresenter.bindHourlyData(hourlyDataList)
            holder.getView<View>(R.id.ll_hour).visibility = View.GONE
            holder.getView<View>(R.id.hourly_chart).visibility = View.VISIBLE

        } else {
            holder.getView<View>(R.id.ll_hour).visibility = View.VISIBLE
            holder.getView<View>(R.id.hourly_chart).visibility = View.GONE

            // item.time is in epoch seconds. An hour reads as "now" when it began less than an
            // hour before currentTime: at 10:30 the 10:00 entry shows the now label, while 11:00
            // (not begun) and 9:00 (90 minutes back) show clock times.
            if (currentTime > (item.time * 1000) && currentTime - (item.time * 1000) < (DateUtils.HOUR_IN_MILLIS)) {
                holder.setText(R.id.txtv_hour, context.getString(R.string.time_now))
                holder.setText(R.id.txtv_hour_ampm, "")
            } else {
                val date = DateTime(item.time * 1000, dateTimeZone)
                // The 12-hour pattern has no AM/PM marker, so the marker is printed into its own
                // view just below.
                val hourFormat = if (UnitSettings.isTwelveHourFormat(context)) {
                    "h:mm"
                } else {
                    "HH:mm"
                }
                holder.setText(R.id.txtv_hour, DateTimeFormat.forPattern(hourFormat).print(date))
                if (hourFormat == "h:mm") {
                    holder.setText(
                        R.id.txtv_hour_ampm, DateTimeFormat.forPattern("a").print(
                            date
                        )
                    )
                }
            }

            holder.setImageResource(R.id.imgv_icon, WeatherUiUtils.getWeatherIcon(item.icon))

            holder.setText(
                R.id.txtv_date, DateFormatter.formatDateWithWeekDay(
                    item.time * 1000,
                    offsetMillis
                )
            )
            holder.setText(
                R.id.txtv_temp,
                UnitSettings.formatTemperature(item.temperature)
            )

            val humidity = item.humidity
            val humidityText = TextFormatter.getLabel(
                mContext,
                R.string.Humidity
            ) + UnitSettings.formatPercent(humidity)

            val precipIntensity = item.precipIntensity

            val precipText: String =
                TextFormatter.getLabel(
                    mContext,
                    R.string.details_weather_precipitation
                ) + UnitSettings.formatPrecipitation(precipIntensity)

            // A precipType containing "snow" in any case, such as "Snow", selects the snow label;
            // null and every other type give the rain label.
            val precipTypeText = if (item.precipType != null) {
                if (item.precipType!!.contains("snow", ignoreCase = true)) {
                    R.string.chance_of_snow
                } else {
                    R.string.chance_of_rain
                }
            } else {
                R.string.chance_of_rain
            }

            // Probability is a 0–1 fraction: 0.456 × 100 = 45.6, rounded to 46 and shown as the
            // label, a space and "46%".
            val chanceOfRainText =
                "${TextFormatter.getLabel(mContext, precipTypeText)} " + (item.precipProbability * 100).roundToInt() + "%"

            val feelsLikeText = TextFormatter.getLabel(
                mContext,
                R.string.feels_like
            ) + UnitSettings.formatTemperature(item.apparentTemperature)

            val windSpeedText = TextFormatter.getLabel(
                mContext,
                R.string.lbl_wind_speed
            ) + UnitSettings.formatWindSpeed(item.windSpeed)

            val dewPointText =
                TextFormatter.getLabel(mContext, R.string.dew_point) + UnitSettings.formatTemperature(
                    item.dewPoint
                )

            val cloudCoverText =
                TextFormatter.getLabel(mContext, R.string.lbl_cloud_cover) + UnitSettings.formatPercent(
                    item.cloudCover
                )

            val pressureText =
                TextFormatter.getLabel(mContext, R.string.Pressure) + UnitSettings.formatPressure(
                    item.pressure
                )

            val windDirectionText =
                TextFormatter.getLabel(mContext, R.string.wind_direction) + UnitSettings.getWindCompassPoint(
                    item.windBearing
                )

            // Hours loaded by time offset hide the UV row; its text is still set below.
            if (isHourDataByTime){
                holder.setGone(R.id.txtv_uv_index,true)
            }
            val uvIndex = item.uvIndex
            val uvIndexText =
                TextFormatter.getLabel(mContext, R.string.lbl_index_uv) + uvIndex.toString()


            holder.setText(R.id.txtv_humidity, humidityText)
                .setText(R.id.txtv_precip, precipText)
                .setText(R.id.txtv_chance_of_rain, chanceOfRainText)
                .setText(R.id.txtv_feels_like, feelsLikeText)
                .setText(R.id.txtv_wind_speed, windSpeedText)
                .setText(R.id.txtv_dew_point, dewPointText)
                .setText(R.id.txtv_cloud_cover, cloudCoverText)
                .setText(R.id.txtv_pressure, pressureText)
                .setText(R.id.txtv_uv_index, uvIndexText)
                .setText(R.id.txtv_wind_direction, windDirectionText)
        }
    }

    companion object {
        // Toggles the highlight between half and no opacity as the animation runs
        private fun blinkView(view: View, animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            // The remainder within each 0.2 step decides the alpha: 0.25 leaves 0.05, under 0.1,
            // so alpha 0.5; 0.35 leaves 0.15, so alpha 0.
            view.alpha = if (value % 0.2f < 0.1f) 0.5f else 0f
        }
    }
}
