/*
 * Shows a location's daily forecast in a RecyclerView, either as one detail card per DataDay or as
 * a single chart card. The constructor copies the DataDay entries of data into dataDays, while the
 * adapter's own list is dataSingle. updateData rebuilds dataDays and replaces the list with one
 * true marker. convert picks the card by item type. A DataDay item fills the text card and sends
 * taps to the hourly screen. Any other item builds a horizontal day strip and a
 * DailyChartsPresenter over dataDays. All times are shown in the location's fixed UTC offset,
 * taken from weatherEntity.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.daily_info

import app.ads2.AdManager
import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.AdapterHomesSubDaily
import config.FeatureFlags
import weather.UnitSettings
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * data is read only once, in init, to fill dataDays; the items in dataSingle are what convert
 * receives, so their types decide which card each row shows.
 */
class AdapterDailyInfo(
    layoutRes: Int,
    data: ArrayList<Any>?,
    dataSingle: ArrayList<Any>,
    private val mContext: Context,
    private val weatherEntity: WeatherEntity,
    private val addressEntity: AddressEntity,
    private val parentTag: String,

    ) : BaseQuickAdapter<Any, BaseViewHolder>(layoutRes, dataSingle)
{

    /**
     * This one tag goes to the click logger, SuggestIapDialog and the nested day adapter, so
     * events from this list share an identifier.
     */
    private val detailsListTag = "DailyInfoDetailsList"

    /**
     * Holds only the DataDay entries, in input order; other items are dropped. It is reassigned in
     * updateData and read by the chart branch of convert.
     */
    private var dataDays = ArrayList<DataDay>()
    /**
     * Today's day and month are fixed once, when the adapter is built, in the location's zone
     * rather than the device's.
     */
    private val currentDay: Int
    private val currentMonth: Int
    private val offsetInt = weatherEntity.offsetInt
    /**
     * forOffsetMillis treats offsetInt as milliseconds, so 25200000 gives a zone of +07:00.
     */
    private val zone = DateTimeZone.forOffsetMillis(offsetInt)

    init {

        val curCalendar: DateTime = DateTime(System.currentTimeMillis(), zone)
        currentDay = curCalendar.dayOfMonth
        currentMonth = curCalendar.monthOfYear
        if (data!= null){
        for (itm in data) {
            if (itm is DataDay)
                dataDays.add(itm)
        }}
    }


    /**
     * Rebuilds dataDays from data and replaces the adapter list with one Boolean item, so the list
     * then holds exactly one row and convert renders it as the chart card. setList runs last, so
     * the rebind already sees the new dataDays.
     */
    fun updateData(data: List<Any>) {

        var arr = arrayListOf<Any?>()
        for (itm in data) {
            arr.add(itm)
        }

        dataDays = ArrayList()

        for (itm in data) {
            if (itm is DataDay)
                dataDays.add(itm)
        }



        // The true value carries no data; it only has to be something other than a DataDay.
        var dataArr = arrayListOf<Any>();
        dataArr.add(true)
        super.setList(dataArr)
    }

    override fun convert(holder: BaseViewHolder, data_: Any) {

        holder.getView<View>(R.id.view_box_alpha).alpha = WeatherUiUtils.getBoxAlpha()

        // Each branch sets all three containers, because holders are recycled between the two row
        // types and would otherwise keep an old visibility.
        if (data_ is DataDay) {
            holder.getView<View>(R.id.ll_daily).visibility = View.VISIBLE
            holder.getView<View>(R.id.daily_chart).visibility = View.GONE
            holder.getView<View>(R.id.daily_30_chart).visibility = View.GONE


            // time is in seconds, and multiplying by 1000 gives milliseconds, so 1700000000
            // becomes 1700000000000.
            val dateStr: DateTime = DateTime(data_.time * 1000, zone)

            // Both day and month must match, so the same day number in another month is not
            // labelled today. Other days show the full weekday name from the EEEE pattern.
            val dayStr = if (currentDay == dateStr.dayOfMonth && currentMonth == dateStr.monthOfYear) {
                mContext.getString(R.string.today)
            } else {
                DateFormatter.formatWithPattern(data_.time * 1000, offsetInt, "EEEE")
            }


            holder.setImageResource(R.id.imgv_icon, WeatherUiUtils.getWeatherIcon(data_.icon))
                .setText(R.id.txtv_day_of_week, dayStr)
                .setText(R.id.txtv_date, DateFormatter.formatFullDate(data_.time * 1000, offsetInt))
                .setText(R.id.txtv_temp_max, UnitSettings.formatTemperature(data_.temperatureMax))
                .setText(R.id.txtv_temp_min, UnitSettings.formatTemperature(data_.temperatureMin))


            // chi tiết chính
            holder.setText(R.id.txtv_humidity, TextFormatter.getLabel(mContext,R.string.Humidity) + UnitSettings.formatPercent(data_.humidity))

            // A null precipType makes the == true check fail, giving the rain label. Any type
            // containing snow, in any case, gives the snow label.
            val precipText = if (data_.precipType?.contains("snow", ignoreCase = true) == true)
                TextFormatter.getLabel(mContext, R.string.chance_of_snow)
            else
                TextFormatter.getLabel(mContext, R.string.chance_of_rain)
            holder.setText(R.id.txtv_precip, precipText + UnitSettings.formatPercent(data_.precipProbability))

            val sunriseTime: String
            val sunsetTime: String
            // The device's clock setting picks the pattern, for example 06:05 in 24-hour mode and
            // 6:05 AM in 12-hour mode.
            if (!UnitSettings.isTwelveHourFormat(mContext)) {
                sunriseTime = DateFormatter.formatWithPattern(data_.sunriseTime * 1000, offsetInt, "HH:mm")
                sunsetTime = DateFormatter.formatWithPattern(data_.sunsetTime * 1000, offsetInt, "HH:mm")

            } else {
                sunriseTime = DateFormatter.formatWithPattern(data_.sunriseTime * 1000, offsetInt, "h:mm a")
                sunsetTime = DateFormatter.formatWithPattern(data_.sunsetTime * 1000, offsetInt, "h:mm a")

            }

            holder.setText(R.id.txtv_sun_rise, TextFormatter.getLabel(mContext, R.string.details_sunrise) + sunriseTime)
            holder.setText(R.id.txtv_sun_set, TextFormatter.getLabel(mContext, R.string.details_sunset) + sunsetTime)

            // chi tiết khác
            holder.setText(R.id.txtv_wind_speed, TextFormatter.getLabel(mContext, R.string.lbl_wind_speed) + UnitSettings.formatWindSpeed(data_.windSpeed))
            holder.setText(R.id.txtv_dew_point, TextFormatter.getLabel(mContext, R.string.dew_point) + UnitSettings.formatTemperature(data_.dewPoint))
            holder.setText(R.id.txtv_cloud_cover, TextFormatter.getLabel(mContext, R.string.lbl_cloud_cover) + UnitSettings.formatPercent(data_.cloudCover))
            holder.setText(R.id.txtv_pressure, TextFormatter.getLabel(mContext, R.string.Pressure) + UnitSettings.formatPressure(data_.pressure))
            holder.setText(R.id.txtv_uv_index, TextFormatter.getLabel(mContext, R.string.lbl_index_uv) + data_.uvIndex.toString())
            holder.setText(R.id.txtv_wind_direction, TextFormatter.getLabel(mContext, R.string.wind_direction) + UnitSettings.getWindCompassPoint(data_.windBearing))


            // getItemPosition looks the item up in the adapter list, so only rows at positions up
            // to 8 get a tap handler. Later rows have their listener removed and clickability
            // cleared, so a recycled view does not keep a handler from an earlier binding.
            var index = getItemPosition(data_)
            if (index <= 8) {


                holder.getView<View>(R.id.ll_daily).setThrottledClickLogListener(parentTag,detailsListTag,"DailyLayout",950) {



                    val calendarTemp: DateTime = DateTime(data_.time * 1000, zone)

                    // Only the day of month is compared here. A match opens the hourly screen at
                    // its default position; any other day opens it at that day's time.
                    if (currentDay == calendarTemp.dayOfMonth) {

                        // If the activity reference yields null, the tap does nothing.
                        val mainActivityRef = MainActivity.activityRef.get()

                        if (mainActivityRef != null) {

                            // With the flag on, an ad is requested first and the upsell dialog is
                            // shown from its callback. Navigation is outside that callback and
                            // runs as soon as showAd returns.
                            if( FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY") )
                            {
                               AdManager.showAd(mainActivityRef){

                                   SuggestIapDialog.show(mainActivityRef,detailsListTag)

                               }

                            }

                            FragmentNavigator.openHourlyInfo(
                                addressEntity,
                                weatherEntity
                            )
                        }

                    } else {

                        val mainActivityRef = MainActivity.activityRef.get()

                        if (mainActivityRef != null) {

                            if( FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY") )
                            {
                                AdManager.showAd(mainActivityRef){

                                    SuggestIapDialog.show(mainActivityRef,detailsListTag)

                                }

                            }

                            FragmentNavigator.openHourlyInfoByTime(
                                addressEntity, weatherEntity, data_.time
                            )
                        }

                    }
                }
                holder.getView<View>(R.id.ll_daily).isClickable = true
            } else {
                holder.getView<View>(R.id.ll_daily).setOnClickListener (null)
                holder.getView<View>(R.id.ll_daily).isClickable = false
            }


        }else{
            // Fewer than 10 days fill the views without 30 in their ids; 10 or more fill the 30
            // views. For example, 7 days show daily_chart and 15 days show daily_30_chart. The two
            // branches differ only in the view ids they target.
            if (dataDays.size < 10) {

                // A new adapter and layout manager are created on every bind, replacing whatever
                // the recycled RecyclerView held.
                val adapterHeaderDaily =
                    AdapterHomesSubDaily(
                        R.layout.daily_itm,
                        dataDays,
                        addressEntity,
                        weatherEntity,
                        false,
                        detailsListTag
                    )

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.getView<RecyclerView>(R.id.rv_daily_header).let {
                    it.layoutManager = layoutManager
                    it.itemAnimator = DefaultItemAnimator()
                    it.adapter = adapterHeaderDaily
                }


                // bindDays receives the same dataDays shown in the strip above it.
                DailyChartsPresenter(
                    mContext,
                    holder.getView(R.id.temp_chart),
                    holder.getView(R.id.rain_chart),
                    holder.getView(R.id.snow_chart),
                    holder.getView(R.id.flyt_precip_chart),
                    true
                ).bindDays(dataDays)

                holder.getView<View>(R.id.ll_daily).visibility = View.GONE
                holder.getView<View>(R.id.daily_chart).visibility = View.VISIBLE
                holder.getView<View>(R.id.daily_30_chart).visibility = View.GONE

            } else {
                val adapterHeaderDaily =
                    AdapterHomesSubDaily(
                        R.layout.daily_itm,
                        dataDays,
                        addressEntity,
                        weatherEntity,
                        false,
                        detailsListTag
                    )

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.getView<RecyclerView>(R.id.rv_daily_30_header).let {
                    it.layoutManager = layoutManager
                    it.itemAnimator = DefaultItemAnimator()
                    it.adapter = adapterHeaderDaily
                }

                DailyChartsPresenter(
                    mContext,
                    holder.getView(R.id.temp_30_chart),
                    holder.getView(R.id.rain_30_chart),
                    holder.getView(R.id.snow_30_chart),
                    holder.getView(R.id.flyt_precip_30_chart),
                    true
                ).bindDays(dataDays)

                holder.getView<View>(R.id.ll_daily).visibility = View.GONE
                holder.getView<View>(R.id.daily_chart).visibility = View.GONE
                holder.getView<View>(R.id.daily_30_chart).visibility = View.VISIBLE
            }
        }
    }
}
