/*
 * Runs the settings page for the ongoing notification: turning it on or off, choosing temperature
 * or weather-condition style, and picking which saved location feeds it. Each change writes
 * PrefsStore or LocationStore first, then asks NotificationCenter to refresh, schedule or cancel.
 * Turning it on without notification permission goes through a request keyed by code 329821, and
 * both onActivityResult and onRequestPermissionsResult end in the same toggle flip. updateUI
 * rebuilds every control from stored state, and the changed flag gates an interstitial ad when
 * leaving through scrollToFirstPage.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.ads2.AdManager
import app.base.PagerFragment
import app.binding.NotificationSettingsBinding2
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.FeatureFlags
import config.PrefsStore

class NotificationSettingsOngoingFragment : PagerFragment<NotificationSettingsBinding2>(NotificationSettingsBinding2::inflate) {

    /**
     * Set by any setting change on this screen; scrollToFirstPage() shows an interstitial ad only when this
     * is true.
     */
    var changed: Boolean = false
    /**
     * Clears every radio button and then checks one, so exactly one stays selected; position must
     * be in 0 until lsRadio.size or the list access throws.
     */
    fun checkOnlyRadio(lsRadio: List<RadioButton>, position: Int) {
        lsRadio.forEach { it.isChecked = false }
        lsRadio[position].isChecked = true
    }

    /**
     * Rebuilds the toggle, the style radios and the location rows from stored prefs, so it can run
     * again without leaving stale state behind.
     */
    fun updateUI() {
        val isEnable = PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")
        binding.toggleNotiffShow.setCheckedImmediately(isEnable)
        if (binding.toggleNotiffShow.isChecked) {
            binding.scrollviewOptions.setVisibility(View.VISIBLE)
        } else {
            binding.scrollviewOptions.setVisibility(View.GONE)
        }

        // A stored true means temperature style and false means condition style, matching the
        // writes in the layoutTemp and layoutCondition listeners.
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING_STYLE")) {
            binding.radioCondition.isChecked = false
            binding.radioTemp.isChecked = true
        } else {
            binding.radioCondition.isChecked = true
            binding.radioTemp.isChecked = false
        }

        // Copied into a local list so that each row's click closure indexes the same snapshot the
        // rows were built from.
        val totalAddressEntities = ArrayList<AddressEntity>(LocationStore.loadAddressList(requireContext()))

        val listRadioButton = mutableListOf<RadioButton>()
        // Clears the old rows first so that a repeated call does not add a second set of rows.
        binding.llytLocationList.removeAllViews()

        // finalIdx is both the entity index and this row's index in listRadioButton, because both
        // lists are filled in the same order; a click relies on that match.
        totalAddressEntities.forEachIndexed { finalIdx, addr ->
            val view = layoutInflater.inflate(R.layout.notification_settings_location_itm, null, true)
            if (addr.isCurrentAddress) view.findViewById<TextView>(R.id.txtv_location).text = getString(R.string.current_position)
            else view.findViewById<TextView>(R.id.txtv_location).text = addr.formatted_address
            listRadioButton.add(view.findViewById<RadioButton>(R.id.radio_location))
            view.findViewById<View>(R.id.layout_clickable)
                .setThrottledClickLogListener(TAG1, "LocationItemLayout") {
                    changed = true
                    checkOnlyRadio(listRadioButton, finalIdx)
                    // Saves the tapped entity as the ongoing location and clears LocationStore
                    // state before one-time work is queued to redraw with it.
                    LocationStore.saveOngoingLocation(requireContext(), totalAddressEntities[finalIdx])
                    LocationStore.clearState()
                    NotificationCenter.enqueueWidgetOneTimeWork(context)
                }
            binding.llytLocationList.addView(view)
        }

        var ongoingAddr = LocationStore.getAddressByKey(requireContext(), "KEY_NOTIFICATION_ONGOING_LOCATION")

        // get current position
        if (ongoingAddr == null || ongoingAddr.isCurrentAddress) {
            // With no stored location, or a stored current-position entry, the current-address row
            // is selected, falling back to row 0. For example, with [Current, Paris] and nothing
            // stored, row 0 is selected.
            val index = totalAddressEntities.indexOfFirst { it.isCurrentAddress }
            if (index != -1) {
                checkOnlyRadio(listRadioButton, index)
            } else {
                checkOnlyRadio(listRadioButton, 0)
            }
        } else {
            // Matched by formatted_address text, so with [Current, Paris, Tokyo] and Tokyo stored,
            // row 2 is checked; an unknown stored address falls back to row 0, and duplicate texts
            // resolve to the first match.
            val index = totalAddressEntities.indexOfFirst { it.formatted_address == ongoingAddr!!.formatted_address }
            if (index != -1) {
                checkOnlyRadio(listRadioButton, index)
            } else {
                checkOnlyRadio(listRadioButton, 0)
            }
        }
    }

    /**
     * Reuses the permission handler with empty arrays once the permission is found granted; that
     * handler ignores the arrays and checks canPostNotifications itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 329821 && PermissionUtils.canPostNotifications(context)) {
            onRequestPermissionsResult(requestCode, arrayOf(), intArrayOf())
        }
    }

    /**
     * Logs the permission analytic on every result, then flips the stored flag instead of setting
     * it to true; because the request is only made while the flag is false, a grant normally turns
     * the notification on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 329821) {
            AnalyticsHelper.getInstance().logNotificationPermission()
            if (PermissionUtils.canPostNotifications(context)) {
                val isEnable = PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")
                PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", !isEnable)
                LocationStore.clearState()
                NotificationCenter.registerFcmForOngoing()
                binding.toggleNotiffShow.isChecked = !isEnable
                if (!isEnable) {
                    changed = true
                    NotificationCenter.scheduleWidgetWorkers(context)
                    binding.scrollviewOptions.setVisibility(View.VISIBLE)
                } else {
                    NotificationCenter.cancelNotification(context)
                    binding.scrollviewOptions.setVisibility(View.GONE)
                }
            } else {
                // If permission is still missing, this falls back to RequestAccessDialog with the
                // same request code, so its result returns here.
                RequestAccessDialog.create(requireActivity(), this, 7, requestCode, TAG1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener(TAG1, "BackButton") {
            scrollToFirstPage()
        }

        binding.llytNotiffShow.setOnClickListener {
            if (AppUtils.isThrottled()) return@setOnClickListener

            // Permission is asked for only when turning the notification on without it; turning it
            // off never needs a prompt.
            if (!PermissionUtils.canPostNotifications(context) && !PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
                // versions the dialog is used, and the click is dropped if MainActivity's
                // reference is gone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 329821)
                } else RequestAccessDialog.create(
                        MainActivity.activityRef.get() ?: return@setOnClickListener,
                        this,
                        7,
                        329821,
                        TAG1
                    )
            } else {
                // This flip mirrors the granted branch of onRequestPermissionsResult, so the two
                // must change together.
                changed = true
                val isEnable = PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")
                PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", !isEnable)
                LocationStore.clearState()
                NotificationCenter.registerFcmForOngoing()
                binding.toggleNotiffShow.isChecked = !isEnable
                if (!isEnable) {
                    changed = true
                    NotificationCenter.scheduleWidgetWorkers(context)
                    binding.scrollviewOptions.setVisibility(View.VISIBLE)
                } else {
                    NotificationCenter.cancelNotification(context)
                    binding.scrollviewOptions.setVisibility(View.GONE)
                }
            }

            // Logged after the state change, so enabling logs a name like
            // "NotificationSettingsOngoingScreen_<entry name>_true"; a click that only asked for
            // permission still logs false.
            AnalyticsHelper.getInstance().logClickEvent("${TAG1}_${it.resources.getResourceEntryName(it.id)}_${PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")}")

        }
        // Temperature style is stored as true, and one-time work is queued so the shown
        // notification picks up the new style.
        binding.layoutTemp.setThrottledClickLogListener(TAG1, "ShowTemperatureLayout") {
            changed = true
            PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING_STYLE", true)
            binding.radioCondition.isChecked = false
            binding.radioTemp.isChecked = true
            NotificationCenter.enqueueWidgetOneTimeWork(context)
        }

        binding.imgvIconCondition.setImageResource(WeatherUiUtils.getWeatherIcon(null))
        binding.layoutCondition.setThrottledClickLogListener(TAG1, "ShowWeatherConditionLayout") {
            changed = true
            PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING_STYLE", false)
            binding.radioCondition.isChecked = true
            binding.radioTemp.isChecked = false
            NotificationCenter.enqueueWidgetOneTimeWork(context)
        }

        // Runs last, after every listener is wired and the binding exists, so the first render
        // reads the stored state.
        updateUI()
    }

    override fun scrollToFirstPage() {
        val activity = activity
        // The ad is shown only when the host is a BaseActivity and the feature flag is on.
        // SuggestIapDialog runs in the ad callback, while super.scrollToFirstPage() is called at once either
        // way.
        if (changed && activity != null && activity is BaseActivity && FeatureFlags.isEnabled("IS_INTER_AD_IN_ONGOING_SETTING")) AdManager.showAd(activity) {
            SuggestIapDialog.show(activity, TAG1)
        }
        super.scrollToFirstPage()
    }

    companion object {
        /**
         * Screen name used for click analytics and passed to the dialogs opened from this page.
         */
        const val TAG1: String = "NotificationSettingsOngoingScreen"
    }
}
