package com.weather.radar_maps.accurate.chanel.view_presenter.customize

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import app.base.BaseBindingFragment
import com.weather.radar_maps.accurate.chanel.R
import app.binding.CustomizeWidgetBinding
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.AddWidgetUtils
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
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

class CustomizeWidgetFragment : BaseBindingFragment<CustomizeWidgetBinding>(CustomizeWidgetBinding::inflate) {

    var address: AddressEntity? = null
    var weatherEntity: WeatherEntity? = null
    var widgetData: WidgetData? = null
    private var pageIndex = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read before super.onViewCreated, so these fields are already set when the
        // base call runs. The keys must match the ones written in create.
        pageIndex = requireArguments().getInt("pageIndex")
        address = requireArguments().getParcelable("address")
        weatherEntity = requireArguments().getParcelable("weatherEntity")
        super.onViewCreated(view, savedInstanceState)
        // If WidgetData cannot be built, widgetData stays null and none of the previews are
        // filled. The click listeners below are still attached, so pinning keeps working without
        // preview data.
        try {
            widgetData = WidgetData(context, weatherEntity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (widgetData != null) {
            // Each preview gets only the parts its layout shows. widget_4 uses the small
            // background and shows only min/max temperatures. widget_1, widget_6 and widget_7 also
            // get the details and the hourly strip.
            bindWidgetHeader(binding.root.findViewById(R.id.widget_1), true)
            bindWidgetDetails(binding.root.findViewById(R.id.widget_1))
            bindWidgetHeader(binding.root.findViewById(R.id.widget_2), true)
            bindWidgetHeader(binding.root.findViewById(R.id.widget_3), true)
            bindWidgetHeader(binding.root.findViewById(R.id.widget_4), false)
            bindMinMaxTemps(binding.root.findViewById(R.id.widget_4))
            bindWidgetHeader(binding.root.findViewById(R.id.widget_5), true)
            bindWidgetHeader(binding.root.findViewById(R.id.widget_6), true)
            bindWidgetDetails(binding.root.findViewById(R.id.widget_6))
            bindWidgetHeader(binding.root.findViewById(R.id.widget_7), true)
            bindWidgetDetails(binding.root.findViewById(R.id.widget_7))
        }
        // If requestPinWidget returns false, the manual add-widget dialog is shown instead.
        // Otherwise the current pageIndex is stored under KEY_WIDGET_ADDRESS_DEFAULT_POSITION.
        // Exceptions are only printed, so a failed request leaves that stored value unchanged.
        binding.llytWidget1.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget1Layout", action = {
                if (activity !is BaseActivity) return@setThrottledClickLogListener
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider1::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        )
        binding.llytWidget2.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget2Layout", action = {
                if (activity !is BaseActivity) return@setThrottledClickLogListener
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider2::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        binding.llytWidget3.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget3Layout", action = {
                if (activity !is BaseActivity) return@setThrottledClickLogListener
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider3::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        binding.llytWidget4.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget4Layout", action = {
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider4::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        binding.llytWidget5.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget5Layout", action = {
                if (activity !is BaseActivity) return@setThrottledClickLogListener
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider5::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        binding.llytWidget6.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget6Layout", action = {
                if (activity !is BaseActivity) return@setThrottledClickLogListener
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider6::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
        binding.llytWidget7.setThrottledClickLogListener(
            "CustomizeWidgetScreen", "Widget7Layout", action = {
                if (activity !is BaseActivity) return@setThrottledClickLogListener
                try {
                    if (!AddWidgetUtils.requestPinWidget(
                            requireActivity(), WidgetProvider7::class.java
                        )
                    ) {
                        AddWidgetUtils.showAddWidgetDialog(activity as BaseActivity)
                    } else PrefsStore.putInt(
                        "KEY_WIDGET_ADDRESS_DEFAULT_POSITION", pageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * The view helpers below look up ids in the given layout and silently skip ids that layout
     * does not contain. This lets one binding method serve previews with different sets of views.
     */
    fun tintImage(view: View, @IdRes imageViewId: Int, @ColorInt color: Int) {
        view.findViewById<ImageView?>(imageViewId)?.setColorFilter(color)
    }

    fun setImageResourceById(
        view: View, @IdRes imageViewId: Int, @DrawableRes drawableId: Int
    ) {
        view.findViewById<ImageView?>(imageViewId)?.setImageResource(drawableId)
    }

    fun setTextColorById(view: View, @IdRes textViewId: Int, @ColorInt color: Int) {
        view.findViewById<TextView?>(textViewId)?.setTextColor(color)
    }

    fun setTextById(view: View, @IdRes textViewId: Int, text: String) {
        view.findViewById<TextView?>(textViewId)?.text = text
    }

    fun bindWidgetDetails(view: View) {
        val data = widgetData ?: return
        setTextById(view, R.id.uv_index, data.uvIndex)
        // Humidity is displayed with a percent sign appended to the raw value.
        setTextById(view, R.id.hudimity, "${data.hudimity}%")
        setTextById(view, R.id.precipitation, UnitSettings.formatPrecipitation(data.precipitation))
        bindMinMaxTemps(view)
        val imageViewIds = intArrayOf(
            R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6
        )
        val hourViewIds = intArrayOf(
            R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6
        )
        val amPmViewIds = intArrayOf(
            R.id.time_1_ampm,
            R.id.time_2_ampm,
            R.id.time_3_ampm,
            R.id.time_4_ampm,
            R.id.time_5_ampm,
            R.id.time_6_ampm
        )
        val tempViewIds = intArrayOf(
            R.id.temp_1, R.id.temp_2, R.id.temp_3, R.id.temp_4, R.id.temp_5, R.id.temp_6
        )
        val precipImageIds = intArrayOf(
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

        val dataHourlyHourString = data.dataHourlyHourString
        val dataHourlyAmPmString = data.dataHourlyAmPmString
        val dataHourlyTempString = data.dataHourlyTempString
        val dataHourlyIconString = data.dataHourlyIconString
        val dataHourlyPrecipChanceString = data.dataHourlyPrecipChanceString
        val dataHourlyPrecipTypeString = data.dataHourlyPrecipTypeString
        val rainColor = requireContext().getColor(R.color.clr_rain_chance)
        val snowColor = requireContext().getColor(R.color.clr_snow_chance)

        // At most six slots are filled, and filling stops early when fewer hourly entries exist.
        // Every other hourly list is read at the same index, so each must be at least as long as
        // dataHourlyHourString.
        for (i in 0 until 6) {
            if (i >= imageViewIds.size) break
            if (i >= dataHourlyHourString.size) break
            // With 12 or more hourly entries, every second hour is shown
            val index = if (dataHourlyHourString.size < 12) i else i * 2
            // With 24 entries the slots show entries 0, 2, 4, 6, 8 and 10. With 11 entries they
            // show 0 to 5. With 12 entries the last slot reads index 10, which is still in range.
            setTextById(view, hourViewIds[i], dataHourlyHourString[index])
            setTextById(view, amPmViewIds[i], dataHourlyAmPmString[index])
            setTextById(view, tempViewIds[i], dataHourlyTempString[index])
            setImageResourceById(view, imageViewIds[i], WeatherUiUtils.getWeatherIcon(dataHourlyIconString[index]))
            // The match ignores case. Any type other than "snow", including an empty string, gets
            // the rain colour.
            if (dataHourlyPrecipTypeString[index].equals("snow", true)) {
                tintImage(view, precipImageIds[i], snowColor)
                setTextColorById(view, precipChanceIds[i], snowColor)
            } else {
                tintImage(view, precipImageIds[i], rainColor)
                setTextColorById(view, precipChanceIds[i], rainColor)
            }
            setTextById(view, precipChanceIds[i], dataHourlyPrecipChanceString[index])
        }

    }

    fun bindWidgetHeader(view: View, isLarge: Boolean) {
        val data = widgetData ?: return
        // The previous/next arrows are hidden in these previews.
        view.findViewById<View?>(R.id.iv_previous_widget)?.visibility = View.GONE
        view.findViewById<View?>(R.id.iv_next_widget)?.visibility = View.GONE
        setTextById(view, R.id.tv_address_widget, data.addressFormatted)
        setTextById(view, R.id.tv_summary_widget, data.weatherSummary)
        setImageResourceById(view, R.id.iv_weather_status_widget, data.weatherIcon)
        // isLarge only chooses between the large and small background image for the current icon
        // and day/night state.
        if (isLarge) WeatherUiUtils.setLargeImageView(
            view, R.id.iv_default_background_widget, data.icon, SunMoonUtils.isDaytimeForWidget(data)
        )
        else WeatherUiUtils.setSmallImageView(
            view, R.id.iv_default_background_widget, data.icon, SunMoonUtils.isDaytimeForWidget(data)
        )
        // A degree sign is appended to the formatted temperature.
        setTextById(view, R.id.tv_temperature_widget, data.temperatureText + "°")
        val timeView = view.findViewById<TextClock?>(R.id.tv_date_time)
        val timeAmView = view.findViewById<TextClock?>(R.id.tv_date_time_ampm)

        // Some layouts show the AM/PM marker in a separate TextClock. In those, " a" is removed
        // from the main format. For example, "h:mm a" becomes "h:mm", and the marker view renders
        // "a" on its own. When the format has no " a", the marker view is hidden.
        if (timeView != null && timeAmView != null) {
            timeView.timeZone = data.timeZone
            // The same pattern goes into both 12- and 24-hour formats, so the device's 24-hour
            // setting does not change what is shown.
            timeView.format12Hour = data.timeFormat.replace(" a", "")
            timeView.format24Hour = data.timeFormat.replace(" a", "")
            if (data.timeFormat.contains(" a")) {
                timeAmView.timeZone = data.timeZone
                timeAmView.format12Hour = "a"
                timeAmView.format24Hour = "a"
                timeAmView.visibility = View.VISIBLE
            } else timeAmView.visibility = View.GONE
        } else timeView?.run {
            timeZone = data.timeZone
            format12Hour = data.timeFormat
            format24Hour = data.timeFormat
        }
        setTextById(view, R.id.tv_day_widget, data.currDay)
    }

    fun bindMinMaxTemps(view: View) {
        val data = widgetData ?: return
        setTextById(view, R.id.min_temp, data.min_temp)
        setTextById(view, R.id.max_temp, data.max_temp)
    }

    companion object {

        /**
         * This is the intended way to build the fragment. onViewCreated calls requireArguments,
         * which throws if no arguments were set. address and weatherEntity may be null; with a
         * null weatherEntity, the previews depend on whether WidgetData accepts it.
         */
        fun create(
            address: AddressEntity?,
            weatherEntity: WeatherEntity?,
            pageIndex: Int
        ): CustomizeWidgetFragment {
            val climaCellWeatherFragment = CustomizeWidgetFragment()
            val bundle = Bundle()
            bundle.putParcelable("address", address)
            bundle.putParcelable("weatherEntity", weatherEntity)
            bundle.putInt("pageIndex", pageIndex)
            climaCellWeatherFragment.arguments = bundle
            return climaCellWeatherFragment
        }
    }
}
