/*
 * Shows a form where the user says whether the shown weather readings match what they see, and
 * stores the answers as one document in the Firestore collection report_log. The create factory
 * packs address, weather and air-quality data into the arguments; onViewCreated reads them back,
 * wires each control and fills in the shown readings. Each control writes its choice into the
 * shared reportParams map under a fixed key, and submitReport adds the message, device and
 * location fields before sending the whole map. A control the user never touches leaves its key
 * out of the stored document.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator

import androidx.core.content.res.ResourcesCompat

import app.base.PagerFragment
import app.binding.PrecipIntensityBinding
import app.binding.ReportBinding

import weather.UnitSettings

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class ReportFragment : PagerFragment<ReportBinding>(ReportBinding::inflate) {
    companion object Factory {
        /**
         * Any of the three values may be null; onViewCreated reads them back under the same keys,
         * so those keys must stay in step.
         */
        fun create(
            address: AddressEntity?,
            weatherEntity: WeatherEntity?,
            aqiData: AqiData?
        ): ReportFragment =
            ReportFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("address", address)
                    putParcelable("weatherEntity", weatherEntity)
                    putParcelable("aqiData", aqiData)
                }
            }
    }

    /**
     * Filled from the arguments in onViewCreated; address is read only when a report is sent.
     */
    private var address: AddressEntity? = null
    private var weatherEntity: WeatherEntity? = null
    private var aqiData: AqiData? = null
    /**
     * Every value is a string, and the whole map becomes the document body. Keys appear only once
     * a control is used or the matching data is present, so a second tap on a group replaces that
     * group's value.
     */
    private var reportParams: MutableMap<String, String> = HashMap()
    /**
     * Both colors stay 0 until the theme is read in onViewCreated; selectTextView and
     * deselectTextView rely on them being set first.
     */
    private var activeColor: Int = 0
    private var inactiveColor: Int = 0
    private var typeface: Typeface? = null

    /**
     * Runs both from the back button and after a report is sent, so the keyboard opened for the
     * message box is closed in either case.
     */
    override fun scrollToFirstPage() {
        super.scrollToFirstPage()
        AppUtils.hideKeyboard(activity)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A key missing from the arguments gives null here, which the weatherEntity check below
        // treats as "nothing to report on".
        address =
            requireArguments().getParcelable("address")
        weatherEntity =
            requireArguments().getParcelable("weatherEntity")
        aqiData =
            requireArguments().getParcelable("aqiData")

        super.onViewCreated(view, savedInstanceState)

        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("ReportScreen", "BackButton") {
            scrollToFirstPage()
        }

        // The back button is wired before this return, so the screen can still be left when the
        // weather entity is missing; the rest of the form is then never set up.
        if (weatherEntity == null) return

        //feedback hint
        binding.content.txtInputMessageBody.hint =
            Html.fromHtml(getString(R.string.new_txtid_your_feedback) + " <font color=\"#ff0000\">*</font>")


        //send button
        binding.llytSendFeedback.setThrottledClickLogListener("ReportScreen", "SendReportBigButton") {
            // Both send buttons share this path, so the empty-message check applies to each of
            // them.
            submitReport()
        }
        binding.commAppBar.appbarButtonEnd.setThrottledClickLogListener("ReportScreen", "SendReportSmallButton") {
            submitReport()
        }

        //styles
        val styledAttrs = requireContext().obtainStyledAttributes(
            intArrayOf(android.R.attr.colorPrimary, R.attr.themeTextColor)
        )
        // The index follows the order in the intArrayOf above: 0 is colorPrimary and 1 is
        // themeTextColor. The hex value is used only when the attribute does not resolve.
        activeColor = styledAttrs.getColor(0, 0x6633B5E5)
        inactiveColor = styledAttrs.getColor(1, 0x6633B5E5)
        // The typed array must be recycled, and only after both colors are read.
        styledAttrs.recycle()
        typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)

        //open feedback
        val reportMessage = SpannableStringBuilder()
        // Builds "quote2 quote3", with quote3 underlined and tinted with activeColor. It needs the
        // styles block above to have run, or the tint would be 0.
        reportMessage
            .append(getString(R.string.new_txtid_report_quote_2))
            .append(" ")
            .append(
                Html.fromHtml("<u>" + getString(R.string.new_txtid_report_quote_3) + "</u>"),
                ForegroundColorSpan(activeColor),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        binding.content.txtvFeedback.setText(reportMessage, TextView.BufferType.SPANNABLE)
        binding.content.txtvFeedback.setThrottledClickLogListener("ReportScreen", "OpenFeedbackScreenText") {
            FragmentNavigator.openFeedback()
        }

        //is sunny switch
        binding.content.llytCheckSunny.setThrottledClickLogListener("ReportScreen", "IsSunnySwitch") {
            // The whole row is the click target, so the switch is flipped by hand here, and the
            // map stores "true" or "false".
            val isSunny = !binding.content.toggleSunny.isChecked
            reportParams["is_sunny"] = isSunny.toString()
            binding.content.toggleSunny.isChecked = isSunny
        }

        setupOptionGroup(binding.content.cloudsOptions, "Cloud_state")
        setupOptionGroup(binding.content.rainOptions, "Rain_state")
        setupOptionGroup(binding.content.sleetOptions, "Sleet_state")
        setupOptionGroup(binding.content.snowOptions, "Snow_state")

        //set up temp check layout
        binding.content.root.run {
            // The views are listed with suffix _2 first, so index 0 is llyt_check_temp_2, which
            // maps to "Its warmer", and index 2 is llyt_check_temp_0.
            val llytTempCheck = arrayOf<View>(
                findViewById(R.id.llyt_check_temp_2),
                findViewById(R.id.llyt_check_temp_1),
                findViewById(R.id.llyt_check_temp_0)
            )
            val imgvTempCheck = arrayOf<View>(
                findViewById(R.id.imgv_check_temp_2),
                findViewById(R.id.imgv_check_temp_1),
                findViewById(R.id.imgv_check_temp_0)
            )
            for (i in llytTempCheck.indices) {
                // The middle marker ("Seems accurate") starts visible, but temp_check_option is
                // written only when a row is tapped.
                if (i == 1) {
                    imgvTempCheck[i].visibility = View.VISIBLE
                } else {
                    imgvTempCheck[i].visibility = View.GONE
                }
                llytTempCheck[i].setThrottledClickLogListener(
                    "ReportScreen",
                    when (i) {
                        0 -> "TemperatureItsWarmerLayout"
                        1 -> "TemperatureSeemsAccurateLayout"
                        2 -> "TemperatureItsColderLayout"
                        else -> ""
                    }
                ) {
                    // This is a single choice. The tapped row is found by identity, its marker is
                    // shown and every other marker is hidden. For example, tapping index 2 hides
                    // markers 0 and 1 and stores "Its colder".
                    for (i2 in llytTempCheck.indices) {
                        if (it !== llytTempCheck[i2]) {
                            imgvTempCheck[i2].visibility = View.GONE
                        } else {
                            when (i2) {
                                0 -> {
                                    reportParams["temp_check_option"] = "Its warmer"
                                }
                                1 -> {
                                    reportParams["temp_check_option"] = "Seems accurate"
                                }
                                2 -> {
                                    reportParams["temp_check_option"] = "Its colder"
                                }
                            }
                            imgvTempCheck[i2].visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        //set up ws check layout
        binding.content.root.run {
            // This is the same single-choice pattern as temperature; index 0 (llyt_check_ws_2)
            // stores "Its windier" under wind_speed_check_option.
            val llytWsCheck = arrayOf<View>(
                findViewById(R.id.llyt_check_ws_2),
                findViewById(R.id.llyt_check_ws_1),
                findViewById(R.id.llyt_check_ws_0)
            )
            val imgvWsCheck = arrayOf<View>(
                findViewById(R.id.imgv_check_ws_2),
                findViewById(R.id.imgv_check_ws_1),
                findViewById(R.id.imgv_check_ws_0)
            )
            for (i in llytWsCheck.indices) {
                if (i == 1) {
                    imgvWsCheck[i].visibility = View.VISIBLE
                } else {
                    imgvWsCheck[i].visibility = View.GONE
                }
                llytWsCheck[i].setThrottledClickLogListener(
                    "ReportScreen",
                    when (i) {
                        0 -> "WindSpeedItsWindierLayout"
                        1 -> "WindSpeedSeemsAccurateLayout"
                        2 -> "WindSpeedItsLessWindyLayout"
                        else -> ""
                    }
                ) {
                    for (i2 in llytWsCheck.indices) {
                        if (it !== llytWsCheck[i2]) {
                            imgvWsCheck[i2].visibility = View.GONE
                        } else {
                            when (i2) {
                                0 -> {
                                    reportParams["wind_speed_check_option"] = "Its windier"
                                }
                                1 -> {
                                    reportParams["wind_speed_check_option"] = "Seems accurate"
                                }
                                2 -> {
                                    reportParams["wind_speed_check_option"] = "Its less windy"
                                }
                            }
                            imgvWsCheck[i2].visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        //set up aqi check layout
        binding.content.root.run {
            // This is the same pattern again for air quality; index 0 (llyt_check_aqi_2) stores
            // "Its better" under aqi_check_option.
            val llytAqiCheck = arrayOf<View>(
                findViewById(R.id.llyt_check_aqi_2),
                findViewById(R.id.llyt_check_aqi_1),
                findViewById(R.id.llyt_check_aqi_0)
            )
            val imgvAqiCheck = arrayOf<View>(
                findViewById(R.id.imgv_check_aqi_2),
                findViewById(R.id.imgv_check_aqi_1),
                findViewById(R.id.imgv_check_aqi_0)
            )
            for (i in llytAqiCheck.indices) {
                if (i == 1) {
                    imgvAqiCheck[i].visibility = View.VISIBLE
                } else {
                    imgvAqiCheck[i].visibility = View.GONE
                }
                llytAqiCheck[i].setThrottledClickLogListener(
                    "ReportScreen",
                    when (i) {
                        0 -> "AqiItsBetterLayout"
                        1 -> "AqiSeemsAccurateLayout"
                        2 -> "AqiItsWorseLayout"
                        else -> ""
                    }
                ) {
                    for (i2 in llytAqiCheck.indices) {
                        if (it !== llytAqiCheck[i2]) {
                            imgvAqiCheck[i2].visibility = View.GONE
                        } else {
                            when (i2) {
                                0 -> {
                                    reportParams["aqi_check_option"] = "Its better"
                                }
                                1 -> {
                                    reportParams["aqi_check_option"] = "Seems accurate"
                                }
                                2 -> {
                                    reportParams["aqi_check_option"] = "Its worse"
                                }
                            }
                            imgvAqiCheck[i2].visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        //set up other check layout
        binding.content.root.run {
            // There are six rows here, listed from suffix _5 down to _0, so index 0
            // (llyt_check_other_5) is Rainbow and index 5 (llyt_check_other_0) is Haze.
            val llytOtherCheck = arrayOf<View>(
                findViewById(R.id.llyt_check_other_5),
                findViewById(R.id.llyt_check_other_4),
                findViewById(R.id.llyt_check_other_3),
                findViewById(R.id.llyt_check_other_2),
                findViewById(R.id.llyt_check_other_1),
                findViewById(R.id.llyt_check_other_0)
            )
            val imgvOtherCheck = arrayOf<View>(
                findViewById(R.id.imgv_check_other_5),
                findViewById(R.id.imgv_check_other_4),
                findViewById(R.id.imgv_check_other_3),
                findViewById(R.id.imgv_check_other_2),
                findViewById(R.id.imgv_check_other_1),
                findViewById(R.id.imgv_check_other_0)
            )
            for (i in llytOtherCheck.indices) {
                // Unlike the three groups above, every marker starts hidden, so nothing looks
                // preselected until the user taps a row.
                imgvOtherCheck[i].visibility = View.GONE
                llytOtherCheck[i].setThrottledClickLogListener(
                    "ReportScreen",
                    when (i) {
                        0 -> "RainbowLayout"
                        1 -> "LightningLayout"
                        2 -> "HailLayout"
                        3 -> "SmokeLayout"
                        4 -> "FogLayout"
                        5 -> "HazeLayout"
                        else -> ""
                    }
                ) {
                    for (i2 in llytOtherCheck.indices) {
                        if (it !== llytOtherCheck[i2]) {
                            imgvOtherCheck[i2].visibility = View.GONE
                        } else {
                            Logger.log("" + i2)
                            when (i2) {
                                0 -> {
                                    reportParams["other_conditions_check_option"] = "Rainbow"
                                }
                                1 -> {
                                    reportParams["other_conditions_check_option"] = "Lightning"
                                }
                                2 -> {
                                    reportParams["other_conditions_check_option"] = "Hail"
                                }
                                3 -> {
                                    reportParams["other_conditions_check_option"] = "Smoke"
                                }
                                4 -> {
                                    reportParams["other_conditions_check_option"] = "Fog"
                                }
                                5 -> {
                                    reportParams["other_conditions_check_option"] = "Haze"
                                }
                            }
                            imgvOtherCheck[i2].visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // The !! cannot throw, because a null weatherEntity returned earlier. With no current
        // conditions, both labels keep their layout text and both show_as keys are left out.
        weatherEntity!!.run {
            val currently = this.currently ?: return@run

            binding.content.txtvTemp.text =
                UnitSettings.formatTemperature(currently.temperature)
            // The formatted text the user saw is stored, not the raw number, so the report
            // reflects the unit setting in use.
            reportParams["temp_show_as"] =
                UnitSettings.formatTemperature(currently.temperature)

            val windSpeedLabel = UnitSettings.formatWindSpeed(currently.windSpeed)
            reportParams["wind_speed_show_as"] = windSpeedLabel
            binding.content.txtvWindSpeed.text = windSpeedLabel
        }

        // Without air-quality data, the index label is left as it is and aqi_show_as is not
        // stored.
        if (aqiData != null) {
            binding.content.txtvAqiIndex.text = "${aqiData!!.aqiIndex}"
            reportParams["aqi_show_as"] = "${aqiData!!.aqiIndex}"
        }
    }

    /**
     * Wires one three-way Light/Medium/Heavy group. The choice is stored under name, and the
     * analytics label is built from name as well, for example "Rain_state_HeavyLayout".
     */
    private fun setupOptionGroup(intensityBinding: PrecipIntensityBinding, name: String) {
        intensityBinding.run {
            // Tags start as false (not selected), so the first deselect calls below skip their
            // shrink animation and only the tapped label grows.
            txtvLight.tag = false
            txtvMedium.tag = false
            txtvHeavy.tag = false

            llytLight.setThrottledClickLogListener("ReportScreen", "${name}_LightLayout") {
                reportParams[name] = "Light"
                selectTextView(txtvLight)
                deselectTextView(txtvMedium)
                deselectTextView(txtvHeavy)
            }
            llytMedium.setThrottledClickLogListener("ReportScreen", "${name}_MediumLayout") {
                reportParams[name] = "Medium"
                deselectTextView(txtvLight)
                selectTextView(txtvMedium)
                deselectTextView(txtvHeavy)
            }
            llytHeavy.setThrottledClickLogListener("ReportScreen", "${name}_HeavyLayout") {
                reportParams[name] = "Heavy"
                deselectTextView(txtvLight)
                deselectTextView(txtvMedium)
                selectTextView(txtvHeavy)
            }
        }
    }

    /**
     * The tag records whether the label is currently enlarged. This method acts only when the tag
     * is null or true, shrinking the label from 1.2 to 1.0 about its centre over 100 ms. Repeated
     * calls therefore do not replay the animation.
     */
    private fun deselectTextView(view: TextView) {
        if (view.tag == null || java.lang.Boolean.parseBoolean(view.tag.toString())) {
            view.setTypeface(typeface, Typeface.NORMAL)
            view.setTextColor(inactiveColor)
            val deselectAnim: Animation = ScaleAnimation(
                1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            // Without fillAfter the view would jump back to its unscaled size when the animation
            // ends.
            deselectAnim.fillAfter = true
            deselectAnim.duration = 100
            view.startAnimation(deselectAnim)
            view.tag = false
        }
    }

    /**
     * This is the mirror of deselectTextView: it acts only when the tag is null or false, and
     * grows the label from 1.0 to 1.2. For example, tapping Light and then Medium first grows
     * Light (its tag becomes true), then shrinks Light and grows Medium, while Heavy, still false,
     * is left alone.
     */
    private fun selectTextView(view: TextView) {
        if (view.tag == null || !java.lang.Boolean.parseBoolean(view.tag.toString())) {
            view.setTypeface(typeface, Typeface.BOLD)
            view.setTextColor(activeColor)
            val selectAnim: Animation = ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            selectAnim.fillAfter = true
            selectAnim.duration = 100
            view.startAnimation(selectAnim)
            view.tag = true
        }
    }

    private fun submitReport() {
        // Trimming with it <= ' ' drops spaces and control characters, so a message of only blanks
        // counts as empty.
        val description = binding.content.edtboxMessageBody.text.toString().trim { it <= ' ' }
        if (description == "") {
            binding.content.edtboxMessageBody.error = getString(R.string.new_txtid_error_input_empty)
            // Clearing the field removes any leftover blanks, so the user starts typing from an
            // empty box with the error shown.
            binding.content.edtboxMessageBody.setText("")
            binding.content.edtboxMessageBody.requestFocus()
            AppUtils.showKeyboard(activity, binding.content.edtboxMessageBody)
            return
        }

        reportParams["os_api_level"] = Build.VERSION.RELEASE
        reportParams["device_name"] = Build.DEVICE
        reportParams["model"] = Build.MODEL
        // The untrimmed text is stored, so leading or trailing blanks the user typed are kept in
        // the report.
        reportParams["report_reason"] = binding.content.edtboxMessageBody.text.toString()

        // Location fields are added only when an address was passed in; a null formatted_address
        // is stored as an empty string.
        address?.run {
            reportParams["address"] = this.formatted_address ?: ""
            reportParams["latitude"] = this.lat.toString()
            reportParams["longitude"] = this.lng.toString()
        }

        // document id: GMT timestamp plus a random suffix
        val reportId = (System.currentTimeMillis()).let { currentTime ->
            reportParams["date_time"] = SimpleDateFormat(
                "yyyy-MM-dd_HH:mm:ss", Locale.US
            ).format(Date(currentTime))

            // date_time above uses the device's default time zone, while the document id uses GMT
            // with milliseconds. The two can therefore differ by the zone offset. Two reports sent
            // in the same millisecond differ only by the random suffix.
            SimpleDateFormat(
                "yyyy-MM-dd_HH:mm:ss_SSS", Locale.US
            ).let {
                it.timeZone = TimeZone.getTimeZone("GMT")
                it.format(Date(currentTime))
            }
        } + AppUtils.randomCode(3)
        // The string is resolved now, while the fragment is attached, because the callbacks may
        // run after the user has left and getString needs an attached context.
        val feedbackSent = getString(R.string.new_txtid_feedback_sent)
        // set() writes reportParams as the whole document under reportId, replacing any document
        // that already has that id.
        Firebase.firestore.collection("report_log")
            .document(reportId).set(reportParams)
            .addOnSuccessListener {
                // Success and failure both lead to the same message and exit, each posted to the
                // main thread after 500 ms.
                Handler(Looper.getMainLooper()).postDelayed({
                    showMessageAndExit(feedbackSent)
                }, 500)
            }
            .addOnFailureListener {
                Handler(Looper.getMainLooper()).postDelayed({
                    showMessageAndExit(feedbackSent)
                }, 500)
            }
    }

    /**
     * The exit goes through scrollToFirstPage, so the keyboard is hidden here too.
     */
    private fun showMessageAndExit(message: String) {
        AppUtils.showToast(context, message)
        scrollToFirstPage()
    }
}
