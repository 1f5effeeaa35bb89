/*
 * Builds a debug settings page inside the pager. Its rows flip stored feature flags and the pro
 * and ad switches, load a fixed location list, and fire sample dialogs and notifications.
 * onViewCreated reads the address and weather that newInstance packed into the arguments, adds one
 * flag row per setupPrefButton call, then wires click handlers on the binding's fixed rows. Flag
 * rows write through FeatureFlags and redraw their own label. The pro, test-ad, ad and location
 * rows store state and then restart the app by finishing the activity held in
 * MainActivity.activityRef and starting SplashActivity. Dialog and notification rows read live
 * data through the static references on HomesMainFragment, so they depend on the home screens
 * still existing.
 */
package com.weather.radar_maps.accurate.chanel.tsst

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import alvirix.module.common.utils.setThrottledClickLogListener
import app.ads.AdConfig
import app.ads4.PremiumManager
import app.base.PagerFragment
import app.binding.TestSettingsBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SmartDialogAqiHighlight
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SmartDialogUvHighlight
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SmartDialogWeatherHighlight
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestPinShortcutDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestWidgetDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import com.weather.radar_maps.accurate.chanel.worker.NotificationMoreHandler
import com.weather.radar_maps.accurate.chanel.worker.WorkerDailyPeriodic
import config.FeatureFlags
import config.PrefsStore

/**
 * Pager page for the test settings, handed TestSettingsBinding::inflate for its view; the binding
 * is read through the nullable binding property of the base class.
 */
