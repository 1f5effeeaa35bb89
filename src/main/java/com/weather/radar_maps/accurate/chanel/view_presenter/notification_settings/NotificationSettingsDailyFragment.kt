/*
 * The fragment is a settings page for daily weather notifications: a master switch, plus three
 * slots (morning, afternoon, night), each with its own switch, a time and a list of up to 8
 * locations. Every setting is read from and written to PrefsStore. After a switch or time change,
 * the fragment asks NotificationCenter to cancel and rebuild the daily work. Time and location
 * pickers are SimpleDialog instances told apart by tag. The slot they edit is stored in
 * timeSlotIndex or locationSlotIndex just before the dialog opens and read back in onResult.
 * Turning the master switch on without notification permission goes through a permission request
 * first. Leaving through scrollToFirstPage may show an ad when settingsChanged is set.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import app.ads2.AdManager
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views.CommActivity
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.R
import app.binding.NotificationSettingsDailyBinding
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.FeatureFlags
import config.PrefsStore
import eltos.simpledialogfragment.SimpleDialog
import eltos.simpledialogfragment.SimpleTimeDialog
import eltos.simpledialogfragment.list.SimpleListDialog
import java.util.Calendar
import java.util.Random
import weather.UnitSettings

/**
 * Implements SimpleDialog.OnDialogResultListener, so both the time picker and the location picker
 * deliver their results to onResult on this fragment.
 */
class NotificationSettingsDailyFragment : PagerFragment<NotificationSettingsDailyBinding>(NotificationSettingsDailyBinding::inflate), SimpleDialog.OnDialogResultListener {

    /**
     * Set by the master switch, the slot switches and saveTime, and never cleared in this class.
     * scrollToFirstPage reads it to decide whether to show an ad.
     */
    private var settingsChanged = false

