/*
 * Shows the unit settings screen, where each unit group (temperature, time format, precipitation,
 * wind speed, pressure, distance) is a row of options backed by UnitSettings, plus an ongoing
 * notification switch and a done button. onViewCreated reads the isFromSetting argument and loads
 * theme colors and the font. It then gives each option a click listener that writes the unit and
 * repaints that group, and finally calls applyDefaultUnitSettings, which fills in flag- or
 * country-based defaults until KEY_CHOSE_UNIT_SETTINGS is set and repaints every group. Each
 * option label keeps its selected state in its view tag, so selectView and deselectView animate a
 * label only when that state changes. The notification switch passes a permission check, either a
 * dialog or a runtime request answered in onRequestPermissionsResult, before
 * toggleOngoingNotification flips the stored preference.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.Manifest
import android.app.Activity
import android.graphics.Typeface
import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import app.ads2.AdManager
import app.ads4.BannerAds
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.R
import app.binding.UnitSettingsBinding
import app.widget.WidgetUpdater
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import banner.BannerRotation
import androidx.core.content.res.ResourcesCompat
import config.FeatureFlags
import config.PrefsStore
import java.lang.ref.WeakReference
import java.util.Locale
import weather.UnitSettings

/**
 * Create instances through newInstance: onViewCreated calls requireArguments, which throws when no
 * arguments bundle was set.
 */
class UnitSettingsFragment : PagerFragment<UnitSettingsBinding>(UnitSettingsBinding::inflate) {
    companion object {
        /**
         * Points at the most recent instance whose view was created. It is set in onViewCreated
         * and cleared in onDestroy only while it still points at that same instance. Being weak,
         * it does not keep a destroyed fragment reachable.
         */
        var currentFragment: WeakReference<UnitSettingsFragment?> = WeakReference<UnitSettingsFragment?>(null)
            private set

        /**
         * The flag stored here decides three things later: whether the back button shows, whether
         * the ongoing notification row is hidden, and whether the done button returns to the first
         * page or finishes the first-run flow.
         */
        fun newInstance(isFromSetting : Boolean): UnitSettingsFragment {
            val fragment = UnitSettingsFragment()
            val args = Bundle()
            args.putBoolean("isFromSetting", isFromSetting)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Sets the first value of KEY_NOTIFICATION_ONGOING; onViewCreated posts this 100 ms after
         * view setup, and only while that key is absent. With the feature flag on and permission
         * granted it stores true at once. Without permission it only asks, through a dialog below
         * Android 13 or a runtime request from 13 on, so any later write comes from the permission
         * path. With the flag off it stores false.
         */
        fun applyOngoingNotificationDefault(fragment: UnitSettingsFragment) {
            // Bails out before any preference or binding access when isUnsafeToUpdate reports
            // true.
            if (fragment.isUnsafeToUpdate()) return
            if (FeatureFlags.isEnabled("is_ongoing_on_default")) {
                if (PermissionUtils.canPostNotifications(fragment.context)) {
                    PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", true)
                    // clearState follows every write to KEY_NOTIFICATION_ONGOING in this file.
                    LocationStore.clearState()
                    // The immediate variant sets the switch without animating. It runs even when
                    // the row is hidden because the screen was opened from settings.
                    fragment.binding.notificationItem.switchButton.setCheckedImmediately(true)
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // If MainActivity has no live instance, the elvis return leaves the whole
                        // method, so no dialog is shown and no preference is written.
                        RequestAccessDialog.create(
                            MainActivity.activityRef.get() ?: return,
                            fragment,
                            7,
                            fragment.notificationRequestCode,
                            "UnitSettingsScreen"
                        )
                    } else {
                        // The answer arrives in onRequestPermissionsResult and is matched there by
                        // notificationRequestCode.
                        fragment.requestPermissions(
                            arrayOf<String?>(Manifest.permission.POST_NOTIFICATIONS),
                            fragment.notificationRequestCode
                        )
                    }
                }
            } else {
                PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", false)
                LocationStore.clearState()
            }
        }
    }

