/*
 * Shows a weather radar map for one address inside a WebView and lets the user switch the map
 * layer from a bottom bar of seven buttons. The address comes from the fragment arguments, and the
 * saved layer comes from PrefsStore under KEY_RADAR_TYPE. Both are used to build the page URL in
 * onViewCreated. Later layer changes are sent to the loaded page as JavaScript calls instead of
 * reloading it. Loading is watched in two ways: a 15 second timeout blanks the page, and
 * main-frame errors show an offline panel and schedule up to four reloads.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.setThrottledClickLogListener
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads2.AdManager
import app.base.PagerFragment
import app.binding.RadarFrmtBinding
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.MyWebView
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.SuggestIapDialog
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import config.FeatureFlags
import config.PrefsStore
import weather.LayerUnitFormatter
import weather.UnitSettings

class RadarFragment : PagerFragment<RadarFrmtBinding>(RadarFrmtBinding::inflate) {

    /**
     * Filled from the "address" argument at the start of onViewCreated; reading it earlier throws.
     */
    lateinit var address: AddressEntity
    private var webView: MyWebView? = null

    private lateinit var buttons: Array<View>
    /**
     * When true, the back path plays the bottom-bar slide-out instead of changing page;
     * animateBottomBarOut sets it back to false.
     */
    private var isAnimatingOut = false
    /**
     * These start at 0.0, are set from the address before the first load and are updated by
     * setMapView; the location button recenters on them.
     */
    private var lat = 0.0
    private var lng = 0.0
    private var radarType: String? = null
    /**
     * Created once on the main looper and reused; it only carries timeoutRunnable.
     */
    private var handler: Handler? = null

    companion object {
        /**
         * onViewCreated reads the "address" parcelable with !!, so a fragment built without this
         * factory crashes there.
         */
        fun newInstance(addressEntity: AddressEntity): RadarFragment {
            val fragment = RadarFragment()
            val bundle = Bundle()
            bundle.putParcelable("address", addressEntity)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        address = requireArguments().getParcelable("address")!!
        super.onViewCreated(view, savedInstanceState)

        // This calls super directly, so the override below and its slide-out path are skipped for
        // this button.
        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("RadarScreen", "BackButton") {
            super.scrollToFirstPage()
        }

        binding.commAppBar.appbarTextTitle.setText(address.formatted_address)
        // The order fixes each button's index, which the highlight switch below and the slide-out
        // delays rely on.
        buttons = arrayOf(
            binding.llytPickTempNew,
            binding.llytPickRainNew,
            binding.llytPickHumidityNew,
            binding.llytPickCloudyNew,
            binding.llytPickPressureNew,
            binding.llytPickSnowNew,
            binding.llytPickWindNew
        )
        radarType = PrefsStore.getString("KEY_RADAR_TYPE", "TEMPERATURE")
        // For example, a saved "RAIN" highlights buttons[1]; a value not listed here leaves no
        // button highlighted.
        when (radarType) {
            "TEMPERATURE" -> buttons[0].setBackgroundResource(R.drawable.my_shape_selected_bottom_bar)
            "PRESSURE" ->
                buttons[4].setBackgroundResource(
                    R.drawable.my_shape_selected_bottom_bar
                )

            "RAIN" -> buttons[1].setBackgroundResource(
                R.drawable.my_shape_selected_bottom_bar
            )

            "SNOW" -> buttons[5].setBackgroundResource(
                R.drawable.my_shape_selected_bottom_bar
            )

            "WIND" -> buttons[6].setBackgroundResource(
                R.drawable.my_shape_selected_bottom_bar
            )

            "HUMIDITY" ->
                buttons[2].setBackgroundResource(
                    R.drawable.my_shape_selected_bottom_bar
                )

            "CLOUDS" ->
                buttons[3].setBackgroundResource(
                    R.drawable.my_shape_selected_bottom_bar
                )
        }

        buttons.forEach { button ->
            val label = when (button) {
                binding.llytPickTempNew -> "TemperatureButton"
                binding.llytPickRainNew -> "RainButton"
                binding.llytPickHumidityNew -> "HumidityButton"
                binding.llytPickCloudyNew -> "CloudyButton"
                binding.llytPickPressureNew -> "PressureButton"
                binding.llytPickSnowNew -> "SnowButton"
                binding.llytPickWindNew -> "WindButton"
                else -> "TemperatureButton"
            }
            // Clicks on the same button closer than 650 ms apart are dropped.
            button.setThrottledClickLogListener("RadarScreen", label, throttleMs = 650) { clickedView ->
                val radarType = when (clickedView) {
                    binding.llytPickTempNew -> "TEMPERATURE"
                    binding.llytPickRainNew -> "RAIN"
                    binding.llytPickHumidityNew -> "HUMIDITY"
                    binding.llytPickCloudyNew -> "CLOUDS"
                    binding.llytPickPressureNew -> "PRESSURE"
                    binding.llytPickSnowNew -> "SNOW"
                    binding.llytPickWindNew -> "WIND"
                    else -> "TEMPERATURE"
                }

                // setRadarLayer never stores SNOW, so the saved type is never SNOW and a snow
                // click always passes this check.
                val savedRadarType =
                    PrefsStore.getString("KEY_RADAR_TYPE", "TEMPERATURE")

                if (savedRadarType == radarType) {
                    return@setThrottledClickLogListener
                }

                setRadarLayer(radarType)
                HomesMainFragment.requestRefresh()

                // force = true asks for the ad on every real layer change; when the ad is skipped,
                // the purchase suggestion dialog is shown.
                if (FeatureFlags.isEnabled("IS_INTER_AD_IN_RADAR")) {
                    AdManager.showAd(
                        activity = activity as BaseActivity,
                        force = true,
                        onSkip = {
                            SuggestIapDialog.show(
                                activity = activity as BaseActivity,
                                parentTag = "RadarScreen"
                            )
                        }
                    )
                }

                // The highlight moves only after a change; the early return above leaves the bar
                // as it is.
                for (i in buttons.indices) {
                    if (clickedView == buttons[i]) {
                        buttons[i].setBackgroundResource(R.drawable.my_shape_selected_bottom_bar)
                    } else {
                        buttons[i].setBackgroundResource(R.drawable.comm_ripple_rect_bg_trans)
                    }
                }
            }
        }
        binding.llytLocation.setThrottledClickLogListener("RadarScreen", "ToCurrentLocationButton") {
            setMapView(lat, lng)
        }

        // The map stays hidden behind the progress bar until onPageFinished runs for a load
        // without error.
        webView = binding.webviewRadar
        webView?.visibility = View.INVISIBLE
        binding.progressBarRadar.visibility = View.VISIBLE
        lat = address.lat
        lng = address.lng
        val unit = UnitSettings.getTemperatureSymbol()
        // With lat 10.5 and lng 20.25, the URL becomes the API_RADAR base followed by
        // "en/apiv2/tohWeather.php?lat=10.5&lng=20.25&overlay=", the layer's query name,
        // "&metric=", the temperature symbol and the formatter's extra metric query.
        val url =
            FeatureFlags.getString("API_RADAR") +
                    "en/apiv2/tohWeather.php?lat=" + lat +
                    "&lng=" + lng + "&overlay=" +
                    LayerUnitFormatter.getLayerQueryName(
                        radarType
                    ) + "&metric=" + unit +
                    LayerUnitFormatter.buildMetricQuery(this.context, radarType)

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Removing the callback before posting keeps at most one timeout pending when the view is
        // created again.
        handler?.removeCallbacks(timeoutRunnable)
        handler?.postDelayed(timeoutRunnable, 15_000L)
        webView?.settings?.javaScriptEnabled = true
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView?.loadUrl(url)
        webView?.settings?.allowContentAccess = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.builtInZoomControls = true

        // This flag is a local shared by the Try Again listener and the client below, so each view
        // creation gets a fresh one.
        var isError = false
        // The reload uses the same URL, but the 15 second timeout is not posted again.
        binding.txtvTryAgain.setThrottledClickLogListener("RadarScreen", "TryAgainButton") {
            isError = false
            webView?.loadUrl(url)
        }

        binding.llytError.visibility = View.GONE
        // This is the attempt counter read by the retry block below.
        var c = 1
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Any finished load, including one after an error, cancels the timeout.
                handler?.removeCallbacks(timeoutRunnable)
                if (isError) return
                binding.progressBarRadar.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                binding.llytLocation.visibility = View.VISIBLE
                binding.llytError.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // A failed sub-resource (a tile, a script) leaves the page usable.
                if (!request.isForMainFrame) return
                // Try Again and the automatic reload set this back to false. While it is true, a finished load leaves
                // the progress, map and error views as they are.
                isError = true
                // When the network is up, the error panel stays hidden and the views stay as they
                // were until a retry loads without error.
                if (!AppUtils.isNetworkAvailable()) {
                    binding.progressBarRadar.visibility = View.GONE
                    webView?.visibility = View.GONE
                    binding.llytLocation.visibility = View.GONE
                    binding.llytError.visibility = View.VISIBLE
                    binding.txtvError.setText(R.string.network_not_found)
                    AppUtils.showToast(
                        context,
                        getString(R.string.network_not_found)
                    )
                }
                // Reload after a delay that grows with each attempt, for a limited number of attempts
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // `c` is shared by every main-frame error callback, and
                    // Try Again does not reset it. The delay uses `c` at scheduling time: 1 s, 2
                    // s, 3 s, 4 s. Each run increments `c` before the check, so reloads happen
                    // only while `c` reaches 2–5, at most four times, and the fifth scheduled run
                    // (c becomes 6) does nothing.
                    if (++c < 6 && !isUnsafeToUpdate()) {
                        isError = false
                        webView?.loadUrl(url)
                    }
                }, (1000 * c).toLong())
            }
        }
    }

    override fun scrollToFirstPage() {
        if (isAnimatingOut) {
            animateBottomBarOut()
        } else {
            super.scrollToFirstPage()
        }
    }

    /**
     * The guard returns when the WebView or the binding is already gone. The client is still
     * attached, so the blank load also reaches onPageFinished, which shows the now-empty WebView
     * unless isError is set.
     */
    private fun resetWebView() {
        if (webView == null || bindingOrNull == null)
            return
        webView?.loadUrl("about:blank")
        webView?.clearCache(true)
        binding.progressBarRadar.visibility = View.GONE
    }

    // Clears the page when loading has not finished in time
    private val timeoutRunnable = Runnable {
        resetWebView()
    }

    /**
     * The WebView is blanked before destroy, and the pending timeout is removed so it cannot run
     * after teardown.
     */
    override fun onDestroy() {
        webView?.let {
            it.loadUrl("about:blank")
            it.destroy()
        }
        handler?.removeCallbacks(timeoutRunnable)

        super.onDestroy()
    }

    /**
     * Listed in the same order as buttons, index for index.
     */
    private val iconResIds = intArrayOf(
        R.drawable.svg_ic_temperature,
        R.drawable.svg_ic_rain,
        R.drawable.svg_ic_humidity,
        R.drawable.svg_ic_cloudy,
        R.drawable.svg_ic_barometer,
        R.drawable.svg_img_snow,
        R.drawable.svg_ic_wind
    )

    /**
     * Snow is handled by the page's changeLayer function and returns early, so it is neither saved
     * nor given a metric. Every other layer is saved, set as the page's overlay and then given its
     * unit.
     */
    private fun setRadarLayer(layer: String) {
        if (layer.equals("SNOW", ignoreCase = true)) {
            webView?.loadUrl("javascript:changeLayer('snow-layout', 'none')")
            return
        }
        PrefsStore.putString("KEY_RADAR_TYPE", layer)

        // The overlay name comes from the same formatter used for the overlay parameter in the
        // URL, so the page and the URL agree on the layer name.
        val command = "W.store.set('overlay', '" + LayerUnitFormatter.getLayerQueryName(layer) + "')"
        webView?.loadUrl("javascript:" + command)
        Logger.log("changeLayer\n" + command)
        updateMetric(layer)
    }

    private fun updateMetric(layer: String) {
        val metric = LayerUnitFormatter.getLayerUnit(context, layer)
        // An empty unit means there is nothing to set, so no command is sent.
        if (metric.isEmpty()) return

        val command =
            "W.overlays." + LayerUnitFormatter.getLayerQueryName(layer) + ".setMetric('" + metric + "')"
        webView?.loadUrl("javascript:" + command)
        Logger.log("changeMetric:\n" + command)
    }

    /**
     * Each button starts 50 ms after the previous one and runs for 250 ms, so the seventh button
     * starts at 300 ms and stops moving at 550 ms. In right-to-left layouts the buttons slide out
     * to the left.
     */
    private fun animateBottomBarOut() {
        isAnimatingOut = false
        val animation: Techniques =
            if (AppUtils.isDefaultLocaleRtl) Techniques.SlideOutLeft else Techniques.SlideOutRight
        val buttonCount = buttons.size
        for (i in 0 until buttonCount) {
            YoYo.with(animation)
                .delay((50 * i).toLong())
                .duration(250L)
                .playOn(buttons[i])
        }
    }

    /**
     * Kotlin prints the doubles as they are, so lat 10.5 and lng 20.25 give
     * "W.maps.setView([10.5,20.25])". Any exception is only printed.
     */
    private fun setMapView(lat: Double, lng: Double) {
        try {
            this.lat = lat
            this.lng = lng
            val command = "W.maps.setView([$lat,$lng])"
            webView?.loadUrl("javascript:" + command)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