    /**
     * Handles clicks on the master switch row: it either asks for notification permission or flips
     * the stored flag and rebuilds the daily schedule. It logs the click afterwards in both cases.
     */
    private fun onDailyToggleClicked(view: View) {
        // A throttled click is dropped entirely, including the analytics log at the end.
        if (AppUtils.isThrottled()) {
            return
        }

        // Permission is requested only when it is missing and the flag is currently off, so the
        // click would turn it on. Turning the flag off never needs permission.
        if (!PermissionUtils.canPostNotifications(context) && !PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION)) {
            // Before API 33 there is no POST_NOTIFICATIONS runtime permission, so
            // RequestAccessDialog is shown instead. If the MainActivity reference is gone, the
            // whole method returns without logging.
            if (Build.VERSION.SDK_INT < 33) {
                @Suppress("DEPRECATION")
                RequestAccessDialog.create(
                    MainActivity.activityRef.get() ?: return,
                    this, 7, permissionRequestCode, "NotificationSettingsDailyScreen"
                )
            } else {
                // The answer arrives in onRequestPermissionsResult with this same request code,
                // and that method completes the toggle.
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode)
            }
        } else {
            settingsChanged = true
            // Flips the stored value; for example, a stored false becomes true and is written back
            // before the UI is updated.
            val dailyToggle = !PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION)
            PrefsStore.putBoolean(KEY_DAILY_NOTIFICATION, dailyToggle)
            binding.toggleNotiffShow.setChecked(dailyToggle)
            NotificationCenter.registerFcmForDaily(true)
            // Existing daily work is cancelled in both branches, and only the enable branch
            // schedules it again.
            NotificationCenter.cancelDailyWorkSafely(context)
            if (dailyToggle) {
                NotificationCenter.scheduleDailyNotifications(context)
                binding.notifTimeInfo.visibility = View.VISIBLE
            } else {
                binding.notifTimeInfo.visibility = View.GONE
            }
            NotificationCenter.resetDailyNotificationTimes()
        }
        // The event name joins the clicked view's resource entry name with the flag value read
        // after the change. When permission was requested instead, this is still the old value.
        AnalyticsHelper.getInstance().logClickEvent("NotificationSettingsDailyScreen_${view.resources.getResourceEntryName(view.id)}_${PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION)}")
    }

    /**
     * Slot edited by the time dialog (0 morning, 1 afternoon, other values night). It is set by
     * the time click handlers and read in onResult.
     */
    private var timeSlotIndex = 0

    // mutable list of address indices selected for each slot
    private lateinit var locationLabels: Array<String>
    /**
     * Parallel to locationLabels: the label at index i describes addresses[i]. Both arrays are
     * built in onViewCreated and must exist before updateLocationCounts or onResult run.
     */
    private lateinit var addresses: Array<com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity>
    /**
     * Indices into locationLabels, used as the preset checked items when the morning picker opens.
     * The afternoon and night lists below work the same way.
     */
    private var morningLocationIndices = ArrayList<Int>()
    private var afternoonLocationIndices = ArrayList<Int>()
    private var nightLocationIndices = ArrayList<Int>()
    /**
     * Set by the location click handlers right before the picker is shown, so onResult knows which
     * slot to overwrite.
     */
    private var locationSlotIndex = 0   // 0=morning,1=afternoon,2=night

    /**
     * Created on the first preview click and reused afterwards. It stays null if MainActivity was
     * unavailable, so a later click tries again.
     */
    private var previewDialog: Dialog? = null

    /**
     * One code is shared by the runtime permission request and RequestAccessDialog, so
     * onActivityResult and onRequestPermissionsResult can both filter on it.
     */
    private val permissionRequestCode = 52952
    /**
     * Tags let onResult tell the time picker's result apart from the location picker's.
     */
    private val timeDialogTag = "TIME_DIALOG"
    private val choiceDialogTag = "CHOICE_DIALOG"

    companion object {
        /**
         * Holds the same string that saveTime, scheduleNotification and the morning time handler
         * use as a literal. The two must stay identical or morning times would be read from a
         * different key.
         */
        private const val KEY_NOTIFI_HOUR_MORNING = "key_notiff_hour_morning"
        private const val KEY_DAILY_NOTIFICATION = "KEY_DAILY_NOTIFICATION"
        private const val KEY_DAILY_NOTIFICATION_MORNING = "KEY_DAILY_NOTIFICATION_MORNING"
        private const val KEY_DAILY_NOTIFICATION_AFTERNOON = "KEY_DAILY_NOTIFICATION_AFTERNOON"
        private const val KEY_DAILY_NOTIFICATION_NIGHT = "KEY_DAILY_NOTIFICATION_NIGHT"
    }

    /**
     * Takes minute before hour. It builds today's Calendar at that time and formats it in the
     * user's 12- or 24-hour style. For example, hour 20 and minute 5 give "8:05 PM" or "20:05".
     */
    private fun formatTime(minute: Int, hourOfDay: Int): String {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        return if (UnitSettings.isTwelveHourFormat(context))
            SunMoonUtils.formatTimestamp(cal.timeInMillis, "h:mm a")
        else
            SunMoonUtils.formatTimestamp(cal.timeInMillis, "HH:mm")
    }

    /**
     * Maps the slot to its hour and minute keys and stores the calendar's hour and minute. Any
     * slot other than 0 or 1 writes the night keys.
     */
    private fun saveTime(slot: Int, cal: Calendar) {
        settingsChanged = true
        val keyH: String
        val keyM: String
        when (slot) {
            // The morning minute key has no slot suffix, unlike the afternoon and night keys.
            0 -> { keyH = "key_notiff_hour_morning"; keyM = "key_notiff_minutes" }
            1 -> { keyH = "key_notiff_hour_afternoon"; keyM = "key_notiff_minutes_afternoon" }
            else -> { keyH = "key_notiff_hour_night"; keyM = "key_notiff_minutes_night" }
        }
        PrefsStore.putInt(keyH, cal.get(Calendar.HOUR_OF_DAY))
        PrefsStore.putInt(keyM, cal.get(Calendar.MINUTE))
    }

    /**
     * Reads back the time saved for the slot, falling back to 6:00, 12:00 or 20:00. It then
     * schedules that slot's worker under its own work tag (1011, 1012 or 1013).
     */
    private fun scheduleNotification(slot: Int) {
        val keyH: String
        val keyM: String
        val workTag: Int
        val defaultHour: Int
        val defaultMinute: Int
        when (slot) {
            0 -> { keyH = "key_notiff_hour_morning";   keyM = "key_notiff_minutes";           workTag = 1011; defaultHour = 6;  defaultMinute = 0 }
            1 -> { keyH = "key_notiff_hour_afternoon"; keyM = "key_notiff_minutes_afternoon"; workTag = 1012; defaultHour = 12; defaultMinute = 0 }
            else -> { keyH = "key_notiff_hour_night";   keyM = "key_notiff_minutes_night";     workTag = 1013; defaultHour = 20; defaultMinute = 0 }
        }
        // Because onResult calls saveTime first, these reads return the time the user just picked.
        val savedHour = PrefsStore.getInt(keyH, defaultHour)
        val savedMinute = PrefsStore.getInt(keyM, defaultMinute)
        // A fresh random value from 0 to 58 is drawn on each call and passed as the last argument
        // to scheduleDailyWorker.
        val randomDayOfWeek = Random().nextInt(59)
        NotificationCenter.registerFcmForDaily(true)
        NotificationCenter.scheduleDailyWorker(context, workTag, savedHour, savedMinute, randomDayOfWeek)
        NotificationCenter.resetDailyNotificationTimes()
    }

    /**
     * Rebuilds each slot's index list from the addresses saved under its key. A current-location
     * address matches the current_position label, and any other address matches by
     * formatted_address. The first matching label wins, and addresses with no matching label are
     * dropped.
     */
    private fun updateLocationCounts() {
        // rebuild morning list from the saved addresses
        morningLocationIndices = ArrayList()
        val morningAddrs = com.weather.radar_maps.accurate.chanel.utils.LocationStore.getAddressesByKey(requireContext(), "WEATHER_LIST_DAILY_MORNING")
        for (address in morningAddrs) {
            for (i in locationLabels.indices) {
                // Matching is by label text, so if two addresses share a formatted address, both
                // resolve to the first of them.
                if (address.isCurrentAddress && locationLabels[i] == getString(R.string.current_position)) {
                    morningLocationIndices.add(i)
                    break
                } else if (locationLabels[i] == address.formatted_address) {
                    morningLocationIndices.add(i)
                    break
                }
            }
        }
        // An empty result becomes [0], so the picker always opens with the first location checked.
        // For example, no saved addresses makes the text show a count of 1.
        if (morningLocationIndices.size == 0) morningLocationIndices.add(0)
        binding.txtvMorningLocations.text = getString(R.string.txtid_number_locations, morningLocationIndices.size)

        // afternoon
        afternoonLocationIndices = ArrayList()
        val afternoonAddrs = com.weather.radar_maps.accurate.chanel.utils.LocationStore.getAddressesByKey(requireContext(), "WEATHER_LIST_DAILY_AFTERNOON")
        for (address in afternoonAddrs) {
            for (i in locationLabels.indices) {
                if (address.isCurrentAddress && locationLabels[i] == getString(R.string.current_position)) {
                    afternoonLocationIndices.add(i)
                    break
                } else if (locationLabels[i] == address.formatted_address) {
                    afternoonLocationIndices.add(i)
                    break
                }
            }
        }
        if (afternoonLocationIndices.size == 0) afternoonLocationIndices.add(0)
        binding.txtvAfternoonLocations.text = getString(R.string.txtid_number_locations, afternoonLocationIndices.size)

        // night
        nightLocationIndices = ArrayList()
        // Same matching as the morning block, applied to the addresses saved for the night slot.
        val nightAddrs = com.weather.radar_maps.accurate.chanel.utils.LocationStore.getAddressesByKey(requireContext(), "WEATHER_LIST_DAILY_NIGHT")
        for (address in nightAddrs) {
            for (i in locationLabels.indices) {
                if (address.isCurrentAddress && locationLabels[i] == getString(R.string.current_position)) {
                    nightLocationIndices.add(i)
                    break
                } else if (locationLabels[i] == address.formatted_address) {
                    nightLocationIndices.add(i)
                    break
                }
            }
        }
        if (nightLocationIndices.size == 0) nightLocationIndices.add(0)
        binding.txtvNightLocations.text = getString(R.string.txtid_number_locations, nightLocationIndices.size)
    }

    /**
     * Pushes the stored times and master flag into the views, using the same default times as
     * scheduleNotification. The stored state is applied with setCheckedImmediately, while the
     * click handlers use setChecked.
     */
    private fun refreshSettingsUi() {
        val mh = PrefsStore.getInt(KEY_NOTIFI_HOUR_MORNING, 6)
        val mm = PrefsStore.getInt("key_notiff_minutes", 0)
        // formatTime takes minute first, so the arguments are passed as (minute, hour).
        binding.tvMorningTime.text = formatTime(mm, mh)
        val ah = PrefsStore.getInt("key_notiff_hour_afternoon", 12)
        val am = PrefsStore.getInt("key_notiff_minutes_afternoon", 0)
        binding.tvAfternoonTime.text = formatTime(am, ah)
        val nh = PrefsStore.getInt("key_notiff_hour_night", 20)
        val nm = PrefsStore.getInt("key_notiff_minutes_night", 0)
        binding.tvNightTime.text = formatTime(nm, nh)

        val dailyEnabled = PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION)
        binding.toggleNotiffShow.setCheckedImmediately(dailyEnabled)
        if (dailyEnabled) {
            binding.notifTimeInfo.visibility = View.VISIBLE
        } else {
            binding.notifTimeInfo.visibility = View.GONE
        }
    }

    // dialog result callback
    override fun onResult(tag: String?, which: Int, extras: Bundle): Boolean {
        // -1 is the positive button
        if (which == -1) {
            // Location picker result: the checked labels are turned back into indices and address
            // entities.
            if (tag == choiceDialogTag) {
                // The !! throws if the dialog returns no selected-labels list.
                val labels = extras.getStringArrayList("SimpleListDialog.selectedLabels")!!
                // map labels back to indices
                val indexList = ArrayList<Int>()
                val addressList = ArrayList<com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity>()
                for (lbl in labels) {
                    // The lookup is by text, so duplicate labels resolve to their first index, and
                    // a label not found (-1) is skipped.
                    val idx = locationLabels.indexOf(lbl)
                    if (idx >= 0) {
                        indexList.add(idx)
                        addressList.add(addresses[idx])
                    }
                }
                // save the selection
                when (locationSlotIndex) {
                    // Replaces the slot's index list and saves the chosen addresses under the
                    // slot's key. The count shown comes from labels.size. The schedule is not
                    // rebuilt here.
                    0 -> { morningLocationIndices = indexList; com.weather.radar_maps.accurate.chanel.utils.LocationStore.saveAddressList(requireContext(), "WEATHER_LIST_DAILY_MORNING", addressList); binding.txtvMorningLocations.text = getString(R.string.txtid_number_locations, labels.size) }
                    1 -> { afternoonLocationIndices = indexList; com.weather.radar_maps.accurate.chanel.utils.LocationStore.saveAddressList(requireContext(), "WEATHER_LIST_DAILY_AFTERNOON", addressList); binding.txtvAfternoonLocations.text = getString(R.string.txtid_number_locations, labels.size) }
                    2 -> { nightLocationIndices = indexList; com.weather.radar_maps.accurate.chanel.utils.LocationStore.saveAddressList(requireContext(), "WEATHER_LIST_DAILY_NIGHT", addressList); binding.txtvNightLocations.text = getString(R.string.txtid_number_locations, labels.size) }
                }
            } else if (tag == timeDialogTag) {
                // Time picker result: the picked hour and minute are placed on today's Calendar
                // with seconds cleared.
                val cal = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, extras.getInt("SimpleTimeDialog.HOUR"))
                    set(Calendar.MINUTE, extras.getInt("SimpleTimeDialog.MINUTE"))
                    set(Calendar.SECOND, 0)
                }
                // The order matters: saveTime writes the preferences that scheduleNotification and
                // refreshSettingsUi then read back.
                saveTime(timeSlotIndex, cal)
                scheduleNotification(timeSlotIndex)
                refreshSettingsUi()
            }
        }
        // Returns false for every result, both handled and ignored.
        return false
    }

    /**
     * Covers a return from the RequestAccessDialog flow, which uses the same request code. If
     * permission is now granted, the permission handler is reused with empty arrays. That works
     * because it checks canPostNotifications rather than the grant results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == permissionRequestCode && PermissionUtils.canPostNotifications(context)) {
            onRequestPermissionsResult(requestCode, arrayOf<String>(), intArrayOf())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Analytics logs every answer for this request code, whether granted or not.
        if (requestCode == permissionRequestCode) {
            AnalyticsHelper.getInstance().logNotificationPermission()
            if (PermissionUtils.canPostNotifications(context)) {
                // Flips the master flag in the same way onDailyToggleClicked does, then syncs the
                // switch and rebuilds or clears the schedule.
                val dailyToggle = !PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION)
                PrefsStore.putBoolean(KEY_DAILY_NOTIFICATION, dailyToggle)
                NotificationCenter.registerFcmForDaily(true)
                binding.toggleNotiffShow.setChecked(dailyToggle)
                if (dailyToggle) {
                    NotificationCenter.cancelDailyWorkSafely(context)
                    NotificationCenter.scheduleDailyNotifications(context)
                    binding.notifTimeInfo.visibility = View.VISIBLE
                } else {
                    NotificationCenter.cancelDailyWorkSafely(context)
                    binding.notifTimeInfo.visibility = View.GONE
                }
                NotificationCenter.resetDailyNotificationTimes()
            } else {
                // While permission is still missing, RequestAccessDialog is shown with the same
                // request code, so its outcome returns through onActivityResult.
                RequestAccessDialog.create(requireActivity(), this, 7, requestCode, "NotificationSettingsDailyScreen")
            }
        }
    }

    /**
     * Wires every click handler, builds the location arrays and restores the stored state.
     * updateLocationCounts runs last because it needs locationLabels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the feature flag off, the whole preview block is hidden and no preview listener is
        // attached.
        if (!FeatureFlags.isEnabled("IS_SHOW_NOTIFICATION_PREVIEW")) {
            binding.llNotificationPreview.visibility = View.GONE
        } else {
            binding.llShowNotificationPreview.setThrottledClickLogListener("NotificationSettingsDailyScreen", "ShowNotificationPreviewLayout") {
                // Skips the click when isUnsafeToUpdate reports true.
                if (isUnsafeToUpdate()) return@setThrottledClickLogListener
                if (previewDialog == null) {
                    val mainActivity = MainActivity.activityRef.get()
                    previewDialog = if (mainActivity != null) NotificationDailyPreviewDialog(
                        mainActivity,
                        "NotificationSettingsDailyScreen"
                    ) else null
                }
                previewDialog?.show()
            }
        }

        // The back button goes through scrollToFirstPage, which may show an ad before leaving.
        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener(
            "NotificationSettingsDailyScreen",
            "BackButton"
        ) { scrollToFirstPage() }

        // initialize locations arrays
        val list = com.weather.radar_maps.accurate.chanel.utils.LocationStore.loadAddressList(requireContext())
        // Labels are built index by index from the loaded addresses. The current-location entry
        // gets the current_position string, and a null formatted_address becomes "".
        addresses = list.toTypedArray()
        locationLabels = Array(addresses.size) { "" }
        for (i in addresses.indices) {
            if (addresses[i].isCurrentAddress) {
                locationLabels[i] = getString(com.weather.radar_maps.accurate.chanel.R.string.current_position)
            } else {
                locationLabels[i] = addresses[i].formatted_address ?: ""
            }
        }

        // location pick handlers
        binding.layoutMorningLocations.setThrottledClickLogListener("NotificationSettingsDailyScreen", "MorningLocationsLayout") {
            // The slot is recorded before the picker shows, so onResult saves the selection into
            // the right slot. The picker allows between 1 and 8 choices and starts from the slot's
            // current indices.
            locationSlotIndex = 0
            SimpleListDialog.build()
                .title(com.weather.radar_maps.accurate.chanel.R.string.select_up_to_8)
                .choiceMode(2)
                .choicePreset(morningLocationIndices)
                .choiceMin(1)
                .choiceMax(8)
                .items(locationLabels)
                .theme(R.style.MyLocationPickDialogTheme)
                .show(this, choiceDialogTag)
        }
        binding.layoutAfternoonLocations.setThrottledClickLogListener("NotificationSettingsDailyScreen", "AfternoonLocationsLayout") {
            // Same picker as the morning one, with the afternoon slot and its current indices.
            locationSlotIndex = 1
            SimpleListDialog.build()
                .title(com.weather.radar_maps.accurate.chanel.R.string.select_up_to_8)
                .choiceMode(2)
                .choicePreset(afternoonLocationIndices)
                .choiceMin(1)
                .choiceMax(8)
                .items(locationLabels)
                .theme(R.style.MyLocationPickDialogTheme)
                .show(this, choiceDialogTag)
        }
        binding.layoutNightLocations.setThrottledClickLogListener("NotificationSettingsDailyScreen", "NightLocationsLayout") {
            // Same picker as the morning one, with the night slot and its current indices.
            locationSlotIndex = 2
            SimpleListDialog.build()
                .title(com.weather.radar_maps.accurate.chanel.R.string.select_up_to_8)
                .choiceMode(2)
                .choicePreset(nightLocationIndices)
                .choiceMin(1)
                .choiceMax(8)
                .items(locationLabels)
                .theme(R.style.MyLocationPickDialogTheme)
                .show(this, choiceDialogTag)
        }

        // morning enable/disable toggle
        binding.llytNotiffShowMorning.setThrottledClickLogListener("NotificationSettingsDailyScreen", "EnableMorningSwitch") {
            // Flips only the morning flag, then cancels and reschedules all daily work, whatever
            // the master flag holds.
            settingsChanged = true
            val enable = !PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_MORNING)
            PrefsStore.putBoolean(KEY_DAILY_NOTIFICATION_MORNING, enable)
            binding.toggleNotiffShowMorning.setChecked(enable)
            if (enable) {
                binding.layoutMorningNotifyContent.visibility = View.VISIBLE
            } else {
                binding.layoutMorningNotifyContent.visibility = View.GONE
            }
            NotificationCenter.registerFcmForDaily(true)
            NotificationCenter.cancelDailyWorkSafely(context)
            NotificationCenter.scheduleDailyNotifications(context)
            NotificationCenter.resetDailyNotificationTimes()
            AnalyticsHelper.getInstance().logClickEvent("NotificationSettingsDailyScreen_${it.resources.getResourceEntryName(it.id)}_${PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_MORNING)}")
        }
        // Restores the stored morning switch state and content visibility when the view is
        // created.
        val initMorning = PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_MORNING)
        binding.toggleNotiffShowMorning.setCheckedImmediately(initMorning)
        if (initMorning) {
            binding.layoutMorningNotifyContent.visibility = View.VISIBLE
        } else {
            binding.layoutMorningNotifyContent.visibility = View.GONE
        }

        // afternoon toggle
        binding.llytNotiffShowAfternoon.setThrottledClickLogListener("NotificationSettingsDailyScreen", "EnableAfternoonSwitch") {
            settingsChanged = true
            // Same flow as the morning switch, applied to the afternoon flag and views.
            val enable = !PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_AFTERNOON)
            PrefsStore.putBoolean(KEY_DAILY_NOTIFICATION_AFTERNOON, enable)
            binding.toggleNotiffShowAfternoon.setChecked(enable)
            if (enable) {
                binding.layoutAfternoonNotifyContent.visibility = View.VISIBLE
            } else {
                binding.layoutAfternoonNotifyContent.visibility = View.GONE
            }
            NotificationCenter.registerFcmForDaily(true)
            NotificationCenter.cancelDailyWorkSafely(context)
            NotificationCenter.scheduleDailyNotifications(context)
            NotificationCenter.resetDailyNotificationTimes()
            AnalyticsHelper.getInstance().logClickEvent("NotificationSettingsDailyScreen_${it.resources.getResourceEntryName(it.id)}_${PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_AFTERNOON)}")
        }
        // Restores the stored afternoon switch state and content visibility.
        val initAfternoon = PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_AFTERNOON)
        binding.toggleNotiffShowAfternoon.setCheckedImmediately(initAfternoon)
        if (initAfternoon) {
            binding.layoutAfternoonNotifyContent.visibility = View.VISIBLE
        } else {
            binding.layoutAfternoonNotifyContent.visibility = View.GONE
        }

        // night toggle
        binding.llytNotiffShowNight.setThrottledClickLogListener("NotificationSettingsDailyScreen", "EnableNightSwitch") {
            settingsChanged = true
            // Same flow as the morning switch, applied to the night flag and views.
            val enable = !PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_NIGHT)
            PrefsStore.putBoolean(KEY_DAILY_NOTIFICATION_NIGHT, enable)
            binding.toggleNotiffShowNight.setChecked(enable)
            if (enable) {
                binding.layoutNightNotifyContent.visibility = View.VISIBLE
            } else {
                binding.layoutNightNotifyContent.visibility = View.GONE
            }
            NotificationCenter.registerFcmForDaily(true)
            NotificationCenter.cancelDailyWorkSafely(context)
            NotificationCenter.scheduleDailyNotifications(context)
            NotificationCenter.resetDailyNotificationTimes()
            AnalyticsHelper.getInstance().logClickEvent("NotificationSettingsDailyScreen_${it.resources.getResourceEntryName(it.id)}_${PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_NIGHT)}")
        }
        // Restores the stored night switch state and content visibility.
        val initNight = PrefsStore.getBoolean(KEY_DAILY_NOTIFICATION_NIGHT)
        binding.toggleNotiffShowNight.setCheckedImmediately(initNight)
        if (initNight) {
            binding.layoutNightNotifyContent.visibility = View.VISIBLE
        } else {
            binding.layoutNightNotifyContent.visibility = View.GONE
        }

        // time clickers
        binding.layoutMorningTimeNotify.setThrottledClickLogListener("NotificationSettingsDailyScreen", "ChangeMorningTimeLayout") {
            // The dialog opens at the stored time or the 6:00 default. The slot index is set
            // before show so onResult saves to the morning keys.
            val h = PrefsStore.getInt("key_notiff_hour_morning", 6)
            val m = PrefsStore.getInt("key_notiff_minutes", 0)
            timeSlotIndex = 0
            SimpleTimeDialog.build()
                .neutral()
                .hour(h)
                .minute(m)
                .theme(R.style.MyTimePickDialogTheme)
                .show(this, timeDialogTag)
        }
        binding.layoutAfternoonTimeNotify.setThrottledClickLogListener("NotificationSettingsDailyScreen", "ChangeAfternoonTimeLayout") {
            // The dialog opens at the stored time or the 12:00 default.
            val h = PrefsStore.getInt("key_notiff_hour_afternoon", 12)
            val m = PrefsStore.getInt("key_notiff_minutes_afternoon", 0)
            timeSlotIndex = 1
            SimpleTimeDialog.build()
                .neutral()
                .hour(h)
                .minute(m)
                .theme(R.style.MyTimePickDialogTheme)
                .show(this, timeDialogTag)
        }
        binding.layoutNightTimeNotify.setThrottledClickLogListener("NotificationSettingsDailyScreen", "ChangeNightTimeLayout") {
            // The night time cannot be edited here: a toast is shown instead of a time dialog.
            context?.let {
                AppUtils.showToast(context, it.getString(com.weather.radar_maps.accurate.chanel.R.string.night_time_cant_change_notifier))
            }
        }

        // daily notification master toggle
        binding.llytNotiffShow.setOnClickListener(this::onDailyToggleClicked)

        // initial ui state
        refreshSettingsUi()
        // Runs after the label array is built, because it matches saved addresses against
        // locationLabels.
        updateLocationCounts()
    }

    /**
     * Before leaving, an ad may be shown, but only when a setting changed, the host is a
     * BaseActivity and the flag is on. SuggestIapDialog is shown from the ad callback.
     */
    override fun scrollToFirstPage() {
        if (settingsChanged && activity is BaseActivity) {
            if (FeatureFlags.isEnabled("IS_INTER_AD_IN_DAILY_SETTING")) {
                val activity = activity
                if (activity != null) AdManager.showAd(activity as BaseActivity) {
                    SuggestIapDialog.show(
                        activity as CommActivity,
                        "NotificationSettingsDailyScreen"
                    )
                }
            }
        }
        // Runs right after AdManager.showAd is called, without waiting for its callback.
        super.scrollToFirstPage()
    }
}