    /**
     * Read by selectView and deselectView; they stay zero and null until onViewCreated loads them
     * from the theme and the font resource.
     */
    private var primaryColor = 0
    private var textColor = 0
    private var isFromSetting = false
    private var regularTypeface: Typeface? = null
    /**
     * Request code shared by the runtime request, the dialog and the check in
     * onRequestPermissionsResult; results carrying any other code are ignored by this fragment.
     */
    private val notificationRequestCode = 52322

    /**
     * Returns a label to normal weight and the theme text color with a 100 ms scale from 1.2 back
     * to 1.0 about its center.
     */
    fun deselectView(view: TextView) {
        // The tag holds the selected state. A non-null tag whose text is not "true" means the
        // label is already deselected, so the method returns. A null tag counts as selected, so
        // the label is styled and animated.
        if (view.getTag() != null && !view.getTag().toString().toBoolean()) {
            return
        }
        view.setTypeface(regularTypeface, Typeface.NORMAL)
        view.setTextColor(textColor)
        val scaleDown = ScaleAnimation(
            1.2f,
            1.0f,
            1.2f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleDown.fillAfter = true
        scaleDown.duration = 100
        view.startAnimation(scaleDown)
        // Stored as a Boolean and read back through toString().toBoolean(), so only a tag reading
        // "true" counts as selected.
        view.setTag(false)
    }

    private fun selectView(view: TextView) {
        // A null tag counts as not selected, so the first select always animates. A tag reading
        // true skips the call, which keeps repeated repaints from restarting the 1.0 to 1.2 scale
        // on a label that is already enlarged.
        if (view.tag != null && view.tag.toString().toBoolean()) {
            return
        }
        view.setTypeface(regularTypeface, Typeface.BOLD)
        view.setTextColor(primaryColor)
        val scaleUp = ScaleAnimation(
            1.0f,
            1.2f,
            1.0f,
            1.2f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // fillAfter keeps the selected label at 1.2 once the 100 ms run ends; without it the view
        // would return to its normal size.
        scaleUp.fillAfter = true
        scaleUp.duration = 100
        view.startAnimation(scaleUp)
        view.setTag(true)
    }

    /**
     * Writes default units only while KEY_CHOSE_UNIT_SETTINGS is false; the done button sets that
     * key outside settings mode. Each default is a row of seven comma-separated fields: a number,
     * a country code, a temperature letter, precipitation, wind speed, pressure and hour format
     * (12 or 24). After the defaults are applied, or when they are skipped, all six groups are
     * repainted from the stored units.
     */
    private fun applyDefaultUnitSettings() {
        // Set default units until the user has chosen them
        if (!PrefsStore.getBoolean("KEY_CHOSE_UNIT_SETTINGS")) {
            // Flag value 2 forces the FR row with 12-hour time and km, and 3 forces the US row
            // with miles. Any other value falls through to locale and country detection.
            val defaultUnitSelection =
                FeatureFlags.getLong("default_unit_setting_choice")
            // Searched by substring in the loop below. A row whose text contains the resolved
            // country code replaces any default taken from the measurement system.
            val rows = arrayOf(
                "1,CN,C,mm,km/h,hPa,24",
                "2,IN,C,mm,km/h,mbar,12",
                "3,US,F,in,mph,mbar,12",
                "4,ID,C,mm,km/h,hPa,24",
                "5,PK,C,mm,m/s,hPa,12",
                "6,BR,C,mm,km/h,hPa,24",
                "7,NG,C,mm,m/s,mbar,12",
                "8,BD,C,mm,km/h,hPa,12",
                "9,RU,C,mm,m/s,mmHg,24",
                "10,JP,C,mm,m/s,hPa,24",
                "11,MX,C,mm,km/h,mbar,24",
                "12,PH,C,mm,km/h,mmHg,12",
                "13,EG,C,mm,km/h,hPa,24",
                "14,ET,C,mm,km/h,hPa,24",
                "15,VN,C,mm,m/s,mbar,24",
                "16,DE,C,mm,km/h,hPa,24",
                "17,CD,C,mm,km/h,hPa,24",
                "18,IR,C,mm,m/s,hPa,24",
                "19,TR,C,mm,km/h,mbar,24",
                "20,FR,C,mm,km/h,hPa,24",
                "21,TH,C,mm,km/h,hPa,24",
                "22,GB,C,in,mph,mbar,24",
                "23,IT,C,mm,km/h,mbar,24",
                "24,ZA,C,mm,km/h,hPa,24",
                "25,MM,C,in,mph,hPa,24",
                "26,TZ,C,mm,km/h,hPa,24",
                "27,KR,C,mm,m/s,mmHg,24",
                "28,KE,C,mm,km/h,hPa,12",
                "29,CO,C,mm,mph,hPa,24",
                "30,ES,C,mm,km/h,mbar,24",
                "31,AR,C,mm,km/h,hPa,24",
                "32,UA,C,mm,m/s,mmHg,24",
                "33,DZ,C,mm,km/h,hPa,24",
                "34,SD,C,mm,km/h,mbar,24",
                "35,PL,C,mm,km/h,hPa,24",
                "36,IQ,C,mm,m/s,mbar,24",
                "37,UG,C,mm,km/h,hPa,12",
                "38,CA,C,mm,km/h,hPa,24",
                "39,MA,C,mm,km/h,hPa,12",
                "40,SA,C,mm,km/h,hPa,24",
                "41,UZ,C,mm,m/s,mmHg,24",
                "42,MY,C,mm,km/h,hPa,12",
                "43,PE,C,mm,km/h,hPa,24",
                "44,VE,C,mm,km/h,hPa,24",
                "45,AF,C,mm,km/h,hPa,24",
                "46,GH,C,mm,km/h,hPa,24",
                "47,NP,C,mm,m/s,hPa,12",
                "48,AO,C,mm,km/h,hPa,12",
                "49,YE,C,mm,km/h,mbar,24",
                "50,MZ,C,mm,km/h,hPa,24"
            )
            var parts: Array<String>? = null
            if (defaultUnitSelection == 2L) {
                val unitStr = "20,FR,C,mm,km/h,hPa,12"
                parts = unitStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                // Distance is written only in these two forced branches and for the US below;
                // every other country leaves the stored distance unit as it was.
                UnitSettings.setDistanceUnit(0)
            } else if (defaultUnitSelection == 3L) {
                val unitStr = "3,US,F,in,mph,mbar,12"
                parts = unitStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                UnitSettings.setDistanceUnit(1) // Miles
            } else {
                // US is passed to resolveCountryCode as the fallback. The result is uppercased
                // with the root locale because the row search below is case-sensitive and the
                // table codes are uppercase.
                var countryCode = "US"
                countryCode = UnitSettings.resolveCountryCode(requireContext(), countryCode)
                countryCode = countryCode.uppercase(Locale.ROOT)
                // Below Android P this measurement-system step is skipped, so a country that
                // matches no row leaves parts null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val localeData = LocaleData.getMeasurementSystem(
                        ULocale.forLocale(Locale.getDefault())
                    )
                    // SI and any unrecognized system both use the FR row with 24-hour time, and UK
                    // uses a GB-labelled row with 12-hour time. A country match in the loop below
                    // still replaces whichever row was chosen here.
                    if (localeData == LocaleData.MeasurementSystem.SI) {
                        parts =
                            "20,FR,C,mm,km/h,hPa,24".split(",".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                    } else if (localeData == LocaleData.MeasurementSystem.US) {
                        parts =
                            "3,US,F,in,mph,mbar,12".split(",".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                    } else if (localeData == LocaleData.MeasurementSystem.UK) {
                        parts = "20,GB,C,mm,km/h,hPa,12".split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    } else {
                        parts =
                            "20,FR,C,mm,km/h,hPa,24".split(",".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                    }
                }
                // The loop does not stop at the first hit, so the last row containing the code
                // wins. Example: countryCode RU matches only row 9, which gives Celsius, mm, m/s,
                // mmHg and 24-hour time.
                for (row in rows) {
                    if (row.contains(countryCode)) {
                        parts =
                            row.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    }
                }
                // Only the US switches distance to miles here. The GB and MM rows use inches and
                // mph but leave the distance unit unchanged.
                if (countryCode.equals("US", ignoreCase = true)) {
                    UnitSettings.setDistanceUnit(1) // Miles
                }
            }
            // parts is null only on pre-P devices whose country matches no row. In that case no
            // unit is written and only the repaint below runs.
            if (parts != null) {
                // Only Fahrenheit is ever written here. A C field leaves the stored temperature
                // unit unchanged rather than forcing Celsius.
                if (parts[2] == "F") {
                    UnitSettings.setFahrenheit(true)
                }
                // Any precipitation field other than mm, which in these rows can only be "in",
                // maps to 1, the value updatePrecipitationButtons shows as inches.
                if (parts[3] == "mm") {
                    UnitSettings.setPrecipitationUnit(0)
                } else {
                    UnitSettings.setPrecipitationUnit(1)
                }
                // Wind and pressure strings not listed here match no case and leave the stored unit
                // unchanged.
                when (parts[4]) {
                    "m/s" -> {
                        UnitSettings.setWindSpeedUnit(0)
                    }
                    "km/h" -> {
                        UnitSettings.setWindSpeedUnit(1)
                    }
                    "mph" -> {
                        UnitSettings.setWindSpeedUnit(2)
                    }
                }
                // These codes match the ones updatePressureButtons reads: mmHg 0, hPa 1, atm 2,
                // mbar 3, inHg 4, kPa 5. The rows themselves only use hPa, mbar and mmHg.
                when (parts[5]) {
                    "hPa" -> {
                        UnitSettings.setPressureUnit(1)
                    }
                    "kPa" -> {
                        UnitSettings.setPressureUnit(5)
                    }
                    "mmHg" -> {
                        UnitSettings.setPressureUnit(0)
                    }
                    "inHg" -> {
                        UnitSettings.setPressureUnit(4)
                    }
                    "mbar" -> {
                        UnitSettings.setPressureUnit(3)
                    }
                    "atm" -> {
                        UnitSettings.setPressureUnit(2)
                    }
                }
                // An hour field other than 12 or 24 leaves the stored format as it was.
                if (parts[6] == "12") {
                    UnitSettings.setTwelveHourFormat(true)
                } else if (parts[6] == "24") {
                    UnitSettings.setTwelveHourFormat(false)
                }
            }
        }
        // Runs on every call, even when no default was written, so each group always shows the
        // stored unit.
        updateTemperatureButtons()
        updateTimeFormatButtons()
        updatePrecipitationButtons()
        updateWindSpeedButtons()
        updatePressureButtons()
        updateDistanceButtons()
    }

    /**
     * Distance 0 highlights km and any other value highlights miles. Each branch sets both
     * containers and both labels, so the two options never show as selected together.
     */
    private fun updateDistanceButtons() {
        if (UnitSettings.getDistanceUnit() == 0) {
            // km is selected
            binding.distanceItem.mileContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            binding.distanceItem.kmContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            deselectView(binding.distanceItem.mileText)
            selectView(binding.distanceItem.kmText)
        } else {
            // mile is selected
            binding.distanceItem.mileContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            binding.distanceItem.kmContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            selectView(binding.distanceItem.mileText)
            deselectView(binding.distanceItem.kmText)
        }
    }

    /**
     * Precipitation 0 highlights mm and any other value highlights inches. Both containers and
     * both labels are set in each branch.
     */
    private fun updatePrecipitationButtons() {
        if (UnitSettings.getPrecipitationUnit() == 0) {
            // mm is selected
            binding.precipItem.mmContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            binding.precipItem.inchContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            selectView(binding.precipItem.mmText)
            deselectView(binding.precipItem.inchText)
        } else {
            // inch is selected
            binding.precipItem.mmContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            binding.precipItem.inchContainer.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            deselectView(binding.precipItem.mmText)
            selectView(binding.precipItem.inchText)
        }
    }

    /**
     * Highlights the one option whose code matches the stored pressure unit and clears the other
     * five. The loops compare by reference (===) against the views picked in the when, so exactly
     * one button and one label end up selected. An unknown code highlights mmHg without changing
     * the stored value.
     */
    private fun updatePressureButtons() {
        val buttons = arrayOf(
            binding.pressureItem.llytPresureMmhg,
            binding.pressureItem.llytPresureHpa,
            binding.pressureItem.llytPresureAtm,
            binding.pressureItem.llytPresureMbar,
            binding.pressureItem.llytPresureInhg,
            binding.pressureItem.llytPresureKpa
        )

        val texts = arrayOf(
            binding.pressureItem.txtvPresureMmhg,
            binding.pressureItem.txtvPresureHpa,
            binding.pressureItem.txtvPresureAtm,
            binding.pressureItem.txtvPresureMbar,
            binding.pressureItem.txtvPresureInhg,
            binding.pressureItem.txtvPresureKpa
        )

        val selectedButton: View
        val selectedText: TextView

        when (UnitSettings.getPressureUnit()) {
            0 -> { // 毫米汞柱
                selectedButton = binding.pressureItem.llytPresureMmhg
                selectedText = binding.pressureItem.txtvPresureMmhg
            }

            1 -> { // 百帕
                selectedButton = binding.pressureItem.llytPresureHpa
                selectedText = binding.pressureItem.txtvPresureHpa
            }

            2 -> { // 标准大气压
                selectedButton = binding.pressureItem.llytPresureAtm
                selectedText = binding.pressureItem.txtvPresureAtm
            }

            3 -> { // 毫巴
                selectedButton = binding.pressureItem.llytPresureMbar
                selectedText = binding.pressureItem.txtvPresureMbar
            }

            4 -> { // 英寸汞柱
                selectedButton = binding.pressureItem.llytPresureInhg
                selectedText = binding.pressureItem.txtvPresureInhg
            }

            5 -> { // 千帕
                selectedButton = binding.pressureItem.llytPresureKpa
                selectedText = binding.pressureItem.txtvPresureKpa
            }

            else -> { // 默认使用毫米汞柱
                selectedButton = binding.pressureItem.llytPresureMmhg
                selectedText = binding.pressureItem.txtvPresureMmhg
            }
        }

        // 更新所有按钮状态
        for (i in buttons.indices) {
            val button: View = buttons[i]
            if (button === selectedButton) {
                button.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            } else {
                button.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            }
        }

        // 更新所有文字状态
        for (i in texts.indices) {
            val text = texts[i]
            if (text === selectedText) {
                selectView(text)
            } else {
                deselectView(text)
            }
        }
    }

    /**
     * isFahrenheit true highlights F, and anything else highlights C.
     */
    private fun updateTemperatureButtons() {
        if (UnitSettings.isFahrenheit()) {
            // fahrenheit is selected
            binding.temperatureItem.llytTempF.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            binding.temperatureItem.llytTempC.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            deselectView(binding.temperatureItem.txtvTempC)
            selectView(binding.temperatureItem.txtvTempF)
        } else {
            // celsius is selected
            binding.temperatureItem.llytTempF.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            binding.temperatureItem.llytTempC.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            selectView(binding.temperatureItem.txtvTempC)
            deselectView(binding.temperatureItem.txtvTempF)
        }
    }

    private fun updateTimeFormatButtons() {
        if (UnitSettings.isTwelveHourFormat(context)) {
            // 12 hour is selected
            binding.timeFormatItem.lltyTime24h!!.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            binding.timeFormatItem.lltyTime12h!!.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            deselectView(binding.timeFormatItem.txtvTime24h)
            selectView(binding.timeFormatItem.txtvTime12h)
        } else {
            // 24 hour is selected
            binding.timeFormatItem.lltyTime24h!!.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            binding.timeFormatItem.lltyTime12h!!.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            selectView(binding.timeFormatItem.txtvTime24h)
            deselectView(binding.timeFormatItem.txtvTime12h)
        }
    }

    /**
     * Uses the same reference-matching scheme as updatePressureButtons across five options. An
     * out-of-range code highlights m/s but leaves the stored value alone.
     */
    private fun updateWindSpeedButtons() {
        // 获取所有按钮和文字的引用
        val buttons = arrayOf(
            binding.windSpeedItem.msLayout,
            binding.windSpeedItem.kmhLayout,
            binding.windSpeedItem.mihLayout,
            binding.windSpeedItem.knotLayout,
            binding.windSpeedItem.beaufortLayout
        )

        val texts = arrayOf(
            binding.windSpeedItem.msText,
            binding.windSpeedItem.kmhText,
            binding.windSpeedItem.mihText,
            binding.windSpeedItem.knotText,
            binding.windSpeedItem.beaufortText
        )

        // 获取当前选中的按钮和文字
        val selectedButton: View
        val selectedText: TextView

        when (UnitSettings.getWindSpeedUnit()) {
            0 -> { // 米/秒
                selectedButton = binding.windSpeedItem.msLayout
                selectedText = binding.windSpeedItem.msText
            }

            1 -> { // 公里/小时
                selectedButton = binding.windSpeedItem.kmhLayout
                selectedText = binding.windSpeedItem.kmhText
            }

            2 -> { // 英里/小时
                selectedButton = binding.windSpeedItem.mihLayout
                selectedText = binding.windSpeedItem.mihText
            }

            3 -> { // 节
                selectedButton = binding.windSpeedItem.knotLayout
                selectedText = binding.windSpeedItem.knotText
            }

            4 -> { // 蒲福风级
                selectedButton = binding.windSpeedItem.beaufortLayout
                selectedText = binding.windSpeedItem.beaufortText
            }

            else -> { // 默认使用米/秒
                selectedButton = binding.windSpeedItem.msLayout
                selectedText = binding.windSpeedItem.msText
            }
        }

        // 更新所有按钮状态
        for (i in buttons.indices) {
            val button: View = buttons[i]
            if (button === selectedButton) {
                button.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black_outline_primary)
            } else {
                button.setBackgroundResource(R.drawable.comm_ripple_rect_bg_semi_black)
            }
        }

        // 更新所有文字状态
        for (i in texts.indices) {
            val text = texts[i]
            if (text === selectedText) {
                selectView(text)
            } else {
                deselectView(text)
            }
        }
    }

    /**
     * Flips KEY_NOTIFICATION_ONGOING instead of setting a given value, so the result depends on
     * its current state. updateImmediately is true only from the permission callback, which sets
     * the switch without animating; the click path animates it. Turning the notification on
     * schedules the widget workers and turning it off cancels the notification.
     * registerFcmForOngoing runs in both cases.
     */
    private fun toggleOngoingNotification(updateImmediately: Boolean = false) {
        val enable = !PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", enable)
        LocationStore.clearState()

        NotificationCenter.registerFcmForOngoing()
        if (updateImmediately) {
            binding.notificationItem.switchButton.setCheckedImmediately(enable)
        } else {
            binding.notificationItem.switchButton.setChecked(enable)
        }
        if (enable) {
            NotificationCenter.scheduleWidgetWorkers(context)
        } else {
            NotificationCenter.cancelNotification(context)
        }
    }

    override fun onDestroy() {
        // Cleared only while the reference still points at this instance, so a newer fragment that
        // has already replaced it stays reachable.
        if (currentFragment.get() === this) {
            currentFragment.clear()
        }
        super.onDestroy()
    }

    /**
     * Handles only notificationRequestCode. If permission is still missing, the access dialog is
     * shown again. If it was granted, toggleOngoingNotification flips the stored flag, so the
     * switch turns on only if the flag was off when the request began.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == notificationRequestCode) {
            if (!PermissionUtils.canPostNotifications(this.context)) {
                RequestAccessDialog.create(
                    requireActivity(), this,
                    7,
                    requestCode,
                    "UnitSettingsScreen"
                )
            } else {
                toggleOngoingNotification(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super and before any other setup, so the reference already points here for
        // the rest of view creation.
        currentFragment = WeakReference<UnitSettingsFragment?>(this)
        val args = requireArguments()
        isFromSetting = args.getBoolean("isFromSetting")

        super.onViewCreated(view, savedInstanceState)


        // Runs only when the key has never been stored. The 100 ms delay queues the default on the
        // main looper to run after this method returns, and the method re-checks isUnsafeToUpdate
        // when it runs.
        if (!PrefsStore.containsKey("KEY_NOTIFICATION_ONGOING")) {
            Handler(Looper.getMainLooper()).postDelayed({ applyOngoingNotificationDefault(this) }, 100)
        }

        // From settings the back button returns to the first pager page. Otherwise it is made
        // INVISIBLE, not GONE, so it still takes up its space.
        if (isFromSetting) {

            binding.appBar.appbarButtonStart.setThrottledClickLogListener(
                "UnitSettingsScreen",
                "BackButton"
            ) {
                scrollToFirstPage()
            }
        } else {
            binding.appBar.appbarButtonStart.setVisibility(View.INVISIBLE);
        }

        // 获取主题颜色
        val typedValue = TypedValue()
        // resolveAttribute with resolveRefs true follows references, so data holds the resolved
        // value. The same TypedValue is reused for the second lookup, so primaryColor must be
        // copied out first.
        requireContext().getTheme()
            .resolveAttribute(R.attr.colorPrimary, typedValue, true)
        primaryColor = typedValue.data

        // 获取默认文字颜色
        requireContext().getTheme()
            .resolveAttribute(R.attr.themeTextColor, typedValue, true)
        textColor = typedValue.data

        // 加载 Roboto 字体
        regularTypeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)

        // 为每个按钮设置点击监听器
        binding.temperatureItem.llytTempC.setThrottledClickLogListener("UnitSettingsScreen", "TempCButton") {
            UnitSettings.setFahrenheit(false)
            updateTemperatureButtons()
        }

        binding.temperatureItem.llytTempF.setThrottledClickLogListener("UnitSettingsScreen", "TempFButton") {
            UnitSettings.setFahrenheit(true)
            updateTemperatureButtons()
        }
        binding.timeFormatItem.lltyTime12h.setThrottledClickLogListener("UnitSettingsScreen", "Time12hButton") {
            UnitSettings.setTwelveHourFormat(true)
            updateTimeFormatButtons()
        }

        binding.timeFormatItem.lltyTime24h.setThrottledClickLogListener("UnitSettingsScreen", "Time24hButton") {
            UnitSettings.setTwelveHourFormat(false)
            updateTimeFormatButtons()
        }

        binding.precipItem.mmContainer.setThrottledClickLogListener("UnitSettingsScreen", "PrecipMmButton") {
            UnitSettings.setPrecipitationUnit(0)
            updatePrecipitationButtons()
        }

        binding.precipItem.inchContainer.setThrottledClickLogListener("UnitSettingsScreen", "PrecipInchButton") {
            UnitSettings.setPrecipitationUnit(1)
            updatePrecipitationButtons()
        }

        binding.windSpeedItem.msLayout.setThrottledClickLogListener("UnitSettingsScreen", "WindSpeedMsButton") {
            UnitSettings.setWindSpeedUnit(0)
            updateWindSpeedButtons()
        }

        binding.windSpeedItem.kmhLayout.setThrottledClickLogListener("UnitSettingsScreen", "WindSpeedKmhButton") {
            UnitSettings.setWindSpeedUnit(1)
            updateWindSpeedButtons()
        }

        binding.windSpeedItem.mihLayout.setThrottledClickLogListener("UnitSettingsScreen", "WindSpeedMilePerHourButton") {
            UnitSettings.setWindSpeedUnit(2)
            updateWindSpeedButtons()
        }

        binding.windSpeedItem.knotLayout.setThrottledClickLogListener("UnitSettingsScreen", "WindSpeedKnotButton") {
            UnitSettings.setWindSpeedUnit(3)
            updateWindSpeedButtons()
        }

        binding.windSpeedItem.beaufortLayout.setThrottledClickLogListener("UnitSettingsScreen", "WindSpeedBeaufortButton") {
            UnitSettings.setWindSpeedUnit(4)
            updateWindSpeedButtons()
        }

        binding.pressureItem.llytPresureHpa.setThrottledClickLogListener("UnitSettingsScreen", "PressureHpaButton") {
            UnitSettings.setPressureUnit(1)
            updatePressureButtons()
        }

        binding.pressureItem.llytPresureAtm.setThrottledClickLogListener("UnitSettingsScreen", "PressureAtmButton") {
            UnitSettings.setPressureUnit(2)
            updatePressureButtons()
        }

        binding.pressureItem.llytPresureMbar.setThrottledClickLogListener("UnitSettingsScreen", "PressureMbarButton") {
            UnitSettings.setPressureUnit(3)
            updatePressureButtons()
        }

        binding.pressureItem.llytPresureInhg.setThrottledClickLogListener("UnitSettingsScreen", "PressureInHgButton") {
            UnitSettings.setPressureUnit(4)
            updatePressureButtons()
        }

        binding.pressureItem.llytPresureKpa.setThrottledClickLogListener("UnitSettingsScreen", "PressureKpaButton") {
            UnitSettings.setPressureUnit(5)
            updatePressureButtons()
        }

        binding.pressureItem.llytPresureMmhg.setThrottledClickLogListener("UnitSettingsScreen", "PressureMmHgButton") {
            UnitSettings.setPressureUnit(0)
            updatePressureButtons()
        }

        binding.distanceItem.kmContainer.setThrottledClickLogListener("UnitSettingsScreen", "DistanceKmButton") {
            UnitSettings.setDistanceUnit(0)
            updateDistanceButtons()
        }

        binding.distanceItem.mileContainer.setThrottledClickLogListener("UnitSettingsScreen", "DistanceMileButton") {
            UnitSettings.setDistanceUnit(1)
            updateDistanceButtons()
        }

        // KEY_NOTIFICATION_ONGOING setting
        if (isFromSetting) {
            // hide it
            binding.ongoingNotificationLayout!!.visibility = View.GONE
        } else {
            // The switch starts from the stored flag. A click flips it when notifications can be
            // posted; otherwise it asks for permission first.
            binding.notificationItem.switchButton.setChecked(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING"))
            binding.notificationItem.switchContainer.setThrottledClickLogListener("UnitSettingsScreen", "EnableOngoingNotificationSwitch") {
                if (PermissionUtils.canPostNotifications(context)) {
                    toggleOngoingNotification()
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Without a live MainActivity the click ends with no dialog and no change.
                        RequestAccessDialog.create(
                            MainActivity.activityRef.get() ?: return@setThrottledClickLogListener,
                            this,
                            7,
                            notificationRequestCode,
                            "UnitSettingsScreen"
                        )
                    } else {
                        this.requestPermissions(
                            arrayOf<String?>(Manifest.permission.POST_NOTIFICATIONS),
                            notificationRequestCode
                        )
                    }
                }
            }
        }
        // From settings, the done button queues one widget work if the ongoing notification is on,
        // refreshes the widgets and returns to the first page, without marking units as chosen.
        // Otherwise the units are marked chosen, so later visits skip the defaults, and the next
        // screen depends on the coarse location permission.
        binding.doneButton.setThrottledClickLogListener("UnitSettingsScreen", "DoneButton", if (isFromSetting) 300 else 950) {
            if (isFromSetting) {
                if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
                    NotificationCenter.enqueueWidgetOneTimeWork(context)
                }
                WidgetUpdater.updateWidgets(this.context)
                scrollToFirstPage()
                return@setThrottledClickLogListener
            }
            // Mark unit settings as chosen
            PrefsStore.putBoolean("KEY_CHOSE_UNIT_SETTINGS", true)
            // With no live MainActivity nothing happens after the units are marked chosen.
            if (MainActivity.activityRef.get() != null) {
                if (PermissionUtils.hasCoarseLocation(this.context)) {
                    // Banner rotation and the forced ad are started before the home screen opens.
                    // The purchase suggestion dialog is shown only from the ad's callback.
                    BannerRotation.start(
                        BannerAds.getAdUnitIds(),
                        FeatureFlags.isEnabled("IS_ROTATING_AD_BANNER")
                    ) {
                        MainActivity.activityRef.get()?.refreshBanner()
                    }

                    AdManager.showAd(
                        this.activity as BaseActivity,
                        force = true
                    ) {
                        SuggestIapDialog.show(
                            this.activity as BaseActivity,
                            "UnitSettingsScreen"
                        )
                    }

                    FragmentNavigator.openHomesMain(true)
                } else {
                    FragmentNavigator.openLocationPermission()
                }
            }
        }
        // Runs last, after the colors, font and listeners are set up, because its repaint calls
        // selectView and deselectView, which read primaryColor, textColor and regularTypeface.
        applyDefaultUnitSettings()
    }
}
