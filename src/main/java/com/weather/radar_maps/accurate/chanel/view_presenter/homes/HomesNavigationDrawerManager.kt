/*
 * Sets up the home screen's navigation drawer inside HomesBinding and handles clicks on its rows.
 * The constructor runs setupViews right away, so the binding's drawer views must already be
 * inflated. setupViews shapes the drawer, builds the version label and makes this object the click
 * listener for the rows. onClick throttles, closes the drawer, logs the click and then dispatches
 * on the view id. Most actions read shared state from HomesMainFragment.homesMainFragmentRef and
 * MainActivity.activityRef and return without doing anything when those references are empty or
 * the needed data is null.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.rate.me.RateMeDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.ads2.AdManager
import app.ads4.PremiumManager
import app.binding.HomesBinding
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import com.google.android.material.shape.MaterialShapeDrawable
import com.weather.radar_maps.accurate.chanel.MyApplication
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.ReportFragment

class HomesNavigationDrawerManager(
    private var context: Context,
    private val binding: HomesBinding
) : View.OnClickListener {
    init {
        this.setupViews()
    }

    fun onDestroy() {
    }

    /**
     * The drawer background must be a MaterialShapeDrawable or the cast throws. Its shape model is
     * copied through toBuilder with every corner set to the big tile radius, then assigned back.
     */
    fun setupViews() {
        (binding.navigationDrawer.background as MaterialShapeDrawable).shapeAppearanceModel =
            (binding.navigationDrawer.background as MaterialShapeDrawable).shapeAppearanceModel.toBuilder()
                .setAllCorners(
                    0,
                    context.resources.getDimension(R.dimen.dimen_tile_radius_corner_big)
                )
                .build()

        var appVersion: String =
            context.resources.getString(R.string.app_version) +
                    " 1.106.4"

        // Adds five digits after the version, each 1 or 0, one per IAP flag in this fixed order;
        // for example, only the first and fourth flags on gives ".1.0.0.1.0".
        appVersion += "." +
                (if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_7_DAYS_TRIAL")) 1 else 0) + "." +
                (if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_NEW_TYPE")) 1 else 0) + "." +
                (if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_NEW_TYPE_WITH_IMAGE")) 1 else 0) + "." +
                (if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_SHOW_HOME_ICON")) 1 else 0) + "." +
                (if (FeatureFlags.isEnabled("IS_SUGGEST_IAP_SHOW_AFTER_SPLASH")) 1 else 0)

        binding.llytNavigationDrawer.version.text = appVersion
        // A tap on the version goes to onInfoClick, which does something only on debug builds.
        binding.llytNavigationDrawer.version.setOnClickListener {
            onInfoClick(
                it
            )
        }

        // Every row below shares this object as its listener, so each row needs a matching R.id
        // branch in onClick; the binding property names differ from those ids.
        binding.llytNavigationDrawer.weatherRadar.setOnClickListener(this)
        binding.llytNavigationDrawer.location.setOnClickListener(this)
        binding.llytNavigationDrawer.notificationSetting.setOnClickListener(this)
        binding.llytNavigationDrawer.home.setOnClickListener(this)
        binding.llytNavigationDrawer.unitSettings.setOnClickListener(this)
        binding.llytNavigationDrawer.rateMe.setOnClickListener(this)
        binding.llytNavigationDrawer.reportProblem.setOnClickListener(this)
        binding.llytNavigationDrawer.feedback.setOnClickListener(this)
        binding.llytNavigationDrawer.share.setOnClickListener(this)
        binding.llytNavigationDrawer.navigation.setOnClickListener(this)
        // The navigation row keeps its listener but is hidden when cookies are unsupported.
        if (!AppUtils.isCookieSupported) {
            binding.llytNavigationDrawer.navigation.visibility = View.GONE
        }

        binding.llytNavigationDrawer.customize.setOnClickListener(this)
        binding.llytNavigationDrawer.changeLanguages.setOnClickListener(this)
        binding.llytNavigationDrawer.ongoingNoti.setOnClickListener(this)
        binding.llytNavigationDrawer.privacy.setOnClickListener(this)
        binding.llytNavigationDrawer.getPro.setOnClickListener(this)

        // Pro status is read only while setting up, so a purchase made later hides the get-pro row
        // only after setupViews runs again.
        if (PremiumManager.isProUser()) {
            binding.llytNavigationDrawer.getProDivider.setVisibility(View.GONE)
            binding.llytNavigationDrawer.getPro.setVisibility(View.GONE)
        }

        // The switch shows the stored preference at setup time; clicks on the row flip the feature
        // through toggleOngoingNotification and do not set the switch here.
        binding.llytNavigationDrawer.switchSetting.setChecked(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING"))
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(binding.navigationDrawer)
    }

    override fun onClick(view: View) {
        // Any click is dropped whenever isThrottled() returns true, before the drawer closes or
        // the click is logged.
        if (AppUtils.isThrottled()) return

        if (context == null) {
            context = CommApplication.getAppContext()
        }
        // The ongoing-notification row is the only one that leaves the drawer open.
        if (view.id != R.id.llOngoingNoti) {
            closeDrawer()
        }
        AnalyticsHelper.getInstance().logViewClick("HomesNavigationDrawerManager", null, view)
        when (view.id) {
            R.id.llChangeLanguages -> {
                FragmentNavigator.openChangeLanguage(true)
            }
            R.id.llCustomize -> {
                // Customize needs the fragment, its current address and its current weather; if
                // any is null the click just returns, and exceptions from openCustomize are
                // printed instead of thrown.
                val homesMainFragment: HomesMainFragment? =
                    HomesMainFragment.homesMainFragmentRef.get()
                if (homesMainFragment == null) {
                    return
                }

                try {
                    val gpsLocationEntity: AddressEntity =
                        homesMainFragment.currentAddress ?: return
                    FragmentNavigator.openCustomize(
                        gpsLocationEntity,
                        homesMainFragment.currentWeather ?: return,
                        homesMainFragment.currentPageIndex
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.llFeedback -> {
                FragmentNavigator.openFeedback()
            }
            R.id.llGetPro -> {
                FragmentNavigator.openPremiumContent()
            }
            R.id.llHome -> {
                HomesMainFragment.selectPage(0)
            }

            R.id.llLocation -> {
                // HomesPagerAdapter puts the manage-location page at the last index. Int.MAX_VALUE
                // is passed instead of that index, so selectPage decides which page an
                // out-of-range value leads to.
                HomesMainFragment.selectPage(Int.MAX_VALUE)
            }
            R.id.llNotificationSetting -> {
                FragmentNavigator.openNotificationSettings()
            }
            R.id.llOngoingNoti -> {
                // Permission is asked for only when notifications can't be posted and the feature
                // is currently off, so turning it off never prompts. A click that prompts returns
                // without toggling.
                if (!PermissionUtils.canPostNotifications(this.context)
                    && !PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")
                ) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33; older devices
                    // get the access dialog instead. Both paths use HomesMainFragment.NOTIFICATION_REQUEST_CODE.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // If either reference is empty, the `?: return` exits the handler before a
                        // dialog is created.
                        RequestAccessDialog.create(
                            MainActivity.activityRef.get() ?: return,
                            HomesMainFragment.homesMainFragmentRef.get() ?: return,
                            7,
                            HomesMainFragment.NOTIFICATION_REQUEST_CODE,
                            "HomesNavigationDrawerManager"
                        )
                    } else {
                        val homesMainFragment: HomesMainFragment? =
                            HomesMainFragment.homesMainFragmentRef.get()
                        // The request goes through the fragment, so its onRequestPermissionsResult
                        // receives the answer under NOTIFICATION_REQUEST_CODE; an empty fragment
                        // reference means no request is made.
                        homesMainFragment?.requestPermissions(
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            HomesMainFragment.NOTIFICATION_REQUEST_CODE
                        )
                    }
                    return
                }

                val homesMainFragment: HomesMainFragment? =
                    HomesMainFragment.homesMainFragmentRef.get()
                // With permission already granted, or when switching off, the fragment toggles the
                // notification directly; nothing happens if the reference is empty.
                homesMainFragment?.toggleOngoingNotification()
            }
            R.id.llPrivacy -> {
                try {
                    // Any exception from opening the page, such as ActivityNotFoundException when
                    // no app handles ACTION_VIEW, is caught and the click does nothing.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://policy.example/privacy")
                    }
                    context.startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
            R.id.llRateMe -> {
                val activity: MainActivity? = MainActivity.activityRef.get()
                // The dialog is skipped when the activity is gone or finishing. Its (rated,
                // resultCode) result is passed on to MyApplication.handleRateMeResult.
                if (activity == null || activity.isFinishingOrDestroyed) {
                    return
                }
                RateMeDialog(
                    activity,
                    "FromDrawer",
                    "HomesNavigationDrawerManager",
                    R.color.dialog_background,
                    R.color.clr_white
                ) { rated, resultCode ->
                    MyApplication.getInstance().handleRateMeResult(rated, resultCode)
                }.show()
            }
            R.id.llReportProblem -> {
                val homesMainFragment: HomesMainFragment? =
                    HomesMainFragment.homesMainFragmentRef.get()
                if (homesMainFragment == null) {
                    return
                }
                // Unlike Customize, null address, weather or air-quality values are passed to
                // ReportFragment.create unchanged.
                val gpsLocationEntity: AddressEntity? =
                    homesMainFragment.currentAddress
                val weatherModel = homesMainFragment.currentWeather
                val airQuality: AqiData? = homesMainFragment.currentAqiData
                if (MainActivity.activityRef.get() != null) {
                    // The report is added on top of frmt_main_content instead of replacing it, and
                    // is recorded on the back stack, so Back removes it and shows the screen
                    // underneath again.
                    MainActivity.activityFragmentManager!!
                        .beginTransaction()
                        .add(
                            R.id.frmt_main_content,
                            ReportFragment.create(
                                gpsLocationEntity,
                                weatherModel,
                                airQuality
                            ),
                            "ReportFragment"
                        )
                        .addToBackStack("ReportFragment")
                        .commit()
                }
            }
            R.id.llShare -> {
                // Shares plain text: the app name as subject and the store listing for this
                // package as body, offered through a chooser.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
                }
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.label_share_app)))
            }
            R.id.llUnitSettings -> {
                HomesMainFragment.touchLastResume()
                FragmentNavigator.openUnitSettings(true)
            }
            R.id.llWeatherRadar -> {
                val homesMainFragment = HomesMainFragment.homesMainFragmentRef.get()
                // The radar opens only when a current address exists.
                val gpsLocationEntity: AddressEntity =
                    (homesMainFragment)?.currentAddress ?: return
                val activity: MainActivity? = MainActivity.activityRef.get()
                if (activity != null) {
                    // Check if inter ad should be shown when opening Weather Radar
                    if (FeatureFlags.isEnabled("IS_INTER_AD_WHEN_SHOW_RADAR")) {
                        // openRadar runs right after showAd returns, not from its callback; only
                        // SuggestIapDialog waits for the callback.
                        AdManager.showAd(activity) {
                            SuggestIapDialog.show(activity, "HomesNavigationDrawerManager")
                        }
                    }
                    FragmentNavigator.openRadar(gpsLocationEntity)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onInfoClick(view: View?) {
            if (BuildFlags.isDebugBuild()) {
                val homesMainFragment: HomesMainFragment? =
                    HomesMainFragment.homesMainFragmentRef.get()
                if (homesMainFragment == null) {
                    return
                }
                try {
                    val gpsLocationEntity: AddressEntity =
                        homesMainFragment.currentAddress ?: return
                    FragmentNavigator.openTsst(
                        gpsLocationEntity,
                        homesMainFragment.currentWeather ?: return
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
