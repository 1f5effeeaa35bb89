/*
 * Base for the app's activities. It makes the status bar translucent, pads main_view by the system
 * bar insets, drives an optional banner container and owns a reusable loading dialog. The banner
 * is refreshed on each resume unless hideBanner was called after the last refreshBanner. The
 * resumed flag, kept by onPause and onResume, lets the web trigger fire only while the activity is
 * in the foreground. The banner does nothing until a subclass calls setBannerLayout.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import alvirix.module.common.views.CommActivity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdConfig
import banner.WebTriggerRequest
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.weather.radar_maps.accurate.chanel.MyApplication
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.SystemBarInsets
import config.FeatureFlags

abstract class BaseActivity : CommActivity() {
    protected var loadingDialog: Dialog? = null
    private var adBannerView: LinearLayout? = null
    private var bannerHidden = false
    private var resumed = false

    fun getContext(): Context = this

    fun setBannerLayout(layout: LinearLayout) {
        adBannerView = layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialization runs before super.onCreate, and the window flags are set before the
        // subclass inflates its layout.
        MyApplication.getInstance().ensureInitialized()
        try {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = Color.TRANSPARENT
            }
            // The status bar is translucent, so main_view is padded by the system bar insets. The
            // lookup is posted to run once the subclass has set its content view and the window
            // has its insets.
            window.decorView.post { findViewById<View>(R.id.main_view)?.setPadding(0, SystemBarInsets.getTopInset(this), 0, SystemBarInsets.getBottomInset(this)) }
        } catch (ex: Exception) { ex.printStackTrace() }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() { super.onPause(); resumed = false }
    override fun onResume() { super.onResume(); resumed = true; if (!bannerHidden) refreshBanner() }

    fun isBannerVisible(): Boolean = adBannerView?.visibility == View.VISIBLE

    /**
     * Clearing the hidden flag first means an explicit call re-enables refreshes on later resumes.
     * The trigger runs only when adsAllowed is false and the IS_BANNER_AD flag is on. In every
     * other case the container is hidden.
     */
    open fun refreshBanner() {
        bannerHidden = false
        val banner = adBannerView ?: return
        if (!AdConfig.instance.adsAllowed && FeatureFlags.isEnabled("IS_BANNER_AD")) {
            if (resumed) WebTriggerRequest.trigger(banner)
        } else banner.visibility = View.GONE
    }

    fun hideBanner() { bannerHidden = true; adBannerView?.visibility = View.GONE }

    fun showLoading(message: String) {
        if (isFinishingOrDestroyed) return
        // The dialog is built once and reused; later calls only change the message.
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(R.layout.dialog_loading)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        // Exceptions from showing or updating the dialog are swallowed, so a failure leaves no
        // indicator instead of crashing.
        try {
            loadingDialog?.run {
                show()
                findViewById<CircularProgressIndicator>(R.id.google_progress_bar).isIndeterminate = true
                findViewById<TextView>(R.id.txtv_loading).text = message
            }
        } catch (_: Exception) {}
    }

    fun dismissLoading() {
        if (isFinishingOrDestroyed) return
        // Only a showing dialog is dismissed, and any exception from dismiss is caught.
        loadingDialog?.takeIf { it.isShowing }?.runCatching { dismiss() }
    }
}