class TsstFragment : PagerFragment<TestSettingsBinding>(TestSettingsBinding::inflate) {
    companion object {
        /**
         * Both values may be null. They are stored under the keys "address" and "weatherEntity",
         * which onViewCreated reads back by the same strings, so renaming a key means changing
         * both places.
         */
        fun newInstance(address: AddressEntity?, weatherEntity: WeatherEntity?): TsstFragment {
            val fragment = TsstFragment()

            val args = Bundle()
            args.putParcelable("address", address)
            args.putParcelable("weatherEntity", weatherEntity)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled from the arguments in onViewCreated; null before that, and null if newInstance was
     * given null.
     */
    var address: AddressEntity? = null
    var weather: WeatherEntity? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fields are set before super.onViewCreated, so they already hold their values while
        // the base class runs; requireArguments throws if the fragment was created with no
        // arguments bundle.
        this.address = requireArguments().getParcelable("address")
        this.weather = requireArguments().getParcelable("weatherEntity")
        super.onViewCreated(view, savedInstanceState)
        // If there is no binding at this point, setup stops here and no rows or listeners are
        // added.
        val binding = binding ?: return
        // The app bar's start button only calls scrollToFirstPage from the base pager class.
        binding.commAppBar.appbarButtonStart.setOnClickListener {
            scrollToFirstPage()
        }

        // Each call appends one row for a flag key, with the hint text on a second line; rows show
        // up in call order, so this list sets their order on screen.
        setupPrefButton("IS_SUGGEST_IAP_7_DAYS_TRIAL", "Hiện option mua 7 ngày trial trong popup IAP")
        setupPrefButton("IS_SHOW_CTA_TOP_NATIVE_AD_IN_TILE_MOONPHASE", "Hiện nút native ad trong tile moonphase và nút CTA Top")
        setupPrefButton("IS_SHOW_APP_ICON_NATIVE_AD_IN_TILE_MOONPHASE", "Hiện nút app icon trong native Ad của tile moonphase nếu là NativeContentAd (trường hợp NativeAppInstallAd không ảnh hưởng)")
        setupPrefButton("IS_SHOW_VIEW_DETAILS_BUTTON", "Hiện nút details")
        setupPrefButton("IS_VIEW_DETAILS_ON_TOUCH", "Hiện details khi chạm")
        setupPrefButton("ENABLE_NOTI_REFRESH", "Bấm được nút refresh trên notification")
        setupPrefButton("ENABLE_NOTI_REFRESH_RED_DOT", "Hiện chấm đỏ trên nút refresh")
        setupPrefButton("IS_SHOW_EXIT_TYPE_2", "Hiện dialog exit mới")
        setupPrefButton("IS_NOTI_NEW_SIMPLE_STYLE", "Hiện ongoing noti đơn giản")
        setupPrefButton("IS_NOTI_NEW_COMPLEX_STYLE", "Hiện ongoing noti phức tạp")
        setupPrefButton("IS_NOTI_MORE_ENABLED", "Hiện uv và aqi noti")
        setupPrefButton(
            "IS_SHOW_NOTIFICATION_PREVIEW",
            "Hiện preview noti"
        )

        setupPrefButton("IS_NATIVE_AD_IN_TILE_MOONPHASE", "Hiện nút native ad trong tile moonphase")
        setupPrefButton("IS_NATIVE_AD_IN_DAILY", "Hiện native ad trong daily noti")
        setupPrefButton("IS_NATIVE_AD_IN_UV", "Hiện native ad trong uv")

        // The rows from here down to the banner row reuse one of two short hint texts, so only the
        // key tells them apart on screen.
        setupPrefButton("IS_NATIVE_AD_IN_BOTTOM_SHEETS", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_EXIT_DIALOG", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_AQI_GUIDE", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_WEATHER_HIGHLIGHT", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_DAILY_SCREEN", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_HOURLY_SCREEN", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_DAILY", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_HOME", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_HOURLY_DIALOG", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_MOONPHASE_DIALOG", "Hiện native ad")
        setupPrefButton("IS_NATIVE_AD_IN_TILE_WARNING", "Hiện native ad")

        setupPrefButton("IS_INTER_AD_IN_RADAR", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_IN_DAILY_SETTING", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_IN_ONGOING_SETTING", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_SHOW_DAILY", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_SHOW_HOURLY", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_SHOW_RADAR", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_SHOW_UV", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_SHOW_MOONPHASE", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_SHOW_AQI", "Hiện inter ad")
        setupPrefButton("IS_INTER_AD_WHEN_ADD_LOCATION", "Hiện inter ad")

        setupPrefButton("IS_INTER_AD_OPEN_APP", "Hiện inter ad lúc vào app")
        setupPrefButton("IS_OPEN_APP_AD_OPEN_APP", "Hiện open ad lúc vào app")

        setupPrefButton("IS_BANNER_AD", "Hiện banner ad")



        // A tap resets the stored daily notification times at once, then after 5000 ms enqueues a
        // one-time WorkerDailyPeriodic request carrying the given tag.
        binding.llInvokeMorningNoti.setThrottledClickLogListener {
            NotificationCenter.resetDailyNotificationTimes()

            // The delayed block runs on the main looper whether or not this fragment is still
            // attached; it uses the application context taken at tap time, so it does not need
            // the fragment to stay attached for those 5000 ms.
            val appContext = requireContext().applicationContext
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // The request sets no constraints and no initial delay, so WorkManager may
                    // start it right after enqueue; the tag is what WorkManager tag queries match
                    // on.
                    val dailyWorkRequestMorning =
                        OneTimeWorkRequestBuilder<WorkerDailyPeriodic>()
                            .addTag("fcm_daily_one_time_1011")
                            .build()

                    WorkManager.getInstance(appContext)
                        .enqueue(dailyWorkRequestMorning)
                },
                5000
            )

        }

        // The switch shows the state at view creation only; a tap restarts the app instead of
        // redrawing the switch.
        binding.switchbtnPro.isChecked = PremiumManager.isProUser()
        binding.llPro.setThrottledClickLogListener {
            // Flips the current pro state. For example, with isProUser() false, isPro is true and
            // the next four lines store true as ad hidden, as pro purchased, in adsAllowed and
            // under ALPHA_TEST_PRO.
            val isPro = !PremiumManager.isProUser()
            PremiumManager.setAdHidden(isPro)
            PremiumManager.setProPurchased(isPro)
            AdConfig.instance.adsAllowed = isPro
            PrefsStore.putBoolean("ALPHA_TEST_PRO", isPro)

            // activityRef is read with get(), so it can be empty; in that case the values above
            // stay stored but no restart happens.
            val act = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            // reboot app
            act.finish()
            // NO_ANIMATION makes the splash screen appear without a transition after the old
            // activity is finished.
            val intent = Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            act.startActivity(intent)
        }

        // Shows the stored ALPHA_TEST_AD value; a tap stores the opposite value and restarts the
        // app in the same way as the pro row.
        binding.switchbtnTestAd.isChecked = PrefsStore.getBoolean("ALPHA_TEST_AD")
        binding.llTestAd.setThrottledClickLogListener {
            PrefsStore.putBoolean("ALPHA_TEST_AD", !PrefsStore.getBoolean("ALPHA_TEST_AD"))

            val act = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            // reboot app
            act.finish()
            val intent = Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            act.startActivity(intent)
        }

        // Checked means ads are not hidden, the inverse of isAdHidden().
        binding.switchbtnEnableAd.isChecked = !PremiumManager.isAdHidden()
        binding.llEnableAd.setThrottledClickLogListener {
            // For example, with ads showing (isAdHidden() false), a tap stores true as hidden and
            // also sets adsAllowed to true, then restarts.
            val isAdHidden = !PremiumManager.isAdHidden()
            PremiumManager.setAdHidden(isAdHidden)
            AdConfig.instance.adsAllowed = isAdHidden

            val act = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            // reboot app
            act.finish()
            val intent = Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            act.startActivity(intent)
        }

        // Hands LocationStore a fixed JSON list of 19 places, each with id 0, every boolean flag
        // false and updatedTime 0, then restarts through the splash screen.
        binding.llAdd19Location.setThrottledClickLogListener {
            LocationStore.saveWeatherListJson(
                context = requireContext(),
                listJson = "[{\"formatted_address\":\"Antarctica\",\"geometry\":{\"location\":{\"lat\":-82.86275189999999,\"lng\":135.0}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Sahara Desert\",\"geometry\":{\"location\":{\"lat\":23.4162027,\"lng\":25.66283}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Hong Kong\",\"geometry\":{\"location\":{\"lat\":22.286394,\"lng\":114.149139}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Tokyo, Japan\",\"geometry\":{\"location\":{\"lat\":35.652832,\"lng\":139.839478}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Rome, Italy\",\"geometry\":{\"location\":{\"lat\":41.890251,\"lng\":12.492373}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"KK, Whitewater, WI 53190, USA\",\"geometry\":{\"location\":{\"lat\":42.8371162,\"lng\":-88.85600199999999}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Dubai, United Arab Emirates\",\"geometry\":{\"location\":{\"lat\":25.276987,\"lng\":55.296249}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Mailroom/Laundry, 4233 Holly Ct, Tampa, FL 33620, USA\",\"geometry\":{\"location\":{\"lat\":28.0654113,\"lng\":-82.4111521}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"16535 Aurora Ave N, Shoreline, WA 98133, USA\",\"geometry\":{\"location\":{\"lat\":47.7498281,\"lng\":-122.3465589}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Prague, Czech Republic\",\"geometry\":{\"location\":{\"lat\":50.08804,\"lng\":14.42076}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"TP Hồ Chí Minh, Vietnam\",\"geometry\":{\"location\":{\"lat\":10.75,\"lng\":106.6666641}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"273 An Dương Vương, phường 3, Quận 5, Hồ Chí Minh, Vietnam\",\"geometry\":{\"location\":{\"lat\":10.759798,\"lng\":106.6823525}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"New York, USA\",\"geometry\":{\"location\":{\"lat\":40.73061,\"lng\":-73.935242}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Hưng Yên, Vietnam\",\"geometry\":{\"location\":{\"lat\":20.81667,\"lng\":106.05}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Sóc Trăng, Vietnam\",\"geometry\":{\"location\":{\"lat\":9.55,\"lng\":105.91667}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Boston, MA 02215, USA\",\"geometry\":{\"location\":{\"lat\":42.3504997,\"lng\":-71.1053991}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Beijing, China\",\"geometry\":{\"location\":{\"lat\":39.90419989999999,\"lng\":116.4073963}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Berlin, Germany\",\"geometry\":{\"location\":{\"lat\":52.52000659999999,\"lng\":13.404954}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0},{\"formatted_address\":\"Paris, France\",\"geometry\":{\"location\":{\"lat\":48.864716,\"lng\":2.349014}},\"id\":0,\"isAdView\":false,\"isCurrentAddress\":false,\"isDetectByGps\":false,\"updatedTime\":0}]"
            )
            val act = MainActivity.activityRef.get() ?: return@setThrottledClickLogListener
            // reboot app
            act.finish()
            val intent = Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            act.startActivity(intent)
        }

        binding.llOpenWeatherHighlight.setThrottledClickLogListener {
            // A nullable cast target lets a cleared reference become null, but the cast throws if
            // the reference holds a fragment of another type. Nothing opens if the sub fragment,
            // its address or its weather is missing.
            val fragment = HomesMainFragment.homesSubFragmentRef?.get() as HomesSubFragment?
            val address = fragment?.address ?: return@setThrottledClickLogListener
            val weather = fragment.weatherEntity ?: return@setThrottledClickLogListener
            val activity = MainActivity.activityRef.get()
            // A null activity passes a null fragment manager on to the dialog; the literal
            // "TsstFragment" is the last argument in all five dialog rows.
            SmartDialogWeatherHighlight.show(address, weather, activity?.supportFragmentManager, "TsstFragment")
        }

        binding.llOpenUvHighlight.setThrottledClickLogListener {
            val fragment = HomesMainFragment.homesSubFragmentRef?.get() as HomesSubFragment?
            val address = fragment?.address ?: return@setThrottledClickLogListener
            val weather = fragment.weatherEntity ?: return@setThrottledClickLogListener
            val activity = MainActivity.activityRef.get()
            SmartDialogUvHighlight.show(address, weather, activity?.supportFragmentManager, "TsstFragment")
        }

        // Same lookup as the rows above, except the second value comes from the sub fragment's
        // aqiData instead of its weather.
        binding.llOpenAqiHighlight.setThrottledClickLogListener {
            val fragment = HomesMainFragment.homesSubFragmentRef?.get() as HomesSubFragment?
            val address = fragment?.address ?: return@setThrottledClickLogListener
            val weatherAirPollution = fragment.aqiData ?: return@setThrottledClickLogListener
            val activity = MainActivity.activityRef.get()
            SmartDialogAqiHighlight.show(address, weatherAirPollution, activity?.supportFragmentManager, "TsstFragment")
        }

        binding.llOpenSuggestWidget.setThrottledClickLogListener {
            val fragment = HomesMainFragment.homesSubFragmentRef?.get() as HomesSubFragment?
            val activity = MainActivity.activityRef.get()
            // The dialog is built only when both the activity and the sub fragment are there.
            activity?.let {
                // return@let leaves only the let block, so a missing sub fragment skips building
                // the dialog without ending the listener early.
                SuggestWidgetDialog(activity, fragment ?: return@let, "TsstFragment")
            }
        }

        binding.llOpenPinShortcut.setThrottledClickLogListener {
            // On a launcher that cannot pin shortcuts, the tap ends here before any fragment or
            // activity lookup.
            val isRequestPinShortcutSupported = ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())
            if (!isRequestPinShortcutSupported) return@setThrottledClickLogListener

            val fragment = HomesMainFragment.homesSubFragmentRef?.get() as HomesSubFragment?
            val activity = MainActivity.activityRef.get()
            activity?.let {
                // As in the widget row, a null activity or a missing sub fragment means no dialog
                // is built.
                SuggestPinShortcutDialog(activity, fragment ?: return@let, "TsstFragment")
            }
        }

