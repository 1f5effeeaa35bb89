/*
 * Checks the app's layouts under Robolectric against the code that uses them, driven by the name
 * and id tables below. Binding classes are found by name under app.binding through reflection. A
 * missing class is skipped only when waitingBindings lists it; any other missing class fails.
 * Hand-inflated layouts are inflated directly and searched for each id by name, skipping only
 * those whose inflation fails on a waiting custom view. Remote layouts go through
 * RemoteViews.apply, and each widget provider XML must start from its matching widget_view layout.
 */
package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.weather.radar_maps.accurate.chanel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Under the app's theme, every view binding inflates and binds its layout (no "Missing required
 * view with ID"), the layouts that code inflates by hand hold the ids it looks up, and the
 * RemoteViews layouts of the widgets and notifications inflate the way the launcher and the status
 * bar inflate them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        R.style.Theme_WeatherForecast_DarkBlueNoCrash
    )
    /**
     * One inflater bound to the themed context serves every test, so every inflation here sees the
     * same theme.
     */
    private val inflater = LayoutInflater.from(context)

    /** Bindings with their own inflate(LayoutInflater, ViewGroup?, Boolean). */
    private val inflated = listOf(
        "AqiBinding", "AqiDialogGuideBinding", "AqiHighlightDialogBinding",
        "BottomSheetPrecipChartBinding", "CalendarDetailsDialogBinding", "ChangeLanguageBinding",
        "CloudCoverChartBinding", "CommAppbarBinding", "CommTextBigSmallBinding",
        "CustomizeBackgroundFrmtBinding", "CustomizeFrmtBinding", "CustomizeWidgetBinding",
        "DailyCalendarBinding", "DailyInfoBinding", "DailyInfoWeeklyBinding",
        "DialogDailyPreviewBinding", "DialogExitAppBinding", "ExitAppDialogBinding",
        "FeedbackFormBinding", "FeelsLikeChartBinding", "HomesBinding", "HomesSubPageBinding",
        "HourlyDetailsDialogBinding", "HourlyInfoBinding", "HumidityChartBinding",
        "LimitedTrackingWarningBinding", "LocationPermissionBinding", "ManageLocationBinding",
        "ManageLocationDemoBinding", "MoonCalendarDetailsBinding", "MoonPhaseCalendarBinding",
        "NetworkUnavailableBinding", "NotificationSettingsBinding", "NotificationSettingsBinding2",
        "NotificationSettingsDailyBinding", "PremiumContentBinding", "PressureChartBinding",
        "RadarFrmtBinding", "RateMeBinding", "ReportBinding", "RequestAccessBinding",
        "SevereAlertsSettingsBinding", "SmartNotificationSettingsBinding", "SmartUvDialogBinding",
        "SunRiseSetChartBinding", "TestSettingsBinding", "UnitSettingsBinding", "UvDetailsBinding",
        "VipMembershipBinding", "VipMembershipNewBinding", "WarningListBinding",
        "WeatherHighlightBinding", "WeatherIconsBinding", "WindSpeedChartBinding",
    )

    /** Bind-only bindings (included parts, list items) with the layout they bind. */
    private val bindOnly = listOf(
        "AqiDetailsBinding" to R.layout.homes_sub_tile_aqi,
        "AqiGaugeBinding" to R.layout.aqi_gauge_new_view,
        "AqiSliderBinding" to R.layout.aqi_slider_bar, "AqiStationBinding" to R.layout.aqi_station,
        "AqiStationMainBinding" to R.layout.aqi_station_main,
        "ColorThemeItemBinding" to R.layout.customize_background_color_theme_item,
        "DailyChartCardBinding" to R.layout.homes_sub_tile_daily,
        "DewPointHumidityBinding" to R.layout.homes_sub_tile_humid,
        "DistanceItemBinding" to R.layout.unit_settings_itm_distance,
        "FeedbackFormBinding2" to R.layout.report_form,
        "ForecastChartsBinding" to R.layout.daily_chart, "HourItemBinding" to R.layout.hourly_itm,
        "HourlyChartCardBinding" to R.layout.homes_sub_tile_hourly,
        "HourlyChartsBinding" to R.layout.hourly_chart,
        "HourlyTileBinding" to R.layout.homes_sub_tile_hourly_header,
        "ImageBackgroundBinding" to R.layout.customize_background_image_item,
        "LoadingLayoutBinding" to R.layout.layout_loading,
        "MoonPhaseBinding" to R.layout.moon_phase_info,
        "MoonPhaseBinding2" to R.layout.homes_sub_tile_moonphase_scrollable,
        "OpenDetailCardBinding" to R.layout.homes_sub_tile_warning,
        "PollutantInfoBinding" to R.layout.aqi_pollutant_info,
        "PrecipBinding" to R.layout.homes_sub_tile_precip_chance,
        "PrecipBinding2" to R.layout.homes_sub_tile_precip_intensity,
        "PrecipIntensityBinding" to R.layout.report_precip_intensity,
        "PrecipItemBinding" to R.layout.unit_settings_itm_precip,
        "PressureUnitsBinding" to R.layout.unit_settings_itm_pressure,
        "SettingsBinding" to R.layout.homes_navigation_drawer,
        "SwitchItemBinding" to R.layout.unit_settings_itm_switch,
        "TabBarBinding" to R.layout.customize_background_tab_bar,
        "TemperatureToggleBinding" to R.layout.unit_settings_itm_temperature,
        "TimeFormatBinding" to R.layout.unit_settings_itm_time_format,
        "UvIndexCardBinding" to R.layout.homes_sub_tile_uv_index,
        "WeatherHomeBinding" to R.layout.homes_sub_scroll_content,
        "WeatherMainBinding" to R.layout.homes_sub_main_itm,
        "WeatherSliderBinding" to R.layout.homes_sub_tile_widget,
        "WeatherStatsBinding" to R.layout.homes_sub_tile_stats,
        "WeatherWidgetBinding" to R.layout.widget_view_1,
        "WeatherWidgetBinding2" to R.layout.widget_view_2,
        "WeatherWidgetBinding3" to R.layout.widget_view_3,
        "WeatherWidgetBinding4" to R.layout.widget_view_4,
        "WeatherWidgetBinding5" to R.layout.widget_view_6,
        "WidgetLayoutBinding" to R.layout.widget_view_5,
        "WidgetLayoutBinding2" to R.layout.widget_view_7,
        "WindSpeedUnitsBinding" to R.layout.unit_settings_itm_wind_speed,
    )

    /** Bindings not in the build yet: their custom views are written elsewhere. */
    private val waitingBindings = setOf(
        "AqiDialogGuideBinding", "AqiHighlightDialogBinding", "BottomSheetPrecipChartBinding",
        "CalendarDetailsDialogBinding", "ChangeLanguageBinding", "CloudCoverChartBinding",
        "DailyCalendarBinding", "DailyInfoWeeklyBinding", "DialogExitAppBinding",
        "ExitAppDialogBinding", "FeelsLikeChartBinding", "HomesSubPageBinding",
        "HourlyDetailsDialogBinding", "HourlyInfoBinding", "HumidityChartBinding",
        "MoonCalendarDetailsBinding", "MoonPhaseBinding2", "MoonPhaseCalendarBinding",
        "OpenDetailCardBinding", "PressureChartBinding", "SmartUvDialogBinding",
        "SunRiseSetChartBinding", "UvDetailsBinding", "VipMembershipBinding",
        "VipMembershipNewBinding", "WarningListBinding", "WeatherHighlightBinding",
        "WeatherHomeBinding", "WeatherMainBinding", "WindSpeedChartBinding",
    )

    /** Custom views some layouts use that are not in the build yet. */
    private val waitingViews = setOf(
        "NativeTemplateView", "CommAppbar", "CommTextBigSmall", "UnderlineTextView",
        "AutoScrollViewPager", "AutoScrollVerticalViewPager", "LineChart", "BarChart", "CombinedChart",
        "MapView", "IndicatorSeekBar", "MoonPhaseIconCanvas", "SunRiseProgression"
    )

    /** Layouts that code inflates by hand, with the ids it then looks up in them. */
    private val handInflated = mapOf(
        R.layout.atvt_daily_halfscreen to "llyt_itm_main llyt_setting llyt_help llyt_close bttn_ok llyt_open_hourly llyt_open_daily llyt_open_air_quality llyt_open_uv_details lottie_view",
        R.layout.atvt_daily_halfscreen_item to "llyt_main_item txtv_date txtv_time txtv_address txtv_showtime txtv_temp_main txtv_temp_unit imgv_icon txtv_temp_main_min txtv_temp_main_max txtv_precip_chance llyt_feels_like txtv_feels_like imgv_snow_icon imgv_rain_icon txtv_summary llyt_temp_min_max img_6 time_6 time_6_ampm temp_6 img_precip_6 precip_chance_6",
        R.layout.atvt_main to "main_view imgv_main_bg frmt_main_content llyt_adverts_container splash_view imgv_splash_bg imgv_app_icon txtv_app_name splash_progress_bar",
        R.layout.change_language_itm to "txtvPrimaryText imgvCheck",
        R.layout.customize_background_simple_theme_item to "imgv_background imgv_prop_box txtvWeatherType",
        R.layout.daily_info_calendar_item to "llyt_main_item dayOfMonth llytWeatherData llytWeatherLocked ivIconDaily tmpMin tmpMax imgv_precip_chance txtv_precip_chance",
        R.layout.daily_info_itm to "view_box_alpha ll_daily daily_chart daily_30_chart rv_daily_header rv_daily_30_header temp_chart rain_chart snow_chart flyt_precip_chart temp_30_chart rain_30_chart snow_30_chart flyt_precip_30_chart imgv_icon txtv_day_of_week txtv_date txtv_temp_max txtv_temp_min txtv_humidity txtv_precip txtv_sun_rise txtv_sun_set txtv_wind_speed txtv_dew_point txtv_cloud_cover txtv_pressure txtv_uv_index txtv_wind_direction",
        R.layout.daily_itm to "ll_daily ivIconDaily tvDailyItem tvDayMonthItem llyt_precip_chance imgv_precip_chance txtv_precip_chance",
        R.layout.dialog_add_widget to "bttnOk",
        R.layout.dialog_delete_confirm to "bttn_delete bttn_cancel",
        R.layout.dialog_gps_not_enabled to "bttn_setting bttn_cancel",
        R.layout.dialog_loading to "main_view google_progress_bar txtv_loading",
        R.layout.dialog_suggest_pin_shortcut to "llyt_close bttn_add",
        R.layout.dialog_suggest_widget to "llyt_close bttn_add bttn_more slider_view slider_indicator_layout",
        R.layout.homes_page_indicator_itm to "flyt_indicator imgv_indicator",
        R.layout.homes_sub_tile_ad to "ads_box_alpha view_home_ad",
        R.layout.homes_sub_tile_moonphase_scrollable_itm to "llyt_moon_phase_hourly_item view_now_indicator txtv_today txtv_day_of_week",
        R.layout.homes_sub_tile_radar to "tileRadar progress_bar_radar txtv_error view_box_alpha llytViewDetails imgv_view_details clyt_open_radar view_web_mask web_radar_address",
        R.layout.homes_sub_tile_uv_index_list_itm to "ll_uv_index_itm img_uv_index uv_index_hour uv_index_hour_ampm txtv_uv_index",
        R.layout.homes_sub_tile_warning_itm to "llytClickable imgvWarning txtvWarning",
        R.layout.homes_sub_tile_widget_itm_1 to "widget_1 llyt_add_widget",
        R.layout.homes_sub_tile_widget_itm_2 to "widget_2 llyt_add_widget",
        R.layout.homes_sub_tile_widget_itm_3 to "widget_3 llyt_add_widget",
        R.layout.homes_sub_tile_widget_itm_4 to "widget_4 llyt_add_widget",
        R.layout.homes_sub_tile_widget_itm_5 to "widget_5 llyt_add_widget",
        R.layout.homes_sub_tile_widget_itm_6 to "widget_6 llyt_add_widget",
        R.layout.homes_sub_tile_widget_itm_7 to "widget_layout_7 llyt_add_widget",
        R.layout.hourly_info_itm to "view_box_alpha ll_highlight rv_hourly_header temp_chart rain_chart snow_chart ll_hour hourly_chart txtv_hour txtv_hour_ampm imgv_icon txtv_date txtv_temp txtv_uv_index txtv_humidity txtv_precip txtv_chance_of_rain txtv_feels_like txtv_wind_speed txtv_dew_point txtv_cloud_cover txtv_pressure txtv_wind_direction",
        R.layout.manage_location_itm_famous_cities to "ll_item_0 ll_item_1 llyt_divider tv_info_location_0 tv_info_country_location_0 tv_info_location_1 tv_info_country_location_1",
        R.layout.manage_location_itm_location to "ll_highlight ll_drag_effect llyt_divider tvInfoLocation tvInfoCountryLocation ivDelete tvInfoTemperature imgvWeatherIcon ll_my_location",
        R.layout.manage_location_itm_search to "ll_item_search llyt_divider tv_info_location_search tv_info_country_location",
        R.layout.moon_phase_calendar_item to "llyt_main_item dayOfMonth ivIconMoonPhase moonPhaseName",
        R.layout.moon_phase_hourly_item to "llyt_moon_phase_hourly_item view_now_indicator txtv_today txtv_day_of_week",
        R.layout.native_ad_shimmer to "nativeAdShimmerEffect",
        R.layout.native_ad_template to "stubShimmerEffect",
        R.layout.notification_settings_location_itm to "layout_clickable radio_location txtv_location",
        R.layout.tsst_item to "tsstTextView",
    )

    /**
     * During apply, RemoteViews refuses any view class not marked for remote use, so a layout here
     * that holds another kind of view fails the test. widget_view_1 to 7 are also bound in
     * bindOnly, so each widget layout is checked both ways.
     */
    private val remoteLayouts = listOf(
        R.layout.noti_more_aqi_expanded, R.layout.noti_more_aqi_shrunk,
        R.layout.noti_more_uv_expanded, R.layout.noti_more_uv_shrunk,
        R.layout.noti_new_large_complex, R.layout.noti_new_large_simple,
        R.layout.noti_new_small_complex, R.layout.noti_new_small_simple,
        R.layout.noti_ongoing_large, R.layout.noti_ongoing_large_daily_night,
        R.layout.noti_ongoing_small, R.layout.noti_ongoing_small_daily_night,
        R.layout.weather_hourly_row, R.layout.widget_view_1, R.layout.widget_view_2,
        R.layout.widget_view_3, R.layout.widget_view_4, R.layout.widget_view_5,
        R.layout.widget_view_6, R.layout.widget_view_7,
    )

    /**
     * True only when some throwable in the cause chain is a ClassNotFoundException or
     * NoClassDefFoundError whose text names a waiting view. For example, an inflation error caused
     * by a missing LineChart class gives true. A missing class not in waitingViews, or any other
     * error, gives false, and the caller rethrows it.
     */
    private fun waitsForView(e: Throwable): Boolean {
        var cause: Throwable? = e
        while (cause != null) {
            val text = cause.toString()
            // The match is by substring, so a listed name also matches any class name that
            // contains it, such as a longer name ending in LineChart.
            if (waitingViews.any { text.contains(it) } &&
                (cause is ClassNotFoundException || cause is NoClassDefFoundError)) return true
            // Inflation errors wrap the class-loading failure, so the whole chain is walked rather
            // than only e itself.
            cause = cause.cause
        }
        return false
    }

    /**
     * Returns null, so the caller skips the binding, only for a missing class listed in
     * waitingBindings; a missing class that is not listed fails the assertion. A class that exists
     * but is still listed is not reported.
     */
    private fun bindingClass(name: String): Class<*>? = try {
        Class.forName("app.binding.$name")
    } catch (e: ClassNotFoundException) {
        assertTrue("$name is not in the build and not listed as waiting", name in waitingBindings)
        null
    }

    /**
     * Each binding in inflated must build its own views: its static inflate attaches the new root
     * to a fresh parent, and the test checks that attachment.
     */
    @Test
    fun bindingsInflateAndBindTheirLayouts() {
        for (name in inflated) {
            val cls = bindingClass(name) ?: continue
            // A new parent for each binding, so the root's parent can only be the one passed in
            // this iteration.
            val parent = FrameLayout(context)
            // The primitive boolean class is needed because the generated inflate takes a boolean;
            // the boxed java.lang.Boolean would not match, and getMethod would throw
            // NoSuchMethodException.
            val inflate = cls.getMethod("inflate", LayoutInflater::class.java,
                ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // The method is static, hence the null receiver. A missing required view, or a view
            // class that fails to load, surfaces wrapped in InvocationTargetException and fails
            // the test.
            val binding = inflate.invoke(null, inflater, parent, true) as ViewBinding
            // The binding name is the assertion message, so a failure names the binding.
            assertEquals(name, parent, binding.root.parent)
        }
        for ((name, layout) in bindOnly) {
            // bindingClass runs before the layout is inflated, so a waiting binding never inflates
            // a layout that may still use a waiting view. Bind-only layouts get no waitsForView
            // check, so any other inflation failure fails the test.
            val cls = bindingClass(name) ?: continue
            // The parent only supplies layout parameters here; with attachToRoot false the view
            // stays unattached.
            val view = inflater.inflate(layout, FrameLayout(context), false)
            // bind(View) looks up every required id in the given view and throws when one is
            // missing.
            val binding = cls.getMethod("bind", View::class.java).invoke(null, view) as ViewBinding
            // The binding's root must be the very view passed in, not a child of it.
            assertEquals(name, view, binding.root)
        }
    }

    /**
     * Each layout in handInflated must contain every id its code looks up. A layout that cannot be
     * inflated because a waiting view is absent is skipped as a whole.
     */
    @Test
    fun handInflatedLayoutsHoldTheIdsTheirCodeLooksUp() {
        for ((layout, ids) in handInflated) {
            val view = try {
                inflater.inflate(layout, FrameLayout(context), false)
            } catch (e: Exception) {
                // continue inside the catch leaves the whole layout unchecked, ids included; any
                // other failure is rethrown.
                if (waitsForView(e)) continue else throw e
            }
            // Ids are separated by single spaces, so a doubled or trailing space would yield an
            // empty name and fail the lookup.
            for (id in ids.split(" ")) {
                // The id is resolved by name at run time, so a name with no id resource gives 0,
                // finds no view and fails the assertion, where a compile-time R.id reference would
                // not compile.
                val resId = context.resources.getIdentifier(id, "id", context.packageName)
                // The message pairs the layout's entry name with the id, for example "atvt_main:
                // splash_view".
                assertNotNull("${context.resources.getResourceEntryName(layout)}: $id",
                    view.findViewById(resId))
            }
        }
    }

    /**
     * Two checks: every remote layout inflates through RemoteViews, and each of the seven widget
     * providers starts from its own widget layout with a view of id widget_root_view.
     */
    @Test
    fun widgetAndNotificationLayoutsInflateAsRemoteViews() {
        for (layout in remoteLayouts) {
            // apply returns the inflated view without attaching it to the given parent; the real
            // check is that it does not throw, and the null check only confirms a view came back.
            val root = RemoteViews(context.packageName, layout).apply(context, FrameLayout(context))
            assertNotNull(root)
        }
        // Each widget provider starts from its widget's layout, and that layout names the root the
        // providers set the layout direction on.
        val providers = listOf(R.xml.widget_provider_1, R.xml.widget_provider_2,
            R.xml.widget_provider_3, R.xml.widget_provider_4, R.xml.widget_provider_5,
            R.xml.widget_provider_6, R.xml.widget_provider_7)
        // The index ties the providers list to the layout names: provider i must name
        // widget_view_(i + 1), so index 0 expects widget_view_1 and index 6 widget_view_7.
        // Reordering the list breaks the match.
        for ((i, xml) in providers.withIndex()) {
            val parser = context.resources.getXml(xml)
            // Advances the parser to the appwidget-provider start tag; before the first tag the
            // name is null, so the loop steps past the document start.
            while (parser.name != "appwidget-provider") parser.next()
            // Reads android:initialLayout as a resource id, with 0 when the attribute is missing;
            // getResourceEntryName then throws for 0, and the test fails.
            val initial = parser.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "initialLayout", 0)
            assertEquals("widget_view_${i + 1}", context.resources.getResourceEntryName(initial))
            val root = RemoteViews(context.packageName, initial).apply(context, FrameLayout(context))
            // findViewById also matches the view it is called on, so the id may sit on the top
            // view of the layout or on any view below it.
            assertNotNull(root.findViewById<View>(R.id.widget_root_view))
        }
    }
}
