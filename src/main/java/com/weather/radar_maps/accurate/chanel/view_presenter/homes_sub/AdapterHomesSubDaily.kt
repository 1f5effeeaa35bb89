/*
 * Binds each day of a forecast list to a row showing a Today label or weekday title, an optional
 * day-of-month label, the weather icon and the rain or snow chance. The constructor turns the
 * weather entity's hour offset into a fixed time zone and records today's day and month in that
 * zone once. Each bind then compares the row's timestamp against those values. Rows at positions
 * below eight get an underlined title and a throttled click that may show an interstitial ad and
 * then opens the hourly screen; later rows have their click cleared.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads2.AdManager
import config.FeatureFlags
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import weather.UnitSettings

/**
 * The constructor dereferences the weather entity, its offset and its current conditions with !!,
 * so all three must be present. showPrecip only hides or shows the precipitation block; its icon,
 * colour and percentage are set either way.
 */
internal class AdapterHomesSubDaily(
    layoutResId: Int,
    data: MutableList<DataDay>,
    private val mAddressEntity: AddressEntity,
    private val mWeatherEntity: WeatherEntity?,
    private val showPrecip: Boolean,
    private val parentTag: String,
) : BaseQuickAdapter<DataDay, BaseViewHolder>(layoutResId, data) {

    /**
     * Kept in milliseconds because it feeds both the Joda zone and
     * DateFormatter.formatWithPattern.
     */
    private val offsetMillis: Int
    private val timeZone: DateTimeZone
    /**
     * Starting values sit outside any real temperature so that the first day replaces them; with
     * an empty list they keep these values.
     */
    private var minTemp: Double = 99999.0
    private var maxTemp: Double = -99999.0
    private val currentTemp: Double
    private val useMetricUnits: Boolean
    private val todayDayOfMonth: Int
    private val todayMonthOfYear: Int

    companion object {}

    init {
        // The offset is given in hours
        offsetMillis = (mWeatherEntity!!.offset!!.toFloat() * 3600000L).toInt()
        timeZone = DateTimeZone.forOffsetMillis(offsetMillis)
        for (i in data.indices) {
            if (data[i].temperatureMin < minTemp) {
                minTemp = data[i].temperatureMin
            }
            if (data[i].temperatureMax > maxTemp) {
                maxTemp = data[i].temperatureMax
            }
        }
        currentTemp = mWeatherEntity!!.currently!!.temperature
        useMetricUnits = AppUtils.isDefaultLocaleRtl
        // Today is fixed when the adapter is built, not at each bind.
        val now: DateTime = DateTime(System.currentTimeMillis(), timeZone)
        todayDayOfMonth = now.dayOfMonth
        todayMonthOfYear = now.monthOfYear
    }

    override fun convert(holder: BaseViewHolder, item: DataDay) {
        // item.time is in seconds, so it is scaled to milliseconds before being placed in the
        // local zone.
        val now: DateTime = DateTime(item.time * 1000, timeZone)

        var dayOfMonth = ""
        val title: String
        // Today is matched on day and month only, so the year is not compared.
        if (todayDayOfMonth == now.dayOfMonth &&
            todayMonthOfYear == now.monthOfYear
        ) {
            title = context.getString(R.string.today)
        } else {
            title = DateFormatter.formatWithPattern(item.time * 1000, offsetMillis, "EEE")
            // A separate day-of-month label is produced only for lists longer than nine days. The
            // first of a month prints like "Mar 1"; other days print two digits, like "07".
            if (data.size > 9) {
                val zone = DateTimeZone.forOffsetMillis(offsetMillis)
                val date: DateTime = DateTime(item.time * 1000, zone)
                dayOfMonth = if (date.dayOfMonth == 1) DateTimeFormat.forPattern("MMM d").print(date)
                else DateTimeFormat.forPattern("dd").print(date)
            }
        }
        holder.getView<ImageView>(R.id.ivIconDaily).setImageResource(
            WeatherUiUtils.getWeatherIcon(item.icon)
        )
        // Only the first eight days are clickable
        if (getItemPosition(item) < 8) {
            // The underline spans the whole title and marks the row as tappable.
            val spanString = SpannableString(title)
            val spanUnderline = UnderlineSpan()
            spanString.setSpan(spanUnderline, 0, title.length, 0)

            holder.setText(R.id.tvDailyItem, spanString)
            if (data.size > 9) {
                holder.setText(R.id.tvDayMonthItem, dayOfMonth)
                holder.setVisible(R.id.tvDayMonthItem, true)
            } else {
                holder.setGone(R.id.tvDayMonthItem, true)
            }
            // The today row opens the general hourly screen. Any other row opens the hourly screen
            // at that day's timestamp.
            holder.getView<View>(R.id.ll_daily).setThrottledClickLogListener(parentTag, "HomesPageDailyList", "DailyIcon") {
                val itemTime: DateTime = DateTime(item.time * 1000, timeZone)
                try {
                if (todayDayOfMonth == itemTime.dayOfMonth) {
                    // If the activity reference is empty, the tap does nothing. The ad is
                    // requested before navigation in the same block, and the suggestion dialog
                    // appears only when the ad is dismissed.
                    MainActivity.activityRef.get()?.apply {
                        if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY")) AdManager.showAd(
                            this,
                            onDismiss = {
                                SuggestIapDialog.show(this, parentTag)
                            }
                        )
                        FragmentNavigator.openHourlyInfo(mAddressEntity, mWeatherEntity!!)
                    }
                } else {
                    MainActivity.activityRef.get()?.apply {
                        if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY")) AdManager.showAd(
                            this,
                            onDismiss = {
                                SuggestIapDialog.show(this, parentTag)
                            }
                        )
                        FragmentNavigator.openHourlyInfoByTime(mAddressEntity, mWeatherEntity!!, item.time)
                    }
                }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
            }
            holder.getView<View>(R.id.ll_daily).isClickable = true
        } else {
            holder.setText(R.id.tvDailyItem, title)
            if (data.size > 9) {
                holder.setText(R.id.tvDayMonthItem, dayOfMonth)
                holder.setVisible(R.id.tvDayMonthItem, true)
            } else {
                holder.setGone(R.id.tvDayMonthItem, true)
            }
            // Views are recycled, so a row reused from a clickable position must lose its old
            // listener and clickable state.
            holder.getView<View>(R.id.ll_daily).setOnClickListener(null)
            holder.getView<View>(R.id.ll_daily).isClickable = false
        }

        // The comparison ignores case; any value other than "snow" gets the rain icon and colour.
        if (item.precipType.equals("snow", true)) {
            holder.getView<ImageView>(R.id.imgv_precip_chance).apply {
                setColorFilter(context.getColor(R.color.clr_snow_chance))
                setImageResource(R.drawable.svg_ic_chance_of_snow)
            }
            holder.getView<TextView>(R.id.txtv_precip_chance)
                .setTextColor(context.getColor(R.color.clr_snow_chance))
        } else {
            holder.getView<ImageView>(R.id.imgv_precip_chance).apply {
                setColorFilter(context.getColor(R.color.clr_rain_chance))
                setImageResource(R.drawable.svg_ic_chance_of_rain)
            }
            holder.getView<TextView>(R.id.txtv_precip_chance)
                .setTextColor(context.getColor(R.color.clr_rain_chance))
        }
        if (showPrecip)
            holder.getView<LinearLayout>(R.id.llyt_precip_chance).visibility = View.VISIBLE
        else
            holder.getView<LinearLayout>(R.id.llyt_precip_chance).visibility = View.GONE
        // The percentage text is set even when the block is hidden, so it is correct if the view
        // is shown later.
        holder.getView<TextView>(R.id.txtv_precip_chance)
            .text = UnitSettings.formatPrecipitation(item.precipProbability)
    }
}