        binding.llInvokeNotiUv.setThrottledClickLogListener {
            // The non-null cast needs the home reference to still hold a HomesMainFragment at tap
            // time.
            val homesMainFragment =
                HomesMainFragment.homesMainFragmentRef.get() as HomesMainFragment
            // WidgetData is built at tap time from the home fragment's widget source, before the
            // delay; the delayed block only reads the captured value.
            val widgetData = WidgetData(context, homesMainFragment.getWidgetSource())

            val appContext = requireContext().applicationContext
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // The UV and AQI rows differ only in dummyHour, 9 here and 10 in the AQI row;
                    // the handler is built with the application context and nothing else is called
                    // on it.
                    NotificationMoreHandler(
                        context = appContext,
                        widgetData = widgetData,
                        dummyHour = 9
                    )
                },
                5000
            )
        }

        binding.llInvokeNotiAqi.setThrottledClickLogListener {
            val homesMainFragment =
                HomesMainFragment.homesMainFragmentRef.get() as HomesMainFragment
            // As in the UV row, the widget data is taken from the home fragment at tap time and
            // the handler is built 5000 ms later.
            val widgetData = WidgetData(context, homesMainFragment.getWidgetSource())

            val appContext = requireContext().applicationContext
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    NotificationMoreHandler(
                        context = appContext,
                        widgetData = widgetData,
                        dummyHour = 10
                    )
                },
                5000
            )
        }

        // The morning, afternoon and night rows share this shape: reset the stored times, wait
        // 5000 ms, enqueue a one-time worker. Only the tag suffix differs: 1011, 1012 and 1013.
        binding.llInvokeMorningNoti.setThrottledClickLogListener {
            NotificationCenter.resetDailyNotificationTimes()

            val appContext = requireContext().applicationContext
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val dailyWorkRequestMorning =
                        OneTimeWorkRequestBuilder<WorkerDailyPeriodic>()
                            .addTag("fcm_daily_one_time_1011")
                            .build()

                    WorkManager.getInstance(appContext)
                        .enqueue(dailyWorkRequestMorning)
                },
                5000
            )

        }

        // Same flow as the morning row, with the tag ending in 1012.
        binding.llInvokeAfternoonNoti.setThrottledClickLogListener {
            NotificationCenter.resetDailyNotificationTimes()

            val appContext = requireContext().applicationContext
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val dailyWorkRequestAfternoon =
                        OneTimeWorkRequestBuilder<WorkerDailyPeriodic>()
                            .addTag("fcm_daily_one_time_1012")
                            .build()

                    WorkManager.getInstance(appContext)
                        .enqueue(dailyWorkRequestAfternoon)
                },
                5000
            )

        }

        // Same flow as the morning row, with the tag ending in 1013.
        binding.llInvokeNightNoti.setThrottledClickLogListener {
            NotificationCenter.resetDailyNotificationTimes()

            val appContext = requireContext().applicationContext
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val dailyWorkRequestNight =
                        OneTimeWorkRequestBuilder<WorkerDailyPeriodic>()
                            .addTag("fcm_daily_one_time_1013")
                            .build()

                    WorkManager.getInstance(appContext)
                        .enqueue(dailyWorkRequestNight)
                },
                5000
            )

        }
    }

    /**
     * Adds one tappable row for a flag to llytTestFeatures; binding makes this valid only
     * while the view exists.
     */
    fun setupPrefButton(prefKey: String, hint: String) {
        // With a null root the attach flag has no effect and the returned view is the layout's own
        // root, so tsst_item must have a LinearLayout root or the cast throws.
        val item =
            requireActivity().layoutInflater.inflate(R.layout.tsst_item, null, true) as LinearLayout

        // Rows are only appended, so a key passed twice gets two separate rows.
        binding.llytTestFeatures.addView(item)

        val txtView = item.findViewById<TextView>(R.id.tsstTextView)

        // The label is the key, a check or a cross taken from FeatureFlags.isEnabled, then the
        // hint on the next line. For example, a disabled IS_BANNER_AD row reads "IS_BANNER_AD ->
        // ❌", then " - " and its hint.
        txtView.text =
            "$prefKey -> ${if (FeatureFlags.isEnabled(prefKey)) "✅" else "❌"}" + "\n" +
                    " - $hint"

        txtView.setThrottledClickLogListener {
            // Each tap stores the opposite of the current flag value, so enabled becomes disabled
            // and the reverse, and then rebuilds the label text.
            FeatureFlags.setEnabled(prefKey, !FeatureFlags.isEnabled(prefKey))

            txtView.text =
                "$prefKey -> ${if (PrefsStore.getBoolean(prefKey)) "✅" else "❌"}" + "\n" +
                        " - $hint"
        }
    }
}
