/*
 * Binds each hour of a forecast to a row showing "Now" or a clock time, an AM/PM marker and the
 * weather icon. The zone and the current instant are both computed once from the weather entity's
 * hour offset when the adapter is built, so the Now label is relative to construction time.
 * Tapping a row with an address present may show an interstitial ad, then opens the hourly screen
 * at that row's index. Without an address, the tap hands the hour to the optional callback.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.utils.setThrottledClickLogListener
import android.view.View
import android.widget.ImageView
import app.ads2.AdManager
import config.FeatureFlags
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import weather.UnitSettings

internal class AdapterHomesSubHourly(
    layoutResId: Int,
    data: MutableList<DataHour>,
    private val mAddressEntity: AddressEntity?,
    private val mWeatherEntity: WeatherEntity,
    private val onClickAction: ((DataHour) -> Unit)?,
    private val parentTag: String
) : BaseQuickAdapter<DataHour, BaseViewHolder>(layoutResId, data) {

    // The offset is given in hours
    private val timeZone = DateTimeZone.forOffsetMillis((mWeatherEntity.offset!!.toFloat() * 3600000L).toInt())
    /**
     * A DateTime's millis is the UTC instant, so the zone passed here does not change the stored
     * value.
     */
    private val nowMillis =
        DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis((mWeatherEntity.offset!!.toFloat() * 3600000L).toInt())).millis

    companion object {}

    override fun convert(holder: BaseViewHolder, item: DataHour) {
        // "Now" covers an hour that began within the last sixty minutes. For example, with the
        // current time at 10:30, a 10:00 item is 30 minutes old and shows "Now"; a 9:00 item is 90
        // minutes old and shows its time.
        if (nowMillis > item.time *1000L && nowMillis - item.time *1000L < 60*60*1000L ) {
            holder.setText(R.id.tvHourItem, context.getString(R.string.time_now))
            // The marker is cleared so a recycled row does not keep an earlier "AM" or "PM".
            holder.setText(R.id.tvHourItemAmPm, "")
        } else {
            val itemTime = DateTime(item.time * 1000L, timeZone)
            // In 12-hour mode the marker view gets "AM" or "PM" and the main text uses "h:mm". In
            // 24-hour mode the main text uses "HH:mm".
            val timeFormat = if (UnitSettings.isTwelveHourFormat(context)) {
                holder.setText(R.id.tvHourItemAmPm, DateTimeFormat.forPattern("a").print(itemTime))
                "h:mm"
            } else {
                "HH:mm"
            }

            holder.setText(R.id.tvHourItem, DateTimeFormat.forPattern(timeFormat).print(itemTime))
        }


        holder.getView<ImageView>(R.id.ivIconHourly).setImageResource(
            WeatherUiUtils.getWeatherIcon(item.icon)
        )
        holder.getView<View>(R.id.ll_hour).setThrottledClickLogListener(
            parentTag,
            "AdapterHomesSubHourly",
            "HourlyIcon"
        ) {
            if (mAddressEntity != null) {
                MainActivity.activityRef.get()?.apply {
                    if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_HOURLY")) AdManager.showAd(
                        this,
                        onDismiss = { SuggestIapDialog.show(this, parentTag) },
                    )
                    // indexOf returns the position of the first equal hour in the list.
                    FragmentNavigator.openHourlyInfo(mAddressEntity, mWeatherEntity, data.indexOf(item))
                }
            } else {
                // With no callback supplied, the tap has no effect.
                onClickAction?.invoke(item)
            }
        }
    }
}
