/*
 * Presents a widget-suggestion dialog whose auto-scrolling pager previews widget layouts built
 * from the current home page's weather, with buttons to pin the previewed widget, open
 * customization, or close. All setup happens in the constructor: the layout is inflated, the pager
 * and its tab indicator are wired, button handlers are attached, and the dialog shows itself. The
 * main fragment's current page index is read from its shared reference, passed to the adapter and
 * the customize screen, and stored after a successful pin.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import alvirix.module.common.views.CommActivity
import alvirix.module.common.views_custom.AutoScrollViewPager
import android.content.DialogInterface
import android.view.View
import app.base.BaseDialog
import com.google.android.material.tabs.TabLayout
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.AddWidgetUtils
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubWidgetPagerAdapter
import config.FeatureFlags
import config.PrefsStore

/**
 * homesSubFragment must hold a non-null weatherEntity at construction, and a non-null address when
 * the more button is tapped, because both are read with non-null assertions that throw otherwise.
 */
class SuggestWidgetDialog(
    activity: BaseActivity,
    homesSubFragment: HomesSubFragment,
    parentTag: String,
    onDismissEvent: (() -> Unit)? = null
) : BaseDialog(activity) {

    companion object {
        /**
         * Runs the caller's callback, if one was given, once the dialog is dismissed.
         */
        private fun notifyDismiss(onDismissEvent: (() -> Unit)?, di: DialogInterface) {
            onDismissEvent?.invoke()
        }
    }

    init {
        setContentView(R.layout.dialog_suggest_widget)
        applyDialogStyle()
        val sliderView = findViewById<AutoScrollViewPager>(R.id.slider_view)

        val mainRef = HomesMainFragment.homesMainFragmentRef
        val mainFragment = mainRef.get() as? HomesMainFragment
        // When the main fragment reference is empty or holds another type, page 0 is used.
        val currentPageIndex = mainFragment?.currentPageIndex ?: 0

        val adapter = HomesSubWidgetPagerAdapter(
            context,
            homesSubFragment.weatherEntity!!,
            currentPageIndex,
            homesSubFragment,
            { this.dismiss() }
        )

        sliderView.adapter = adapter
        
        val tabLayout: TabLayout? = findViewById(R.id.slider_indicator_layout)
        // Passing true makes the tab indicator refresh itself when the adapter's data changes.
        tabLayout?.setupWithViewPager(sliderView, true)

        // In right-to-left locales the pager scrolls leftward and the indicator is mirrored with
        // scaleX -1 so its dots follow the same direction.
        if (AppUtils.isDefaultLocaleRtl) {
            sliderView.direction = AutoScrollViewPager.Direction.LEFT
            tabLayout?.scaleX = -1f
        } else {
            sliderView.direction = AutoScrollViewPager.Direction.RIGHT
        }
        sliderView.isCycle = true
        sliderView.setBorderAnimation(true)
        sliderView.prepareAutoScroll()

        sliderView.startAutoScroll()
        sliderView.interval = 8000L
        sliderView.offscreenPageLimit = 1

        // When the flag is off the close area is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        val isShowCloseButton = FeatureFlags.isEnabled("IS_SUGGEST_WIDGET_DIALOG_SHOW_X_CLOSE")
        if (isShowCloseButton) {
            val llytClose: View = findViewById(R.id.llyt_close)
            llytClose.setThrottledClickLogListener(parentTag, "SuggestWidgetDialog", "CloseButton") {

                dismiss()
            }
        } else {
            findViewById<View>(R.id.llyt_close).visibility = View.INVISIBLE
        }

        findViewById<View>(R.id.bttn_more).setThrottledClickLogListener(parentTag, "SuggestWidgetDialog", "MoreButton") {
            // Navigation runs only while both the main activity and main fragment references are
            // populated; otherwise the tap does nothing and the dialog stays open.
            if (MainActivity.activityRef.get() != null && HomesMainFragment.homesMainFragmentRef.get() != null) {
                FragmentNavigator.openCustomize(homesSubFragment.address!!, homesSubFragment.weatherEntity!!, (HomesMainFragment.homesMainFragmentRef.get() as? HomesMainFragment)?.currentPageIndex ?: 0)
                dismiss()
            }
        }

        findViewById<View>(R.id.bttn_add).setThrottledClickLogListener(parentTag, "SuggestWidgetDialog", "AddButton") {
            // The tap is ignored while the sub fragment reports it is unsafe to update; otherwise
            // the visible pager position picks the provider, so the pinned widget matches the
            // preview on screen.
            if (MainActivity.activityRef.get() != null && !homesSubFragment.isUnsafeToUpdate()) {
                val pos = sliderView.currentItem
                val providerClass = adapter.getProviderClass(pos)
                val isPinSuccess = AddWidgetUtils.requestPinWidget(homesSubFragment.requireActivity(), providerClass)
                // When the pin request reports failure, the manual add-widget dialog opens, but
                // only if the main activity is still a running CommActivity.
                if (!isPinSuccess) {
                    val act = MainActivity.activityRef.get() as? CommActivity
                    if (act != null && act.isRunning) {
                        AddWidgetUtils.showAddWidgetDialog(activity)
                    }
                } else {
                    // On success the main fragment's current page index is saved as the default
                    // widget address position; nothing is saved if that fragment is gone.
                    val mainFrag = (HomesMainFragment.homesMainFragmentRef.get() as? HomesMainFragment)
                    mainFrag?.let {
                        PrefsStore.putInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", it.currentPageIndex)
                    }
                }
                // The dialog closes after either outcome of the pin request.
                dismiss()
            }
        }

        show()
        // Every dismiss() call above ends up here, which then runs the caller's callback.
        setOnDismissListener { di: DialogInterface ->

            notifyDismiss(onDismissEvent, di)
        }
    }
}
